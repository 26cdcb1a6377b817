/*
 * Collects a phone number for a Vodafone Cash payment and shows the number to pay to. onCreate
 * binds the views, gates the pay button on the input length and fills the labels from inherited
 * booking state. It also fetches both the tips and the how-to content without a dialog. Pressing
 * pay builds a PaymentRequest and calls PaymentManager.completePayment, whose result arrives in
 * the onPaymentCompleted override. That override handles failures here and hands success to
 * BasePaymentActivity. The two panels expand and collapse once their content is loaded and fetch
 * it again on tap if loading failed.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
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

import helpers.StringHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.interfaces.HowToRetrieved;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class NewVodafoneCashPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.currencyLabel)
    TextView currencyLabel;
    @BindView(R.id.amountLabel)
    TextView amountLabel;
    @BindView(R.id.rememberInfo)
    CheckBox rememberInfo;
    @BindView(R.id.numberInput)
    EditText numberInput;
    @BindView(R.id.backToSavedNumbers)
    TextView backToSavedNumbers;
    @BindView(R.id.tipsLayout)
    ExpandableLayout tipsLayout;
    @BindView(R.id.howToTipsLayout)
    ExpandableLayout howToTipsLayout;
    /**
     * Shows the receiving number from the payment's Vodafone Cash info, when one is present.
     */
    @BindView(R.id.vodafoneCashNumberLabel)
    TextView vodafoneCashNumberLabel;

    @BindView(R.id.howToTips)
    TextView howToTips;
    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.tipsExpandButton)
    ImageView tipsExpandButton;
    @BindView(R.id.howToTipsExpandButton)
    ImageView howToTipsExpandButton;

    /**
     * Null until a fetch succeeds; the toggle handlers treat null as "fetch first".
     */
    public HowTo tipsHowTo;
    public HowTo howToTipsHowTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vodafone_cash_payment);
        ButterKnife.bind(this);

        setupNumberInput();
        populateLabels();
        loadTips(false);
        // Both panels are preloaded silently, so a tap normally expands at once without a network
        // call.
        loadHowTo(false);
    }

    private void setupNumberInput(){
        completePayment.setEnabled(false);

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String number = s.toString().trim();
                // Same rule as the wallet screen: more than 5 characters after trimming enables
                // payment.
                completePayment.setEnabled(number.length() > 5);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void populateLabels(){
        currencyLabel.setText(payoutCurrency);
        // Unlike the wallet screen, the amount is always payoutAmount, with no separate fee value.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount)));

        // When there is no receiving number, the label keeps whatever text it already had.
        if(payment != null && payment.getVodafoneCash() != null && payment.getVodafoneCash().getAlvelorNumber() != null)
            vodafoneCashNumberLabel.setText(payment.getVodafoneCash().getAlvelorNumber());

        // The text switches to "back to saved numbers" only if saved numbers exist; the button
        // just finishes either way.
        if(payment != null && payment.getVodafoneCash() != null && payment.getVodafoneCash().getSavedInfo() != null && !payment.getVodafoneCash().getSavedInfo().isEmpty())
            backToSavedNumbers.setText(StringHelper.getString(R.string.backToSavedNumbers));
        else
            backToSavedNumbers.setText(StringHelper.getString(R.string.back));
    }

    @OnClick(R.id.backToSavedNumbers)
    public void onBackToSavedNumbersPressed(View v){
        finish();
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view){
        String number = numberInput.getText().toString().trim();

        PaymentRequest request = new PaymentRequest();
        request.setTimeSlots(timeSlots);
        request.setPermalink(permalink);
        request.setServiceId(serviceId);
        request.setBundleId(bundleId);
        request.setPaymentMethod(paymentMethod);
        request.setCouponCode(appliedCoupon);
        request.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        request.setNewInfo(new PaymentRequest.NewInfo(number));
        request.setSavePaymentInfo(rememberInfo.isChecked());
        request.setReservationSource( getSharedPreferencesManager().getReservationSource());
        request.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);

        // Disabled for the length of the request; only the failure path in onPaymentCompleted
        // enables it again.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);

        PaymentManager paymentManager = new PaymentManager(this);
        // The activity is the callback target, so the outcome is delivered to onPaymentCompleted
        // below.
        paymentManager.completePayment(request, this);
    }

    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean isSuccessful, String errorMessage) {
        getDialogHelper().hideLoadingDialog();

        // Both flags must be true; for example, a successful call with chargeSuccess false still
        // shows the error with the server's message and lets the user retry.
        if(!isSuccessful || !chargeSuccess){
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), errorMessage);
            completePayment.setEnabled(true);
            return;
        }

        // Success handling is left entirely to BasePaymentActivity, and the button stays disabled
        // on this path.
        super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, paymentResponse, isSuccessful, errorMessage);
    }

    /* Tips */

    @OnClick(R.id.toggleTips)
    public void onExpandCollapseTipsPressed(View view){
        // On the first tap with no content, the fetch's callback calls this method again to expand
        // the panel.
        if(tipsHowTo == null)
            loadTips(true);
        else if(tipsLayout.isExpanded()) {
            tipsLayout.collapse();
            tipsExpandButton.setRotation(0f);
        }
        else {
            tipsLayout.expand();
            tipsExpandButton.setRotation(180f);
        }
    }

    /**
     * A silent load (showLoading false) shows no dialog, no error and does not expand; failure
     * just leaves tipsHowTo null for a later retry.
     */
    private void loadTips(boolean showLoading){
        if(showLoading)
            getDialogHelper().showLoadingDialog(this);

        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccessful, String errorMessage) {
                // Hides only the dialog this load showed; the silent load showed none.
                if(showLoading)
                    getDialogHelper().hideLoadingDialog();

                if(isSuccessful && howTo != null){
                    tipsHowTo = howTo;
                    Utils.setTextViewFromHtml(tips, tipsHowTo.getContent());

                    if(showLoading)
                        onExpandCollapseTipsPressed(null);
                } else {
                    // Errors are shown only for loads the user started; a failed silent preload
                    // stays quiet.
                    if(showLoading)
                        getDialogHelper().showErrorDialog(NewVodafoneCashPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorMessage);
                }
            }
        });
    }

    /* How to tips */

    @OnClick(R.id.toggleHowToTips)
    public void onExpandCollapseHowToTipsPressed(View view){
        if(howToTipsHowTo == null)
            loadHowTo(true);
        else if(howToTipsLayout.isExpanded()) {
            howToTipsLayout.collapse();
            howToTipsExpandButton.setRotation(0f);
        }
        else {
            howToTipsLayout.expand();
            howToTipsExpandButton.setRotation(180f);
        }
    }

    /**
     * Follows the same silent and visible modes as loadTips, but for the how-to panel.
     */
    private void loadHowTo(boolean showLoading){
        if(showLoading)
            getDialogHelper().showLoadingDialog(this);

        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getVodafoneCashHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccessful, String errorMessage) {
                // Hides only the dialog a visible load showed; the silent preload from onCreate
                // showed none.
                if(showLoading)
                    getDialogHelper().hideLoadingDialog();

                if(isSuccessful && howTo != null){
                    howToTipsHowTo = howTo;
                    Utils.setTextViewFromHtml(howToTips, howToTipsHowTo.getContent());

                    // Calls the toggle again now that howToTipsHowTo is set, so the panel opens
                    // straight after the user's fetch.
                    if(showLoading)
                        onExpandCollapseHowToTipsPressed(null);
                } else {
                    if(showLoading)
                        getDialogHelper().showErrorDialog(NewVodafoneCashPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorMessage);
                }
            }
        });
    }
}
