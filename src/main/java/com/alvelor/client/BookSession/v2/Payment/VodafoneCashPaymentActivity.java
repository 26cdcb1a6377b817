/*
 * Runs the Vodafone Cash checkout screen: it shows the amount and currency, lists the user's saved
 * wallet entries as radio rows, and sends the payment once an entry is chosen. onCreate disables
 * the complete button, fills the list from the payment data, and quietly preloads two HTML help
 * texts. Tapping a help header toggles its expandable section, or, if that text never loaded,
 * loads it again behind a dialog and expands it on success. A payment reply ends in the base
 * payment handling on success, or in an error dialog that turns the button back on.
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

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.beans.SavedInfo;
import networking.interfaces.HowToRetrieved;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class VodafoneCashPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.saveInfoLayout)
    LinearLayout saveInfoLayout;
    @BindView(R.id.currencyLabel)
    TextView currencyLabel;
    @BindView(R.id.amountLabel)
    TextView amountLabel;
    @BindView(R.id.vodafoneCashNumberLabel)
    TextView vodafoneCashNumberLabel;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.howToTips)
    TextView howToTips;
    @BindView(R.id.tipsLayout)
    ExpandableLayout tipsLayout;
    @BindView(R.id.tipsExpandButton)
    ImageView tipsExpandButton;
    @BindView(R.id.howToTipsLayout)
    ExpandableLayout howToTipsLayout;
    @BindView(R.id.howToTipsExpandButton)
    ImageView howToTipsExpandButton;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;

    /**
     * Starts empty, so the row loop runs zero times when the payment carries no saved info.
     */
    public ArrayList<SavedInfo> savedInfoList = new ArrayList<>();
    /**
     * The chosen entry, compared by reference with each row's tag to set the radio marks; while it
     * is null the complete button stays off.
     */
    public SavedInfo selectedSavedInfo = null;

    /**
     * Null until its load succeeds; the toggle handlers read null as load first.
     */
    public HowTo tipsHowTo;
    public HowTo vodafoneCashHowTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodafone_cash_payment);
        ButterKnife.bind(this);
        // Off until a row is picked, since a fresh screen has nothing selected.
        disableCompleteButton();
        populateView();
        // Both loads pass false, so at start-up they show no dialog and fail silently.
        loadTips(false);
        loadHowTo(false);
    }

    private void populateView() {
        currencyLabel.setText(payoutCurrency);
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount)));
        // Each level is null-checked, so a missing payment or wallet section leaves the list empty
        // and the number label as it was.
        if (payment != null) {
            if (payment.getVodafoneCash() != null) {
                if (payment.getVodafoneCash().getSavedInfo() != null) {
                    savedInfoList = payment.getVodafoneCash().getSavedInfo();
                }
                if (payment.getVodafoneCash().getAlvelorNumber() != null) {
                    vodafoneCashNumberLabel.setText(payment.getVodafoneCash().getAlvelorNumber());
                }
            }
        }

        // Clears old rows first so that a repeat call does not duplicate them.
        saveInfoLayout.removeAllViews();
        for (SavedInfo savedInfo : savedInfoList) {
            // Inflated without a parent, so addView gives the row default layout params.
            View result = getLayoutInflater().inflate(R.layout.item_saved_payment_info_v2, null);

            RadioButton radioButton = result.findViewById(R.id.radioButton);
            TextView title = result.findViewById(R.id.title);
            ImageView logo = result.findViewById(R.id.logo);

            title.setText(savedInfo.getInfo());
            logo.setVisibility(View.GONE);

            // The tag ties each row back to its entry for updateRadioSelection.
            result.setTag(savedInfo);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // savedInfo is captured per row, so each row selects its own entry; the row
                    // and its radio share this one listener.
                    selectedSavedInfo = savedInfo;
                    // savedInfo is non-null here, since getInfo was already called on it, so this
                    // only ever enables the button.
                    completePayment.setEnabled(selectedSavedInfo != null);
                    refreshSelection();
                }
            };
            result.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);
            saveInfoLayout.addView(result);
        }
    }

    private void updateRadioSelection() {
        for (int i = 0; i < saveInfoLayout.getChildCount(); i++) {
            View view = saveInfoLayout.getChildAt(i);
            SavedInfo viewTag = (SavedInfo) view.getTag();
            RadioButton radioButton = view.findViewById(R.id.radioButton);
            // Reference equality checks only the row whose tag is the selected object and unchecks
            // all others, e.g. picking the second of three rows leaves only row two checked.
            radioButton.setChecked(viewTag == selectedSavedInfo);
        }
    }

    private void refreshSelection() {
        updateRadioSelection();
    }

    /**
     * expand is true only when a tap found no text loaded; it adds the loading dialog, the error
     * dialog and the expand on success.
     */
    private void loadHowTo(boolean expand) {
        if (expand) {
            getDialogHelper().showLoadingDialog(this);
        }
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getVodafoneCashHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean wasSuccessful, String message) {
                // Only an expanding load showed a dialog, so only it hides one.
                if (expand)
                    getDialogHelper().hideLoadingDialog();
                if (wasSuccessful && howTo != null) {
                    vodafoneCashHowTo = howTo;
                    Utils.setTextViewFromHtml(howToTips, vodafoneCashHowTo.getContent());
                    if (expand) {
                        // Now that vodafoneCashHowTo is set, the toggle flips the section instead
                        // of loading again.
                        onExpandCollapseHowToTipsPressed(null);
                    }
                } else {
                    if (expand) {
                        getDialogHelper().showErrorDialog(VodafoneCashPaymentActivity.this, StringHelper.getString(R.string.errorFailed), message);
                    }
                }
            }
        });
    }

    private void loadTips(boolean expand) {
        if (expand) {
            getDialogHelper().showLoadingDialog(this);
        }
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean wasSuccessful, String message) {
                if (expand)
                    getDialogHelper().hideLoadingDialog();
                if (wasSuccessful && howTo != null) {
                    tipsHowTo = howTo;
                    Utils.setTextViewFromHtml(tips, tipsHowTo.getContent());
                    if (expand) {
                        onExpandCollapseTipsPressed(null);
                    }
                } else {
                    if (expand) {
                        getDialogHelper().showErrorDialog(VodafoneCashPaymentActivity.this, StringHelper.getString(R.string.errorFailed), message);
                    }
                }
            }
        });

    }

    private void disableCompleteButton() {
        completePayment.setEnabled(false);
    }

    @OnClick(R.id.addNew)
    public void onAddNewPressed(View view) {
        Intent intent = new Intent(this, NewVodafoneCashPaymentActivity.class);
        // The new-number screen gets the current payment state through createPaymentBundle, and
        // this screen stays on the stack beneath it.
        intent.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
        startActivity(intent);
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {
        // Gathers the booking and pricing fields into the request; the saved-info id is added only
        // when a row is chosen.
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setTimeSlots(timeSlots);
        paymentRequest.setPermalink(permalink);
        paymentRequest.setServiceId(serviceId);
        paymentRequest.setBundleId(bundleId);
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setCouponCode(appliedCoupon);
        paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        paymentRequest.setReservationSource(getSharedPreferencesManager().getReservationSource());
        // Sets the channel only when the app was opened from a push notification; otherwise it is
        // null.
        paymentRequest.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);
        if (selectedSavedInfo != null) {
            paymentRequest.setSavedInfoId(selectedSavedInfo.getIdKey());
        }
        // Turned off before the call so that a second tap cannot send a second payment;
        // onPaymentCompleted turns it back on only on failure.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.completePayment(paymentRequest, this);
    }

    @OnClick(R.id.toggleTips)
    public void onExpandCollapseTipsPressed(View view) {
        if (tipsHowTo == null) {
            loadTips(true);
        } else {
            if (tipsLayout.isExpanded()) {
                tipsLayout.collapse();
                // Rotations 0 and 180 turn the arrow to match the collapsed and expanded states.
                tipsExpandButton.setRotation(0);
            } else {
                tipsLayout.expand();
                tipsExpandButton.setRotation(180);
            }
        }
    }

    @OnClick(R.id.toggleHowToTips)
    public void onExpandCollapseHowToTipsPressed(View view) {
        if (vodafoneCashHowTo == null) {
            loadHowTo(true);
        } else {
            if (howToTipsLayout.isExpanded()) {
                howToTipsLayout.collapse();
                howToTipsExpandButton.setRotation(0);
            } else {
                howToTipsLayout.expand();
                howToTipsExpandButton.setRotation(180);
            }
        }
    }

    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean wasSuccessful, String message) {
        // Hides the loading dialog from onCompletePaymentPressed on every reply, success or not.
        getDialogHelper().hideLoadingDialog();
        if (wasSuccessful && chargeSuccess) {
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, paymentResponse, wasSuccessful, message);
        } else {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
            // Turned back on so that the user can retry; selectedSavedInfo is kept, so the same
            // entry is sent again.
            completePayment.setEnabled(true);
        }
    }
}
