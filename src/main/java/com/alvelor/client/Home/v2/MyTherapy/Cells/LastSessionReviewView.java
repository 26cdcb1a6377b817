/*
 * Shows a therapist card for the user's last finished session and switches it among three review
 * states. bindLastFinishedSession copies the session and therapist into fields, fills the profile
 * views from the therapist, then picks a state from the session's rating status. The click
 * handlers later read those same two fields, so each one acts on whatever was bound last. Before
 * the first bind, the rate, book-again and picture taps do nothing. Taps either start screens from
 * this view's context or post a MessageEvent on the default EventBus.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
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
import com.alvelor.client.CApp;
import com.alvelor.client.Home.dialogs.RateSessionDialog;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.MyTherapy.RateSessionActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.LastFinishedSession;
import networking.beans.MessageEvent;
import networking.beans.Session;
import networking.beans.Therapist;

import org.greenrobot.eventbus.EventBus;

public class LastSessionReviewView extends BaseFrameLayout {
    public interface SessionActionListener {
        void onSessionAction(Session session);
    }

    public Session session;
    public Therapist therapist;
    public SessionActionListener sessionActionListener;

    /**
     * ButterKnife.bind in init fills these views. The fields without public stay package-private,
     * and the binding class in the same package needs that access to assign them, so none of them
     * may become private.
     */
    @BindView(R.id.picture) public ImageView picture;
    @BindView(R.id.name) public TextView name;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.reviewsCount) public TextView reviewsCount;
    @BindView(R.id.reviewsCountLayout) public View reviewsCountLayout;
    @BindView(R.id.nearestAppointment) public TextView nearestAppointment;
    @BindView(R.id.ratingBar) public MaterialRatingBar ratingBar;
    @BindView(R.id.rate) public TextView rate;
    @BindView(R.id.status) ImageView status;

    @BindView(R.id.notRatedReviewView) View notRatedReviewView;
    @BindView(R.id.negativeReviewView) View negativeReviewView;
    @BindView(R.id.positiveReviewView1) View positiveReviewView1;
    @BindView(R.id.positiveReviewView2) View positiveReviewView2;

    @BindView(R.id.profileView) View profileView;
    @BindView(R.id.rateButton) View rateButton;

    public LastSessionReviewView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public LastSessionReviewView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    /**
     * Both constructors come here. The layout is inflated with this view as its parent and only
     * then bound, because binding looks the ids up in that inflated tree and fails when one is
     * missing.
     */
    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_last_session_review, this);
        ButterKnife.bind(this, v);
    }

    public void setSessionActionListener(SessionActionListener sessionActionListener) {
        this.sessionActionListener = sessionActionListener;
    }

    /**
     * Both fields are replaced on every call, even with null. When the therapist is null, the
     * profile views keep whatever an earlier bind put there.
     */
    public void bindLastFinishedSession(LastFinishedSession lastFinishedSession) {
        this.session = lastFinishedSession.getSession();
        this.therapist = lastFinishedSession.getTherapistInfo();
        if (therapist != null) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(),
                    picture,
                    R.drawable.person_avatar,
                    R.drawable.person_avatar);
            name.setText(therapist.getName());
            title.setText(therapist.getTitle());

            rate.setText(Utils.localizeNumber(therapist.getRating()));
            // A null rating draws five full stars; a rating of 4.5 draws 4.5.
            ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5.0F);

            reviewsCountLayout.setVisibility(VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));
            // The status dot gets colorSchema25 only for the exact, case-sensitive value "online".
            // Null, "Online" or any other value gets colorSchema26.
            status.setColorFilter(
                    therapist.getUserStatus() != null &&
                            therapist.getUserStatus().equals("online")
                            ? ContextCompat.getColor(getContext(), R.color.colorSchema25)
                            : ContextCompat.getColor(getContext(), R.color.colorSchema26));

            // The label's parent row is hidden unless both date and time are present, so a date
            // with no time shows nothing.
            if (therapist.getNextAvailableTimeslotDate() == null ||
                    therapist.getNextAvailableTimeslotTime() == null) {
                ((View) nearestAppointment.getParent()).setVisibility(GONE);
            } else {
                ((View) nearestAppointment.getParent()).setVisibility(VISIBLE);
                // With date D and time T, the text reads "<nearestAppointment label>: D T".
                String text = StringHelper.getString(R.string.nearestAppointment) + ": " +
                        therapist.getNextAvailableTimeslotDate() +
                        " " + therapist.getNextAvailableTimeslotTime();
                nearestAppointment.setText(text);
            }
        }

        // The therapist views are already updated by this point. Without a session, the six review
        // views stay in whatever state was last set.
        if (session == null) {
            return;
        }

        // This check is needed because a switch on a null String throws NullPointerException.
        // Matching is exact, so only "good rating" and "bad rating" pick those states, and any
        // other text falls to the not-rated state.
        if (session.getRatingStatus() != null) {
            switch (session.getRatingStatus()) {
                case "good rating":
                    showGoodRatingState();
                    break;
                case "bad rating":
                    showBadRatingState();
                    break;
                default:
                    showNotRatedState();
            }
        } else showNotRatedState();
    }

    /**
     * Each of the three state methods sets all six views, so any state can follow any other with
     * no leftovers. The bad state shows only the negative review view and also hides the profile.
     */
    public final void showBadRatingState() {
        profileView.setVisibility(GONE);
        notRatedReviewView.setVisibility(GONE);
        rateButton.setVisibility(GONE);
        positiveReviewView1.setVisibility(GONE);
        positiveReviewView2.setVisibility(GONE);
        negativeReviewView.setVisibility(VISIBLE);
    }

    /**
     * This is the only state that shows the rate button, together with the profile and the
     * not-rated review view.
     */
    public final void showNotRatedState() {
        profileView.setVisibility(VISIBLE);
        notRatedReviewView.setVisibility(VISIBLE);
        rateButton.setVisibility(VISIBLE);
        positiveReviewView1.setVisibility(GONE);
        positiveReviewView2.setVisibility(GONE);
        negativeReviewView.setVisibility(GONE);
    }

    public final void showGoodRatingState() {
        profileView.setVisibility(VISIBLE);
        notRatedReviewView.setVisibility(GONE);
        rateButton.setVisibility(GONE);
        positiveReviewView1.setVisibility(VISIBLE);
        positiveReviewView2.setVisibility(VISIBLE);
        negativeReviewView.setVisibility(GONE);
    }

    /**
     * A global config flag chooses between starting RateSessionActivity and showing
     * RateSessionDialog; both receive the session's CsId.
     */
    @OnClick(R.id.rateButton) public void onRatePressed(View v) {
        if (session == null) return;

        if (CApp.getInstance().getGlobalConfigs().isNewFeedbackSurvey()) {
            Intent intent = RateSessionActivity.createIntent(getContext(), session.getCsId());
            getContext().startActivity(intent);
        } else {
            new RateSessionDialog()
                    .setSessionId(session.getCsId())
                    .show(getContext());
        }
    }

    /**
     * The booking intent gets the therapist's permalink, its currency and the source label
     * "MyTherapy".
     */
    @OnClick(R.id.bookAgain) public void onBookAgainPressed(View v) {
        if (therapist == null) return;

        getContext().startActivity(IntentHelper.createSessionBookingIntent(getContext(),
                therapist.getPermaLink(),
                therapist.getCurrency(),
                "MyTherapy"));
    }

    @OnClick(R.id.getMatched) public void onGetMatchedPressed(View v) {
        getContext().startActivity(new Intent(getContext(), GetMatchedActivity.class));
    }

    @OnClick({R.id.exploreTherapists1, R.id.exploreTherapists2}) public void onExploreTherapistsPressed(View v) {
        // Subscribers recognise this request by the code EXPLORE_THERAPISTS. The empty-state cells post the same
        // code.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS));
    }

    /**
     * The profile opens only when both the therapist and its permalink are present; the permalink
     * is passed under the extra key "PERMALINK".
     */
    @OnClick(R.id.picture) public void onTherapistPicturePressed(View v) {
        if (therapist != null && therapist.getPermaLink() != null) {
            Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
            intent.putExtra("PERMALINK", therapist.getPermaLink());
            getContext().startActivity(intent);
        }
    }
}
