/*
 * Wires the payment screen's layout to PaymentActivity. The constructor finds each required view
 * under a root view, checks its widget type and stores it in a field of the activity. For
 * clickable views it also installs a debouncing listener that forwards the tap to the activity's
 * matching handler. Views that carry a click handler are also kept in this object's own View
 * fields so the listener can be removed later. unbind must run at most once after a successful
 * construction: it clears the activity's fields, detaches every listener installed here, and then
 * lets BaseActivity_ViewBinding clear its own bindings.
 */
package com.alvelor.client.BookSession.v1.Payment;

import CustomViews.AlphaTextView;
import CustomViews.DrawableCheckBox;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Extends the base binding so the fields PaymentActivity inherits are bound and cleared by the
 * superclass; this class handles only the payment-screen views and their click handlers.
 */
public class PaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind nulls it first, which is how a second unbind
   * call is detected and rejected.
   */
  public PaymentActivity target;

  /**
   * Each of these 13 views gets a click listener in the constructor and is kept here so unbind can
   * set that listener back to null. From fawryHowToView onward, the activity has no field for the
   * view, so this field is the only reference the binding keeps.
   */
  public View addNewCreditCardView;
  public View addNewFawryInfoView;
  public View addNewVodafoneCashInfoView;
  public View completePaymentView;
  public View applyCouponView;
  public View fawryHowToView;
  public View vodafoneCashHowToView;
  public View sessionTipsView;
  public View scanCardView;
  public View walletView;
  public View creditCardView;
  public View fawryView;
  public View vodafoneCashView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise the first required lookup finds nothing and throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    // Binds the base-class views first; if any of those lookups throws, none of the payment views
    // below are assigned.
    super(target, source);

    // Kept only so unbind can reach the activity. The listeners below capture the constructor
    // parameter target rather than this field, so nulling this field alone would not release the
    // activity; the setOnClickListener(null) calls in unbind do that.
    this.target = target;

    // Reused for each clickable view: it holds the raw View from findRequiredView until castView
    // checks its type.
    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the given description if the id
    // is absent under source, and also throws if the view is not of the given class. Lookups run
    // in this order, so a failure leaves earlier fields set and later ones unset, and the
    // exception escapes the constructor.
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'therapistPicture'", CircleImageView.class);
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.slotDescription = Utils.findRequiredViewAsType(source, R.id.slotDescription, "field 'slotDescription'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeSlotsLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotsLayout, "field 'timeSlotsLayout'", LinearLayout.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", AlphaTextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.transactionFee = Utils.findRequiredViewAsType(source, R.id.transactionFee, "field 'transactionFee'", AlphaTextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted;
    // couponLayout and paymentMethodsLayout are bound the same way.
    target.transactionFeeLayout = Utils.findRequiredView(source, R.id.transactionFeeLayout, "field 'transactionFeeLayout'");
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", EditText.class);
    target.couponStatus = Utils.findRequiredViewAsType(source, R.id.couponStatus, "field 'couponStatus'", TextView.class);
    target.couponStatusIcon = Utils.findRequiredViewAsType(source, R.id.couponStatusIcon, "field 'couponStatusIcon'", ImageView.class);
    target.couponStatusLayout = Utils.findRequiredViewAsType(source, R.id.couponStatusLayout, "field 'couponStatusLayout'", LinearLayout.class);
    target.couponLayout = Utils.findRequiredView(source, R.id.couponLayout, "field 'couponLayout'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.paymentMethodsLayout = Utils.findRequiredView(source, R.id.paymentMethodsLayout, "field 'paymentMethodsLayout'");
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.walletLayout, "field 'walletLayout'", LinearLayout.class);
    target.walletCheckBox = Utils.findRequiredViewAsType(source, R.id.walletCheckBox, "field 'walletCheckBox'", DrawableCheckBox.class);
    target.walletDetailsLayout = Utils.findRequiredViewAsType(source, R.id.walletDetailsLayout, "field 'walletDetailsLayout'", ExpandableLayout.class);
    target.walletBalance = Utils.findRequiredViewAsType(source, R.id.walletBalance, "field 'walletBalance'", TextView.class);
    target.walletCurrency = Utils.findRequiredViewAsType(source, R.id.walletCurrency, "field 'walletCurrency'", TextView.class);
    target.walletCannotAfford = Utils.findRequiredViewAsType(source, R.id.walletCannotAfford, "field 'walletCannotAfford'", TextView.class);
    target.creditCardLayout = Utils.findRequiredViewAsType(source, R.id.creditCardLayout, "field 'creditCardLayout'", LinearLayout.class);
    target.creditCardCheckBox = Utils.findRequiredViewAsType(source, R.id.creditCardCheckBox, "field 'creditCardCheckBox'", DrawableCheckBox.class);
    target.creditCardDetailsLayout = Utils.findRequiredViewAsType(source, R.id.creditCardDetailsLayout, "field 'creditCardDetailsLayout'", ExpandableLayout.class);
    target.savedCreditCardsLayout = Utils.findRequiredViewAsType(source, R.id.savedCreditCardsLayout, "field 'savedCreditCardsLayout'", LinearLayout.class);
    // The description names both the field and the handler, so an error for a missing
    // addNewCreditCard view reports both the field and the handler that would go unbound.
    view = Utils.findRequiredView(source, R.id.addNewCreditCard, "field 'addNewCreditCard' and method 'onAddNewCreditCardPressed'");
    // castView reuses the view already found and only checks its type, so the activity field and
    // the click target are the same object.
    target.addNewCreditCard = Utils.castView(view, R.id.addNewCreditCard, "field 'addNewCreditCard'", TextView.class);
    addNewCreditCardView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until it re-enables
    // itself on a later main-thread message. A quick double tap on this or any other bound button
    // therefore reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through to the activity; clicks are delivered on the main thread,
        // so the handler runs there.
        target.onAddNewCreditCardPressed(v);
      }
    });
    target.newCreditCardLayout = Utils.findRequiredViewAsType(source, R.id.newCreditCardLayout, "field 'newCreditCardLayout'", LinearLayout.class);
    target.saveCreditCard = Utils.findRequiredViewAsType(source, R.id.saveCreditCard, "field 'saveCreditCard'", DrawableCheckBox.class);
    target.creditCardError = Utils.findRequiredViewAsType(source, R.id.creditCardError, "field 'creditCardError'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.cardHolder, "field 'cardHolder'", EditText.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", EditText.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditText.class);
    target.fawryLayout = Utils.findRequiredViewAsType(source, R.id.fawryLayout, "field 'fawryLayout'", LinearLayout.class);
    target.fawryCheckBox = Utils.findRequiredViewAsType(source, R.id.fawryCheckBox, "field 'fawryCheckBox'", DrawableCheckBox.class);
    target.fawryDetailsLayout = Utils.findRequiredViewAsType(source, R.id.fawryDetailsLayout, "field 'fawryDetailsLayout'", ExpandableLayout.class);
    target.savedFawryInfoLayout = Utils.findRequiredViewAsType(source, R.id.savedFawryInfoLayout, "field 'savedFawryInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addNewFawryInfo, "field 'addNewFawryInfo' and method 'onAddNewFawryInfoPressed'");
    target.addNewFawryInfo = Utils.castView(view, R.id.addNewFawryInfo, "field 'addNewFawryInfo'", TextView.class);
    addNewFawryInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewFawryInfoPressed(v);
      }
    });
    // The new-info group for this method follows the same pattern as the credit-card group above:
    // an input layout, a save checkbox, an error text, and the entry fields.
    target.newFawryInfoLayout = Utils.findRequiredViewAsType(source, R.id.newFawryInfoLayout, "field 'newFawryInfoLayout'", LinearLayout.class);
    target.saveFawry = Utils.findRequiredViewAsType(source, R.id.saveFawry, "field 'saveFawry'", DrawableCheckBox.class);
    target.fawryError = Utils.findRequiredViewAsType(source, R.id.fawryError, "field 'fawryError'", TextView.class);
    target.fawryNote = Utils.findRequiredViewAsType(source, R.id.fawryNote, "field 'fawryNote'", TextView.class);
    target.fawryMobileNumber = Utils.findRequiredViewAsType(source, R.id.fawryMobileNumber, "field 'fawryMobileNumber'", EditText.class);
    target.fawryEmail = Utils.findRequiredViewAsType(source, R.id.fawryEmail, "field 'fawryEmail'", EditText.class);
    target.vodafoneCashLayout = Utils.findRequiredViewAsType(source, R.id.vodafoneCashLayout, "field 'vodafoneCashLayout'", LinearLayout.class);
    target.vodafoneCashCheckBox = Utils.findRequiredViewAsType(source, R.id.vodafoneCashCheckBox, "field 'vodafoneCashCheckBox'", DrawableCheckBox.class);
    target.vodafoneCashDetailsLayout = Utils.findRequiredViewAsType(source, R.id.vodafoneCashDetailsLayout, "field 'vodafoneCashDetailsLayout'", ExpandableLayout.class);
    target.savedVodafoneCashInfoLayout = Utils.findRequiredViewAsType(source, R.id.savedVodafoneCashInfoLayout, "field 'savedVodafoneCashInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addNewVodafoneCashInfo, "field 'addNewVodafoneCashInfo' and method 'onAddNewVodafoneCashInfoPressed'");
    target.addNewVodafoneCashInfo = Utils.castView(view, R.id.addNewVodafoneCashInfo, "field 'addNewVodafoneCashInfo'", TextView.class);
    addNewVodafoneCashInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewVodafoneCashInfoPressed(v);
      }
    });
    target.newVodafoneCashInfoLayout = Utils.findRequiredViewAsType(source, R.id.newVodafoneCashInfoLayout, "field 'newVodafoneCashInfoLayout'", LinearLayout.class);
    target.saveVodafoneCash = Utils.findRequiredViewAsType(source, R.id.saveVodafoneCash, "field 'saveVodafoneCash'", DrawableCheckBox.class);
    target.vodafoneCashError = Utils.findRequiredViewAsType(source, R.id.vodafoneCashError, "field 'vodafoneCashError'", TextView.class);
    target.vodafoneCashNote = Utils.findRequiredViewAsType(source, R.id.vodafoneCashNote, "field 'vodafoneCashNote'", TextView.class);
    // vodafoneCashNumber is bound as a TextView, while vodafoneCashMobileNumber below is an
    // EditText; the cast fails if either id points to a different widget type.
    target.vodafoneCashNumber = Utils.findRequiredViewAsType(source, R.id.vodafoneCashNumber, "field 'vodafoneCashNumber'", TextView.class);
    target.vodafoneCashMobileNumber = Utils.findRequiredViewAsType(source, R.id.vodafoneCashMobileNumber, "field 'vodafoneCashMobileNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    // completePayment and applyCoupon must be ShadowButton views; castView throws
    // IllegalStateException if the layout uses another widget type for either id.
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompletePaymentPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyCoupon, "field 'applyCoupon' and method 'onApplyCouponPressed'");
    target.applyCoupon = Utils.castView(view, R.id.applyCoupon, "field 'applyCoupon'", ShadowButton.class);
    applyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyCouponPressed(v);
      }
    });
    // This binding attaches a method only: the description names just the handler because
    // PaymentActivity has no field for this view. fawryHowToView is therefore the only reference
    // needed to detach the listener.
    view = Utils.findRequiredView(source, R.id.fawryHowTo, "method 'onFawryHowToPressed'");
    fawryHowToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFawryHowToPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vodafoneCashHowTo, "method 'onVodafoneCashHowToPressed'");
    vodafoneCashHowToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVodafoneCashHowToPressed(v);
      }
    });
    // sessionTips and scanCard follow the same handler-only pattern, so an absent id fails with a
    // message naming only the handler method.
    view = Utils.findRequiredView(source, R.id.sessionTips, "method 'onSessionTipsPressed'");
    sessionTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSessionTipsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanCard, "method 'onScanCardPressed'");
    scanCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanCardPressed(v);
      }
    });
    // The four rows wallet, creditCard, fawry and vodafoneCash are click targets with their own
    // ids, separate from the checkbox and details-layout fields bound above for each method.
    view = Utils.findRequiredView(source, R.id.wallet, "method 'onWalletPressed'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWalletPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.creditCard, "method 'onCreditCardPressed'");
    creditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreditCardPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fawry, "method 'onFawryPressed'");
    fawryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFawryPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vodafoneCash, "method 'onVodafoneCashPressed'");
    vodafoneCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVodafoneCashPressed(v);
      }
    });
  }

  /**
   * Must be called at most once after construction, on the main thread; a second call finds target
   * already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared immediately while the activity's fields are
    // still reachable through the local.
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above rather than
    // running the clearing steps twice.
    this.target = null;

    // Nulls each activity field bound in the constructor, so the activity stops holding views from
    // this layout. Code in PaymentActivity that reads these fields after unbind gets null.
    target.therapistPicture = null;
    target.therapistName = null;
    target.slotDescription = null;
    target.date = null;
    target.time = null;
    target.timeSlotsLayout = null;
    target.subtotal = null;
    target.discount = null;
    target.transactionFee = null;
    target.transactionFeeLayout = null;
    target.total = null;
    target.coupon = null;
    target.couponStatus = null;
    target.couponStatusIcon = null;
    target.couponStatusLayout = null;
    target.couponLayout = null;
    target.scrollView = null;
    target.paymentMethodsLayout = null;
    target.walletLayout = null;
    target.walletCheckBox = null;
    target.walletDetailsLayout = null;
    target.walletBalance = null;
    target.walletCurrency = null;
    target.walletCannotAfford = null;
    target.creditCardLayout = null;
    target.creditCardCheckBox = null;
    target.creditCardDetailsLayout = null;
    target.savedCreditCardsLayout = null;
    target.addNewCreditCard = null;
    target.newCreditCardLayout = null;
    target.saveCreditCard = null;
    target.creditCardError = null;
    target.cardNumber = null;
    target.cardHolder = null;
    target.expiryDate = null;
    target.cvv = null;
    target.fawryLayout = null;
    target.fawryCheckBox = null;
    target.fawryDetailsLayout = null;
    target.savedFawryInfoLayout = null;
    target.addNewFawryInfo = null;
    target.newFawryInfoLayout = null;
    target.saveFawry = null;
    target.fawryError = null;
    target.fawryNote = null;
    target.fawryMobileNumber = null;
    target.fawryEmail = null;
    target.vodafoneCashLayout = null;
    target.vodafoneCashCheckBox = null;
    target.vodafoneCashDetailsLayout = null;
    target.savedVodafoneCashInfoLayout = null;
    target.addNewVodafoneCashInfo = null;
    target.newVodafoneCashInfoLayout = null;
    target.saveVodafoneCash = null;
    target.vodafoneCashError = null;
    target.vodafoneCashNote = null;
    target.vodafoneCashNumber = null;
    target.vodafoneCashMobileNumber = null;
    target.completePayment = null;
    target.applyCoupon = null;

    // The fields below were all set by a constructor that returned normally, since a throwing
    // constructor yields no object, so none is null here. Clearing each listener drops the view's
    // hold on an anonymous listener that captures the activity.
    addNewCreditCardView.setOnClickListener(null);
    addNewCreditCardView = null;
    addNewFawryInfoView.setOnClickListener(null);
    addNewFawryInfoView = null;
    addNewVodafoneCashInfoView.setOnClickListener(null);
    addNewVodafoneCashInfoView = null;
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    applyCouponView.setOnClickListener(null);
    applyCouponView = null;
    fawryHowToView.setOnClickListener(null);
    fawryHowToView = null;
    vodafoneCashHowToView.setOnClickListener(null);
    vodafoneCashHowToView = null;
    sessionTipsView.setOnClickListener(null);
    sessionTipsView = null;
    scanCardView.setOnClickListener(null);
    scanCardView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    creditCardView.setOnClickListener(null);
    creditCardView = null;
    fawryView.setOnClickListener(null);
    fawryView = null;
    vodafoneCashView.setOnClickListener(null);
    vodafoneCashView = null;

    // Called last, so the base class clears its own fields and listeners after this class has
    // finished with the activity.
    super.unbind();
  }
}
