/*
 * Lets the user pick a saved entry from the payment data's getFawry() section, pay with it, and
 * read two collapsible help panels. Selection and submission work the same way as on the
 * saved-card screen: a tapped row enables the complete button and rechecks the radios by tag.
 * Submitting disables the button until onPaymentCompleted either defers to the superclass or shows
 * the error and re-enables it. onCreate starts silent loads of the tips and how-to content. A
 * toggle tap expands or collapses its panel, or reloads the content with a dialog if it never
 * arrived.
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

public class FawryPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.saveInfoLayout)
    LinearLayout saveInfoLayout;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.currencyLabel)
    TextView currencyLabel;
    @BindView(R.id.amountLabel)
    TextView amountLabel;
    @BindView(R.id.tipsExpandButton)
    ImageView tipsExpandButton;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tipsLayout)
    ExpandableLayout tipsLayout;
    @BindView(R.id.howToTipsExpandButton)
    ImageView howToTipsExpandButton;
    @BindView(R.id.howToTips)
    TextView howToTips;
    @BindView(R.id.howToTipsLayout)
    ExpandableLayout howToTipsLayout;
    @BindView(R.id.noteLabel)
    TextView noteLabel;

    /**
     * Null until getSessionTips returns content; while null, the tips toggle reloads instead of
     * expanding.
     */
    public HowTo tipsHowTo;

    /**
     * Plays the same role for the how-to panel and getFawryHowTo.
     */
    public HowTo howToTipsHowTo;

    /**
     * Starts empty, so no rows are drawn when the payment data has no saved entries.
     */
    public ArrayList<SavedInfo> savedInfos = new ArrayList<>();
    /**
     * Null until a row is tapped; while null the button stays disabled and no saved info id is
     * sent.
     */
    public SavedInfo selectedInfo = null;

    //region Lifecycle Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fawry_payment);
        ButterKnife.bind(this);
        disableCompletePayment();
        populateView();
        // Both loads pass false, so at startup they show no dialog and fail silently.
        loadTips(false);
        loadHowTo(false);
    }
    //endregion

    //region UI Methods
    private void disableCompletePayment(){
        completePayment.setEnabled(false);
    }

    private void populateView(){
        currencyLabel.setText(payoutCurrency);
        // Shows feesInCaseOfFawry when it is non-null and payoutAmount otherwise.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfFawry != null ? feesInCaseOfFawry : payoutAmount)));

        // A missing section or list at any step leaves savedInfos as the empty list.
        if (payment != null && payment.getFawry() != null && payment.getFawry().getSavedInfo() != null){
            savedInfos = payment.getFawry().getSavedInfo();
        }

        saveInfoLayout.removeAllViews();

        for (final SavedInfo savedInfo : savedInfos){
            View savedInfoView = getLayoutInflater().inflate(R.layout.item_saved_payment_info_v2, null);
            RadioButton radioButton = savedInfoView.findViewById(R.id.radioButton);
            TextView title = savedInfoView.findViewById(R.id.title);
            ImageView logo = savedInfoView.findViewById(R.id.logo);

            title.setText(savedInfo.getInfo());
            // Entries carry only text, so the logo slot is hidden.
            logo.setVisibility(View.GONE);

            // updateSavedInfoRadios reads this tag back to decide which radio is checked.
            savedInfoView.setTag(savedInfo);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedInfo = savedInfo;
                    completePayment.setEnabled(selectedInfo != null);
                    refreshSavedInfoSelection(FawryPaymentActivity.this);
                }
            };
            savedInfoView.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);
            saveInfoLayout.addView(savedInfoView);
        }
    }
    //endregion

    //region Helper Methods
    public static void refreshSavedInfoSelection(FawryPaymentActivity activity){
        activity.updateSavedInfoRadios();
    }

    public final void updateSavedInfoRadios(){
        // A row is checked only when its tag is the very object held in selectedInfo; every other
        // row is unchecked.
        for (int i = 0; i < saveInfoLayout.getChildCount(); i++){
            View savedInfoView = saveInfoLayout.getChildAt(i);
            SavedInfo savedInfo = (SavedInfo) savedInfoView.getTag();
            RadioButton radioButton = savedInfoView.findViewById(R.id.radioButton);
            radioButton.setChecked(savedInfo == selectedInfo);
        }
    }
    //endregion

    //region UI Events
    @OnClick(R.id.addNew)
    public void onAddNewPressed(View sender){
        Intent newIntent = new Intent(this, NewFawryPaymentActivity.class);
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
        if (selectedInfo != null)
            request.setSavedInfoId(selectedInfo.getIdKey());

        // Disabled while the request is in flight; only a failed result turns it back on.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.completePayment(request, this);
    }

    @OnClick({R.id.toggleTips})
    public void onExpandCollapseTipsPressed(View sender){
        // No content yet, so fetch it with a dialog. The callback calls this method again once
        // tipsHowTo is set, so an empty panel is never opened.
        if (tipsHowTo == null){
            loadTips(true);
            return;
        }
        // Rotation 180 marks the arrow as expanded and 0 as collapsed, keeping it in step with the
        // panel.
        if (tipsLayout.isExpanded()){
            tipsLayout.collapse();
            tipsExpandButton.setRotation(0);
        }else{
            tipsLayout.expand();
            tipsExpandButton.setRotation(180);
        }
    }

    @OnClick({R.id.toggleHowToTips})
    public void onExpandCollapseHowToTipsPressed(View sender){
        if (howToTipsHowTo == null){
            loadHowTo(true);
            return;
        }
        if (howToTipsLayout.isExpanded()){
            howToTipsLayout.collapse();
            howToTipsExpandButton.setRotation(0);
        }else{
            howToTipsLayout.expand();
            howToTipsExpandButton.setRotation(180);
        }
    }
    //endregion

    //region Payment Events
    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId,
                                   Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse,
                                   boolean requestHandledSuccessfully, String errorJsonMessage) {
        getDialogHelper().hideLoadingDialog();
        // Only a handled request with a successful charge continues to the superclass.
        if (requestHandledSuccessfully && chargeSuccess){
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, paymentResponse, requestHandledSuccessfully, errorJsonMessage);
        }else{
            //Show errorJsonMessage of failure
            getDialogHelper().showErrorDialog(this,
                    StringHelper.getString(R.string.errorFailed),
                    errorJsonMessage);
            // Re-enabled so the user can retry with the same entry.
            completePayment.setEnabled(true);
        }
    }
    //endregion

    //region Data Retrieval Methods
    public final void loadTips(final boolean isUserRequested){
        // If a silent load fails, tipsHowTo stays null, so the next toggle tap retries it.
        if (isUserRequested){
            getDialogHelper().showLoadingDialog(this);
        }
        PaymentManager manager = new PaymentManager(FawryPaymentActivity.this);
        manager.getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean jsonRequestHandled, String errorJsonMessage) {
                // Only a user-requested load showed a dialog, so only it hides one.
                if (isUserRequested)
                    getDialogHelper().hideLoadingDialog();
                if (jsonRequestHandled && howTo != null){
                    tipsHowTo = howTo;
                    // The content is rendered as HTML even on a silent load, so the panel is ready
                    // when first opened.
                    Utils.setTextViewFromHtml(tips, howTo.getContent());
                    // With tipsHowTo now set, re-entering the handler takes its expand or collapse
                    // branch instead of loading again.
                    if (isUserRequested)
                        onExpandCollapseTipsPressed(null);
                }else{
                    //Show errorJsonMessage
                    if (isUserRequested)
                        getDialogHelper().showErrorDialog(FawryPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorJsonMessage);
                }
            }
        });
    }

    public final void loadHowTo(final boolean isUserRequested){
        if (isUserRequested){
            getDialogHelper().showLoadingDialog(this);
        }
        PaymentManager manager = new PaymentManager(FawryPaymentActivity.this);
        manager.getFawryHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean jsonRequestHandled, String errorJsonMessage) {
                // Only a user-requested load showed a dialog, so only that load hides one.
                if (isUserRequested)
                    getDialogHelper().hideLoadingDialog();
                if (jsonRequestHandled && howTo != null){
                    howToTipsHowTo = howTo;
                    Utils.setTextViewFromHtml(howToTips, howTo.getContent());
                    // A null, empty or whitespace-only note hides the label; for example "  "
                    // trims to empty and is hidden.
                    if (howTo.getNote() == null || howTo.getNote().trim().isEmpty()){
                        noteLabel.setVisibility(View.GONE);
                    }else{
                        noteLabel.setText(howTo.getNote());
                        noteLabel.setVisibility(View.VISIBLE);
                    }
                    // howToTipsHowTo is set now, so the toggle handler opens the panel instead of
                    // reloading.
                    if (isUserRequested)
                        onExpandCollapseHowToTipsPressed(null);
                }else{
                    //Show errorJsonMessage
                    if (isUserRequested)
                        getDialogHelper().showErrorDialog(FawryPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorJsonMessage);
                }
            }
        });
    }
    //endregion
}
