/*
 * Form for paying with a new credit card. It checks the card on every edit and sends it through
 * PaymentManager.completePayment. Each text change in the card number, expiry or CVV field runs
 * updateCompleteButtonState, which runs the full buildNewCard check and enables the button only
 * when it yields a card. Submitting builds the card again and the result arrives in
 * onPaymentCompleted: a charged success is passed to the base activity, and anything else is shown
 * in the inline error label. The tips panel loads lazily on first toggle after a silent prefetch.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.CreditCardExpiryInputFilter;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.R;
import com.stripe.android.model.Card;

import helpers.StringHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.interfaces.HowToRetrieved;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class NewCreditCardPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.cardNumber) EditText cardNumber;
    @BindView(R.id.expiryDate) EditText expiryDate;
    @BindView(R.id.cvv) EditText cvv;
    @BindView(R.id.rememberInfo) CheckBox rememberInfo;
    @BindView(R.id.completePayment) ShadowButton completePayment;
    @BindView(R.id.errorLabel) TextView errorLabel;
    @BindView(R.id.backToSavedNumbers) TextView backToSavedNumbers;
    @BindView(R.id.currencyLabel) TextView currencyLabel;
    @BindView(R.id.amountLabel) TextView amountLabel;
    @BindView(R.id.tipsExpandButton) ImageView tipsExpandButton;
    @BindView(R.id.tips) TextView tips;
    @BindView(R.id.tipsLayout) ExpandableLayout tipsLayout;

    /**
     * Cached tips; null makes the toggle load them before expanding.
     */
    public HowTo sessionTipsHowTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_credit_card_payment);
        ButterKnife.bind(this);

        setupInputs();
        bindPaymentSummary();
        loadSessionTips(false);
    }

    private void setupInputs() {
        // Stays disabled until all three fields pass validation.
        completePayment.setEnabled(false);

        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the full validation, which also sets or clears the error
                // marks on the fields.
                refreshCompleteState(NewCreditCardPaymentActivity.this);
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
                refreshCompleteState(NewCreditCardPaymentActivity.this);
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
                refreshCompleteState(NewCreditCardPaymentActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // setFilters replaces the field's whole filter array, so any filter set on the field
        // elsewhere is dropped.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new CreditCardExpiryInputFilter();
        expiryDate.setFilters(filterArray);
    }

    private void bindPaymentSummary() {
        currencyLabel.setText(payoutCurrency);
        // Uses the card-specific amount when it is non-null, otherwise payoutAmount.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmountInCaseOfVisa == null ? payoutAmount : payoutAmountInCaseOfVisa)));

        // Only the label depends on whether saved cards exist; the button finishes this screen
        // either way.
        if (payment != null && payment.getCreditCard() != null && payment.getCreditCard().getSavedCards() != null && !payment.getCreditCard().getSavedCards().isEmpty())
            backToSavedNumbers.setText(StringHelper.getString(R.string.backToSavedCards));
        else
            backToSavedNumbers.setText(StringHelper.getString(R.string.back));
    }

    /**
     * Static forwarder used by the three text watchers.
     */
    public static void refreshCompleteState(NewCreditCardPaymentActivity activity) {
        activity.updateCompleteButtonState();
    }

    // Validates the entered card; returns null and marks the first invalid field otherwise
    private PaymentRequest.NewCard buildNewCard() {
        String cardNum = cardNumber.getText().toString().trim();

        // Parse failures are swallowed and leave zeros: "12" with no slash sets the month to 12,
        // then expArray[1] throws, so the year stays 0 and the expiry check fails.
        int expMonth = 0;
        int expYear = 0;
        try {
            String exp = expiryDate.getText().toString();
            String[] expArray = exp.split("/");
            expMonth = Integer.parseInt(expArray[0]);
            expYear = Integer.parseInt(expArray[1]);
        } catch (Exception ignored) {
        }

        String cVV = cvv.getText().toString().trim();

        Card card = new Card(cardNum, expMonth, expYear, cVV);

        // Checks run in the order number, expiry, CVC and stop at the first failure, so later
        // fields are not rechecked and keep their previous error marks.
        if (!card.validateNumber()) {
            cardNumber.setError(getString(R.string.invalid));
            return null;
        } else
            cardNumber.setError(null);

        if (!card.validateExpiryDate()) {
            expiryDate.setError(getString(R.string.required));
            return null;
        } else
            expiryDate.setError(null);

        if (!card.validateCVC()) {
            cvv.setError("");
            return null;
        } else
            cvv.setError(null);

        return new PaymentRequest.NewCard(card.getNumber(), card.getExpMonth(), card.getExpYear(), card.getCVC());
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View v) {
        PaymentRequest request = new PaymentRequest();
        request.setTimeSlots(timeSlots);
        request.setPermalink(permalink);
        request.setServiceId(serviceId);
        request.setBundleId(bundleId);
        request.setPaymentMethod(paymentMethod);
        request.setCouponCode(appliedCoupon);
        request.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        // buildNewCard runs again here; the button can only be pressed after it has returned a
        // card.
        request.setNewCard(buildNewCard());
        // The checkbox decides whether the new card is saved with the payment.
        request.setSavePaymentInfo(rememberInfo.isChecked());
        request.setReservationSource(this.getSharedPreferencesManager().getReservationSource());
        request.setMediaChannel(this.getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);

        // Disabled while the request is pending; the failure branch of onPaymentCompleted enables
        // it again.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        // Passing this routes the result to onPaymentCompleted below.
        new PaymentManager(this).completePayment(request, this);
    }

    @OnClick({R.id.backToSavedNumbers})
    public void onBackToSavedNumbersPressed(View v) {
        finish();
    }

    public final void updateCompleteButtonState() {
        // Any edit hides a server error left from the previous attempt.
        errorLabel.setVisibility(View.GONE);
        completePayment.setEnabled(buildNewCard() != null);
    }

    private void loadSessionTips(final boolean expandWhenDone) {
        if (expandWhenDone)
            getDialogHelper().showLoadingDialog(this);

        new PaymentManager(this).getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean status, String errors) {
                if (expandWhenDone)
                    getDialogHelper().hideLoadingDialog();

                if (status && howTo != null) {
                    sessionTipsHowTo = howTo;
                    Utils.setTextViewFromHtml(tips, howTo.getContent());

                    if (expandWhenDone)
                        onExpandCollapseTipsPressed(null);
                } else {
                    if (expandWhenDone)
                        getDialogHelper().showErrorDialog(NewCreditCardPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errors);
                }
            }
        });
    }

    @OnClick(R.id.toggleTips)
    public void onExpandCollapseTipsPressed(View v) {
        if (sessionTipsHowTo == null) {
            loadSessionTips(true);
            return;
        }

        if (tipsLayout.isExpanded()) {
            tipsLayout.collapse();
            tipsExpandButton.setRotation(0);
        } else {
            tipsLayout.expand();
            tipsExpandButton.setRotation(180);
        }
    }

    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse response, boolean success, String errors) {
        getDialogHelper().hideLoadingDialog();

        // Both the call and the charge must succeed before the base activity's completion handling
        // runs.
        if (success && chargeSuccess) {
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, response, success, errors);
        } else {
            // The failure is shown inline instead of in a dialog, and the button is enabled again
            // for a retry.
            completePayment.setEnabled(true);
            errorLabel.setText(errors);
            errorLabel.setVisibility(View.VISIBLE);
        }
    }
}
