/*
 * Shows a cancelled session as a cell. bindSession fills the therapist picture, name and nearest
 * free slot, plus the session's day, date and time phrase, and reveals the reschedule button when
 * session info exists. The stored SessionObject is read again by the click handlers. Reschedule
 * opens a booking intent from the session permalink, the picture opens the therapist profile from
 * the therapist permalink, and explore posts an EXPLORE_THERAPISTS event on the default EventBus.
 * Both permalink handlers do nothing before a bind or when the needed info or permalink is null.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.beans.Session;
import networking.beans.SessionObject;
import networking.beans.Therapist;

import org.greenrobot.eventbus.EventBus;

public class CancelledSessionView extends BaseFrameLayout {

    @BindView(R.id.picture)
    public ImageView picture;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.nearestAppointment)
    public TextView nearestAppointment;

    @BindView(R.id.slotDateTime)
    public TextView slotDateTime;

    /**
     * These two fields are package-private rather than public. The binding class in the same
     * package still assigns them.
     */
    @BindView(R.id.reschedule)
    View reschedule;

    @BindView(R.id.exploreTherapists)
    View exploreTherapists;

    /**
     * Set by bindSession and read by the reschedule and picture handlers when they build their
     * intents.
     */
    public SessionObject sessionObject;

    public CancelledSessionView(Context context) {
        super(context);
        init(context);
    }

    public CancelledSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_cancelled_session, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * The argument must be non-null, because getTherapistInfo is called on it without a check.
     */
    public void bindSession(SessionObject sessionObject) {
        this.sessionObject = sessionObject;

        // Reschedule is hidden first, so rebinding a recycled cell without session info does not
        // leave it visible from an earlier bind.
        reschedule.setVisibility(View.GONE);

        Therapist therapist = sessionObject.getTherapistInfo();
        // With no therapist info, the picture, name and nearest-appointment row keep whatever an
        // earlier bind put there.
        if (therapist != null) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText(therapist.getName());

            // Both date and time must be present. Otherwise the whole parent row of the
            // nearest-appointment text is hidden, not just the text.
            if (therapist.getNextAvailableTimeslotDate() != null && therapist.getNextAvailableTimeslotTime() != null) {
                String nextAvailable = StringHelper.getString(R.string.nearestAppointment) + ": " + therapist.getNextAvailableTimeslotDate() + " " + therapist.getNextAvailableTimeslotTime();
                nearestAppointment.setText(nextAvailable);
                ((View) nearestAppointment.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) nearestAppointment.getParent()).setVisibility(View.GONE);
            }
        }

        Session session = sessionObject.getSessionInfo();
        if (session != null) {
            SpannableStringBuilder dateTime = new SpannableStringBuilder();
            // A missing day or date is shown as "~". For example, day "Mon" with a null date gives
            // "Mon ~".
            SpannableString sessionDateTime = new SpannableString((session.getDay() != null ? session.getDay() : "~") + " " + (session.getShortDate() != null ? session.getShortDate() : "~"));
            dateTime.append(sessionDateTime);

            // A null time phrase still produces " ()". This segment alone gets a colour span.
            SpannableString sessionTime = new SpannableString(" (" + (session.getTimePhrase() != null ? session.getTimePhrase() : "") + ")");
            ForegroundColorSpan spanColor = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema1));
            sessionTime.setSpan(spanColor, 0, sessionTime.length(), 0);
            dateTime.append(sessionTime);

            slotDateTime.setText(dateTime, TextView.BufferType.SPANNABLE);

            // Reschedule becomes visible only on this path, that is, only when session info
            // exists.
            reschedule.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.exploreTherapists)
    public void onExploreTherapistsPressed(View view) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS));
    }

    @OnClick(R.id.reschedule)
    public void onReschedulePressed(View view) {

        // Guards against taps before any bind and against sessions without info.
        if (sessionObject == null || sessionObject.getSessionInfo() == null)
            return;

        if (sessionObject.getSessionInfo().getPermaLink() != null) {
            // Opens the booking screen from the session permalink, with null as the third argument
            // and "MyTherapy" as the fourth.
            getContext().startActivity(IntentHelper.createSessionBookingIntent(getContext(), sessionObject.getSessionInfo().getPermaLink(), null, "MyTherapy"));
        }
    }

    @OnClick(R.id.picture)
    public void onTherapistPicturePressed(View view) {

        if (sessionObject == null || sessionObject.getTherapistInfo() == null)
            return;

        if (sessionObject.getTherapistInfo().getPermaLink() != null) {
            Intent therapistProfileActivity = new Intent(getContext(), TherapistProfileV2Activity.class);
            // The permalink is passed under the "PERMALINK" extra key.
            therapistProfileActivity.putExtra("PERMALINK", sessionObject.getTherapistInfo().getPermaLink());
            getContext().startActivity(therapistProfileActivity);
        }
    }
}
