/*
 * Shows the amount due for a mobile-wallet payment, lists the saved wallet entries as radio rows,
 * and starts a payment with the chosen entry. onCreate disables the complete button, builds the
 * rows and prefetches the session tips silently. Tapping a row stores the selection and enables
 * the button. Pressing the button sends a PaymentRequest through PaymentManager with this activity
 * as callback. A qualifying result in onPaymobPaymentCompleted stores the order id and opens a web
 * page for result, and a RESULT_OK from that page starts the verification screen with the stored
 * order id. The two tip panels fetch their HTML on the first toggle if it is not yet cached, then
 * expand.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.StringHelper;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.beans.SavedInfo;
import networking.interfaces.HowToRetrieved;
import networking.interfaces.PaymobPaymentCompleted;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;

public class MobileWalletPaymentActivity extends BasePaymentActivity implements PaymobPaymentCompleted {

    /**
     * Passed to startActivityForResult for the web payment page and matched again in
     * onActivityResult, so the two must stay equal.
     */
    public static final int WEB_PAYMENT_REQUEST_CODE = 501;

    @BindView(R.id.saveInfoLayout) LinearLayout saveInfoLayout;
    @BindView(R.id.completePayment) ShadowButton completePayment;
    @BindView(R.id.currencyLabel) TextView currencyLabel;
    @BindView(R.id.amountLabel) TextView amountLabel;
    @BindView(R.id.tipsExpandButton) ImageView tipsExpandButton;
    @BindView(R.id.tips) TextView tips;
    @BindView(R.id.tipsLayout) ExpandableLayout tipsLayout;

    @BindView(R.id.howToTipsExpandButton) ImageView howToTipsExpandButton;
    @BindView(R.id.howToTips) TextView howToTips;
    @BindView(R.id.howToTipsLayout) ExpandableLayout howToTipsLayout;

    /**
     * Backs the rows in saveInfoLayout; it is replaced by the payment's saved list when one
     * exists, otherwise it stays empty and no rows are built.
     */
    public ArrayList<SavedInfo> savedInfos = new ArrayList<>();
    /**
     * Stays null until a row is tapped, and the complete button stays disabled while it is null;
     * its id key is what the request carries.
     */
    public SavedInfo selectedSavedInfo = null;

    /**
     * Cached tips content; null means it has not loaded yet, which makes the toggle fetch it
     * before expanding.
     */
    public HowTo sessionTipsHowTo;
    public HowTo vodafoneCashHowTo;
    /**
     * Order returned by a payment that needs the web page, read back in onActivityResult to start
     * verification.
     */
    public Integer orderId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_wallet_payment);
        ButterKnife.bind(this);

        disableCompleteButton();
        populateSavedInfo();
        // false means a silent prefetch: no loading dialog, no error dialog and no auto-expand.
        loadSessionTips(false);
    }

    private void populateSavedInfo() {
        currencyLabel.setText(payoutCurrency);
        // Prefers the inherited mobile-wallet fee and falls back to payoutAmount only when the fee
        // is null; e.g. a null fee and an amount of 150 shows 150 in localized digits.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfMobileWallet == null ? payoutAmount : feesInCaseOfMobileWallet)));

        if (payment != null && payment.getMobileWallet() != null && payment.getMobileWallet().getSavedInfo() != null)
            savedInfos = payment.getMobileWallet().getSavedInfo();

        // Clearing first keeps a repeated call from stacking duplicate rows.
        saveInfoLayout.removeAllViews();
        for (final SavedInfo savedInfo : savedInfos) {
            View v = getLayoutInflater().inflate(R.layout.item_saved_payment_info_v2, null);

            RadioButton radioButton = v.findViewById(R.id.radioButton);
            TextView title = v.findViewById(R.id.title);
            ImageView logo = v.findViewById(R.id.logo);

            title.setText(savedInfo.getInfo());
            logo.setVisibility(View.GONE);
            // The tag lets updateSavedInfoChecks map each row back to its entry by reference.
            v.setTag(savedInfo);

            // One listener serves both the row and its radio button, so tapping either selects the
            // entry; updateSavedInfoChecks then resets every radio, overriding the radio's own
            // toggle.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedSavedInfo = savedInfo;
                    completePayment.setEnabled(selectedSavedInfo != null);
                    updateSavedInfoChecks();
                }
            };

            v.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);

            saveInfoLayout.addView(v);
        }
    }

    // Checks only the radio button of the row whose tag is the selected saved info
    private void updateSavedInfoChecks() {
        for (int i = 0; i < saveInfoLayout.getChildCount(); i++) {
            View v = saveInfoLayout.getChildAt(i);
            // The cast depends on every child having been built by populateSavedInfo with a
            // SavedInfo tag.
            SavedInfo savedInfo = (SavedInfo) v.getTag();
            RadioButton radioButton = v.findViewById(R.id.radioButton);
            radioButton.setChecked(savedInfo == selectedSavedInfo);
        }
    }

    private void disableCompleteButton() {
        completePayment.setEnabled(false);
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View v) {
        // Cleared on each press so a failed attempt cannot leave an earlier order to be verified.
        orderId = null;

        PaymentRequest request = new PaymentRequest();
        request.setTimeSlots(timeSlots);
        request.setPermalink(permalink);
        request.setServiceId(serviceId);
        request.setBundleId(bundleId);
        request.setPaymentMethod(paymentMethod);
        request.setCouponCode(appliedCoupon);
        request.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        request.setReservationSource(getSharedPreferencesManager().getReservationSource());
        // "pushNotification" is sent only when the app was opened from a push; otherwise the
        // channel is null.
        request.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);

        if (selectedSavedInfo != null)
            request.setSavedInfoId(selectedSavedInfo.getIdKey());

        // Disabled to block a second submission while the call is pending; both branches of
        // onPaymobPaymentCompleted enable it again.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        // Passing this routes the result to onPaymobPaymentCompleted.
        new PaymentManager(this).completePaymobPayment(request, this);
    }

    @OnClick(R.id.addNew)
    public void onAddNewPressed(View v) {
        Intent intent = new Intent(this, NewMobileWalletPaymentActivity.class);
        // The inherited createPaymentBundle carries the booking state to the new-entry screen.
        intent.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the web payment page finishes, verify the order that was started
        if (requestCode == WEB_PAYMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            // Verification starts only if a payment set an order before the web page opened.
            if (orderId != null) {
                Intent intent = new Intent(this, VerifyPayMobPaymentActivity.class);
                intent.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
                intent.putExtra("ORDER_ID", orderId);
                startActivity(intent);
            }
        }
    }

    /**
     * expandWhenDone is true for a load the user asked for: it shows a loading dialog, shows an
     * error on failure, and expands the panel on success.
     */
    private void loadSessionTips(final boolean expandWhenDone) {
        if (expandWhenDone)
            getDialogHelper().showLoadingDialog(this);

        new PaymentManager(this).getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean status, String errors) {
                // Only a user-requested load showed a dialog, so only it hides one.
                if (expandWhenDone)
                    getDialogHelper().hideLoadingDialog();

                if (status && howTo != null) {
                    sessionTipsHowTo = howTo;
                    Utils.setTextViewFromHtml(tips, howTo.getContent());

                    // sessionTipsHowTo is already set here, so the toggle takes the expand branch
                    // instead of loading again.
                    if (expandWhenDone)
                        onExpandCollapseTipsPressed(null);
                } else {
                    if (expandWhenDone)
                        getDialogHelper().showErrorDialog(MobileWalletPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errors);
                }
            }
        });
    }

    @OnClick(R.id.toggleTips)
    public void onExpandCollapseTipsPressed(View v) {
        // A first tap while the silent prefetch failed or is still pending starts a visible load,
        // and the toggle runs again once it succeeds.
        if (sessionTipsHowTo == null) {
            loadSessionTips(true);
            return;
        }

        if (tipsLayout.isExpanded()) {
            tipsLayout.collapse();
            // Arrow at 0 degrees means collapsed, 180 means expanded, kept in step with the layout
            // state.
            tipsExpandButton.setRotation(0);
        } else {
            tipsLayout.expand();
            tipsExpandButton.setRotation(180);
        }
    }

    /**
     * Same lazy pattern for the second how-to panel, except that this file only calls it from the
     * toggle, never as a silent prefetch.
     */
    private void loadVodafoneCashHowTo(final boolean expandWhenDone) {
        if (expandWhenDone)
            getDialogHelper().showLoadingDialog(this);

        new PaymentManager(this).getVodafoneCashHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean status, String errors) {
                getDialogHelper().hideLoadingDialog();

                if (status && howTo != null) {
                    vodafoneCashHowTo = howTo;
                    Utils.setTextViewFromHtml(howToTips, howTo.getContent());

                    if (expandWhenDone)
                        onExpandCollapseHowToTipsPressed(null);
                } else {
                    if (expandWhenDone)
                        getDialogHelper().showErrorDialog(MobileWalletPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errors);
                }
            }
        });
    }

    @OnClick(R.id.toggleHowToTips)
    public void onExpandCollapseHowToTipsPressed(View v) {
        if (vodafoneCashHowTo == null) {
            loadVodafoneCashHowTo(true);
            return;
        }

        if (howToTipsLayout.isExpanded()) {
            howToTipsLayout.collapse();
            howToTipsExpandButton.setRotation(0);
        } else {
            howToTipsLayout.expand();
            howToTipsExpandButton.setRotation(180);
        }
    }

    @Override
    public void onPaymobPaymentCompleted(Integer orderId, boolean request3dSecure, boolean redirectToPage, String url, String chargeSuccess, boolean success, String errors) {
        getDialogHelper().hideLoadingDialog();

        // The web page opens only when all five conditions hold; anything else, e.g. success true
        // with a url of "  ", goes to the error dialog.
        if (success && orderId != null && request3dSecure && redirectToPage && url != null && !url.trim().isEmpty()) {
            this.orderId = orderId;

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("LINK", url);
            intent.putExtra("CAPTURE_REDIRECT_URL", "payments.example");
            intent.putExtra("TITLE", StringHelper.getString(R.string.mobileCashPayment));
            startActivityForResult(intent, WEB_PAYMENT_REQUEST_CODE);

            // Enabled again so the user can retry if they come back from the page without
            // finishing.
            completePayment.setEnabled(true);
        } else {
            getDialogHelper().showErrorDialog(MobileWalletPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errors);
            completePayment.setEnabled(true);
        }
    }
}
