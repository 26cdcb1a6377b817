/*
 * Collects a new card's number, expiry date and CVC, and sends a wallet top-up with that card and
 * an optional save-card flag. Every keystroke in any of the three fields calls revalidate, then
 * updateCompleteButton, then buildNewCard. buildNewCard uses the Stripe Card model to validate the
 * input and returns null at the first failing check. The submit button is enabled only when
 * buildNewCard returns a card. On success the activity returns RESULT_OK, which
 * CreditCardWalletPaymentActivity passes on to its own caller.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.CreditCardExpiryInputFilter;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.app.Activity;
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

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.stripe.android.model.Card;

import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.beans.Payment;
import networking.interfaces.TopUpCompleted;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;

import org.greenrobot.eventbus.EventBus;

public class NewCreditCardForWalletPaymentActivity extends BaseActivity implements TopUpCompleted {

    /**
     * Same key strings as CreditCardWalletPaymentActivity, which fills these extras when it starts
     * this screen.
     */
    public final static String EXTRA_AMOUNT = "AMOUNT";
    public final static String EXTRA_PAYMENT = "PAYMENT";
    public final static String EXTRA_CURRENCY = "CURRENCY";

    @BindView(R.id.completePayment)
    ShadowButton completePayment;

    @BindView(R.id.currencyLabel)
    TextView currencyLabel;

    @BindView(R.id.amountLabel)
    TextView amountLabel;

    @BindView(R.id.rememberInfo)
    CheckBox rememberInfo;

    @BindView(R.id.errorLabel)
    TextView errorLabel;

    @BindView(R.id.cardNumber)
    EditText cardNumber;

    @BindView(R.id.expiryDate)
    EditText expiryDate;

    @BindView(R.id.cvv)
    EditText cvv;

    @BindView(R.id.backToSavedNumbers)
    TextView backToSavedNumbers;

    @BindView(R.id.feesHint)
    TextView feesHint;

    @BindView(R.id.tipsContainer)
    View tipsContainer;

    public Payment payment;
    public String currency;
    public float amount;

    /**
     * Static bridge that lets the anonymous text watchers run validation.
     */
    public static void revalidate(NewCreditCardForWalletPaymentActivity activity) {
        activity.updateCompleteButton();
    }

    private void updateCompleteButton() {
        // Every edit hides the error label; nothing in this class shows it.
        errorLabel.setVisibility(View.GONE);
        // Rebuilds the card on each call; the result is non-null only when all three checks pass.
        completePayment.setEnabled(buildNewCard() != null);
    }

    /**
     * Checks run in a fixed order: number, then expiry, then CVC. The first failure returns null
     * and leaves the error state of the later fields unchanged. For example, a bad number leaves
     * any earlier expiry error as it was.
     */
    private PaymentRequest.NewCard buildNewCard() {

        String number = cardNumber.getText().toString().trim();

        int month = 0, year = 0;

        try {
            // The expiry text is split on "/", so "12/27" gives month 12 and year 27. The input
            // "12" sets month to 12, then parts[1] throws and year stays 0.
            String[] parts = expiryDate.getText().toString().split("/");
            month = Integer.parseInt(parts[0]);
            year = Integer.parseInt(parts[1]);
        } catch (Exception ex) {
            // an incomplete expiry date leaves month and year at 0 and fails validation below
        }

        String cvc = cvv.getText().toString().trim();
        // The Stripe Card is used for validation, and the values returned come from its getters
        // rather than from the raw text.
        Card stripeCard = new Card(number, month, year, cvc);

        if (!stripeCard.validateNumber()) {
            cardNumber.setError(getString(R.string.invalid));
            return null;
        } else {
            cardNumber.setError(null);
        }

        if (!stripeCard.validateExpiryDate()) {
            expiryDate.setError(getString(R.string.required));
            return null;
        } else {
            expiryDate.setError(null);
        }

        if (!stripeCard.validateCVC()) {
            cvv.setError("");
            return null;
        } else {
            cvv.setError(null);
        }

        // Reached only when the number, expiry and CVC checks all pass.
        return new PaymentRequest.NewCard(stripeCard.getNumber(), stripeCard.getExpMonth(), stripeCard.getExpYear(), stripeCard.getCVC());
    }

    private void setupInputListeners() {

        // Stays disabled until the first input that passes validation.
        completePayment.setEnabled(false);
        feesHint.setVisibility(View.VISIBLE);
        tipsContainer.setVisibility(View.GONE);

        // The three watchers work the same way: each one re-runs the full validation in
        // onTextChanged.
        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                revalidate(NewCreditCardForWalletPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        expiryDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                revalidate(NewCreditCardForWalletPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                revalidate(NewCreditCardForWalletPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // setFilters replaces the field's existing input filters, leaving
        // CreditCardExpiryInputFilter as the only one.
        expiryDate.setFilters(new InputFilter[]{new CreditCardExpiryInputFilter()});
    }

    private void populateLabels() {

        currencyLabel.setText(this.currency);
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(this.amount)));

        // The label reads "back to saved cards" only when the payment has a non-empty saved-card
        // list; otherwise it reads "back".
        if (payment != null && payment.getCreditCard() != null && payment.getCreditCard().getSavedCards() != null && !payment.getCreditCard().getSavedCards().isEmpty()) {
            backToSavedNumbers.setText(StringHelper.getString(R.string.backToSavedCards));
        } else {
            backToSavedNumbers.setText(StringHelper.getString(R.string.back));
        }
    }

    @OnClick(R.id.backToSavedNumbers)
    public void onBackToSavedNumbersPressed(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED, so the saved-cards screen
        // stays open.
        finish();
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {

        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setAmount(this.amount);
        paymentRequest.setCurrency(this.currency);
        paymentRequest.setPaymentMethod("visa");
        // Validation runs again at submit; since the button is enabled only when it passes, the
        // new card is normally non-null.
        paymentRequest.setNewCard(buildNewCard());
        paymentRequest.setSavePaymentInfo(this.rememberInfo.isChecked());

        // The button stays disabled until onTopUpCompleted runs, which blocks repeated submits.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        new PaymentManager(this).topUpWallet(paymentRequest, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_credit_card_payment);

        ButterKnife.bind(this);

        // The payment is used here only to choose the back label.
        this.payment = (Payment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        this.amount = getIntent().getFloatExtra(EXTRA_AMOUNT, 0f);
        this.currency = getIntent().getStringExtra(EXTRA_CURRENCY);

        setupInputListeners();
        populateLabels();
    }

    @Override
    public void onTopUpCompleted(boolean chargeSuccess, boolean captured, boolean isSuccess, String message) {
        getDialogHelper().hideLoadingDialog();

        // Same success rule as the saved-card screen: both flags must be true, and captured is
        // ignored.
        if (isSuccess && chargeSuccess) {
            getSharedPreferencesManager().invalidateAccessToken();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WALLET_TOP_UP_COMPLETED));
            getDialogHelper().showSuccessDialog(
                    this,
                    StringHelper.getString(R.string.success),
                    message,
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // RESULT_OK here makes CreditCardWalletPaymentActivity finish with
                            // RESULT_OK too, through its ADD_CARD_REQUEST_CODE branch.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // On failure the typed card data is kept and submit is re-enabled for a retry.
            completePayment.setEnabled(true);
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        }
    }
}
