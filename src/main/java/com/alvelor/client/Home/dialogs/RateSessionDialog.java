/*
 * Fetches the session's therapist through BookingManager, then collects two ratings with one
 * rating bar. The therapist rating and an optional review come first, and the Alvelor rating
 * second. Both go to the server in a single SessionRatingRequest. On success it posts
 * REFRESH_MY_BOOKINGS on EventBus, closes, and opens PostSessionQuestionnaireDialog for the same
 * id. sessionId is read when the view is created, so setSessionId has to be called before the
 * dialog is shown.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.CorneredEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.smileyratingbar.SmileyRatingBar;
import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import networking.beans.MessageEvent;
import networking.beans.Therapist;
import networking.interfaces.AnswersSubmitted;
import networking.interfaces.RateSessionInfoRetrieved;
import networking.managers.BookingManager;
import networking.queries.SessionRatingRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Two-step rating dialog. The therapist is rated first, then Alvelor, and both ratings go to the
 * server in one request.
 */
public class RateSessionDialog extends BaseDialogFragment2 implements RateSessionInfoRetrieved, AnswersSubmitted {

    public enum RatedParty {
        THERAPIST, ALVELOR
    }

    /**
     * Starts at THERAPIST. onSubmitPressed moves it to ALVELOR and never back.
     */
    public RatedParty ratedParty = RatedParty.THERAPIST;
    /**
     * A placeholder until onRateSessionInfoRetrieved replaces it with the server's therapist.
     */
    public Therapist therapist = new Therapist();

    public int sessionId;
    public String reviewText = "";
    /**
     * Zero means that step has not been rated yet. updateViews uses this to keep submit disabled.
     */
    public int alvelorRating = 0, therapistRating = 0;

    @BindView(R.id.picture)
    public CircleImageView picture;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.ratingBar)
    public SmileyRatingBar ratingBar;
    @BindView(R.id.review)
    public CorneredEditText review;
    @BindView(R.id.submit)
    public ShadowButton submit;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Parameters
     * arrive through setters such as setSessionId.
     */
    public RateSessionDialog() {
    }

    /**
     * The retry listener is set before progress starts, so a failed load offers a repeat of this
     * same request. The result arrives in onRateSessionInfoRetrieved.
     */
    public final void loadSessionInfo() {
        getLoadManager().setOnRetryClickListener(v -> {
            loadSessionInfo();
        });

        getLoadManager().startProgress();

        BookingManager manager = new BookingManager(getContext());
        manager.getSessionRateInfo(sessionId,this);
    }

    /**
     * Runs once the session info arrives and again on the switch to ALVELOR. The review box is
     * only visible in the therapist step, so reviewText is only captured there.
     */
    private void updateViews() {
        switch (ratedParty) {
            case THERAPIST:
                Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
                name.setText(getString(R.string.howWasYouExperienceWith).replace("{name}", therapist.getName()));
                review.setVisibility(View.VISIBLE);
                review.setText(reviewText);
                ratingBar.setRating(therapistRating);
                submit.setEnabled(therapistRating != 0);
                break;
            case ALVELOR:
                picture.setImageResource(R.drawable.ic_alvelor);
                name.setText(getString(R.string.howWasYouExperienceWith).replace("{name}", getString(R.string.alvelor)));
                review.setVisibility(View.GONE);
                ratingBar.setRating(alvelorRating);
                submit.setEnabled(alvelorRating != 0);
                break;
        }
    }

    /**
     * Any selection enables submit. Going the other way, updateViews disables it when the step's
     * stored rating is 0.
     */
    private void initializeViews() {
        ratingBar.setRatingSelectListener(new SmileyRatingBar.RatingSelectListener() {
            @Override
            public void onRatingSelected(int level) {
                submit.setEnabled(true);
            }
        });
    }

    /**
     * Returns this so the call can be chained, as in new
     * PostSessionQuestionnaireDialog().setBookingId(sessionId).show(...).
     */
    public RateSessionDialog setSessionId(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * On failure the dialog stays on the Alvelor step, and the retry listener set in
     * onSubmitPressed resubmits.
     */
    @Override
    public void onAnswersSubmitted(boolean success, String errorMessage) {
        if (!success) {
            getLoadManager().finishProgress(false, errorMessage);
        } else {
            // The refresh event is posted before dismissing, so booking lists update even though
            // this dialog is gone.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
            dismiss();
            new PostSessionQuestionnaireDialog().setBookingId(sessionId).show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_session, container, false);

        dimBackground();

        ButterKnife.bind(this, view);

        initializeViews();

        loadSessionInfo();

        return view;
    }

    @Override
    public void onRateSessionInfoRetrieved(Therapist therapist, boolean success, String errorMessage) {
        // A failure or a null therapist leaves the views unfilled and reports the error through
        // the load manager.
        if (!success || therapist == null) {
            getLoadManager().finishProgress(false, errorMessage);
        } else {
            getLoadManager().finishProgress(true);

            this.therapist = therapist;
            updateViews();
        }
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View view) {
        switch (ratedParty) {
            case THERAPIST:
                // The therapist is rated first, then the dialog switches to rating Alvelor
                therapistRating = ratingBar.getRating();
                reviewText = review.getText().toString().trim();
                ratedParty = RatedParty.ALVELOR;
                updateViews();
                return;
            case ALVELOR:
                alvelorRating = ratingBar.getRating();
                break;
        }

        // Retry passes a null view. By now ratedParty is ALVELOR, so a retry re-reads the rating
        // and resubmits without repeating the therapist step.
        getLoadManager().setOnRetryClickListener(v -> {
            onSubmitPressed(null);
        });

        getLoadManager().startProgress();

        // Example: a therapist rating of 4, the review "Great" and an Alvelor rating of 5 give new
        // SessionRatingRequest(sessionId, 4, "Great", 5).
        SessionRatingRequest ratingRequest = new SessionRatingRequest(sessionId, therapistRating, reviewText, alvelorRating);

        BookingManager manager = new BookingManager(getContext());
        manager.submitSessionRate(ratingRequest, this);
    }
}
