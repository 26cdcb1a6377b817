/*
 * Collects a mobile wallet number and pays for the booking through a Paymob web flow. onCreate
 * binds the views, keeps the pay button disabled until the input is long enough, fills the labels
 * from booking state inherited from BasePaymentActivity, and fetches the tips without a dialog.
 * Pressing pay builds a PaymentRequest from the inherited booking fields and the typed number,
 * then waits for onPaymobPaymentCompleted. A usable iframe URL opens WebViewActivity for a result,
 * and on RESULT_OK the stored orderId goes to VerifyPayMobPaymentActivity. The two tip panels
 * fetch their content on first toggle and afterwards only expand or collapse.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.StringHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.interfaces.HowToRetrieved;
import networking.interfaces.PaymobPaymentCompleted;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;

/**
 * The activity passes itself to PaymentManager as the PaymobPaymentCompleted callback, so payment
 * results come back to onPaymobPaymentCompleted on this instance.
 */
public class NewMobileWalletPaymentActivity extends BasePaymentActivity implements PaymobPaymentCompleted {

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

    @BindView(R.id.howToTips)
    TextView howToTips;
    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.tipsExpandButton)
    ImageView tipsExpandButton;
    @BindView(R.id.howToTipsExpandButton)
    ImageView howToTipsExpandButton;

    /**
     * Null means the content has not been fetched yet, and the toggle handlers use that to decide
     * between loading and expanding.
     */
    public HowTo tipsHowTo;
    public HowTo howToTipsHowTo;

    /**
     * Ties the result delivered to onActivityResult to the WebViewActivity started in
     * onPaymobPaymentCompleted.
     */
    public static final int PAYMOB_REQUEST_CODE = 501;

    /**
     * Set only after a Paymob response that passes every check and read in onActivityResult; it is
     * cleared on each pay press so an id from an earlier attempt is never forwarded.
     */
    public Integer orderId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mobile_wallet_payment);
        ButterKnife.bind(this);

        setupNumberInput();
        populateLabels();
        loadTips(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the web flow moves on to verification; a cancel or any other
        // request code leaves the user on this screen.
        if(requestCode == PAYMOB_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(orderId != null) {
                Intent i = new Intent(NewMobileWalletPaymentActivity.this, VerifyPayMobPaymentActivity.class);
                // The booking details come from the inherited createPaymentBundle, and the order
                // id is added so the verify screen can check this order.
                i.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
                i.putExtra("ORDER_ID", orderId);
                startActivity(i);
            }
        }
    }

    private void setupNumberInput(){
        // Starts disabled because the field is empty; the watcher below takes over from the first
        // edit.
        completePayment.setEnabled(false);

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String number = s.toString().trim();
                // The trimmed length must exceed 5, so "12345" keeps the button disabled and
                // "123456" enables it; spaces around the number do not count.
                completePayment.setEnabled(number.length() > 5);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void populateLabels(){
        currencyLabel.setText(payoutCurrency);
        // Shows feesInCaseOfMobileWallet when it is set and falls back to payoutAmount otherwise;
        // the number is formatted by numberToString and then localizeNumbers.
        amountLabel.setText( Utils.localizeNumbers( Utils.numberToString(feesInCaseOfMobileWallet == null ? payoutAmount : feesInCaseOfMobileWallet)));

        // The label reads "back to saved numbers" only when the wallet has a non-empty saved list;
        // otherwise it reads "back". Both texts call the same handler, which just finishes this
        // screen.
        if(payment != null && payment.getMobileWallet() != null && payment.getMobileWallet().getSavedInfo() != null && !payment.getMobileWallet().getSavedInfo().isEmpty())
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
        // Reset before the request so a failed attempt cannot leave an old order id for
        // onActivityResult.
        orderId = null;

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

        // Disabled before the network call so repeated taps cannot send a second request;
        // onPaymobPaymentCompleted enables it again on both failure and success.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);

        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.completePaymobPayment(request, this);
    }

    /* Tips */

    @OnClick(R.id.toggleTips)
    public void onExpandCollapseTipsPressed(View view){
        // The first tap fetches with a dialog, and the fetch callback calls this method again once
        // tipsHowTo is set, which then takes the expand branch.
        if(tipsHowTo == null)
            loadTips(true);
        else if(tipsLayout.isExpanded()) {
            tipsLayout.collapse();
            // The arrow is turned 180 degrees while the panel is open and back to 0 when closed.
            tipsExpandButton.setRotation(0f);
        }
        else {
            tipsLayout.expand();
            tipsExpandButton.setRotation(180f);
        }
    }

    /**
     * With showLoading false (the onCreate preload) there is no dialog, no error and no
     * auto-expand; a failed preload leaves tipsHowTo null, so the next tap retries with a dialog.
     */
    private void loadTips(boolean showLoading){
        if(showLoading)
            getDialogHelper().showLoadingDialog(this);

        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccessful, String errorMessage) {
                // Hides only the dialog this load showed; the silent load showed none.
                if (showLoading)
                    getDialogHelper().hideLoadingDialog();

                if(isSuccessful && howTo != null){
                    tipsHowTo = howTo;
                    Utils.setTextViewFromHtml(tips, tipsHowTo.getContent());

                    if(showLoading)
                        onExpandCollapseTipsPressed(null);
                } else {
                    if(showLoading)
                        getDialogHelper().showErrorDialog(NewMobileWalletPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorMessage);
                }
            }
        });
    }

    /* How to tips */

    @OnClick(R.id.toggleHowToTips)
    public void onExpandCollapseHowToTipsPressed(View view){
        // This screen does not preload the how-to content, so the first tap here always fetches
        // it.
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

    private void loadHowTo(boolean showLoading){
        if(showLoading)
            getDialogHelper().showLoadingDialog(this);

        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getVodafoneCashHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccessful, String errorMessage) {
                getDialogHelper().hideLoadingDialog();

                // Content is stored and rendered only when the call succeeded and returned a body;
                // otherwise howToTipsHowTo stays null and the next tap fetches again.
                if(isSuccessful && howTo != null){
                    howToTipsHowTo = howTo;
                    Utils.setTextViewFromHtml(howToTips, howToTipsHowTo.getContent());

                    if(showLoading)
                        onExpandCollapseHowToTipsPressed(null);
                } else {
                    if(showLoading)
                        getDialogHelper().showErrorDialog(NewMobileWalletPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorMessage);
                }
            }
        });
    }

    @Override
    public void onPaymobPaymentCompleted(Integer orderId, boolean request3dSecure, boolean isRedirect, String iframeUrl, String chargeSuccess, boolean isSuccessful, String errorMessage) {
        getDialogHelper().hideLoadingDialog();

        // Every condition must hold before the web flow opens; for example, a successful response
        // with request3dSecure false is still shown as an error, and the button is enabled again
        // for a retry.
        if(!isSuccessful || orderId == null || !request3dSecure || !isRedirect || iframeUrl == null || iframeUrl.trim().isEmpty()){
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), errorMessage);
            completePayment.setEnabled(true);
            return;
        }

        // Kept so onActivityResult can forward it once the web flow reports success.
        this.orderId = orderId;

        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("LINK", iframeUrl);
        i.putExtra("CAPTURE_REDIRECT_URL", "app.example");
        i.putExtra("TITLE", StringHelper.getString(R.string.mobileCashPayment));
        // Started for a result with PAYMOB_REQUEST_CODE so the outcome returns to
        // onActivityResult.
        startActivityForResult(i, PAYMOB_REQUEST_CODE);

        // Enabled again so the user can retry after leaving the web flow without success.
        completePayment.setEnabled(true);
    }

}
