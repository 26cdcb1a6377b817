/*
 * Shows the user's saved cards for a payment and lets one be chosen and charged, or starts a
 * new-card payment through a web page followed by verification. onCreate binds the views, then
 * populateSavedCards builds one row per card from the inherited payment data. Tapping a row stores
 * selectedCard and refreshes the radio button of every row. Completing sends a request built from
 * inherited booking fields plus the chosen card id, and its result arrives in onPaymentCompleted.
 * The add-new path sends the same request without a card; its result opens the web page and, on
 * return, the verification activity.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.PaymobSavedCard;
import networking.interfaces.PaymobPaymentCompleted;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class PaymobCardPaymentActivity extends BasePaymentActivity implements PaymobPaymentCompleted {
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.amountLabel)
    TextView amountLabel;
    @BindView(R.id.currencyLabel)
    TextView currencyLabel;
    @BindView(R.id.saveInfoLayout)
    LinearLayout saveInfoLayout;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;

    /**
     * Starts empty, so the row loop adds nothing when the payment carries no saved cards.
     */
    public ArrayList<PaymobSavedCard> savedCards = new ArrayList<>();
    /**
     * Stays null until a row is tapped. The complete button is disabled in initHeader until then.
     */
    public PaymobSavedCard selectedCard = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and binding must run before
        // initHeader and populateSavedCards, because both use the bound views.
        setContentView(R.layout.activity_credit_card_payment);
        ButterKnife.bind(this);
        initHeader();
        populateSavedCards();
    }

    private void initHeader() {
        titleView.setText(StringHelper.getString(R.string.localCards));
        completePayment.setEnabled(false);
    }

    private void populateSavedCards() {
        currencyLabel.setText(payoutCurrency);
        // Shows feesInCaseOfPaymob when it is non-null, otherwise payoutAmount. For example, if it
        // is 105 and payoutAmount is 100, the label shows 105.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfPaymob != null ? feesInCaseOfPaymob : payoutAmount)));
        if (payment != null && payment.getPaymobSavedCards() != null) {
            savedCards = payment.getPaymobSavedCards();
        }
        // Clearing first means calling this method again rebuilds the rows instead of adding
        // duplicates.
        saveInfoLayout.removeAllViews();
        for (PaymobSavedCard savedCard : savedCards) {
            View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info_v2, null);
            RadioButton radioButton = itemView.findViewById(R.id.radioButton);
            final TextView titleText = itemView.findViewById(R.id.title);
            ImageView logoView = itemView.findViewById(R.id.logo);
            titleText.setText(savedCard.getName());
            Utils.loadImage(savedCard.getBrandLogo(), logoView, R.drawable.ic_visa_2, R.drawable.ic_visa_2, true);
            logoView.setVisibility(View.VISIBLE);
            // The tag holds the card object so updateSavedCardChecks can match each row to
            // selectedCard.
            itemView.setTag(savedCard);
            // One listener is shared by the row and its radio button, so tapping either one
            // selects this card.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedCard = savedCard;
                    completePayment.setEnabled(selectedCard != null);
                    // The radio buttons sit in separately inflated rows with no RadioGroup, so
                    // checking one does not uncheck the others. This call sets every row's checked
                    // state explicitly.
                    PaymobCardPaymentActivity.refreshSelection(PaymobCardPaymentActivity.this);
                }
            };
            itemView.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);
            saveInfoLayout.addView(itemView);
        }
    }

    private void updateSavedCardChecks() {
        for (int i = 0; i < saveInfoLayout.getChildCount(); i++) {
            View itemView = saveInfoLayout.getChildAt(i);
            PaymobSavedCard paymobSavedCard = (PaymobSavedCard) itemView.getTag();
            RadioButton radioButton = itemView.findViewById(R.id.radioButton);
            // Compares by reference, so only rows tagged with the same object as selectedCard are
            // checked.
            radioButton.setChecked(paymobSavedCard == selectedCard);
        }
    }

    public static void refreshSelection(PaymobCardPaymentActivity act) {
        act.updateSavedCardChecks();
    }

    // The booking's reservation source and push flag live in the shared preferences; the bundle is the current payment state.
    private helpers.SharedPreferencesManager getBookingSession() { return getSharedPreferencesManager(); }
    /**
     * Builds a new bundle on each call, so verification receives the state as it is when the page
     * returns.
     */
    private networking.beans.PaymentBundle getPaymentBundle() { return createPaymentBundle(); }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setTimeSlots(timeSlots);
        paymentRequest.setPermalink(permalink);
        paymentRequest.setServiceId(serviceId);
        paymentRequest.setBundleId(bundleId);
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setCouponCode(appliedCoupon);
        paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        paymentRequest.setReservationSource(getBookingSession().getReservationSource());
        // The media channel is sent only when the booking was opened from a push notification;
        // otherwise it is null.
        paymentRequest.setMediaChannel(getBookingSession().isOpenedFromPushNotification() ? "pushNotification" : null);
        if (selectedCard != null) {
            paymentRequest.setSavedCardId(selectedCard.getId());
        }
        // Disabled to prevent a second submission while the request is in flight. Only the failure
        // branch of onPaymentCompleted enables it again.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        new PaymentManager(this).completePayment(paymentRequest, this);
    }

    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean success, String message) {
        // The loading dialog is hidden before either branch runs, so it is closed on success and
        // on failure.
        getDialogHelper().hideLoadingDialog();
        // Only a success that also has chargeSuccess set is passed to the base flow.
        // A success with it unset shows the error dialog, like a failure.
        if (success && chargeSuccess) {
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, paymentResponse, success, message);
        } else {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
            // Re-enabled so the user can retry with the same or another card.
            completePayment.setEnabled(true);
        }
    }

    @OnClick(R.id.addNew)
    public void onAddNewPressed(View v) {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setTimeSlots(timeSlots);
        paymentRequest.setPermalink(permalink);
        paymentRequest.setServiceId(serviceId);
        paymentRequest.setBundleId(bundleId);
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setCouponCode(appliedCoupon);
        paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        paymentRequest.setReservationSource(getBookingSession().getReservationSource());
        paymentRequest.setMediaChannel(getBookingSession().isOpenedFromPushNotification() ? "pushNotification" : null);
        getDialogHelper().showLoadingDialog(this);
        new PaymentManager(this).completePaymobPayment(paymentRequest, this);
    }

    @Override
    public void onPaymobPaymentCompleted(Integer orderId, boolean request3dSecure, boolean redirectToPage, String redirectToUrl, String chargeSuccess, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        // All five conditions must hold to continue. redirectToUrl is opened as the page link, so
        // a null or blank value shows the error dialog instead.
        if (!success || orderId == null || !redirectToPage || redirectToUrl == null || redirectToUrl.trim().isEmpty()) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("LINK", redirectToUrl);
            intent.putExtra("CAPTURE_REDIRECT_URL", "booking.example");
            // The title uses the installment string only when paymentMethod equals "sympl"; a null
            // paymentMethod or any other value uses the local-cards string.
            intent.putExtra("TITLE", StringHelper.getString(paymentMethod != null && paymentMethod.equals("sympl") ? R.string.installmentPayment : R.string.localCards));
            // Starts the web page and delivers its result to the listener below, which runs in
            // this activity.
            new InlineActivityResult(this).startForResult(intent, new ActivityResultListener() {
                @Override
                public void onSuccess(Result result) {
                    // After the page returns successfully, verification receives the payment
                    // bundle and the orderId from the callback as ORDER_ID.
                    Intent intent = new Intent(PaymobCardPaymentActivity.this, VerifyPayMobPaymentActivity.class);
                    intent.putExtra("PAYMENT_BUNDLE", getPaymentBundle());
                    intent.putExtra("ORDER_ID", orderId);
                    startActivity(intent);
                }

                @Override
                public void onFailed(Result result) {}
            });
        }
    }
}
