/*
 * Runs the booking checkout screen. It loads either chosen time slots, an online therapist's slot
 * or a bundle, and shows prices for each payment method. It also handles coupons and package
 * discounts, then passes payment to a method-specific screen or a server call. onCreate reads
 * intent extras and calls fetchSessionDetails, whose manager callbacks store therapist, payment
 * and fee data in inherited fields and then call populateCheckout. Coupon and discount results
 * rewrite those fee fields, the original* fields keep the undiscounted values for removal, and
 * updatePaymentTotals redraws totals for the selected method.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.AlphaTextView;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.BookSession.dialogs.ApplyDiscountDialog;
import com.alvelor.client.BookSession.dialogs.HowToDialog;
import com.alvelor.client.BookSession.v2.Payment.dialogs.FeeBreakdownDetailsDialog;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.Discount;
import networking.beans.HowTo;
import networking.beans.MessageEvent;
import networking.beans.Payment;
import networking.beans.Therapist;
import networking.beans.TimeSlot;
import networking.interfaces.BundleDetailsRetrieved;
import networking.interfaces.CouponChecked;
import networking.interfaces.HowToRetrieved;
import networking.interfaces.PaymobPaymentCompleted;
import networking.interfaces.TimeSlotDetailsRetrieved;
import networking.interfaces.TimeSlotsDetailsRetrieved;
import networking.managers.PaymentManager;
import networking.managers.TherapistManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements each manager callback interface itself, so every request started here passes this as
 * the listener and results return through the on*Retrieved, onCouponChecked and
 * onPaymobPaymentCompleted methods. Fee values stay strings throughout and are parsed only where a
 * comparison or sum is needed.
 */
