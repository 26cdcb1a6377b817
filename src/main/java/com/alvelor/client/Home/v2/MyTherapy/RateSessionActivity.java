/*
 * Runs a four-step questionnaire after a session (a star rating, a written experience, a smiley
 * rating and two yes/no questions), then submits the answers and shows a thank-you view with
 * booking and browsing options. onCreate reads the session id, renders step 1 and requests the
 * therapist and any booking bundle; the reply arrives in onSessionUpsellingInfoRetrieved, which
 * fills the therapist card and re-renders the current step. Next and Skip store or clear the
 * current step's answer in the public fields and advance; at step 4 submitFeedback sends
 * everything, and the outcome arrives in onAnswersSubmitted. showStep picks a bundle promotion or
 * the therapist card from hasBundle, step and rating, and Back walks the steps backwards until the
 * feedback is submitted.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.smileyratingbar.SmileyRatingBarV2;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.BookingBundle;
import networking.beans.MessageEvent;
import networking.beans.Therapist;
import networking.beans.TherapistsFilter;
import networking.interfaces.AnswersSubmitted;
import networking.interfaces.SessionUpsellingInfoRetrieved;
import networking.managers.BookingManager;
import networking.queries.SessionFeedbackRequest;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity passes itself as the callback for both requests it makes, so the upselling reply
 * and the submit result both come back to this instance.
 */
public class RateSessionActivity extends BaseActivity implements SessionUpsellingInfoRetrieved, AnswersSubmitted {

