/*
 * Shows one therapy session as a card with the therapist's picture, name, title, rating, online
 * status and next open slot, the session's date, and refund and reschedule buttons that appear
 * only when the session lists the matching action. bindSession must run first, and each click
 * handler does nothing until a session with a non-zero id is bound. A refund click shows a loading
 * dialog and asks BookingManager to cancel, with the answer arriving in onSessionCanceled. A
 * reschedule click opens RescheduleSessionDialog, then a booking screen for a result, then asks
 * BookingManager to reschedule, with the answer arriving in onSessionRescheduled. Both callbacks
 * hide the loading dialog, then show a success or error dialog, and report success to the optional
 * SessionActionListener.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.RefundSessionSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.RescheduleSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionRescheduleSuccessDialog;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Session;
import networking.beans.SessionObject;
import networking.beans.Therapist;
import networking.interfaces.SessionCanceled;
import networking.interfaces.SessionRescheduled;
import networking.managers.BookingManager;

public class SessionTherapistNoShowView extends BaseFrameLayout implements SessionRescheduled, SessionCanceled {

    /**
     * Last object given to bindSession; it stays null before that, and the click handlers check
     * for it.
     */
    public SessionObject sessionObject;
    @BindView(R.id.picture)
    public ImageView picture;

    @BindView(R.id.nearestAppointment)
    public TextView nearestAppointment;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.reviewsCount)
    public TextView reviewsCount;

    @BindView(R.id.reviewsCountLayout)
    public View reviewsCountLayout;

    @BindView(R.id.ratingBar)
    public MaterialRatingBar ratingBar;

    @BindView(R.id.rate)
    public TextView rate;

    /**
     * Tinted with one of two colours in bindSession, depending on whether the therapist's status
     * is "online".
     */
    @BindView(R.id.status)
    ImageView status;

    @BindView(R.id.slotDateTime)
    public TextView slotDateTime;

    /**
     * Shown only when the session's available actions contain "cancel".
     */
    @BindView(R.id.getRefunded)
    View getRefunded;

    @BindView(R.id.reschedule)
    View reschedule;

    /**
     * Optional; every use checks it for null, and it is told only about successful refunds and
     * reschedules.
     */
    public SessionActionListener sessionActionListener;

    public SessionTherapistNoShowView(Context context) {
        super(context);
        init(context);
    }

    public SessionTherapistNoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With this view as the root, inflate attaches the layout to it and returns it, so
        // ButterKnife binds fields and clicks against this view's own children.
        ButterKnife.bind(this, ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_session_therapist_no_show, this));
    }

    public void bindSession(SessionObject sessionObject) {
        this.sessionObject = sessionObject;
        // Both buttons are hidden before anything else, so if the session info is null they stay
        // hidden rather than keep an earlier binding's state.
        getRefunded.setVisibility(GONE);
        reschedule.setVisibility(GONE);

        Therapist therapist = sessionObject.getTherapistInfo();
        // With no therapist info, every therapist view keeps whatever it showed before.
        if (therapist != null) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText(therapist.getName());
            title.setText(therapist.getTitle());
            rate.setText(Utils.localizeNumber(therapist.getRating()));
            // A missing rating shows five full stars on the bar.
            ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5f);
            reviewsCountLayout.setVisibility(VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(Integer.valueOf(therapist.getReviewsCount())));

            // Only the exact string "online" gets colorSchema25; null or any other status gets
            // colorSchema26.
            if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")) {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
            } else {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
            }


            // Date and time must both be present. The row is shown or hidden through the label's
            // parent, so the label and its container change together.
            if (therapist.getNextAvailableTimeslotDate() != null && therapist.getNextAvailableTimeslotTime() != null) {
                String text = StringHelper.getString(R.string.nearestAppointment) + ": " + therapist.getNextAvailableTimeslotDate() + " " + therapist.getNextAvailableTimeslotTime();
                nearestAppointment.setText(text);
                ((View) nearestAppointment.getParent()).setVisibility(VISIBLE);
            } else {
                ((View) nearestAppointment.getParent()).setVisibility(GONE);
            }
        }

        Session session = sessionObject.getSessionInfo();
        if (session != null) {
            SpannableStringBuilder spn = new SpannableStringBuilder();
            // Missing parts become "~"; for example, day "Mon" with no short date gives "Mon ~".
            SpannableString sDate = new SpannableString((session.getDay() != null ? session.getDay() : "~") + " " + (session.getShortDate() != null ? session.getShortDate() : "~"));
            spn.append(sDate);
            // A missing time phrase still leaves " ()"; with the phrase "in 2 hours" the text
            // reads " (in 2 hours)".
            String time = " (" + (session.getTimePhrase() != null ? session.getTimePhrase() : "") + ")";
            SpannableString sTime = new SpannableString(time);
            // The colour span covers the whole suffix, including its leading space and
            // parentheses, while the date part keeps the default colour.
            sTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema1)), 0, sTime.length(), 0);
            spn.append(sTime);

            slotDateTime.setText(spn, TextView.BufferType.SPANNABLE);
            // If the actions list is null, both buttons stay hidden; each button depends only on
            // its own action name.
            getRefunded.setVisibility(session.getAvailableActions() != null && session.getAvailableActions().contains("cancel") ? VISIBLE : GONE);
            reschedule.setVisibility(session.getAvailableActions() != null && session.getAvailableActions().contains("reschedule") ? VISIBLE : GONE);
        }
    }

    @OnClick(R.id.picture)
    public void onTherapistPicturePressed(View view) {
        // The profile opens only when a permalink exists, and the permalink goes to the profile
        // screen as the "PERMALINK" extra.
        if (sessionObject != null && sessionObject.getTherapistInfo() != null && sessionObject.getTherapistInfo().getPermaLink() != null) {
            Intent therapistProfileIntent = new Intent(getContext(), TherapistProfileV2Activity.class);
            therapistProfileIntent.putExtra("PERMALINK", sessionObject.getTherapistInfo().getPermaLink());
            getContext().startActivity(therapistProfileIntent);
        }
    }

    @OnClick(R.id.getRefunded)
    public void onGetRefundedPressed(View view) {
        // A zero csId counts as no usable session, so nothing happens and no loading dialog
        // appears.
        if (sessionObject != null && sessionObject.getSessionInfo() != null && sessionObject.getSessionInfo().getCsId() != 0) {
            getDialogHelper().showLoadingDialog(getContext());
            // This view is the callback, so the loading dialog shown above is closed in
            // onSessionCanceled.
            new BookingManager(getContext()).cancelSession(sessionObject.getSessionInfo().getCsId(), null, null, this);
        }
    }


    @OnClick(R.id.reschedule)
    public void onReschedulePressed(View view) {
        if (sessionObject != null && sessionObject.getSessionInfo() != null && sessionObject.getSessionInfo().getCsId() != 0) {
            RescheduleSessionDialog rescheduleSessionDialog = new RescheduleSessionDialog();
            rescheduleSessionDialog.setSession(sessionObject.getSessionInfo())
                    .setRescheduleListener(new RescheduleSessionDialog.OnRescheduleListener() {
                        @Override
                        public void onRescheduled(Session session) {
                            // open the booking screen to choose a new time slot
                            Intent bookingIntent = IntentHelper.createSessionBookingIntent(getContext(), session);
                            // Needs the view's context to be an AppCompatActivity; any other
                            // context makes this cast throw ClassCastException.
                            new InlineActivityResult((AppCompatActivity) getContext()).startForResult(bookingIntent, new ActivityResultListener() {
                                @Override
                                public void onSuccess(Result result) {
                                    Intent data = result.getData();
                                    // This session, read from the booking screen's "SESSION"
                                    // extra, shadows the one the dialog passed in, and its csId is
                                    // the one rescheduled.
                                    Session session = (Session) data.getSerializableExtra("SESSION");
                                    int timeslotId = data.getIntExtra("TIME_SLOT_ID", 0);
                                    // A missing session or a time slot id left at the default 0
                                    // ends the flow silently, before any loading dialog.
                                    if (session != null && timeslotId != 0) {
                                        getDialogHelper().showLoadingDialog(getContext());
                                        // The outer view is named explicitly because plain this
                                        // here is the anonymous result listener.
                                        new BookingManager(getContext()).rescheduleSession(session.getCsId(), timeslotId, SessionTherapistNoShowView.this);
                                    }

                                }

                                @Override
                                public void onFailed(Result result) {

                                }
                            });
                        }
                    })
                    .show(getContext());
        }
    }

    @Override
    public void onSessionCanceled(Session session, boolean b, String s) {
        // Closes the loading dialog opened in onGetRefundedPressed, whether the call succeeded or
        // failed.
        getDialogHelper().hideLoadingDialog();
        // Success needs both the flag and a non-null session; otherwise the error dialog shows the
        // message passed in as s.
        if (b && session != null) {
            RefundSessionSuccessDialog refundSessionSuccessDialog = new RefundSessionSuccessDialog();
            refundSessionSuccessDialog.show(getContext());
            if (sessionActionListener != null) {
                sessionActionListener.onSessionRefunded(session);
            }
        } else {
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), s);
        }
    }

    @Override
    public void onSessionRescheduled(Session session, boolean status, String message) {
        // Closes the loading dialog opened after the booking screen returned.
        getDialogHelper().hideLoadingDialog();
        if (status && session != null) {
            SessionRescheduleSuccessDialog successDialog = new SessionRescheduleSuccessDialog();
            successDialog.setSession(session).show(getContext());
            // The listener is told only after the success dialog is shown, and only on success.
            if (sessionActionListener != null) {
                sessionActionListener.onSessionRescheduled(session);
            }
        } else {
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), message);
        }
    }

    public void setSessionActionListener(SessionActionListener sessionActionListener) {
        this.sessionActionListener = sessionActionListener;
    }

    /**
     * Callbacks for the screen that holds this card; each one runs only after a successful server
     * response.
     */
    public interface SessionActionListener {
        void onSessionRefunded(Session session);

        void onSessionRescheduled(Session session);
    }
}
