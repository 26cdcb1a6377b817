/*
 * Shows the closing screen after a payment whose confirmation is still pending, reading the
 * session id, bundle id, survey flag, message and therapist from the launching intent. onCreate
 * reads the extras, then updateViews decides which buttons appear, and each click handler leaves
 * for the home screen or the session preparation screen. Back presses are swallowed, so the
 * buttons are the only way out.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.v1.SessionPreparationActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import networking.beans.Therapist;

public class PendingPaymentConfirmationActivity extends BaseActivity {

    /**
     * Extra keys the launcher must use; an absent extra falls back to 0, false or null.
     */
    public static final String EXTRA_MESSAGE = "MESSAGE";
    public static final String EXTRA_CS_ID = "CS_ID";
    public static final String EXTRA_BUNDLE_ID = "BUNDLE_ID";
    public static final String EXTRA_SHOW_PRE_SURVEY = "SHOW_PRE_SURVEY";
    public static final String EXTRA_THERAPIST = "THERAPIST";

    @BindView(R.id.confirmationMessage)
    TextView confirmationMessage;
    @BindView(R.id.gotItButton)
    View gotItButton;
    @BindView(R.id.myTherapyButton)
    View myTherapyButton;

    @BindView(R.id.surveyButton)
    View surveyButton;

    /**
     * Boxed so that null can mean no session or bundle; both are set only in onCreate.
     */
    public Integer csId;
    public Integer bundleId;
    public boolean showPreSurvey;
    public String message;
    public Therapist therapist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_payment_confirmation);
        ButterKnife.bind(this);

        // a missing id arrives as 0 and is treated as absent
        csId = getIntent().getIntExtra(EXTRA_CS_ID, 0);
        if (csId != null && csId == 0) csId = null;

        bundleId = getIntent().getIntExtra(EXTRA_BUNDLE_ID, 0);
        // Same 0-to-null rule as the session id, e.g. an intent without BUNDLE_ID leaves bundleId
        // null.
        if (bundleId != null && bundleId == 0) bundleId = null;
        showPreSurvey = getIntent().getBooleanExtra(EXTRA_SHOW_PRE_SURVEY, false);
        message = getIntent().getStringExtra(EXTRA_MESSAGE);
        // Yields null when the intent carries no therapist, and that null is passed on unchanged
        // to the preparation screen.
        therapist = (Therapist) getIntent().getSerializableExtra(EXTRA_THERAPIST);

        updateViews();
    }

    private void updateViews() {
        confirmationMessage.setText(message);
        // A null message hides the text view, but an empty string still shows it, with no text.
        confirmationMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);

        // The survey button takes the place of the other two only when the flag is set and a
        // session id exists; e.g. showPreSurvey true with CS_ID 0 still shows got-it and
        // my-therapy.
        gotItButton.setVisibility(showPreSurvey && csId != null ? View.GONE : View.VISIBLE);
        myTherapyButton.setVisibility(showPreSurvey && csId != null ? View.GONE : View.VISIBLE);
        surveyButton.setVisibility(showPreSurvey && csId != null ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.gotItButton)
    public void onGotItPressed(View view) {
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // cannot return into the payment flow from home.
        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @OnClick(R.id.myTherapyButton)
    public void onMyTherapyPressed(View view) {
        finishAffinity();
        Intent intent = new Intent(this, HomeActivity.class);
        // The TAB extra asks the home screen for its bookings tab.
        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        startActivity(intent);
    }

    @OnClick(R.id.surveyButton)
    public void onStartSurveyPressed(View view) {
        // Takes the bookings route when there is no session id; updateViews already hides this
        // button in that case.
        if (csId == null){
            onMyTherapyPressed(view);
        }else {
            // Unlike the other two handlers, this one keeps the activity stack and starts the
            // preparation screen on top of it.
            Intent intent = new Intent(this, SessionPreparationActivity.class);
            intent.putExtra("CS_ID", csId);
            intent.putExtra("THERAPIST", therapist);
            startActivity(intent);
        }
    }
}