public class PaymentV2Activity extends BasePaymentActivity implements
        TimeSlotDetailsRetrieved, TimeSlotsDetailsRetrieved, BundleDetailsRetrieved, CouponChecked,
        PaymobPaymentCompleted {

    /**
     * Intent extra keys read once in onCreate. SERVICE_ID and BUNDLE_ID are read as ints with 0
     * meaning absent, so a caller cannot pass 0 as a real id.
     */
    public static final String TIME_SLOT_IDS_KEY = "TIME_SLOT_IDS";
    public static final String PERMALINK_KEY = "PERMALINK";
    public static final String SERVICE_ID_KEY = "SERVICE_ID";
    public static final String BUNDLE_ID_KEY = "BUNDLE_ID";
    public static final String COUPON_KEY = "COUPON";

    /**
     * Views bound by ButterKnife.bind in onCreate; no method may touch them before setContentView
     * and bind have run.
     */
    @BindView(R.id.applyCoupon)
    ShadowButton applyCouponButton;
    @BindView(R.id.availableCouponsLayout)
    LinearLayout availableCouponsView;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.couponError)
    TextView couponError;
    @BindView(R.id.couponInput)
    EditText couponInput;
    @BindView(R.id.couponView)
    View couponView;
    @BindView(R.id.couponsLayout)
    View couponsLayout;
    @BindView(R.id.creditCardRadioButton)
    RadioButton creditCardRadioButton;
    @BindView(R.id.creditCardView)
    View creditCardView;
    @BindView(R.id.discountAmount)
    TextView discountAmount;
    @BindView(R.id.discountLayout)
    View discountLayout;
    @BindView(R.id.discountOldPrice)
    TextView discountOldPrice;
    @BindView(R.id.discountPercentage)
    TextView discountPercentage;
    @BindView(R.id.editTimeSlots)
    View editTimeSlots;
    /**
     * The expand button's tag holds the collapsed or expanded state for several slots: null or 0
     * means collapsed and 1 means expanded, and renderTimeSlots reads it.
     */
    @BindView(R.id.expandButton)
    ImageView expandButton;
    @BindView(R.id.fawryRadioButton)
    RadioButton fawryRadioButton;
    @BindView(R.id.fawryView)
    View fawryView;
    @BindView(R.id.finalCurrency)
    TextView finalCurrency;
    @BindView(R.id.finalTotal)
    TextView finalTotal;
    @BindView(R.id.mobileWalletRadioButton)
    RadioButton mobileWalletRadioButton;
    @BindView(R.id.mobileWalletView)
    View mobileWalletView;
    @BindView(R.id.paymentMethodsView)
    View paymentMethodsView;
    @BindView(R.id.paymobCreditCardRadioButton)
    RadioButton paymobCreditCardRadioButton;
    @BindView(R.id.paymobCreditCardView)
    View paymobCreditCardView;
    @BindView(R.id.removeCoupon)
    ShadowButton removeCouponButton;
    @BindView(R.id.subtotal)
    TextView subtotal;
    @BindView(R.id.symplRadioButton)
    RadioButton symplRadioButton;
    @BindView(R.id.symplView)
    View symplView;
    @BindView(R.id.therapistIsOfflineLayout)
    View therapistIsOfflineLayout;
    @BindView(R.id.therapistName)
    TextView therapistName;
    @BindView(R.id.therapistPicture)
    ImageView therapistPicture;
    @BindView(R.id.therapistStatus)
    ImageView therapistStatus;
    @BindView(R.id.therapistTitle)
    TextView therapistTitle;
    @BindView(R.id.timeSlotsLayout)
    LinearLayout timeSlotsLayout;
    @BindView(R.id.total)
    TextView total;
    /**
     * AlphaTextView supports setStrikethrough, which updatePaymentTotals turns on only in its
     * mobile wallet branch.
     */
    @BindView(R.id.transactionFees)
    AlphaTextView transactionFees;
    @BindView(R.id.transactionFeesLayout)
    View transactionFeesLayout;
    @BindView(R.id.vatFees)
    AlphaTextView vatFees;
    @BindView(R.id.vatFeesLayout)
    View vatFeesLayout;
    @BindView(R.id.vodafoneCashRadioButton)
    RadioButton vodafoneCashRadioButton;
    @BindView(R.id.vodafoneCashView)
    View vodafoneCashView;
    @BindView(R.id.walletRadioButton)
    RadioButton walletRadioButton;
    @BindView(R.id.walletView)
    View walletView;

    /**
     * Slot ids from the TIME_SLOT_IDS extra. onCreate replaces a missing extra with an empty list,
     * and fetchSessionDetails sends the single-slot request only for exactly one id, otherwise the
     * multi-slot request, even for an empty list.
     */
    public ArrayList<Integer> timeSlotIds = new ArrayList<>();
    /**
     * Coupon from the COUPON extra. It is applied automatically the first time populateCheckout
     * finds the coupon box visible, then cleared so a later populateCheckout does not apply it
     * again.
     */
    public String pendingCouponCode;
    /**
     * The original* fields snapshot the undiscounted price for each payment method as loaded.
     * Coupons and discounts overwrite the live fee fields, and onRemoveCouponPressed copies these
     * snapshots back.
     */
    public String originalFees;
    public String originalCurrency;
    public String originalVisaFeesValue;
    public String originalVisaFees;
    public String originalMobileWalletFees;
    public String originalMobileWalletTrxFees;
    public String originalMobileWalletVatFees;
    public String originalFawryFees;
    public String originalFawryVat;
    public String originalPaymobFees;
    public String originalPaymobServiceFees;
    public String originalPaymobVat;
    /**
     * Tips loaded on the first tap of the best-experience link; later taps show the dialog from
     * this copy without a request.
     */
    public HowTo cachedHowTo;
    /**
     * Set by onRefreshEvent before a refetch. The next details callback that passes its checks
     * clears it and replaces only the payment field, leaving slots, therapist, fees and any
     * applied coupon as they are.
     */
    public boolean refreshing = false;

    /**
     * Hidden when a permalink is set and shown otherwise; the link's handler only finishes this
     * screen.
     */
    private void updateEditTimeSlotsVisibility() {

        editTimeSlots.setVisibility(permalink != null ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the fee set to show from paymentMethod and from whether that method's fee fields are
     * loaded. A method with missing values, and the "wallet", "vodafone cash" and "sympl" strings,
     * which have no branch, fall through to the plain payoutAmount. Example: with "visa" selected,
     * payoutAmountInCaseOfVisa "515" and visaFeesAmount "15", total and finalTotal show 515 and
     * the transaction row shows 15.
     */
    private void updatePaymentTotals() {

        // Both fee rows start hidden so switching methods never leaves the previous method's rows
        // on screen; each branch shows only the rows it fills.
        vatFeesLayout.setVisibility(View.GONE);
        transactionFeesLayout.setVisibility(View.GONE);
        String selectedMethod = paymentMethod;
        if (selectedMethod != null && selectedMethod.equals("visa")
                && visaFeesAmount != null && payoutAmountInCaseOfVisa != null) {
            total.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmountInCaseOfVisa != null ? payoutAmountInCaseOfVisa : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmountInCaseOfVisa != null ? payoutAmountInCaseOfVisa : "~")));
            finalCurrency.setText(payoutCurrency);
            transactionFees.setText(Utils.localizeNumbers(Utils.numberToString(visaFeesAmount != null ? visaFeesAmount : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            transactionFees.setStrikethrough(false);
            transactionFeesLayout.setVisibility(View.VISIBLE);
        } else if (selectedMethod != null && selectedMethod.equals("mobile wallet")
                && feesInCaseOfMobileWallet != null && mobileWalletTrxFeesValue != null && mobileWalletVatFeesValue != null) {
            total.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfMobileWallet != null ? feesInCaseOfMobileWallet : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfMobileWallet != null ? feesInCaseOfMobileWallet : "~")));
            finalCurrency.setText(payoutCurrency);
            transactionFees.setText(Utils.localizeNumbers(Utils.numberToString(mobileWalletTrxFeesValue != null ? mobileWalletTrxFeesValue : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            // The mobile wallet transaction fee is drawn struck through while its VAT row is drawn
            // normally; the other branches that use the transaction row set strikethrough back to
            // false.
            transactionFees.setStrikethrough(true);
            transactionFeesLayout.setVisibility(View.VISIBLE);
            vatFees.setText(Utils.localizeNumbers(Utils.numberToString(mobileWalletVatFeesValue != null ? mobileWalletVatFeesValue : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            vatFeesLayout.setVisibility(View.VISIBLE);
        } else if (selectedMethod != null && selectedMethod.equals("fawry")
                && feesInCaseOfFawry != null && fawryVAT != null) {
            total.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfFawry != null ? feesInCaseOfFawry : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfFawry != null ? feesInCaseOfFawry : "~")));
            finalCurrency.setText(payoutCurrency);
            vatFees.setText(Utils.localizeNumbers(Utils.numberToString(fawryVAT != null ? fawryVAT : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            vatFeesLayout.setVisibility(View.VISIBLE);
        } else if (selectedMethod != null && selectedMethod.equals("paymob card")
                && paymobServiceFees != null && feesInCaseOfPaymob != null) {
            total.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfPaymob != null ? feesInCaseOfPaymob : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfPaymob != null ? feesInCaseOfPaymob : "~")));
            finalCurrency.setText(payoutCurrency);
            transactionFees.setText(Utils.localizeNumbers(Utils.numberToString(paymobServiceFees != null ? paymobServiceFees : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            transactionFees.setStrikethrough(false);
            transactionFeesLayout.setVisibility(View.VISIBLE);
            // VAT is optional in this branch and shows only when paymobVAT is non-null, unlike the
            // mobile wallet and fawry branches, which need their VAT value to enter the branch at
            // all.
            if (paymobVAT != null) {
                vatFees.setText(Utils.localizeNumbers(Utils.numberToString(paymobVAT)) + " " + (payoutCurrency != null ? payoutCurrency : ""));
                vatFeesLayout.setVisibility(View.VISIBLE);
            } else {
                vatFeesLayout.setVisibility(View.GONE);
            }
        } else {
            // Default branch: no method chosen, a method without its own fee set, or a chosen
            // method whose fee values are not all loaded. It shows payoutAmount, or "~" when that
            // is null.
            total.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount != null ? payoutAmount : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
            finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount != null ? payoutAmount : "~")));
            finalCurrency.setText(payoutCurrency);
        }
        // amountToPay takes the displayed, localized text of finalTotal rather than the raw
        // number, so it follows whichever branch ran on the latest call.
        amountToPay = finalTotal.getText().toString();
    }

    /**
     * Fills the whole screen from loaded data. Pricing depends on the flow: a bundle uses
     * bundleFees, a single slot uses its own fee fields, and several slots keep the fee fields the
     * caller already set. It then shows the method rows the server lists, selects the preferred
     * method, redraws slots and coupons and applies any pending coupon. Callers must set a
     * non-null timeSlots and payment first, plus bundleFees for bundles.
     */
    private void populateCheckout() {

        // The toggle is for several separate slots only; a bundle draws one summary row, so the
        // toggle stays hidden for bundles whatever the slot count.
        expandButton.setVisibility(timeSlots.size() > 1 && bundleFees == null ? View.VISIBLE : View.GONE);
        // Tags the checkout analytics event: the permalink flow reports "SOS", the slot flow
        // "SelectTimeSlot".
        String fromPage = permalink != null ? "SOS" : "SelectTimeSlot";
        if (therapist != null) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(therapist.getName());
            therapistTitle.setText(therapist.getTitle());
            // The online colour is used only for a userStatus of exactly "online"; null or any
            // other value gets the offline colour.
            if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")) {
                therapistStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorSchema25));
            } else {
                therapistStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorSchema26));
            }
            EventLogger.initiateCheckout(this, therapist.getPermaLink(), therapist.isOnline() ? "Online" : "Offline", fromPage);
        } else {
            EventLogger.initiateCheckout(this, permalink, null, fromPage);
        }
        // Bundle pricing: payoutAmount starts at the bundle's old fee, and
        // onBundleDetailsRetrieved then calls applyDiscountPricing to show the new fee. The coupon
        // box is hidden for bundles.
        if (bundleFees != null) {
            payoutAmount = bundleFees.getOldFees();
            payoutCurrency = bundleFees.getCurrency();
            payoutCurrencyEn = bundleFees.getAbsoluteCurrency();
            visaFeesAmount = bundleFees.getVisaFeesValue();
            payoutAmountInCaseOfVisa = bundleFees.getFeesInCaseOfVisa();
            feesInCaseOfFawry = bundleFees.getFeesInCaseOfFawry();
            fawryVAT = bundleFees.getFawryVAT();
            feesInCaseOfPaymob = bundleFees.getFeesInCaseOfPaymob();
            paymobServiceFees = bundleFees.getPaymobServiceFees();
            paymobVAT = bundleFees.getPaymobVAT();
            originalFees = payoutAmount;
            originalCurrency = payoutCurrency;
            originalMobileWalletFees = feesInCaseOfMobileWallet;
            originalVisaFeesValue = visaFeesAmount;
            originalVisaFees = payoutAmountInCaseOfVisa;
            originalMobileWalletTrxFees = mobileWalletTrxFeesValue;
            originalMobileWalletVatFees = mobileWalletVatFeesValue;
            originalFawryFees = feesInCaseOfFawry;
            originalFawryVat = fawryVAT;
            originalPaymobFees = feesInCaseOfPaymob;
            originalPaymobServiceFees = paymobServiceFees;
            originalPaymobVat = paymobVAT;
            couponView.setVisibility(View.GONE);
        } else if (timeSlots.size() == 1) {
            TimeSlot slot = timeSlots.get(0);
            payoutAmount = slot.getFees();
            payoutCurrency = slot.getCurrency();
            payoutCurrencyEn = slot.getAbsoluteCurrency();
            visaFeesAmount = slot.getVisaFeesValue();
            payoutAmountInCaseOfVisa = slot.getFeesInCaseOfVisa();
            feesInCaseOfMobileWallet = slot.getFeesInCaseOfMobileWallet();
            mobileWalletTrxFeesValue = slot.getMobileWalletTrxFeesValue();
            mobileWalletVatFeesValue = slot.getMobileWalletVatFeesValue();
            feesInCaseOfFawry = slot.getFeesInCaseOfFawry();
            fawryVAT = slot.getFawryVAT();
            feesInCaseOfPaymob = slot.getFeesInCaseOfPaymob();
            paymobServiceFees = slot.getPaymobServiceFees();
            paymobVAT = slot.getPaymobVAT();
            originalFees = slot.getFees();
            originalCurrency = slot.getCurrency();
            originalVisaFeesValue = slot.getVisaFeesValue();
            originalVisaFees = slot.getFeesInCaseOfVisa();
            originalMobileWalletFees = slot.getFeesInCaseOfMobileWallet();
            originalMobileWalletTrxFees = slot.getMobileWalletTrxFeesValue();
            originalMobileWalletVatFees = slot.getMobileWalletVatFeesValue();
            originalFawryFees = slot.getFeesInCaseOfFawry();
            originalFawryVat = slot.getFawryVAT();
            originalPaymobFees = slot.getFeesInCaseOfPaymob();
            originalPaymobServiceFees = slot.getPaymobServiceFees();
            originalPaymobVat = slot.getPaymobVAT();
            couponView.setVisibility(permalink != null ? View.GONE : View.VISIBLE);
        } else if (timeSlots.size() > 1) {
            couponView.setVisibility(View.GONE);
        }
        // Subtotal, total and final total all start at the undiscounted payoutAmount. The
        // updatePaymentTotals or applyDiscountPricing calls that follow replace total and final
        // total for the chosen method or discount.
        subtotal.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount != null ? payoutAmount : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
        total.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount != null ? payoutAmount : "~")) + " " + (payoutCurrency != null ? payoutCurrency : ""));
        finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount != null ? payoutAmount : "~")));
        finalCurrency.setText(payoutCurrency);
        // Every method row is hidden first so a row shows only when the current payment lists it.
        // No branch below shows the vodafone cash row.
        creditCardView.setVisibility(View.GONE);
        paymobCreditCardView.setVisibility(View.GONE);
        vodafoneCashView.setVisibility(View.GONE);
        mobileWalletView.setVisibility(View.GONE);
        fawryView.setVisibility(View.GONE);
        walletView.setVisibility(View.GONE);
        symplView.setVisibility(View.GONE);
        if (payment != null) {
            // A null or empty method list hides the whole methods section. Otherwise each row
            // shows when its string is in the list; for example, ["visa", "wallet"] shows the card
            // row and, when payment.getWallet() is non-null, the wallet row.
            if (payment.getAvailableMethods() != null && !payment.getAvailableMethods().isEmpty()) {
                creditCardView.setVisibility(payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("visa") ? View.VISIBLE : View.GONE);
                paymobCreditCardView.setVisibility(payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("paymob card") ? View.VISIBLE : View.GONE);
                mobileWalletView.setVisibility(payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("mobile wallet") ? View.VISIBLE : View.GONE);
                fawryView.setVisibility(payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("fawry") ? View.VISIBLE : View.GONE);
                walletView.setVisibility(payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("wallet") && payment.getWallet() != null ? View.VISIBLE : View.GONE);
                symplView.setVisibility(payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("sympl") ? View.VISIBLE : View.GONE);
                paymentMethodsView.setVisibility(View.VISIBLE);
            } else {
                paymentMethodsView.setVisibility(View.GONE);
            }
            // The preferred method is selected by calling its press handler with a null view. That
            // checks the radio button, enables the pay button, sets paymentMethod and redraws
            // totals. An unknown string selects nothing and leaves paymentMethod as it was.
            if (payment.getPreferredMethod() != null) {
                switch (payment.getPreferredMethod()) {
                    case "visa":
                        onCreditCardPressed(null);
                        break;
                    case "paymob card":
                        onPaymobCreditCardPressed(null);
                        break;
                    case "vodafone cash":
                        onVodafoneCashPressed(null);
                        break;
                    case "mobile wallet":
                        onMobileWalletPressed(null);
                        break;
                    case "fawry":
                        onFawryPressed(null);
                        break;
                    case "wallet":
                        onWalletPressed(null);
                        break;
                    case "sympl":
                        onSymplPressed(null);
                        break;
                }
            }
        }
        renderTimeSlots();
        renderAvailableCoupons();
        // Applied only while the coupon box is visible, that is for a single slot outside the
        // permalink flow. The code is cleared before applying so a later populateCheckout cannot
        // apply it twice; in other flows it is never used.
        if (couponView.getVisibility() == View.VISIBLE && pendingCouponCode != null) {
            couponInput.setText(pendingCouponCode);
            pendingCouponCode = null;
            onApplyCouponPressed(null);
        }
    }

    /**
     * Shows the loading view and starts one request picked by the flow. A permalink with both
     * bundle and service ids loads the bundle, and a permalink alone loads the online slot.
     * Without a permalink, one slot id loads that slot and any other count loads the list. Each
     * result arrives in the matching callback on this activity.
     */
    public final void fetchSessionDetails() {

        // Retry goes back through fetchSessionDetails, so it repeats the same flow choice and, if
        // refreshing is still set, the callback again takes the refresh path.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryFetchDetails(PaymentV2Activity.this);
            }
        });
        ((View) getLoadManager().getParent()).setVisibility(View.VISIBLE);
        getLoadManager().startProgress();
        TherapistManager therapistManager = new TherapistManager(this);
        if (permalink != null) {
            if (bundleId != null && serviceId != null) {
                therapistManager.getBundleDetails(permalink, serviceId, bundleId, this);
            } else {
                therapistManager.getOnlineTimeSlotDetails(permalink, this);
            }
        } else {
            if (timeSlotIds.size() == 1) {
                therapistManager.getTimeSlotDetails(timeSlotIds.get(0), this);
            } else {
                therapistManager.getTimeSlotsDetails(timeSlotIds, this);
            }
        }
    }

    /**
     * Starts a coupon check whose result comes to onCouponChecked. Only the permalink flow and the
     * single-slot flow send a request; with any other slot count the loading dialog is closed at
     * once and no callback follows.
     */
    public final void checkCoupon(String coupon) {

        getDialogHelper().showLoadingDialog(this);
        PaymentManager paymentManager = new PaymentManager(this);
        if (permalink != null) {
            paymentManager.checkCouponForOnlineTherapist(permalink, coupon, this);
        } else {
            if (timeSlots.size() == 1) {
                paymentManager.checkCoupon(timeSlots.get(0).getId(), coupon, this);
            } else {
                getDialogHelper().hideLoadingDialog();
            }
        }
    }

    /**
     * Rebuilds one row per coupon offered in the payment data. The row for the applied coupon
     * hides its apply button, and the other rows' buttons run checkCoupon through
     * applyCouponOnActivity. With no payment or a null or empty list the section is hidden.
     */
    public final void renderAvailableCoupons() {

        if (payment != null
                && payment.getAvailableCoupons() != null
                && !payment.getAvailableCoupons().isEmpty()) {
            couponsLayout.setVisibility(View.VISIBLE);
            // Old rows are removed first so repeated calls do not duplicate coupons.
            availableCouponsView.removeAllViews();
            for (String coupon : payment.getAvailableCoupons()) {
                View availableCoupon = getLayoutInflater().inflate(R.layout.item_available_coupon, null);

                TextView availableCouponName = availableCoupon.findViewById(R.id.coupon);
                View applyButton = availableCoupon.findViewById(R.id.apply);

                applyButton.setVisibility(appliedCoupon != null && appliedCoupon.equals(coupon) ? View.GONE : View.VISIBLE);
                availableCouponName.setText(coupon);
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyCouponOnActivity(PaymentV2Activity.this, coupon);
                    }
                });
                availableCouponsView.addView(availableCoupon);
            }
        } else {
            couponsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the slot summary in one of three forms: one bundle row, one collapsed row for several
     * slots, or one row per slot, which covers both a single slot and the expanded list.
     */
    public final void renderTimeSlots() {

        // Clearing first also makes the lookups work: the first two branches inflate with
        // timeSlotsLayout as root, which attaches the row and returns timeSlotsLayout itself, so
        // findViewById reaches the new row's title and price only because no other row is present.
        timeSlotsLayout.removeAllViews();
        if (bundleFees != null) {
            View timeSlotView = getLayoutInflater().inflate(R.layout.item_time_slot_details, timeSlotsLayout);
            TextView details = timeSlotView.findViewById(R.id.title);
            TextView price = timeSlotView.findViewById(R.id.price);
            // Bundle text is the session count: a bundle of 4 gives "4x" followed by the sessions
            // string. When serviceId is set, service 2 adds 30 minutes and any other id adds 60.
            // The price shows the bundle's new fee.
            String sessionsMessage = Utils.localizeNumber(bundleFees.getNumberOfSessionsInBundle())
                    + "x " + StringHelper.getString(R.string.sessions);
            if (serviceId != null) {
                sessionsMessage += " / " + Utils.localizeNumber(serviceId == 2 ? 30 : 60)
                        + " " + StringHelper.getString(R.string.mins);
            }
            details.setText(sessionsMessage);
            details.setText(sessionsMessage);
            price.setText(Utils.localizeNumbers(Utils.numberToString(bundleFees.getNewFees()))
                    + " " + (bundleFees.getCurrency() != null ? bundleFees.getCurrency() : ""));
        } else if (timeSlots.size() > 1 && (expandButton.getTag() == null || ((int) expandButton.getTag()) == 0)) {
            // Collapsed view: one summary row for all selected sessions
            View timeSlotView = getLayoutInflater().inflate(R.layout.item_time_slot_details, timeSlotsLayout);
            TextView details = timeSlotView.findViewById(R.id.title);
            TextView price = timeSlotView.findViewById(R.id.price);
            details.setText(Utils.localizeNumber(timeSlots.size()) + "x " + StringHelper.getString(R.string.sessions));
            // Sums each slot's fee, skips fees that do not parse and takes the first non-null
            // currency seen. Fees "200", "abc" and "300" give 500. A sum of exactly zero, or no
            // currency at all, shows "~".
            double totalPrice = 0.00;
            String totalCurrency = null;
            for (TimeSlot session : timeSlots) {
                if (totalCurrency == null) {
                    totalCurrency = session.getCurrency();
                }
                if (session.getFees() != null) {
                    try {
                        totalPrice += Double.parseDouble(session.getFees());
                    } catch (Exception e) {
                    }
                }
            }
            if (totalCurrency != null && totalPrice != 0.00) {
                price.setText(Utils.localizeNumbers(Utils.numberToString(totalPrice)) + " " + totalCurrency);
            } else {
                price.setText("~");
            }
        } else {
            // Per-slot rows are inflated without a root and added by hand, because several rows
            // share the same view ids and each lookup must stay inside its own row.
            for (TimeSlot session : timeSlots) {
                View timeSlotView = getLayoutInflater().inflate(R.layout.item_time_slot_details, null);
                TextView details = timeSlotView.findViewById(R.id.title);
                TextView price = timeSlotView.findViewById(R.id.price);
                price.setText(session.getFees() + " " + session.getCurrency());
                if (session.getDateTimePhrase() != null
                        && session.getDateTimePhrase() != null) {
                    details.setText(session.getDateTimePhrase());
                } else {
                    details.setText("~");
                }
                // The price ends as "~" unless currency and fee are both present and the fee
                // parses to a non-zero number; a fee of "0" or "free" shows "~".
                price.setText("~");
                if (session.getCurrency() != null && session.getFees() != null) {
                    try {
                        double amount = Double.parseDouble(session.getFees());
                        if (amount != 0) {
                            price.setText(Utils.localizeNumbers(Utils.numberToString(amount)) + " "
                                    + session.getCurrency());
                        }
                    } catch (Exception e) {
                    }
                }
                timeSlotsLayout.addView(timeSlotView);
            }
        }
    }

    /**
     * Discount entry used by the coupon callback and the package discount dialog. It passes a null
     * discount amount, so the "(-amount)" label stays hidden here and shows only through the
     * bundle path.
     */
    public final void applyDiscountFees(String oldGrossPayoutAmount, String grossPayoutAmount,
                                        String payoutCurrency, String visaFeesValue,
                                        String payoutAmountInCaseOfVisa, String feesInCaseOfMobileWallet,
                                        String mobileWalletTrxFeesValue, String mobileWalletVatFeesValue,
                                        String feesInCaseOfFawry, String fawryVAT,
                                        String feesInCaseOfPaymob, String paymobServiceFees,
                                        String paymobVAT, String discount) {

        applyDiscountPricing(oldGrossPayoutAmount, grossPayoutAmount, payoutCurrency, visaFeesValue,
                payoutAmountInCaseOfVisa, feesInCaseOfMobileWallet, mobileWalletTrxFeesValue,
                mobileWalletVatFeesValue, feesInCaseOfFawry, fawryVAT, feesInCaseOfPaymob,
                paymobServiceFees, paymobVAT, discount, null);
    }

    /**
     * Shows a discount and makes the discounted fee set the live one. It does nothing unless old
     * amount, new amount and currency are non-null and the two amounts differ as strings: "500"
     * and "500" leave the screen as it is. "500" and "400" show subtotal 500, total 400, the old
     * price and the percentage. The original* snapshots are left alone so a coupon can be removed.
     */
    public final void applyDiscountPricing(String oldGrossPayoutAmount, String grossPayoutAmount,
                                           String payoutCurrency, String visaFeesValue,
                                           String payoutAmountInCaseOfVisa, String feesInCaseOfMobileWallet,
                                           String mobileWalletTrxFeesValue, String mobileWalletVatFeesValue,
                                           String feesInCaseOfFawry, String fawryVAT,
                                           String feesInCaseOfPaymob, String paymobServiceFees,
                                           String paymobVAT, String discount, String discountAmountValue) {

        if (oldGrossPayoutAmount != null && grossPayoutAmount != null
                && payoutCurrency != null && !oldGrossPayoutAmount.equals(grossPayoutAmount)) {
            subtotal.setText(Utils.localizeNumbers(Utils.numberToString(oldGrossPayoutAmount))
                    + " " + payoutCurrency);
            total.setText(Utils.localizeNumbers(Utils.numberToString(grossPayoutAmount))
                    + " " + payoutCurrency);
            finalTotal.setText(Utils.localizeNumbers(Utils.numberToString(grossPayoutAmount)));
            finalCurrency.setText(payoutCurrency);
            discountOldPrice.setText(Utils.localizeNumbers(Utils.numberToString(oldGrossPayoutAmount))
                    + " " + payoutCurrency);
            discountLayout.setVisibility(View.VISIBLE);
            this.payoutAmount = grossPayoutAmount;
            this.payoutCurrency = payoutCurrency;
            this.visaFeesAmount = visaFeesValue;
            this.payoutAmountInCaseOfVisa = payoutAmountInCaseOfVisa;
            this.feesInCaseOfMobileWallet = feesInCaseOfMobileWallet;
            this.mobileWalletTrxFeesValue = mobileWalletTrxFeesValue;
            this.mobileWalletVatFeesValue = mobileWalletVatFeesValue;
            this.feesInCaseOfFawry = feesInCaseOfFawry;
            this.fawryVAT = fawryVAT;
            this.feesInCaseOfPaymob = feesInCaseOfPaymob;
            this.paymobServiceFees = paymobServiceFees;
            this.paymobVAT = paymobVAT;
            discountPercentage.setText(Utils.localizeNumbers(discount));
            // For an amount of "100" the label reads "(-100 " followed by the currency and ")".
            if (discountAmountValue != null) {
                discountAmount.setText("(-" + Utils.numberToString(discountAmountValue) + " " + payoutCurrency + ")");
                discountAmount.setVisibility(View.VISIBLE);
            } else {
                discountAmount.setVisibility(View.GONE);
            }
            // payoutAmount is the field just set to the new gross amount. A value that does not
            // parse leaves this null, which skips both the free-booking case and the wallet check
            // and goes straight to updatePaymentTotals.
            Float grossAmountFloatValue = null;
            try {
                grossAmountFloatValue = Float.parseFloat(payoutAmount);
            } catch (Exception e) {
            }
            // A fully discounted booking needs no payment method
            if (grossAmountFloatValue != null && grossAmountFloatValue == 0) {
                // With nothing to pay, paymentMethod is cleared and the pay button enabled.
                // onContinuePressed then sees a null method with the methods section hidden and
                // calls completePayment directly.
                paymentMethodsView.setVisibility(View.GONE);
                completePayment.setEnabled(true);
                paymentMethod = null;
                transactionFeesLayout.setVisibility(View.GONE);
                vatFeesLayout.setVisibility(View.GONE);
            } else {
                paymentMethodsView.setVisibility(View.VISIBLE);
                // Affordability is recomputed against the discounted amount: a balance of 300
                // against a new total of 250 sets canAfford true, where the old total of 450 would
                // not.
                if (payment != null && payment.getAvailableMethods() != null
                        && payment.getAvailableMethods().contains("wallet")
                        && payment.getWallet() != null) {
                    if (grossAmountFloatValue != null) {
                        payment.getWallet()
                                .setCanAfford(payment.getWallet().getBalance() >= grossAmountFloatValue ? true : false);
                    }
                }
                // Redraws totals for the current method from the discounted fee fields set above.
                updatePaymentTotals();
            }
        }
    }

    /**
     * The layout is bound before any view is touched. Extras are read before
     * updateEditTimeSlotsVisibility uses permalink, and EventBus registration comes before the
     * first fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_v2);
        ButterKnife.bind(this);
        timeSlotIds = getIntent().getIntegerArrayListExtra(TIME_SLOT_IDS_KEY);
        if (timeSlotIds == null) {
            timeSlotIds = new ArrayList<>();
        }
        permalink = getIntent().getStringExtra(PERMALINK_KEY);
        // getIntExtra returns 0 for a missing extra, and 0 is mapped back to null so the class's
        // null checks treat the id as not given.
        serviceId = getIntent().getIntExtra(SERVICE_ID_KEY, 0);
        if (serviceId != null && serviceId == 0) {
            serviceId = null;
        }
        bundleId = getIntent().getIntExtra(BUNDLE_ID_KEY, 0);
        if (bundleId != null && bundleId == 0) {
            bundleId = null;
        }
        pendingCouponCode = getIntent().getStringExtra(COUPON_KEY);
        updateEditTimeSlotsVisibility();
        EventBus.getDefault().register(this);
        fetchSessionDetails();
    }

    @Override
    public void onDestroy() {

        // Unregisters from the default EventBus, pairing with the register call in onCreate, so
        // onRefreshEvent is not delivered after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also called with a null view by populateCheckout for a pending coupon. Blank input after
     * trimming does nothing. The input is made unfocusable while the check runs, and
     * onCouponChecked makes it focusable again.
     */
    @OnClick(R.id.applyCoupon)
    public void onApplyCouponPressed(View view) {

        String coupon = couponInput.getText().toString().trim();
        if (coupon.isEmpty()) {
            return;
        }
        couponInput.setError(null);
        couponInput.setFocusableInTouchMode(false);
        couponInput.setFocusable(false);
        checkCoupon(coupon);
    }

    /**
     * finishAffinity closes this task's activities before home opens, so back from home does not
     * lead to checkout.
     */
    @OnClick(R.id.touchTherapists)
    public void onCheckAvailableTherapistsPressed(View view) {

        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * Builds one PaymentRequest from the slots, ids, method, applied coupon, package-discount
     * choice and stored reservation source, then routes by method. "paymob card" and "sympl" start
     * a server call answered by onPaymobPaymentCompleted. The other methods open a payment screen
     * with createPaymentBundle, and a null method pays directly on the server.
     */
    @OnClick(R.id.completePayment)
    public void onContinuePressed(View view) {

        // Nothing happens when the methods section is shown but no method is picked. A null method
        // with the section hidden, after a full discount or with no listed methods, reaches
        // completePayment below.
        if (paymentMethod == null
                && paymentMethodsView.getVisibility() != View.GONE) {
            return;
        }
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setTimeSlots(timeSlots);
        paymentRequest.setPermalink(permalink);
        paymentRequest.setServiceId(serviceId);
        paymentRequest.setBundleId(bundleId);
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setCouponCode(appliedCoupon);
        paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        paymentRequest.setReservationSource(getSharedPreferencesManager().getReservationSource());
        // The media channel is "pushNotification" only when shared preferences say the app was
        // opened from a push; otherwise it stays null.
        paymentRequest.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification()
                ? "pushNotification" : null);
        if (paymentMethod != null) {
            Intent paymentIntent = null;
            // For the first four methods, saved data picks the screen: any saved card or saved
            // info opens the screen listing them, none opens the new-entry screen.
            boolean goToPaymentMethodsPage = false;
            switch (paymentMethod) {
                case "visa":
                    goToPaymentMethodsPage = payment != null
                            & payment.getCreditCard() != null
                            && payment.getCreditCard().getSavedCards() != null
                            && !payment.getCreditCard().getSavedCards().isEmpty();
                    paymentIntent = new Intent(this, goToPaymentMethodsPage
                            ? CreditCardPaymentActivity.class : NewCreditCardPaymentActivity.class);
                    break;
                case "fawry":
                    goToPaymentMethodsPage = payment != null
                            & payment.getFawry() != null
                            && payment.getFawry().getSavedInfo() != null
                            && !payment.getFawry().getSavedInfo().isEmpty();
                    paymentIntent = new Intent(this, goToPaymentMethodsPage
                            ? FawryPaymentActivity.class : NewFawryPaymentActivity.class);
                    break;
                case "vodafone cash":
                    goToPaymentMethodsPage = payment != null
                            & payment.getVodafoneCash() != null
                            && payment.getVodafoneCash().getSavedInfo() != null
                            && !payment.getVodafoneCash().getSavedInfo().isEmpty();
                    paymentIntent = new Intent(this, goToPaymentMethodsPage
                            ? VodafoneCashPaymentActivity.class : NewVodafoneCashPaymentActivity.class);
                    break;
                case "mobile wallet":
                    goToPaymentMethodsPage = payment != null
                            & payment.getMobileWallet() != null
                            && payment.getMobileWallet().getSavedInfo() != null
                            && !payment.getMobileWallet().getSavedInfo().isEmpty();
                    paymentIntent = new Intent(this, goToPaymentMethodsPage
                            ? MobileWalletPaymentActivity.class : NewMobileWalletPaymentActivity.class);
                    break;
                case "paymob card":
                    // The pay button is disabled and a loading dialog shown before the request.
                    // onPaymobPaymentCompleted closes the dialog and enables the button again on
                    // every path.
                    completePayment.setEnabled(false);
                    getDialogHelper().showLoadingDialog(this);
                    new PaymentManager(this).completePaymobPayment(paymentRequest, this);
                    return;
                // Any method string without its own case, as well as "wallet", opens the wallet
                // payment screen.
                case "wallet":
                default:
                    paymentIntent = new Intent(this, WalletPaymentActivity.class);
                    break;
                // Sends the same completePaymobPayment request as the card case;
                // onPaymobPaymentCompleted later reads paymentMethod to pick the web page title.
                case "sympl":
                    completePayment.setEnabled(false);
                    getDialogHelper().showLoadingDialog(this);
                    new PaymentManager(this).completePaymobPayment(paymentRequest, this);
                    return;
            }
            // The payment screens get their data only through the PAYMENT_BUNDLE extra from
            // createPaymentBundle, so the fee fields must be current before this point.
            paymentIntent.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
            startActivity(paymentIntent);
        } else {
            // Direct payment without a method; the result returns through onPaymentCompleted on
            // this activity.
            completePayment.setEnabled(false);
            getDialogHelper().showLoadingDialog(this);
            new PaymentManager(this).completePayment(paymentRequest, this);
        }
    }

    /**
     * Runs on the main thread for each posted MessageEvent. Only WALLET_TOP_UP_COMPLETED triggers
     * a refetch, flagged as a refresh so the callback replaces only the payment data and keeps
     * coupons and discounts on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MessageEvent event) {

        if (event.getCode() == MessageEvent.WALLET_TOP_UP_COMPLETED) {
            refreshing = true;
            fetchSessionDetails();
        }
    }

    /**
     * Handles a coupon check result. A failed request, an invalid coupon, or a missing old amount,
     * new amount or currency shows message under the input and changes nothing else. On success
     * the coupon becomes appliedCoupon and applyDiscountFees shows the new prices.
     */
    @Override
    public void onCouponChecked(String coupon, String grossPayoutAmount, String newGrossPayoutAmount,
                                String newPayoutCurrency, String visaFeesValue, String payoutAmountInCaseOfVisa,
                                String feesInCaseOfMobileWallet, String mobileWalletTrxFeesValue,
                                String mobileWalletVatFeesValue, String feesInCaseOfFawry,
                                String fawryVAT, String feesInCaseOfPaymob,
                                String paymobServiceFees, String paymobVAT, String discount, boolean isValid,
                                boolean success, String message) {

        // A result arriving while the screen is finishing is dropped before any view or dialog is
        // touched.
        if (isFinishing()) {
            return;
        }
        couponInput.setFocusableInTouchMode(true);
        couponInput.setFocusable(true);
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            couponError.setText(message);
            couponError.setVisibility(View.VISIBLE);
            return;
        }
        if (!isValid
                || (grossPayoutAmount == null || newGrossPayoutAmount == null || newPayoutCurrency == null)) {
            couponError.setText(message);
            couponError.setVisibility(View.VISIBLE);
            return;
        }
        couponError.setText("");
        couponError.setVisibility(View.GONE);
        appliedCoupon = coupon;
        // The input is locked only when the checked coupon matches the typed text; the remove
        // button then replaces apply. A coupon applied from the offered list while other text is
        // typed leaves the input editable with the apply button shown.
        if (coupon.equals(couponInput.getText().toString().trim())) {
            applyCouponButton.setVisibility(View.GONE);
            removeCouponButton.setVisibility(View.VISIBLE);
            couponInput.setEnabled(false);
            couponInput.setInputType(InputType.TYPE_NULL);
            couponInput.setFocusableInTouchMode(false);
            couponInput.setFocusable(false);
        } else {
            applyCouponButton.setVisibility(View.VISIBLE);
            removeCouponButton.setVisibility(View.GONE);
            couponInput.setEnabled(true);
            couponInput.setInputType(InputType.TYPE_CLASS_TEXT);
            couponInput.setFocusableInTouchMode(true);
            couponInput.setFocusable(true);
        }
        applyDiscountFees(grossPayoutAmount, newGrossPayoutAmount, newPayoutCurrency, visaFeesValue,
                payoutAmountInCaseOfVisa, feesInCaseOfMobileWallet, mobileWalletTrxFeesValue,
                mobileWalletVatFeesValue, feesInCaseOfFawry, fawryVAT,
                feesInCaseOfPaymob, paymobServiceFees, paymobVAT, discount);
    }

    /**
     * Each method handler follows one pattern. It checks only its own radio button, enables the
     * pay button, sets paymentMethod to its string and redraws totals. It is also called with a
     * null view when the preferred method is selected automatically.
     */
    @OnClick({R.id.creditCardRadioButton, R.id.creditCardView})
    public void onCreditCardPressed(View view) {

        creditCardRadioButton.setChecked(true);
        paymobCreditCardRadioButton.setChecked(false);
        vodafoneCashRadioButton.setChecked(false);
        mobileWalletRadioButton.setChecked(false);
        fawryRadioButton.setChecked(false);
        walletRadioButton.setChecked(false);
        symplRadioButton.setChecked(false);
        completePayment.setEnabled(true);
        paymentMethod = "visa";
        updatePaymentTotals();
    }

    /**
     * Editing is done by finishing this screen and returning to whatever screen started it;
     * nothing is passed back.
     */
    @OnClick(R.id.editTimeSlots)
    public void onEditTimeSlotsPressed(View view) {

        finish();
    }

    /**
     * Toggles the tag between 0 and 1 and turns the arrow to 0 or 180 degrees, then redraws. A
     * null tag counts as collapsed, so the first tap sets the tag to 1 and lists the slots one per
     * row.
     */
    @OnClick(R.id.expandButton)
    public void onExpandCollapseTimeSlotsPressed(View view) {

        if (expandButton.getTag() != null && ((int) expandButton.getTag()) != 0) {
            expandButton.setRotation(0);
            expandButton.setTag(0);
        } else {
            expandButton.setRotation(180);
            expandButton.setTag(1);
        }
        renderTimeSlots();
    }

    /**
     * Same pattern as onCreditCardPressed; totals switch to this method's fee and VAT only when
     * feesInCaseOfFawry and fawryVAT are both loaded.
     */
    @OnClick({R.id.fawryRadioButton, R.id.fawryView})
    public void onFawryPressed(View view) {

        creditCardRadioButton.setChecked(false);
        paymobCreditCardRadioButton.setChecked(false);
        vodafoneCashRadioButton.setChecked(false);
        mobileWalletRadioButton.setChecked(false);
        fawryRadioButton.setChecked(true);
        walletRadioButton.setChecked(false);
        symplRadioButton.setChecked(false);
        completePayment.setEnabled(true);
        paymentMethod = "fawry";
        updatePaymentTotals();
    }

    /**
     * The breakdown dialog matches the totals: it lists VAT and service fees only when
     * updatePaymentTotals left the matching row visible for the current method.
     */
    @OnClick({R.id.feeBreakdownDetails, R.id.payoutAmountLayout})
    public void onFeeBreakdownDetailsPressed(View view) {

        new FeeBreakdownDetailsDialog()
                .setShowVat(vatFeesLayout.getVisibility() == View.VISIBLE)
                .setShowServiceFees(transactionFeesLayout.getVisibility() == View.VISIBLE)
                .show(this);
    }

    /**
     * The first tap loads tips behind a loading dialog, caches them and then calls itself again,
     * which finds the cache and shows the dialog. A failed load or null result shows an error and
     * caches nothing, so the next tap retries.
     */
    @OnClick(R.id.getBestAlvelorExperience)
    public void onHowToGetBestSessionExpPressed(View view) {

        if (cachedHowTo != null) {
            new HowToDialog().setHowTo(cachedHowTo).show(this);
        } else {
            getDialogHelper().showLoadingDialog(this);
            new PaymentManager(this).getSessionTips(new HowToRetrieved() {
                @Override
                public void onHowToRetrieved(HowTo howTo, boolean success, String message) {

                    getDialogHelper().hideLoadingDialog();
                    if (!success || howTo == null) {
                        getDialogHelper().showErrorDialog(PaymentV2Activity.this,
                                StringHelper.getString(R.string.errorFailed), message);
                        return;
                    }
                    cachedHowTo = howTo;
                    onHowToGetBestSessionExpPressed(view);
                }
            });
        }
    }

    /**
     * Same selection pattern; the total uses the mobile wallet fee only when its fee, transaction
     * fee and VAT are all loaded.
     */
    @OnClick({R.id.mobileWalletRadioButton, R.id.mobileWalletView})
    public void onMobileWalletPressed(View view) {

        creditCardRadioButton.setChecked(false);
        paymobCreditCardRadioButton.setChecked(false);
        vodafoneCashRadioButton.setChecked(false);
        mobileWalletRadioButton.setChecked(true);
        fawryRadioButton.setChecked(false);
        walletRadioButton.setChecked(false);
        symplRadioButton.setChecked(false);
        completePayment.setEnabled(true);
        paymentMethod = "mobile wallet";
        updatePaymentTotals();
    }

    /**
     * Result of the direct completePayment call. Any failure shows the error and enables the pay
     * button again; the base class handles the outcome only when both success and chargeSuccess
     * hold.
     */
    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured,
                                   boolean showPreSurvey, Integer csId, Integer bundleId,
                                   String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse response,
                                   boolean success, String message) {

        getDialogHelper().hideLoadingDialog();
        if (!success || !chargeSuccess) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
            completePayment.setEnabled(true);
            return;
        }
        super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId,
                bundleId, paymentMethod, transactionAlreadyVerified, response, success, message);
    }

    /**
     * Same selection pattern; the total uses this method's fee and service fee only when both are
     * loaded, with VAT added when present.
     */
    @OnClick({R.id.paymobCreditCardRadioButton, R.id.paymobCreditCardView})
    public void onPaymobCreditCardPressed(View view) {

        creditCardRadioButton.setChecked(false);
        paymobCreditCardRadioButton.setChecked(true);
        vodafoneCashRadioButton.setChecked(false);
        mobileWalletRadioButton.setChecked(false);
        fawryRadioButton.setChecked(false);
        walletRadioButton.setChecked(false);
        symplRadioButton.setChecked(false);
        completePayment.setEnabled(true);
        paymentMethod = "paymob card";
        updatePaymentTotals();
    }

    /**
     * Goes on only when the request succeeded, an order id came back, the redirectToPage flag is set
     * and the page link is not blank. Anything else shows message and re-enables the button.
     */
    @Override
    public void onPaymobPaymentCompleted(Integer orderId, boolean request3dSecure,
                                         boolean redirectToPage, String paymentPageLink, String chargeSuccess,
                                         boolean success, String message) {

        getDialogHelper().hideLoadingDialog();
        if (!success
                || orderId == null || !redirectToPage
                || paymentPageLink == null || paymentPageLink.trim().isEmpty()) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
            completePayment.setEnabled(true);
            return;
        }
        // The button is enabled before the web page opens, so checkout is usable again whatever
        // the page returns.
        completePayment.setEnabled(true);
        Intent paymentIntent = new Intent(this, WebViewActivity.class);
        paymentIntent.putExtra("LINK", paymentPageLink);
        paymentIntent.putExtra("CAPTURE_REDIRECT_URL", "therapy-app.example");
        // The title follows the activity's selected paymentMethod field, since no parameter
        // carries it: "sympl" gets the installment title, anything else the local cards title.
        paymentIntent.putExtra("TITLE",
                StringHelper.getString(paymentMethod != null && paymentMethod.equals("sympl")
                        ? R.string.installmentPayment : R.string.localCards));
        // Only a successful result from the web page opens verification, with orderId as
        // ORDER_ID. A failed or cancelled result leaves the user on checkout with the button
        // enabled.
        new InlineActivityResult(this).startForResult(paymentIntent, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {

                Intent paymentIntent = new Intent(PaymentV2Activity.this, VerifyPayMobPaymentActivity.class);
                paymentIntent.putExtra("PAYMENT_BUNDLE", createPaymentBundle());
                paymentIntent.putExtra("ORDER_ID", orderId);
                startActivity(paymentIntent);
            }

            @Override
            public void onFailed(Result result) {

            }
        });
    }

    /**
     * Restores every live fee field from the original* snapshots and recomputes wallet
     * affordability for the restored amount. It also reselects the preferred method, resets the
     * coupon input and hides the discount row. It clears appliedCoupon and shows the methods
     * section, so it also reverses a full discount. Without a preferred method the previous
     * paymentMethod stays.
     */
    @OnClick({R.id.removeCoupon})
    public void onRemoveCouponPressed(View view) {

        payoutAmount = originalFees;
        payoutCurrency = originalCurrency;
        visaFeesAmount = originalVisaFeesValue;
        payoutAmountInCaseOfVisa = originalVisaFees;
        feesInCaseOfMobileWallet = originalMobileWalletFees;
        mobileWalletTrxFeesValue = originalMobileWalletTrxFees;
        mobileWalletVatFeesValue = originalMobileWalletVatFees;
        feesInCaseOfFawry = originalFawryFees;
        fawryVAT = originalFawryVat;
        feesInCaseOfPaymob = originalPaymobFees;
        paymobServiceFees = originalPaymobServiceFees;
        paymobVAT = originalPaymobVat;
        // A restored amount that does not parse leaves this null, skips the affordability update
        // and keeps the previous canAfford value.
        Float grossAmountFloatValue = null;
        try {
            grossAmountFloatValue = Float.parseFloat(payoutAmount);
        } catch (Exception e) {
        }
        if (payment != null) {
            if (payment != null && payment.getAvailableMethods() != null
                    && payment.getAvailableMethods().contains("wallet")
                    && payment.getWallet() != null) {
                if (grossAmountFloatValue != null) {
                    payment.getWallet()
                            .setCanAfford(payment.getWallet().getBalance() >= grossAmountFloatValue ? true : false);
                }
            }
            if (payment.getPreferredMethod() != null) {
                switch (payment.getPreferredMethod()) {
                    case "visa":
                        onCreditCardPressed(null);
                        break;
                    case "paymob card":
                        onPaymobCreditCardPressed(null);
                        break;
                    case "vodafone cash":
                        onVodafoneCashPressed(null);
                        break;
                    case "mobile wallet":
                        onMobileWalletPressed(null);
                        break;
                    case "fawry":
                        onFawryPressed(null);
                        break;
                    case "wallet":
                        onWalletPressed(null);
                        break;
                    case "sympl":
                        onSymplPressed(null);
                        break;
                }
            }
        }
        paymentMethodsView.setVisibility(View.VISIBLE);
        couponInput.setText("");
        applyCouponButton.setVisibility(View.VISIBLE);
        removeCouponButton.setVisibility(View.GONE);
        couponInput.setEnabled(true);
        couponInput.setFocusableInTouchMode(true);
        couponInput.setFocusable(true);
        couponInput.setInputType(InputType.TYPE_CLASS_TEXT);
        discountLayout.setVisibility(View.GONE);
        appliedCoupon = null;
        // Runs even when a preferred-method handler already redrew totals, so totals are refreshed
        // when there is no payment data or no preferred method.
        updatePaymentTotals();
    }

    /**
     * Same selection pattern; updatePaymentTotals has no branch for this string, so totals show
     * the plain payoutAmount.
     */
    @OnClick({R.id.symplRadioButton, R.id.symplView})
    public void onSymplPressed(View view) {

        creditCardRadioButton.setChecked(false);
        paymobCreditCardRadioButton.setChecked(false);
        vodafoneCashRadioButton.setChecked(false);
        mobileWalletRadioButton.setChecked(false);
        fawryRadioButton.setChecked(false);
        walletRadioButton.setChecked(false);
        symplRadioButton.setChecked(true);
        completePayment.setEnabled(true);
        paymentMethod = "sympl";
        updatePaymentTotals();
    }

    @OnClick({R.id.touchTherapists})
    public void onViewTherapistTimeSlotsPressed(View view) {

        // Only the permalink flow has a therapist to return to. Other flows ignore the tap, and
        // so does the offline notice's "check available therapists" link, which goes home.
        if (permalink == null || view.getId() == R.id.checkAvailableTherapists) {
            return;
        }
        // Finishes before opening the booking screen for the same permalink, passing the current
        // payout currency and "TherapistPage" as the source.
        finish();
        startActivity(IntentHelper.createSessionBookingIntent(this, permalink,
                payoutCurrency, "TherapistPage"));
    }

    /**
     * Same selection pattern; there is no fee branch for this string, so totals show payoutAmount.
     */
    @OnClick({R.id.vodafoneCashRadioButton, R.id.vodafoneCashView})
    public void onVodafoneCashPressed(View view) {

        creditCardRadioButton.setChecked(false);
        paymobCreditCardRadioButton.setChecked(false);
        vodafoneCashRadioButton.setChecked(true);
        mobileWalletRadioButton.setChecked(false);
        fawryRadioButton.setChecked(false);
        walletRadioButton.setChecked(false);
        symplRadioButton.setChecked(false);
        completePayment.setEnabled(true);
        paymentMethod = "vodafone cash";
        updatePaymentTotals();
    }

    /**
     * Same selection pattern; totals show the plain payoutAmount, and onContinuePressed later
     * opens the wallet payment screen.
     */
    @OnClick({R.id.walletRadioButton, R.id.walletView})
    public void onWalletPressed(View view) {

        creditCardRadioButton.setChecked(false);
        paymobCreditCardRadioButton.setChecked(false);
        vodafoneCashRadioButton.setChecked(false);
        mobileWalletRadioButton.setChecked(false);
        fawryRadioButton.setChecked(false);
        walletRadioButton.setChecked(true);
        symplRadioButton.setChecked(false);
        completePayment.setEnabled(true);
        paymentMethod = "wallet";
        updatePaymentTotals();
    }

    /**
     * Callback for single-slot and online-slot loads, checked in order. A slot not locked fails
     * the load with message. An unsuccessful result shows the offline notice in the permalink
     * flow, or otherwise an error that closes the screen. A missing slot, therapist or payment
     * fails the load, and a refresh replaces only payment. Otherwise the slot becomes a one-item
     * timeSlots list and populateCheckout fills the screen.
     */
    @Override
    public void onTimeSlotDetailsRetrieved(TimeSlot timeSlot, Therapist therapist, Payment payment,
                                           boolean isSuccess, boolean isTimeSlotLocked, String message) {

        // Results that arrive while the activity is finishing or destroyed are ignored so no view
        // or dialog is touched on a closing screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!isTimeSlotLocked) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        if (!isSuccess) {
            if (permalink != null) {
                // The offline notice becomes the content, and progress is ended with true, the
                // same flag used for successful loads.
                therapistIsOfflineLayout.setVisibility(View.VISIBLE);
                getLoadManager().finishProgress(true);
            } else {
                getDialogHelper().showErrorDialog(PaymentV2Activity.this,
                        getString(R.string.errorNotAvailable), message, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        });
            }
            return;
        }
        if (timeSlot == null || therapist == null || payment == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        // A refresh only updates the payment data, the rest of the screen stays as it is
        if (refreshing) {
            refreshing = false;
            this.payment = payment;
            getLoadManager().finishProgress(true);
            return;
        }
        // A new list is created rather than reused, so timeSlots holds exactly this slot and
        // populateCheckout takes its single-slot branch.
        timeSlots = new ArrayList<>();
        timeSlots.add(timeSlot);
        this.therapist = therapist;
        this.payment = payment;
        populateCheckout();
        getLoadManager().finishProgress(true);
    }

    /**
     * Callback for several slots. The combined fee set arrives as separate arguments and is stored
     * as both original and live values before populateCheckout, because that method sets no fees
     * for more than one slot. Once the screen is filled, a package discount whose old and new fees
     * differ opens a dialog; accepting sets clientWantsPackageDiscount and applies the discounted
     * fees.
     */
    @Override
    public void onTimeSlotsDetailsRetrieved(ArrayList<TimeSlot> timeSlots, Therapist therapist, Payment payment,
                                            String grossPayoutAmount, String payoutCurrency, String visaFeesValue,
                                            String payoutAmountInCaseOfVisa, String feesInCaseOfMobileWallet,
                                            String mobileWalletTrxFeesValue, String mobileWalletVatFeesValue,
                                            String feesInCaseOfFawry, String fawryVAT,
                                            String feesInCaseOfPaymob, String paymobServiceFees,
                                            String paymobVAT, Discount bundleDetails,
                                            boolean isSuccess, boolean isTimeSlotsLocked, String message) {

        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Unlike the single-slot callback, a missing gross amount or currency fails the load here
        // too, before success is checked.
        if (!isTimeSlotsLocked || grossPayoutAmount == null || payoutCurrency == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        if (!isSuccess) {
            getDialogHelper().showErrorDialog(PaymentV2Activity.this,
                    getString(R.string.errorNotAvailable), message, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    });
            return;
        }
        if (timeSlots == null || therapist == null || payment == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        // Same refresh rule as the single-slot callback: only payment is replaced.
        if (refreshing) {
            refreshing = false;
            this.payment = payment;
            getLoadManager().finishProgress(true);
            return;
        }
        this.timeSlots = timeSlots;
        this.therapist = therapist;
        this.payment = payment;
        originalFees = grossPayoutAmount;
        originalCurrency = payoutCurrency;
        originalVisaFeesValue = visaFeesValue;
        originalVisaFees = payoutAmountInCaseOfVisa;
        originalMobileWalletFees = feesInCaseOfMobileWallet;
        originalMobileWalletTrxFees = mobileWalletTrxFeesValue;
        originalMobileWalletVatFees = mobileWalletVatFeesValue;
        originalFawryFees = feesInCaseOfFawry;
        originalFawryVat = fawryVAT;
        originalPaymobFees = feesInCaseOfPaymob;
        originalPaymobServiceFees = paymobServiceFees;
        originalPaymobVat = paymobVAT;
        this.payoutAmount = grossPayoutAmount;
        this.payoutCurrency = payoutCurrency;
        // The unlocalized currency comes from the first slot; an empty list leaves it null.
        payoutCurrencyEn = !timeSlots.isEmpty() ? timeSlots.get(0).getAbsoluteCurrency() : null;
        this.visaFeesAmount = visaFeesValue;
        this.payoutAmountInCaseOfVisa = payoutAmountInCaseOfVisa;
        this.feesInCaseOfMobileWallet = feesInCaseOfMobileWallet;
        this.mobileWalletTrxFeesValue = mobileWalletTrxFeesValue;
        this.mobileWalletVatFeesValue = mobileWalletVatFeesValue;
        this.feesInCaseOfFawry = feesInCaseOfFawry;
        this.fawryVAT = fawryVAT;
        this.feesInCaseOfPaymob = feesInCaseOfPaymob;
        this.paymobServiceFees = paymobServiceFees;
        this.paymobVAT = paymobVAT;
        populateCheckout();
        getLoadManager().finishProgress(true);
        // The package discount choice is reset after each full load, so it becomes true only when
        // the user accepts the dialog below.
        clientWantsPackageDiscount = false;
        if (bundleDetails != null
                && bundleDetails.oldFees != null && bundleDetails.newFees != null
                && !bundleDetails.oldFees.equals(bundleDetails.newFees)) {
            // The dialog shows the number of slots returned, and its accept path goes through
            // applyDiscountFromDialog, which applies the discount with the amount label hidden, as
            // for a coupon.
            new ApplyDiscountDialog()
                    .setSessionsCount(timeSlots.size())
                    .setDiscount(bundleDetails.percentage)
                    .setListener(new ApplyDiscountDialog.ApplyDiscountListener() {
                        @Override
                        public void onCancel() {
                            clientWantsPackageDiscount = false;
                        }

                        @Override
                        public void onGetDiscount() {
                            clientWantsPackageDiscount = true;
                            applyDiscountFromDialog(PaymentV2Activity.this, bundleDetails.oldFees,
                                    bundleDetails.newFees, bundleDetails.getCurrency(), bundleDetails.visaFeesValue,
                                    bundleDetails.feesInCaseOfVisa, bundleDetails.feesInCaseOfMobileWallet,
                                    bundleDetails.mobileWalletTrxFeesValue, bundleDetails.mobileWalletVatFeesValue,
                                    bundleDetails.feesInCaseOfFawry, bundleDetails.fawryVAT,
                                    bundleDetails.feesInCaseOfPaymob, bundleDetails.paymobServiceFees,
                                    bundleDetails.paymobVAT, bundleDetails.percentage);
                        }
                    }).show(PaymentV2Activity.this);
        }
    }

    /**
     * Callback for the permalink bundle flow. After the failure and refresh checks,
     * populateCheckout shows the bundle at its old fee. applyDiscountPricing then switches to the
     * new fee and shows the discount amount; when old and new fees are equal strings, no discount
     * is shown.
     */
    @Override
    public void onBundleDetailsRetrieved(Discount bundleDetails, Therapist therapist, Payment payment,
                                         boolean success, String message) {

        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!success
                || bundleDetails == null || therapist == null || payment == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        if (refreshing) {
            refreshing = false;
            this.payment = payment;
            getLoadManager().finishProgress(true);
            return;
        }
        // bundleFees must be set before populateCheckout, which takes its bundle branch for
        // pricing, coupon box and slot row whenever this is non-null.
        bundleFees = bundleDetails;
        this.therapist = therapist;
        this.payment = payment;
        populateCheckout();
        getLoadManager().finishProgress(true);
        applyDiscountPricing(bundleDetails.oldFees, bundleDetails.newFees, bundleDetails.getCurrency(),
                bundleDetails.visaFeesValue, bundleDetails.feesInCaseOfVisa,
                bundleDetails.feesInCaseOfMobileWallet, bundleDetails.mobileWalletTrxFeesValue,
                bundleDetails.mobileWalletVatFeesValue, bundleDetails.feesInCaseOfFawry,
                bundleDetails.fawryVAT, bundleDetails.feesInCaseOfPaymob,
                bundleDetails.paymobServiceFees, bundleDetails.paymobVAT,
                bundleDetails.percentage, bundleDetails.discountAmount);
    }

    /**
     * Static forwarders give the anonymous listeners one entry point into the instance. This one
     * serves the package discount dialog, retryFetchDetails serves the retry button and
     * applyCouponOnActivity serves offered coupon rows.
     */
    public static void applyDiscountFromDialog(PaymentV2Activity paymentV2Activity, String oldFees, String newFees, String currency, String visaFeesValue, String feesInCaseOfVisa, String feesInCaseOfMobileWallet, String mobileWalletTrxFeesValue, String mobileWalletVatFeesValue, String feesInCaseOfFawry, String fawryVAT, String feesInCaseOfPaymob, String paymobServiceFees, String paymobVAT, String percentage) {
        paymentV2Activity.applyDiscountFees(oldFees, newFees, currency,
                visaFeesValue, feesInCaseOfVisa, feesInCaseOfMobileWallet,
                mobileWalletTrxFeesValue, mobileWalletVatFeesValue, feesInCaseOfFawry,
                fawryVAT, feesInCaseOfPaymob, paymobServiceFees, paymobVAT, percentage);
    }

    /**
     * Called from the load manager's retry click; runs the same flow choice as the first load.
     */
    public static void retryFetchDetails(PaymentV2Activity paymentV2Activity) {
        paymentV2Activity.fetchSessionDetails();
    }

    /**
     * Called from an offered coupon row. The coupon goes through the same check as typed input but
     * skips the blank check and input locking in onApplyCouponPressed.
     */
    public static void applyCouponOnActivity(PaymentV2Activity paymentV2Activity, String coupon) {
        paymentV2Activity.checkCoupon(coupon);
    }
}
