/*
 * Lets the user pick one of the saved cards in the inherited payment data and submit a payment
 * request with it. onCreate binds the views, disables the complete button and builds one radio row
 * per saved card. Tapping a row sets selectedCard, enables the button and rechecks every row's
 * radio against that card. Completing sends a PaymentRequest built from inherited booking fields
 * plus the card id, then waits for onPaymentCompleted to pass success to the superclass or show
 * the error.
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

import com.alvelor.client.R;

import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.SavedCard;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class CreditCardPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.saveInfoLayout)
    LinearLayout saveInfoLayout;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.currencyLabel)
    TextView currencyLabel;
    @BindView(R.id.amountLabel)
    TextView amountLabel;

    /**
     * Starts empty, so no rows are drawn when the payment data has no saved cards; populateView
     * replaces the list rather than merging into it.
     */
    public ArrayList<SavedCard> savedCards = new ArrayList<>();
    /**
     * Stays null until a row is tapped; while null the complete button stays disabled and the
     * request carries no saved card id.
     */
    public SavedCard selectedCard = null;

    //region Lifecycle Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_payment);
        ButterKnife.bind(this);
        // Disabled first so nothing can be submitted before a card is chosen.
        disableCompletePayment();
        populateView();
    }
    //endregion

    //region UI Methods
    private void disableCompletePayment(){
        completePayment.setEnabled(false);
    }

    private void populateView(){
        currencyLabel.setText(payoutCurrency);
        // Shows payoutAmountInCaseOfVisa whenever it is non-null and payoutAmount otherwise,
        // formatted and localized.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmountInCaseOfVisa != null ? payoutAmountInCaseOfVisa : payoutAmount)));

        // Each link in the chain is checked, so a missing credit card section or card list leaves
        // savedCards empty.
        if (payment != null && payment.getCreditCard() != null && payment.getCreditCard().getSavedCards() != null){
            savedCards = payment.getCreditCard().getSavedCards();
        }

        // Clears earlier rows so a repeat call does not duplicate them.
        saveInfoLayout.removeAllViews();

        for (final SavedCard savedCard : savedCards){
            View savedInfoView = getLayoutInflater().inflate(R.layout.item_saved_payment_info_v2, null);
            RadioButton radioButton = savedInfoView.findViewById(R.id.radioButton);
            TextView title = savedInfoView.findViewById(R.id.title);
            ImageView logo = savedInfoView.findViewById(R.id.logo);

            title.setText(savedCard.getName());
            Utils.loadImage(savedCard.getBrandLogo(), logo, R.drawable.ic_visa_2, R.drawable.ic_visa_2, true);

            logo.setVisibility(View.VISIBLE);

            // updateSavedCardRadios reads this tag back to match each row with selectedCard.
            savedInfoView.setTag(savedCard);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCard = savedCard;
                    completePayment.setEnabled(selectedCard != null);
                    refreshSavedCardSelection(CreditCardPaymentActivity.this);
                }
            };
            // The row and its radio share one listener, so tapping either one selects the card.
            savedInfoView.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);
            saveInfoLayout.addView(savedInfoView);
        }
    }
    //endregion

    //region Helper Methods
    public static void refreshSavedCardSelection(CreditCardPaymentActivity activity){
        activity.updateSavedCardRadios();
    }

    public final void updateSavedCardRadios(){
        // Compares by reference: a row is checked only if its tag is the same object as
        // selectedCard. With three rows and the second tapped, only the second radio ends checked.
        for (int i = 0; i < saveInfoLayout.getChildCount(); i++){
            View savedInfoView = saveInfoLayout.getChildAt(i);
            SavedCard savedCard = (SavedCard) savedInfoView.getTag();
            RadioButton radioButton = savedInfoView.findViewById(R.id.radioButton);
            radioButton.setChecked(savedCard == selectedCard);
        }
    }
    //endregion

    //region UI Events
    @OnClick(R.id.addNew)
    public void onAddNewPressed(View sender){
        Intent newIntent = new Intent(this, NewCreditCardPaymentActivity.class);
        // Passes the current booking state under "PAYMENT_BUNDLE" so the new-card screen can
        // continue the same payment.
        newIntent.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
        startActivity(newIntent);
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View sender){
        PaymentRequest request = new PaymentRequest();

        request.setTimeSlots(timeSlots);
        request.setPermalink(permalink);
        request.setServiceId(serviceId);
        request.setBundleId(bundleId);
        request.setPaymentMethod(paymentMethod);
        request.setCouponCode(appliedCoupon);
        request.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        request.setReservationSource(getSharedPreferencesManager().getReservationSource());
        request.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);
        if (selectedCard != null)
            request.setSavedCardId(selectedCard.getId());

        // Disabled while the request is in flight so repeated taps do not send it again; only the
        // failure branch of onPaymentCompleted re-enables it.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.completePayment(request, this);
    }
    //endregion

    //region Payment Events
    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId,
                                   Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse,
                                   boolean requestHandledSuccessfully, String errorJsonMessage) {
        getDialogHelper().hideLoadingDialog();
        // Only a handled request whose charge succeeded goes on to the superclass; any other
        // combination shows the error.
        if (requestHandledSuccessfully && chargeSuccess){
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, paymentResponse, requestHandledSuccessfully, errorJsonMessage);
        }else{
            //Show errorJsonMessage of failure
            getDialogHelper().showErrorDialog(this,
                    StringHelper.getString(R.string.errorFailed),
                    errorJsonMessage);
            // Re-enabled so the user can retry with the same card.
            completePayment.setEnabled(true);
        }
    }
    //endregion
}
