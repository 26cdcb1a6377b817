/*
 * Confirms a Paymob payment by asking the payment manager to verify the order id from the intent,
 * then asks again every five seconds until it gets success or an already verified transaction.
 * Reservation orders and wallet top-ups go to different verification calls, chosen by the payment
 * type extra. Two callbacks are handled: onPaymentCompleted hands success to the base payment
 * activity, while onPaymobPaymentVerified returns success to the caller as an activity result.
 * Pending retries sit on one handler, which onDestroy empties.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import networking.interfaces.PaymobPaymentVerified;
import networking.managers.PaymentManager;
import networking.responses.PaymentResponse;

public class VerifyPayMobPaymentActivity extends BasePaymentActivity implements PaymobPaymentVerified {

    /**
     * Extra keys: createIntent fills the first two, and EXTRA_MESSAGE carries the server message
     * back in the result intent.
     */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";
    public static final String EXTRA_PAYMENT_TYPE = "PAYMENT_TYPE";
    public static final String EXTRA_MESSAGE = "MESSAGE";

    @BindView(R.id.confirmationMessage)
    TextView confirmationMessage;
    @BindView(R.id.gotItButton)
    View gotItButton;
    @BindView(R.id.myTherapyButton)
    View myTherapyButton;
    @BindView(R.id.buttonsLayout)
    View buttonsLayout;

    /**
     * 0 when the intent has no order id, and sent to verification unchanged.
     */
    public int orderId;
    /**
     * Defaults to RESERVATION, so an intent without the type extra verifies a reservation.
     */
    public PaymentType paymentType = PaymentType.RESERVATION;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so retries run
     * there; it holds every delayed retry.
     */
    private final Handler retryHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_pay_mob_payment);
        ButterKnife.bind(this);
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
        if (getIntent().hasExtra(EXTRA_PAYMENT_TYPE)) {
            paymentType = (PaymentType) getIntent().getSerializableExtra(EXTRA_PAYMENT_TYPE);
        }

        // Verification starts at once on create; no button on this screen starts it.
        verifyPayment();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued retry so that no verification call is made after the activity is gone.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back is ignored while verification is running, so the user can leave only through the
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.gotItButton)
    public void onGotItPressed(View view) {
        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @OnClick(R.id.myTherapyButton)
    public void onMyTherapyPressed(View view) {
        finishAffinity();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        startActivity(intent);
    }


    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean wasSuccessful, String message) {
        // Checked first here too, so an already verified order goes to the failure screen whatever
        // chargeSuccess says.
        if (transactionAlreadyVerified) {
            finish();
            Intent intent = new Intent(this, PaymentFailureActivity.class);
            intent.putExtra("ERROR_MESSAGE", message);
            startActivity(intent);
        } else if (wasSuccessful && chargeSuccess) {
            // Success is passed on to the base payment activity's own completion handling.
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, this.paymentMethod, transactionAlreadyVerified, paymentResponse, wasSuccessful, message);
        } else {
            if (message != null && !message.isEmpty()) {
                confirmationMessage.setText(message);
                confirmationMessage.setVisibility(View.VISIBLE);
            } else {
                confirmationMessage.setVisibility(View.GONE);
            }
            // A reply that arrives after destroy schedules nothing, because onDestroy has already
            // emptied the handler and a new post would run on a dead screen.
            if (isDestroyed()) {
                return;
            }
            // Retries after 5000 ms: each retry calls verifyPayment, which starts progress again
            // and sends a fresh request.
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryVerification();
                }
            }, 5000);
        }
    }


    @Override
    public void onPaymobPaymentVerified(boolean chargeSuccess, boolean transactionAlreadyVerified,
                                        boolean wasSuccessful, String message) {
        // transactionAlreadyVerified is checked before chargeSuccess, so an already verified
        // transaction ends on the failure screen even when chargeSuccess is true.
        if (transactionAlreadyVerified) {
            finish();
            Intent intent = new Intent(this, PaymentFailureActivity.class);
            intent.putExtra("ERROR_MESSAGE", message);
            startActivity(intent);
        } else if (wasSuccessful && chargeSuccess) {
            // An intent with no target component, used only to carry the message back to whoever
            // started this screen for a result.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_MESSAGE, message);
            // The result is set before finish so that it reaches the caller.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (message != null && !message.isEmpty()) {
                confirmationMessage.setText(message);
                confirmationMessage.setVisibility(View.VISIBLE);
            } else {
                confirmationMessage.setVisibility(View.GONE);
            }

            // poll the verification again after a short delay
            if (isDestroyed()) {
                return;
            }
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryVerification();
                }
            }, 5000);
        }
    }

    public final void verifyPayment() {
        // Shows progress before the network call; both branches pass this activity to receive the
        // reply.
        loadManager.startProgress();
        PaymentManager paymentManager = new PaymentManager(this);
        // Any type other than RESERVATION, which here means WALLET_TO_UP, uses the general
        // verification call.
        if (paymentType == PaymentType.RESERVATION) {
            paymentManager.verifyReservationPaymobPayment(orderId, this);
        } else {
            paymentManager.verifyPaymobPayment(orderId, this);
        }
    }

    private void retryVerification() {
        verifyPayment();
    }

    /**
     * Fills both extras, so a screen started through this never falls back to the order id 0 or
     * the default type.
     */
    public static Intent createIntent(Context context, int orderId, PaymentType type) {
        Intent intent = new Intent(context, VerifyPayMobPaymentActivity.class);
        intent.putExtra(VerifyPayMobPaymentActivity.EXTRA_ORDER_ID, orderId);
        intent.putExtra(VerifyPayMobPaymentActivity.EXTRA_PAYMENT_TYPE, type);
        return intent;
    }

    public enum PaymentType {
        RESERVATION,
        WALLET_TO_UP;

        /**
         * Returns a new array on each call, holding the constants in declaration order.
         */
        public static PaymentType[] all() {
            return new PaymentType[] {RESERVATION, WALLET_TO_UP};
        }
    }
}
