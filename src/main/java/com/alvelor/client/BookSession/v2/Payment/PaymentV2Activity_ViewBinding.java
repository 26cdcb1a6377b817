/*
 * Binds the payment screen's views to fields of PaymentV2Activity and routes their taps to its
 * handler methods, using ButterKnife's runtime helpers. The constructor looks up each required
 * view under a root view and stores it on the activity. For each clickable view it attaches a
 * debouncing listener that forwards to a named handler, and keeps the view in a field here. unbind
 * reverses this: it clears the activity's fields, detaches every listener kept here, then lets the
 * base binding clear its own. The constructor must run before unbind, and unbind may succeed only
 * once.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.AlphaTextView;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

/**
 * Extends the base binding, so views declared for the base activity are bound by super first and
 * released by super.unbind last.
 */
public class PaymentV2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields this binding fills. unbind sets it to null, which makes any later
     * call to unbind throw.
     */
    public PaymentV2Activity boundActivity;
    /**
     * These fields keep each clickable view so unbind can remove its listener. Each is set in the
     * constructor in the same step that attaches the listener.
     */
    public View editTimeSlotsView;
    public View expandButtonView;
    public View applyCouponView;
    public View removeCouponView;
    public View creditCardView;
    public View creditCardRadioView;
    public View paymobCreditCardView;
    public View paymobCreditCardRadioView;
    public View vodafoneCashView;
    public View vodafoneCashRadioView;
    public View mobileWalletView;
    public View mobileWalletRadioView;
    public View fawryView;
    public View fawryRadioView;
    public View walletView;
    public View walletRadioView;
    public View symplView;
    public View symplRadioView;
    public View completePaymentView;
    public View howToGetBestSessionView;
    /**
     * The activity has no field for this view or for the two fee-breakdown views below. These
     * three are held only here.
     */
    public View checkAvailableTherapistsView;
    /**
     * Two separate views that both forward to the same fee-breakdown handler.
     */
    public View feeBreakdownDetails1View;
    public View feeBreakdownDetails2View;

    @UiThread
    public PaymentV2Activity_ViewBinding(PaymentV2Activity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // hierarchy. The activity's content view must already be set, or the required lookups
        // below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentV2Activity_ViewBinding(final PaymentV2Activity target, View source) {
        // Runs first so the base class's views are bound before this screen's own.
        super(target, source);

        // Kept so unbind knows which activity's fields to clear.
        this.boundActivity = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from the layout or the view has another class. A layout change that drops or
        // retypes a view therefore fails here, when the screen is created, rather than later on a
        // null.
        target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
        target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
        target.therapistTitle = Utils.findRequiredViewAsType(source, R.id.therapistTitle, "field 'therapistTitle'", TextView.class);
        target.therapistStatus = Utils.findRequiredViewAsType(source, R.id.therapistStatus, "field 'therapistStatus'", ImageView.class);
        // The view is stored both on the activity and in this binding; unbind uses the copy here
        // to remove the listener. The description string is what appears in the exception message
        // if the id is missing.
        View view = Utils.findRequiredView(source, R.id.editTimeSlots, "field 'editTimeSlots' and method 'onEditTimeSlotsPressed'");
        target.editTimeSlots = view;
        this.editTimeSlotsView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable posted by the previous click, so a quick double tap calls the handler once.
        // The flag is shared by all such listeners, so a near-simultaneous tap on another bound
        // view is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditTimeSlotsPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.expandButton, "field 'expandButton' and method 'onExpandCollapseTimeSlotsPressed'");
        // The view is first found as a plain View so the listener can be attached to it; castView
        // then requires an ImageView for the activity's field and throws if it is not.
        target.expandButton = Utils.castView(view, R.id.expandButton, "field 'expandButton'", ImageView.class);
        this.expandButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandCollapseTimeSlotsPressed(p0);
            }
        });
        target.timeSlotsLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotsLayout, "field 'timeSlotsLayout'", LinearLayout.class);
        // Bound as a plain View, so any view class at this id is accepted.
        target.couponView = Utils.findRequiredView(source, R.id.couponView, "field 'couponView'");
        view = Utils.findRequiredView(source, R.id.applyCoupon, "field 'applyCouponButton' and method 'onApplyCouponPressed'");
        // The layout id is applyCoupon while the activity field is applyCouponButton. The id
        // passed to castView must match the id used for the lookup above.
        target.applyCouponButton = Utils.castView(view, R.id.applyCoupon, "field 'applyCouponButton'", ShadowButton.class);
        this.applyCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyCouponPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.removeCoupon, "field 'removeCouponButton' and method 'onRemoveCouponPressed'");
        target.removeCouponButton = Utils.castView(view, R.id.removeCoupon, "field 'removeCouponButton'", ShadowButton.class);
        this.removeCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveCouponPressed(p0);
            }
        });
        target.couponInput = Utils.findRequiredViewAsType(source, R.id.couponInput, "field 'couponInput'", EditText.class);
        target.couponError = Utils.findRequiredViewAsType(source, R.id.couponError, "field 'couponError'", TextView.class);
        // The layout id is availableCouponsLayout while the activity field is
        // availableCouponsView.
        target.availableCouponsView = Utils.findRequiredViewAsType(source, R.id.availableCouponsLayout, "field 'availableCouponsView'", LinearLayout.class);
        target.couponsLayout = Utils.findRequiredView(source, R.id.couponsLayout, "field 'couponsLayout'");
        target.discountLayout = Utils.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
        target.discountOldPrice = Utils.findRequiredViewAsType(source, R.id.discountOldPrice, "field 'discountOldPrice'", TextView.class);
        target.discountPercentage = Utils.findRequiredViewAsType(source, R.id.discountPercentage, "field 'discountPercentage'", TextView.class);
        target.discountAmount = Utils.findRequiredViewAsType(source, R.id.discountAmount, "field 'discountAmount'", TextView.class);
        target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
        target.transactionFees = Utils.findRequiredViewAsType(source, R.id.transactionFees, "field 'transactionFees'", AlphaTextView.class);
        target.transactionFeesLayout = Utils.findRequiredView(source, R.id.transactionFeesLayout, "field 'transactionFeesLayout'");
        target.vatFees = Utils.findRequiredViewAsType(source, R.id.vatFees, "field 'vatFees'", AlphaTextView.class);
        target.vatFeesLayout = Utils.findRequiredView(source, R.id.vatFeesLayout, "field 'vatFeesLayout'");
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.finalTotal = Utils.findRequiredViewAsType(source, R.id.finalTotal, "field 'finalTotal'", TextView.class);
        target.finalCurrency = Utils.findRequiredViewAsType(source, R.id.finalCurrency, "field 'finalCurrency'", TextView.class);
        // Bound as a plain View with no listener. The payment options below each get their own
        // listeners.
        target.paymentMethodsView = Utils.findRequiredView(source, R.id.paymentMethodsView, "field 'paymentMethodsView'");
        // Each payment option below is bound twice, as its whole row and as its radio button. Both
        // forward to the same handler, so tapping either one reaches the same code.
        view = Utils.findRequiredView(source, R.id.creditCardView, "field 'creditCardView' and method 'onCreditCardPressed'");
        target.creditCardView = view;
        this.creditCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditCardPressed(p0);
            }
        });
        // castView requires a RadioButton at this id; the row view above is accepted as any View.
        view = Utils.findRequiredView(source, R.id.creditCardRadioButton, "field 'creditCardRadioButton' and method 'onCreditCardPressed'");
        target.creditCardRadioButton = Utils.castView(view, R.id.creditCardRadioButton, "field 'creditCardRadioButton'", RadioButton.class);
        this.creditCardRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditCardPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paymobCreditCardView, "field 'paymobCreditCardView' and method 'onPaymobCreditCardPressed'");
        target.paymobCreditCardView = view;
        this.paymobCreditCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymobCreditCardPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paymobCreditCardRadioButton, "field 'paymobCreditCardRadioButton' and method 'onPaymobCreditCardPressed'");
        target.paymobCreditCardRadioButton = Utils.castView(view, R.id.paymobCreditCardRadioButton, "field 'paymobCreditCardRadioButton'", RadioButton.class);
        this.paymobCreditCardRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymobCreditCardPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vodafoneCashView, "field 'vodafoneCashView' and method 'onVodafoneCashPressed'");
        target.vodafoneCashView = view;
        this.vodafoneCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVodafoneCashPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vodafoneCashRadioButton, "field 'vodafoneCashRadioButton' and method 'onVodafoneCashPressed'");
        target.vodafoneCashRadioButton = Utils.castView(view, R.id.vodafoneCashRadioButton, "field 'vodafoneCashRadioButton'", RadioButton.class);
        this.vodafoneCashRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVodafoneCashPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobileWalletView, "field 'mobileWalletView' and method 'onMobileWalletPressed'");
        target.mobileWalletView = view;
        this.mobileWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMobileWalletPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobileWalletRadioButton, "field 'mobileWalletRadioButton' and method 'onMobileWalletPressed'");
        target.mobileWalletRadioButton = Utils.castView(view, R.id.mobileWalletRadioButton, "field 'mobileWalletRadioButton'", RadioButton.class);
        this.mobileWalletRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMobileWalletPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fawryView, "field 'fawryView' and method 'onFawryPressed'");
        target.fawryView = view;
        this.fawryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFawryPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fawryRadioButton, "field 'fawryRadioButton' and method 'onFawryPressed'");
        target.fawryRadioButton = Utils.castView(view, R.id.fawryRadioButton, "field 'fawryRadioButton'", RadioButton.class);
        this.fawryRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFawryPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.walletView, "field 'walletView' and method 'onWalletPressed'");
        target.walletView = view;
        this.walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWalletPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.walletRadioButton, "field 'walletRadioButton' and method 'onWalletPressed'");
        target.walletRadioButton = Utils.castView(view, R.id.walletRadioButton, "field 'walletRadioButton'", RadioButton.class);
        this.walletRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWalletPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.symplView, "field 'symplView' and method 'onSymplPressed'");
        target.symplView = view;
        this.symplView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSymplPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.symplRadioButton, "field 'symplRadioButton' and method 'onSymplPressed'");
        target.symplRadioButton = Utils.castView(view, R.id.symplRadioButton, "field 'symplRadioButton'", RadioButton.class);
        this.symplRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSymplPressed(p0);
            }
        });
        // The activity field is completePayment, but the handler called on a tap is
        // onContinuePressed.
        view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onContinuePressed'");
        target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
        this.completePaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinuePressed(p0);
            }
        });
        target.therapistIsOfflineLayout = Utils.findRequiredView(source, R.id.therapistIsOfflineLayout, "field 'therapistIsOfflineLayout'");
        // Bound only for its click. Because the activity has no field for this view, unbind does
        // not clear anything on the activity for it.
        view = Utils.findRequiredView(source, R.id.howToGetBestSessionExp, "method 'onHowToGetBestSessionExpPressed'");
        this.howToGetBestSessionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHowToGetBestSessionExpPressed(p0);
            }
        });
        // One tap calls both handlers in this order: onViewTherapistTimeSlotsPressed finishes
        // before onCheckAvailableTherapistsPressed starts, so the second sees any state the first
        // changed. Reordering these two lines changes that behaviour.
        view = Utils.findRequiredView(source, R.id.checkAvailableTherapists, "method 'onViewTherapistTimeSlotsPressed' and method 'onCheckAvailableTherapistsPressed'");
        this.checkAvailableTherapistsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewTherapistTimeSlotsPressed(p0);
                target.onCheckAvailableTherapistsPressed(p0);
            }
        });
        // Both fee-breakdown views call the same handler with the tapped view as its argument.
        // That argument is the only way the handler can tell the two views apart.
        view = Utils.findRequiredView(source, R.id.feeBreakdownDetails1, "method 'onFeeBreakdownDetailsPressed'");
        this.feeBreakdownDetails1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeeBreakdownDetailsPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feeBreakdownDetails2, "method 'onFeeBreakdownDetailsPressed'");
        this.feeBreakdownDetails2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeeBreakdownDetailsPressed(p0);
            }
        });
    }

    /**
     * Releases every reference this binding created, so the views and the activity can be
     * collected after the screen is gone.
     */
    @Override
    public void unbind() {
        PaymentV2Activity target = this.boundActivity;
        // boundActivity is cleared on the first call before anything else, so a second call finds
        // it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;

        // Nulls every field the constructor set on the activity. Code in the activity that reads
        // these fields after unbind gets null.
        target.therapistPicture = null;
        target.therapistName = null;
        target.therapistTitle = null;
        target.therapistStatus = null;
        target.editTimeSlots = null;
        target.expandButton = null;
        target.timeSlotsLayout = null;
        target.couponView = null;
        target.applyCouponButton = null;
        target.removeCouponButton = null;
        target.couponInput = null;
        target.couponError = null;
        target.availableCouponsView = null;
        target.couponsLayout = null;
        target.discountLayout = null;
        target.discountOldPrice = null;
        target.discountPercentage = null;
        target.discountAmount = null;
        target.subtotal = null;
        target.transactionFees = null;
        target.transactionFeesLayout = null;
        target.vatFees = null;
        target.vatFeesLayout = null;
        target.total = null;
        target.finalTotal = null;
        target.finalCurrency = null;
        target.paymentMethodsView = null;
        target.creditCardView = null;
        target.creditCardRadioButton = null;
        target.paymobCreditCardView = null;
        target.paymobCreditCardRadioButton = null;
        target.vodafoneCashView = null;
        target.vodafoneCashRadioButton = null;
        target.mobileWalletView = null;
        target.mobileWalletRadioButton = null;
        target.fawryView = null;
        target.fawryRadioButton = null;
        target.walletView = null;
        target.walletRadioButton = null;
        target.symplView = null;
        target.symplRadioButton = null;
        target.completePayment = null;
        target.therapistIsOfflineLayout = null;

        // Each listener is removed before its field is dropped. The listeners capture the
        // activity, so leaving them attached would keep the activity reachable from its views.
        this.editTimeSlotsView.setOnClickListener(null);
        this.editTimeSlotsView = null;
        this.expandButtonView.setOnClickListener(null);
        this.expandButtonView = null;
        this.applyCouponView.setOnClickListener(null);
        this.applyCouponView = null;
        this.removeCouponView.setOnClickListener(null);
        this.removeCouponView = null;
        this.creditCardView.setOnClickListener(null);
        this.creditCardView = null;
        this.creditCardRadioView.setOnClickListener(null);
        this.creditCardRadioView = null;
        this.paymobCreditCardView.setOnClickListener(null);
        this.paymobCreditCardView = null;
        this.paymobCreditCardRadioView.setOnClickListener(null);
        this.paymobCreditCardRadioView = null;
        this.vodafoneCashView.setOnClickListener(null);
        this.vodafoneCashView = null;
        this.vodafoneCashRadioView.setOnClickListener(null);
        this.vodafoneCashRadioView = null;
        this.mobileWalletView.setOnClickListener(null);
        this.mobileWalletView = null;
        this.mobileWalletRadioView.setOnClickListener(null);
        this.mobileWalletRadioView = null;
        this.fawryView.setOnClickListener(null);
        this.fawryView = null;
        this.fawryRadioView.setOnClickListener(null);
        this.fawryRadioView = null;
        this.walletView.setOnClickListener(null);
        this.walletView = null;
        this.walletRadioView.setOnClickListener(null);
        this.walletRadioView = null;
        this.symplView.setOnClickListener(null);
        this.symplView = null;
        this.symplRadioView.setOnClickListener(null);
        this.symplRadioView = null;
        this.completePaymentView.setOnClickListener(null);
        this.completePaymentView = null;
        this.howToGetBestSessionView.setOnClickListener(null);
        this.howToGetBestSessionView = null;
        this.checkAvailableTherapistsView.setOnClickListener(null);
        this.checkAvailableTherapistsView = null;
        this.feeBreakdownDetails1View.setOnClickListener(null);
        this.feeBreakdownDetails1View = null;
        this.feeBreakdownDetails2View.setOnClickListener(null);
        this.feeBreakdownDetails2View = null;

        // Runs last so the base binding clears the base fields after this class's own fields are
        // gone.
        super.unbind();
    }
}