    /**
     * Extra key under which createIntent stores the session id and onCreate reads it back.
     */
    public static final String SESSION_ID_EXTRA = "CS_ID";

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.lastStepLabel)
    View lastStepLabel;
    @BindView(R.id.questionnaireView)
    View questionnaireView;
    @BindView(R.id.ratingSubmittedView)
    View ratingSubmittedView;
    @BindView(R.id.reviewSubmittedLabel)
    TextView reviewSubmittedLabel;
    @BindView(R.id.bookAgain)
    ShadowButton bookAgain;
    @BindView(R.id.stepLabel)
    TextView stepLabel;
    @BindView(R.id.step4View)
    View step4View;
    @BindView(R.id.step3View)
    View step3View;
    @BindView(R.id.step2View)
    View step2View;
    @BindView(R.id.step1View)
    View step1View;
    @BindView(R.id.skipButton)
    ShadowButton skipButton;
    @BindView(R.id.nextButton)
    ShadowButton nextButton;
    @BindView(R.id.exploreTherapists)
    ShadowButton exploreTherapists;
    @BindView(R.id.therapistProfileView)
    View therapistProfileView;
    @BindView(R.id.therapistBadRatingView)
    View therapistBadRatingView;
    @BindView(R.id.therapistGoodRatingView)
    View therapistGoodRatingView;
    @BindView(R.id.therapistRatingBar)
    MaterialRatingBar therapistRatingBar;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.smileyRatingBar)
    SmileyRatingBarV2 smileyRatingBar;
    @BindView(R.id.bundleView)
    View bundleView;
    @BindView(R.id.promoIllustration)
    GifImageView promoIllustration;
    @BindView(R.id.noBundleView)
    View noBundleView;
    @BindView(R.id.noBundleContainer)
    FrameLayout noBundleContainer;
    @BindView(R.id.noBundleBackground)
    ImageView noBundleBackground;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.reviewsCountLayout)
    LinearLayout reviewsCountLayout;
    @BindView(R.id.reviewsCount)
    TextView reviewsCount;
    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.nearestAppointment)
    TextView nearestAppointment;
    @BindView(R.id.experienceEditText)
    EditText experienceEditText;
    @BindView(R.id.promoTitleLabel)
    TextView promoTitleLabel;
    @BindView(R.id.recommendAlvelorRadioGroup)
    RadioGroup recommendAlvelorRadioGroup;
    @BindView(R.id.inviteToAlvelorRadioGroup)
    RadioGroup inviteToAlvelorRadioGroup;

    /**
     * Stays 0 when the extra is absent, and submitFeedback then sends nothing.
     */
    public int sessionId;
    public Therapist therapist;
    /**
     * Whole stars from step 1, or null while unrated or after skipping. showStep treats 3 or less
     * as a poor rating.
     */
    public Integer rating = null;
    /**
     * Trimmed text from step 2, or null if it was skipped.
     */
    public String experienceFeedback = null;
    public String smileyFeedback = null;
    /**
     * For these two answers, null means the question was skipped or left unchecked, and they are
     * sent that way.
     */
    public Boolean recommendAlvelor = null;
    public Boolean inviteToAlvelor = null;
    /**
     * Current step, from 1 to 4. Only Next, Skip and Back change it, and each change is followed
     * by showStep.
     */
    public int step = 1;
    /**
     * Starts true, so the bundle promotion shows until the upselling reply reports that there is
     * no bundle.
     */
    public boolean hasBundle = true;
    public BookingBundle bookingBundle;
    /**
     * Set once the server accepts the answers. From then on, Back finishes with RESULT_OK instead
     * of stepping back.
     */
    public boolean feedbackSubmitted = false;

    public static Intent createIntent(Context context, int sessionId) {
        Intent intent = new Intent(context, RateSessionActivity.class);
        intent.putExtra(SESSION_ID_EXTRA, sessionId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_session);
        ButterKnife.bind(this);
        // Missing extra yields 0, which disables submission.
        sessionId = getIntent().getIntExtra(SESSION_ID_EXTRA, 0);
        setupListeners();
        loadUpsellingInfo();
    }

    private void setupListeners() {
        // Cleared here and filled by showTherapist once the therapist arrives.
        titleLabel.setText("");
        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // The int cast truncates, so a bar value of 3.5 would be stored as 3.
                RateSessionActivity.this.rating = (int) rating;
                nextButton.setEnabled(true);
            }
        });
        smileyRatingBar.setRatingChangeListener(new SmileyRatingBarV2.RatingChangeListener() {
            @Override
            public void onRatingChange(Integer rating, String feedback) {
                // This value only tracks the UI. onNextPressed re-reads the smiley bar's value
                // when step 3 is confirmed.
                smileyFeedback = feedback;
                nextButton.setEnabled(true);
            }
        });

        experienceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text keeps Next disabled, matching the trim done when the answer
                // is stored.
                nextButton.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // For the Arabic language setting, every horizontal margin of the thank-you label, both
        // absolute and start/end, is cleared.
        if (SharedPreferencesManager.getLanguage(this).equals("ar")) {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) reviewSubmittedLabel.getLayoutParams();
            labelParams.leftMargin = 0;
            labelParams.rightMargin = 0;
            labelParams.setMarginStart(0);
            labelParams.setMarginEnd(0);
            reviewSubmittedLabel.setLayoutParams(labelParams);
        }
        // Renders step 1 before the upselling data exists, so hasBundle is still its default of
        // true here.
        showStep(step);
    }

    private void showTherapist() {
        // Without therapist data, the title and card keep their layout defaults.
        if (therapist == null)
            return;
        // The title is built in three colored parts: the finished-session text, the name (or "~"
        // when the name is null) and the closing word. Only the name gets colorSchema1.
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(StringHelper.getString(R.string.youHaveFinishedYourSessionWith) + " ");
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, ss.length(), 0);
        ssbuilder.append(ss);
        ss = new SpannableString(therapist.getName() != null ? therapist.getName() : "~");
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema1)), 0, ss.length(), 0);
        ssbuilder.append(ss);
        ss = new SpannableString(" " + StringHelper.getString(R.string.successfully));
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, ss.length(), 0);
        ssbuilder.append(ss);
        titleLabel.setText(ssbuilder, TextView.BufferType.SPANNABLE);
        Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
        name.setText(therapist.getName());
        title.setText(therapist.getTitle());
        rate.setText(Utils.localizeNumber(therapist.getRating()));
        // A missing therapist rating shows as 5 stars, while the text label gets the raw value.
        therapistRatingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5.0F);
        reviewsCountLayout.setVisibility(View.VISIBLE);
        reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));
        // Only the exact status "online" gets colorSchema25. A null or any other status gets
        // colorSchema26.
        if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online"))
            status.setColorFilter(ContextCompat.getColor(this, R.color.colorSchema25));
        else
            status.setColorFilter(ContextCompat.getColor(this, R.color.colorSchema26));
        // The appointment row (the label's parent) shows only when both the date and the time are
        // present.
        if (therapist.getNextAvailableTimeslotDate() != null && therapist.getNextAvailableTimeslotTime() != null) {
            String strNearestAppointment = StringHelper.getString(R.string.nearestAppointment) + ": " + therapist.getNextAvailableTimeslotDate() + " " + therapist.getNextAvailableTimeslotTime();
            nearestAppointment.setText(strNearestAppointment);
            ((View) nearestAppointment.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) nearestAppointment.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Resets every step view, Skip, the Next label and the thank-you view, then shows one panel
     * and one step. It must run after any change to step, rating or hasBundle.
     */
    private void showStep(int step) {
        stepLabel.setText(Utils.localizeNumber(step));
        ((View) stepLabel.getParent()).setVisibility(View.VISIBLE);
        lastStepLabel.setVisibility(View.GONE);
        step1View.setVisibility(View.GONE);
        step2View.setVisibility(View.GONE);
        step3View.setVisibility(View.GONE);
        step4View.setVisibility(View.GONE);
        skipButton.setVisibility(View.VISIBLE);
        nextButton.setText(StringHelper.getString(R.string.next));
        ratingSubmittedView.setVisibility(View.GONE);
        // The bundle promotion shows when a bundle exists and the user hasn't given a poor rating
        // yet. Example: hasBundle true, step 2, rating 2 gives the therapist card; rating 5 or a
        // skipped rating gives the promotion.
        if (hasBundle && (step == 1 || rating == null || rating > 3)) {
            noBundleView.setVisibility(View.GONE);
            bundleView.setVisibility(View.VISIBLE);
            switch (step) {
                case 2:
                    promoTitleLabel.setText(StringHelper.getString(R.string.saveMoneyByGettingBundle));
                    promoIllustration.setImageResource(R.drawable.ic_discount_tag2);
                    break;
                case 3:
                    promoTitleLabel.setText(StringHelper.getString(R.string.payLessThroughBundling));
                    promoIllustration.setImageResource(R.drawable.ic_discount_tag);
                    break;
                case 4:
                    promoTitleLabel.setText(StringHelper.getString(R.string.lowerPricesForBundles));
                    promoIllustration.setImageResource(R.drawable.ic_discount_tag2);
                    break;
                default:
                    promoTitleLabel.setText(StringHelper.getString(R.string.payLessWithBundles));
                    promoIllustration.setImageResource(R.drawable.ic_discount_tag);
                    break;
            }
        } else {
            noBundleView.setVisibility(View.VISIBLE);
            bundleView.setVisibility(View.GONE);
            // In the therapist-card branch, the profile shows on step 1. After a poor rating,
            // later steps swap it for the bad-rating view; otherwise they add the good-rating
            // view.
            if (rating != null) {
                if (rating <= 3) {
                    therapistProfileView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
                    therapistGoodRatingView.setVisibility(View.GONE);
                    therapistBadRatingView.setVisibility(step == 1 ? View.GONE : View.VISIBLE);
                } else {
                    therapistProfileView.setVisibility(View.VISIBLE);
                    therapistGoodRatingView.setVisibility(step == 1 ? View.GONE : View.VISIBLE);
                    therapistBadRatingView.setVisibility(View.GONE);
                }
            } else {
                therapistProfileView.setVisibility(View.VISIBLE);
                therapistGoodRatingView.setVisibility(View.GONE);
                therapistBadRatingView.setVisibility(View.GONE);
            }
            // Colors depend on the step, so they are reapplied each time the card is shown.
            applyRatingColors();
        }
        // Each step sets Next's enabled state from the widget's current value, so returning to a
        // step keeps an earlier answer usable.
        switch (step) {
            case 4:
                step4View.setVisibility(View.VISIBLE);
                ((View) stepLabel.getParent()).setVisibility(View.GONE);
                lastStepLabel.setVisibility(View.VISIBLE);
                nextButton.setText(StringHelper.getString(R.string.submit));
                nextButton.setEnabled(true);
                break;
            case 3:
                step3View.setVisibility(View.VISIBLE);
                nextButton.setEnabled(smileyRatingBar.getRating() != null);
                break;
            case 2:
                step2View.setVisibility(View.VISIBLE);
                nextButton.setEnabled(!experienceEditText.getText().toString().trim().isEmpty());
                break;
            default:
                step1View.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                // Step 1 has no Skip button and needs a nonzero star value before Next is enabled.
                nextButton.setEnabled(ratingBar.getRating() != 0);
                break;
        }
    }

    @Override
    public void onBackPressed(View v) {
        // While answering, Back steps back one step and keeps the stored answers. On step 1 it
        // uses the base behaviour, and after submission it finishes with RESULT_OK.
        if (step > 1 && !feedbackSubmitted) {
            showStep(--step);
        } else {
            if (feedbackSubmitted) {
                setResult(RESULT_OK);
                finish();
            } else
                super.onBackPressed(v);
        }
    }

    @OnClick(R.id.skipButton)
    public void onSkipPressed(View view) {
        // Skipping clears only the current step's answer, so an answer stored earlier and then
        // skipped on a return visit is sent as null.
        switch (step) {
            case 1:
                rating = null;
                break;
            case 2:
                experienceFeedback = null;
                break;
            case 3:
                smileyFeedback = null;
                break;
            case 4:
                recommendAlvelor = null;
                inviteToAlvelor = null;
                break;
        }
        // Steps 1 to 3 advance, and step 4 submits.
        if (step < 4)
            showStep(++step);
        else if (step == 4)
            submitFeedback();
    }

    @OnClick(R.id.nextButton)
    public void onNextPressed(View view) {
        // Confirms the current step by copying the widget's value into the matching field.
        switch (step) {
            case 1:
                rating = (int) ratingBar.getRating();
                break;
            case 2:
                experienceFeedback = experienceEditText.getText().toString().trim();
                break;
            case 3:
                smileyFeedback = smileyRatingBar.getRatingValue();
                break;
            case 4:
                // An unchecked group returns -1, which is stored as null, so an unanswered
                // question is sent as unanswered.
                recommendAlvelor = recommendAlvelorRadioGroup.getCheckedRadioButtonId() == -1 ? null : recommendAlvelorRadioGroup.getCheckedRadioButtonId() == R.id.recommendShezlonYes;
                inviteToAlvelor = inviteToAlvelorRadioGroup.getCheckedRadioButtonId() == -1 ? null : inviteToAlvelorRadioGroup.getCheckedRadioButtonId() == R.id.inviteToAlvelorYes;
                break;
        }
        if (step < 4)
            showStep(++step);
        else if (step == 4)
            submitFeedback();
    }

    /**
     * Sends all six answers, nulls included. With a session id of 0 it returns before the loading
     * dialog, so nothing is sent or shown.
     */
    public final void submitFeedback() {
        if (sessionId == 0)
            return;
        SessionFeedbackRequest sessionFeedbackRequest = new SessionFeedbackRequest(
                sessionId,
                rating,
                experienceFeedback,
                smileyFeedback,
                recommendAlvelor,
                inviteToAlvelor
        );
        // The loading dialog shown here is hidden in onAnswersSubmitted, on success and on
        // failure.
        getDialogHelper().showLoadingDialog(this);
        new BookingManager(this).submitSessionFeedback(sessionFeedbackRequest, this);
    }

    @OnClick(R.id.bookAgain)
    public void onBookAgainPressed(View view) {
        // Needs the therapist's permalink, so it does nothing until the upselling reply has
        // arrived.
        if (therapist != null && therapist.getPermaLink() != null) {
            Intent intent = IntentHelper.createSessionBookingIntent(this, therapist.getPermaLink(), therapist.getCurrency(), "RateSession");
            startActivity(intent);
        }
    }

    @OnClick(R.id.getOffer)
    public void onGetOfferPressed(View view) {
        if (therapist != null && therapist.getPermaLink() != null) {
            // Same booking flow as Book Again, but it also passes the stored bookingBundle.
            Intent intent = IntentHelper.createSessionBookingIntent(this, therapist.getPermaLink(), therapist.getCurrency(), bookingBundle, "RateSession");
            startActivity(intent);
        }
    }

    @OnClick({R.id.exploreTherapists, R.id.exploreTherapists2})
    public void onExploreTherapistsPressed(View view) {
        // finishAffinity closes this task's activities, and the lines after it still run to open
        // HomeActivity.
        finishAffinity();
        // When a bundle exists, the app-wide therapists filter is set to bundle-enabled before
        // HomeActivity opens.
        if (hasBundle) {
            TherapistsFilter therapistsFilter = new TherapistsFilter();
            therapistsFilter.setBundleEnabled(true);
            getApp().getAppState().setTherapistsFilter(therapistsFilter);
        }
        Intent therapistsActivityIntent = new Intent(this, HomeActivity.class);
        startActivity(therapistsActivityIntent);
    }

    @OnClick(R.id.getMatched)
    public void onGetMatchedPressed(View view) {
        Intent getMatchedActivityIntent = new Intent(this, GetMatchedActivity.class);
        startActivity(getMatchedActivityIntent);
    }

    @OnClick(R.id.titleLabel)
    public void onTherapistNamePressed(View view) {
        // The title label opens the therapist profile by permalink, and does nothing until
        // therapist data is loaded.
        if (therapist != null && therapist.getPermaLink() != null) {
            Intent intent = new Intent(this, TherapistProfileV2Activity.class);
            intent.putExtra("PERMALINK", therapist.getPermaLink());
            startActivity(intent);
        }
    }

    @Override
    public void onAnswersSubmitted(boolean success, String err) {
        // Called with the submit result. Failure shows an error dialog and leaves the
        // questionnaire on step 4 so it can be submitted again.
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), err);
        } else {
            // Success swaps the questionnaire for the thank-you view and sets the flag that
            // changes Back's behaviour.
            questionnaireView.setVisibility(View.GONE);
            ratingSubmittedView.setVisibility(View.VISIBLE);
            feedbackSubmitted = true;
            // Posts a refresh request for bookings on the default EventBus.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
        }
    }

    /**
     * Step 1 uses the card-background styling with colorSchema15 text and a filled Book Again
     * button. Later steps drop the background image and switch to colorSchema8 and colorSchema1
     * text with a gradient button.
     */
    public final void applyRatingColors() {
        if (step == 1) {
            noBundleBackground.setVisibility(View.VISIBLE);
            noBundleContainer.setBackgroundResource(R.drawable.bg_therapist_card);
            name.setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            title.setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            rate.setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            // Requires every child of reviewsCountLayout to be a TextView, or the cast throws.
            for (int i = 0; i < reviewsCountLayout.getChildCount(); i++)
                ((TextView) reviewsCountLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            nearestAppointment.setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            ((ImageView) ((LinearLayout) nearestAppointment.getParent()).getChildAt(0)).setColorFilter(ContextCompat.getColor(this, R.color.colorSchema15));
            exploreTherapists.setStrokeColor(ContextCompat.getColor(this, R.color.colorSchema15));
            exploreTherapists.setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            bookAgain.setTextColor(ContextCompat.getColor(this, R.color.colorSchema1));
            bookAgain.setGradient(false);
            bookAgain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSchema15));
        } else {
            noBundleBackground.setVisibility(View.GONE);
            noBundleContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSchema15));
            name.setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));
            title.setTextColor(ContextCompat.getColor(this, R.color.colorSchema1));
            rate.setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));
            for (int i = 0; i < reviewsCountLayout.getChildCount(); i++)
                ((TextView) reviewsCountLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));
            nearestAppointment.setTextColor(ContextCompat.getColor(this, R.color.colorSchema1));
            ((ImageView) ((LinearLayout) nearestAppointment.getParent()).getChildAt(0)).setColorFilter(ContextCompat.getColor(this, R.color.colorSchema1));
            exploreTherapists.setStrokeColor(ContextCompat.getColor(this, R.color.colorSchema1));
            exploreTherapists.setTextColor(ContextCompat.getColor(this, R.color.colorSchema1));
            bookAgain.setTextColor(ContextCompat.getColor(this, R.color.colorSchema15));
            bookAgain.setGradient(true);
        }
    }

    public final void loadUpsellingInfo() {
        // Retry reruns this whole method, which restarts the progress state and sends a new
        // request.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateSessionActivity.this.loadUpsellingInfo();
            }
        });
        getLoadManager().startProgress();
        BookingManager bookingManager = new BookingManager(this);
        bookingManager.getSessionUpsellingInfo(sessionId, this);
    }

    @Override
    public void onSessionUpsellingInfoRetrieved(Therapist therapist, BookingBundle bundle, boolean success, String errorMessage) {
        // A null therapist counts as a failure even when success is true, because the card and the
        // booking actions need it.
        if (success && therapist != null) {
            this.therapist = therapist;
            this.bookingBundle = bundle;
            // A null bundle switches showStep to the therapist-card panel on every step.
            this.hasBundle = bundle != null;
            showTherapist();
            // Re-renders the current step, which may have moved on while the request was pending,
            // so the panel matches the new hasBundle value.
            showStep(step);
            getLoadManager().finishProgress(true);
        } else {
            getLoadManager().finishProgress(false, errorMessage);
        }
    }

}
