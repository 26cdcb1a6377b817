/*
 * Shows the result of a booking. onCreate reads the therapist, time slot, session id and optional
 * pending-payment message from the launching Intent. showConfirmation then shows the pending
 * layout when that message is present, or the booked layout built from the therapist and time slot
 * when it is absent. The continue button opens SessionPreparationActivity with the session id and
 * therapist, or goes to HomeActivity's bookings tab, depending on the SHOW_PRE_SURVEY extra. Back
 * always goes to HomeActivity.
 */
package com.alvelor.client.BookSession.v1.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.v1.SessionPreparationActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import networking.beans.Therapist;
import networking.beans.TimeSlot;

public class PaymentConfirmationActivity extends BaseActivity {
  /**
   * Intent keys read by this screen; CS_ID and THERAPIST are reused unchanged when forwarding to
   * SessionPreparationActivity.
   */
  public static final String THERAPIST_EXTRA = "THERAPIST";
  public static final String TIME_SLOT_EXTRA = "TIME_SLOT";
  public static final String PENDING_PAYMENT_MESSAGE_EXTRA = "PENDING_PAYMENT_MESSAGE";
  public static final String SHOW_PRE_SURVEY_EXTRA = "SHOW_PRE_SURVEY";
  public static final String CS_ID_EXTRA = "CS_ID";
  public Therapist therapist;
  public TimeSlot timeSlot;
  public int csId;

  @BindView(R.id.bookingInfo)
  TextView bookingInfo;
  @BindView(R.id.successLogo)
  ImageView successLogo;
  @BindView(R.id.pendingPaymentMessage)
  TextView pendingPaymentMessage;
  @BindView(R.id.preSessionHint)
  TextView preSessionHint;
  @BindView(R.id.timeSlotBookedLayout)
  LinearLayout timeSlotBookedLayout;
  @BindView(R.id.timeSlotPendingLayout)
  LinearLayout timeSlotPendingLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_confirmation);
    ButterKnife.bind(this);

    therapist = (Therapist) getIntent().getSerializableExtra(THERAPIST_EXTRA);
    timeSlot = (TimeSlot) getIntent().getSerializableExtra(TIME_SLOT_EXTRA);
    // Defaults to 0 when the extra is absent, and that 0 is then forwarded on continue.
    csId = getIntent().getIntExtra(CS_ID_EXTRA, 0);
    String pendingPaymentMessageText = getIntent().getStringExtra(PENDING_PAYMENT_MESSAGE_EXTRA);

    showConfirmation(pendingPaymentMessageText);
  }

  private void showConfirmation(String pendingPaymentMessageText) {
    // A non-null message selects the pending layout. In that branch therapist and timeSlot are not
    // read, so they may be absent.
    if (pendingPaymentMessageText != null) {
      // Request sent and waiting for payment

      pendingPaymentMessage.setText(pendingPaymentMessageText);
      successLogo.setImageResource(R.drawable.ic_success);

      timeSlotPendingLayout.setVisibility(View.VISIBLE);
      timeSlotBookedLayout.setVisibility(View.GONE);
    }
    else {
      // Successful booking process

      String msg = therapist.getName() + " " + getString(R.string.isExcitedToMeetYou);
      // The therapist extra must be present, since getName is called on it. A missing time slot
      // only drops the date and time phrases, leaving the name, a space and the isExcitedToMeetYou
      // text.
      if (timeSlot != null)
        msg += " " + timeSlot.getDatePhrase() + " " + timeSlot.getTimePhrase();
      bookingInfo.setText(msg);
      successLogo.setImageResource(R.drawable.ic_success);

      timeSlotPendingLayout.setVisibility(View.GONE);
      timeSlotBookedLayout.setVisibility(View.VISIBLE);
    }

    // The extra defaults to true, so a caller that omits it gets both the hint and the pre-session
    // path in onContinuePressed.
    preSessionHint.setVisibility(getIntent().getBooleanExtra(SHOW_PRE_SURVEY_EXTRA, true) ? View.VISIBLE : View.GONE);
  }

  /**
   * Replaces the default back behaviour of returning to the previous activity with starting
   * HomeActivity and finishing this one.
   */
  @Override
  public void onBackPressed() {
    Intent homeIntent = new Intent(this, HomeActivity.class);
    startActivity(homeIntent);
    finish();
  }

  @OnClick(R.id.continueBtn)
  public void onContinuePressed(View view) {
    if (getIntent().getBooleanExtra(SHOW_PRE_SURVEY_EXTRA, true)) {
      Intent preSessionIntent = new Intent(this, SessionPreparationActivity.class);
      preSessionIntent.putExtra(CS_ID_EXTRA, csId);
      preSessionIntent.putExtra(THERAPIST_EXTRA, therapist);
      startActivity(preSessionIntent);
    }
    else {
      // Finishes this activity and those below it in the task that share its affinity before
      // HomeActivity starts, so back from home does not step through the earlier screens of the
      // flow.
      finishAffinity();
      Intent homeIntent = new Intent(this, HomeActivity.class);
      homeIntent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
      startActivity(homeIntent);
    }
  }
}
