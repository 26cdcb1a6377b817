/*
 * Shows the amount and currency to be charged, lists the saved cards carried in the Payment extra
 * as rows with radio buttons, and sends a wallet top-up for the card the user picks. onCreate
 * reads the extras, disables the submit button, then builds one row per card. Each row is tagged
 * with its SavedCard, and a tap stores that card in selectedCard and re-checks every row's radio
 * button from those tags. Adding a new card opens NewCreditCardForWalletPaymentActivity for a
 * result. The activity is its own TopUpCompleted callback and returns RESULT_OK once a top-up
 * succeeds.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.Payment;
import networking.beans.SavedCard;
import networking.interfaces.TopUpCompleted;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;

import org.greenrobot.eventbus.EventBus;

public class CreditCardWalletPaymentActivity extends BaseActivity implements TopUpCompleted {

    /**
     * Extra keys read in onCreate; they hold the same strings as the matching keys of
     * NewCreditCardForWalletPaymentActivity.
     */
    public final static String EXTRA_AMOUNT = "AMOUNT";
    public final static String EXTRA_PAYMENT = "PAYMENT";
    public final static String EXTRA_CURRENCY = "CURRENCY";
    /**
     * Matched in onActivityResult to recognise the result coming back from the add-card screen.
     */
    public final static int ADD_CARD_REQUEST_CODE = 500;

    /**
     * Stays disabled until a row is tapped, is disabled again while a top-up is running, and is
     * re-enabled only after a failure.
     */
    @BindView(R.id.completePayment)
    ShadowButton completePayment;

    /**
     * Holds one inflated row per saved card, and each row's tag is its SavedCard.
     */
    @BindView(R.id.saveInfoLayout)
    LinearLayout saveInfoLayout;

    @BindView(R.id.currencyLabel)
    TextView currencyLabel;

    @BindView(R.id.amountLabel)
    TextView amountLabel;

    @BindView(R.id.feesHint)
    TextView feesHint;

    public Payment payment;
    public String currency;
    /**
     * Starts empty, so when the payment has no saved-card list the row loop adds nothing.
     */
    public ArrayList<SavedCard> savedCards = new ArrayList<>();

    public float amount;
    /**
     * Stays null until a row is tapped; rows are matched against it by reference, not by equals.
     */
    public SavedCard selectedCard = null;

    /**
     * Static bridge that lets the anonymous row listener re-sync the radio buttons.
     */
    public static void refreshCardSelection(CreditCardWalletPaymentActivity activity) {
        activity.updateCardSelection();
    }

    private void setupPaymentControls() {
        completePayment.setEnabled(false);
        feesHint.setVisibility(View.VISIBLE);
    }

    private void populateSavedCards() {

        currencyLabel.setText(this.currency);
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(this.amount)));

        // If the payment, its credit card or the card list is null, savedCards keeps its current
        // value, which is the initial empty list.
        if (payment != null && payment.getCreditCard() != null && payment.getCreditCard().getSavedCards() != null) {
            savedCards = payment.getCreditCard().getSavedCards();
        }

        // Clears old rows so that calling this again does not duplicate them.
        saveInfoLayout.removeAllViews();

        for (final SavedCard savedCard : savedCards) {

            View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_v2, null);
            RadioButton radioButton = view.findViewById(R.id.radioButton);
            TextView title = view.findViewById(R.id.title);
            ImageView logo = view.findViewById(R.id.logo);

            title.setText(savedCard.getName());
            Utils.loadImage(savedCard.getBrandLogo(), logo, R.drawable.ic_visa_2, R.drawable.ic_visa_2, true);
            logo.setVisibility(View.VISIBLE);

            // The tag is the only link updateCardSelection has from a row back to its card.
            view.setTag(savedCard);

            // The row and its radio button share one listener, so tapping either one selects the
            // card.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreditCardWalletPaymentActivity.this.selectedCard = savedCard;
                    CreditCardWalletPaymentActivity.this.completePayment.setEnabled(CreditCardWalletPaymentActivity.this.selectedCard != null);
                    refreshCardSelection(CreditCardWalletPaymentActivity.this);
                }
            };

            view.setOnClickListener(clickListener);
            radioButton.setOnClickListener(clickListener);

            saveInfoLayout.addView(view);
        }
    }

    private void updateCardSelection() {

        // The rows are separate views rather than a RadioGroup, so single choice is enforced here.
        // Only the row whose tag is the same object as selectedCard stays checked, and all other
        // rows are cleared.
        for (int a = 0; a < saveInfoLayout.getChildCount(); a++) {
            View view = saveInfoLayout.getChildAt(a);
            SavedCard savedCard = (SavedCard) view.getTag();
            RadioButton radioButton = view.findViewById(R.id.radioButton);
            radioButton.setChecked(savedCard == selectedCard);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the add-card screen closes this one with OK. A cancelled or
        // back-pressed add-card screen leaves this screen open.
        if (requestCode == ADD_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.addNew)
    public void onAddNewPressed(View view) {

        // Passes on the same amount, payment and currency that this screen received.
        Intent intent = new Intent(this, NewCreditCardForWalletPaymentActivity.class);
        intent.putExtra(NewCreditCardForWalletPaymentActivity.EXTRA_AMOUNT, this.amount);
        intent.putExtra(NewCreditCardForWalletPaymentActivity.EXTRA_PAYMENT, this.payment);
        intent.putExtra(NewCreditCardForWalletPaymentActivity.EXTRA_CURRENCY, this.currency);
        startActivityForResult(intent, ADD_CARD_REQUEST_CODE);
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {

        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setAmount(this.amount);
        paymentRequest.setCurrency(this.currency);
        paymentRequest.setPaymentMethod("visa");

        // Submit is enabled only after a selection, so the card id is normally present.
        if (selectedCard != null) {
            paymentRequest.setSavedCardId(selectedCard.getId());
        }

        // The button is disabled before the request starts, so a second tap cannot send another
        // top-up before onTopUpCompleted runs.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        new PaymentManager(this).topUpWallet(paymentRequest, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_payment);
        ButterKnife.bind(this);

        // The payment may be null, and populateSavedCards handles that case. The amount defaults
        // to 0 when the extra is missing.
        this.payment = (Payment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        this.amount = getIntent().getFloatExtra(EXTRA_AMOUNT, 0f);
        this.currency = getIntent().getStringExtra(EXTRA_CURRENCY);

        // Both calls touch bound views, so they must run after ButterKnife.bind.
        setupPaymentControls();
        populateSavedCards();
    }

    @Override
    public void onTopUpCompleted(boolean chargeSuccess, boolean captured, boolean isSuccess, String message) {
        getDialogHelper().hideLoadingDialog();

        // Both flags must be true for success; the captured flag does not affect the outcome.
        if (isSuccess && chargeSuccess) {
            // Clears the stored access token and posts WALLET_TOP_UP_COMPLETED on the default
            // EventBus for any subscribers.
            getSharedPreferencesManager().invalidateAccessToken();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WALLET_TOP_UP_COMPLETED));
            getDialogHelper().showSuccessDialog(
                    this,
                    StringHelper.getString(R.string.success),
                    message,
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // RESULT_OK is set only when the user dismisses the success dialog.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // Re-enables submit so the user can retry; the selected card is kept.
            completePayment.setEnabled(true);
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        }
    }
}
