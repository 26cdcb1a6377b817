/*
 * Collects a new card's number, expiry and security code, checks them with Stripe's Card model as
 * the user types, and submits a wallet top-up for the amount passed in the launching intent.
 * createIntent packs the Payment and amount, and onCreate reads them back, binds the views,
 * installs the watchers and shows the fee hint. Every change in any of the three fields re-runs
 * validateAndBuildCard, and the button is enabled only while that returns a card. Pressing the
 * button disables it and shows a loading dialog until PaymentManager calls onTopUpCompleted, which
 * either finishes with RESULT_OK or re-enables the button and shows an error.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.CreditCardExpiryInputFilter;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.stripe.android.model.Card;

import helpers.StringHelper;

import networking.beans.Payment;
import networking.interfaces.TopUpCompleted;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;

public class NewStripeCardForWalletPaymentActivity extends BaseActivity implements TopUpCompleted {

    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.cardNumber)
    EditText cardNumber;
    @BindView(R.id.expiryDate)
    EditText expiryDate;
    @BindView(R.id.cvv)
    EditText cvv;
    @BindView(R.id.rememberInfo)
    CheckBox rememberInfo;
    @BindView(R.id.errorLabel)
    TextView errorLabel;
    @BindView(R.id.serviceFeesHint)
    TextView serviceFeesHint;

    /**
     * Filled from the intent extras in onCreate; amount becomes 0 when the extra is absent.
     */
    public Payment payment;
    public float amount;
    public static final String EXTRA_PAYMENT = "PAYMENT";
    public static final String EXTRA_AMOUNT = "AMOUNT";
    /**
     * Key of the message put on the result intent after a successful top-up.
     */
    public static final String EXTRA_MESSAGE = "MESSAGE";

    /**
     * onCreate reads the payment back with getSerializableExtra, so it travels as a Serializable
     * extra.
     */
    public static Intent createIntent(Context context, Payment payment, float amount) {
        Intent intent = new Intent(context, NewStripeCardForWalletPaymentActivity.class);
        intent.putExtra(EXTRA_PAYMENT, payment);
        intent.putExtra(EXTRA_AMOUNT, amount);
        return intent;
    }

    public static void refreshCompleteButton(NewStripeCardForWalletPaymentActivity newStripeCardForWalletPaymentActivity) {
        newStripeCardForWalletPaymentActivity.updateCompleteButton();
    }

    /**
     * Validation also sets or clears the error marks on the fields, so each keystroke updates both
     * those marks and the button state.
     */
    private void updateCompleteButton() {
        errorLabel.setVisibility(View.GONE);
        PaymentRequest.NewCard card = validateAndBuildCard();
        completePayment.setEnabled(card != null);
    }

    /**
     * Checks run in the order number, expiry, CVC, and the first failure marks its field and
     * returns null. Fields after it keep whatever error mark they had before.
     */
    private PaymentRequest.NewCard validateAndBuildCard() {
        String cardNum = cardNumber.getText().toString().trim();
        int month = 0;
        int year = 0;
        // A parse failure leaves the values already set. For example "12" alone sets month to 12,
        // then dateParts[1] throws, so year stays 0; empty or non-numeric text leaves both at 0.
        try {
            String[] dateParts = expiryDate.getText().toString().split("/");
            month = Integer.parseInt(dateParts[0]);
            year = Integer.parseInt(dateParts[1]);
        } catch (Exception e) {
            //No implementation needed
        }
        String cvc = cvv.getText().toString().trim();
        Card card = new Card(cardNum, month, year, cvc);
        if (!card.validateNumber()) {
            cardNumber.setError(getString(R.string.invalid));
            return null;
        }
        cardNumber.setError(null);
        if (!card.validateExpiryDate()) {
            expiryDate.setError(getString(R.string.required));
            return null;
        }
        expiryDate.setError(null);
        if (!card.validateCVC()) {
            cvv.setError("");
            return null;
        }
        cvv.setError(null);
        // Builds the request card from the Card getters rather than the raw field text.
        return new PaymentRequest.NewCard(card.getNumber(), card.getExpMonth(), card.getExpYear(), card.getCVC());
    }

    private void setupInputListeners() {
        // The button starts disabled and stays so until the first edit produces a valid card.
        completePayment.setEnabled(false);

        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //No implementation needed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The field's text already holds the change at this point, so validation sees the
                // new value.
                refreshCompleteButton(NewStripeCardForWalletPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //No implementation needed
            }
        });

        expiryDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //No implementation needed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshCompleteButton(NewStripeCardForWalletPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //No implementation needed
            }
        });

        cvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //No implementation needed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshCompleteButton(NewStripeCardForWalletPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //No implementation needed
            }
        });
        // setFilters replaces any filters the expiry field had from its layout with this one.
        expiryDate.setFilters(new InputFilter[]{new CreditCardExpiryInputFilter()});
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {
        // Without a payment or currency nothing is sent, and the button stays enabled.
        if (payment == null || payment.getCurrency() == null) {
            return;
        }
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setAmount(amount);
        paymentRequest.setCurrency(payment.getCurrency());
        paymentRequest.setPaymentMethod("visa");
        // Validation runs again here, which also refreshes the field error marks.
        paymentRequest.setNewCard(validateAndBuildCard());
        paymentRequest.setSavePaymentInfo(rememberInfo.isChecked());
        // Disabled to block repeat submissions while the request is running; only the failure path
        // in onTopUpCompleted enables it again.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(NewStripeCardForWalletPaymentActivity.this);
        // This activity is the TopUpCompleted listener that receives the outcome.
        new PaymentManager(NewStripeCardForWalletPaymentActivity.this).topUpWallet(paymentRequest, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stripe_card_payment);

        ButterKnife.bind(this);

        payment = (Payment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        amount = getIntent().getFloatExtra(EXTRA_AMOUNT, 0);
        setupInputListeners();
        showServiceFeesHint();
    }

    private void showServiceFeesHint() {
        // The fixed percentage replaces the {percentage} placeholder, so 5.5 is formatted by
        // Utils.localizeNumber and put into the hint text.
        double serviceFeesInPercentage = 5.5d;
        String hint = StringHelper.getString(R.string.percentageServiceFeesWillBeDeduced);
        hint = hint.replace("{percentage}", Utils.localizeNumber(serviceFeesInPercentage));
        serviceFeesHint.setText(hint);
        ((View) serviceFeesHint.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopUpCompleted(boolean chargeSuccess, boolean captured, boolean success, String message) {
        // The loading dialog is hidden before either branch runs.
        getDialogHelper().hideLoadingDialog();
        // Only a successful, charged top-up returns RESULT_OK with the message. The captured flag
        // is not used, so every other combination shows an error.
        if (success && chargeSuccess) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_MESSAGE, message);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            completePayment.setEnabled(true);
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        }
    }
}
