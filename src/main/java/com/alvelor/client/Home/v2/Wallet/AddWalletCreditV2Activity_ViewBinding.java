/*
 * Connects the wallet top-up screen's layout to its fields and click handlers. The constructor
 * finds each required view by id, casts it to the field's type, stores it on the target, and
 * attaches debounced listeners that call the matching handler. Views that take clicks are also
 * kept in fields here so that unbind can detach their listeners. unbind nulls every field and
 * listener and then defers to the base binding; a second call throws.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Extends the base binding, so the base class's own views are bound by super before this class's
 * fields.
 */
public class AddWalletCreditV2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  public AddWalletCreditV2Activity target;

  /**
   * Kept only so that unbind can remove the click listener later; the same holds for the view
   * fields below.
   */
  public View proceedButtonView;

  public View stripeCardViewView;

  public View stripeCardRadioButtonView;

  public View paymobCardViewView;

  public View paymobCardRadioButtonView;

  public View addNewStripeCardView;

  public View addNewPaymobCardView;

  @UiThread
  public AddWalletCreditV2Activity_ViewBinding(AddWalletCreditV2Activity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWalletCreditV2Activity_ViewBinding(final AddWalletCreditV2Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, which names the field in the error.
    target.amounts = Utils.findRequiredViewAsType(source, R.id.amounts, "field 'amounts'", SegmentedControl.class);
    target.otherAmount = Utils.findRequiredViewAsType(source, R.id.otherAmount, "field 'otherAmount'", EditText.class);
    target.amountError = Utils.findRequiredViewAsType(source, R.id.amountError, "field 'amountError'", TextView.class);
    // A view that has both a field and a handler is looked up once and reused for both.
    view = Utils.findRequiredView(source, R.id.proceedButton, "field 'proceedButton' and method 'onProceedPressed'");
    target.proceedButton = Utils.castView(view, R.id.proceedButton, "field 'proceedButton'", ShadowButton.class);
    proceedButtonView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap on proceed starts only one top-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProceedPressed(v);
      }
    });
    // The row and its radio button both route to onStripeCardPressed, so tapping either one
    // selects the method.
    view = Utils.findRequiredView(source, R.id.stripeCardView, "field 'stripeCardView' and method 'onStripeCardPressed'");
    target.stripeCardView = view;
    stripeCardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStripeCardPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stripeCardRadioButton, "field 'stripeCardRadioButton' and method 'onStripeCardPressed'");
    target.stripeCardRadioButton = Utils.castView(view, R.id.stripeCardRadioButton, "field 'stripeCardRadioButton'", RadioButton.class);
    stripeCardRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStripeCardPressed(v);
      }
    });
    // A plain view with no handler needs no stored copy for unbind.
    target.stripeSavedCardsView = Utils.findRequiredView(source, R.id.stripeSavedCardsView, "field 'stripeSavedCardsView'");
    target.stripeSavedCardsRadioGroup = Utils.findRequiredViewAsType(source, R.id.stripeSavedCardsRadioGroup, "field 'stripeSavedCardsRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.paymobCardView, "field 'paymobCardView' and method 'onPaymobCardPressed'");
    target.paymobCardView = view;
    paymobCardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymobCardPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymobCardRadioButton, "field 'paymobCardRadioButton' and method 'onPaymobCardPressed'");
    target.paymobCardRadioButton = Utils.castView(view, R.id.paymobCardRadioButton, "field 'paymobCardRadioButton'", RadioButton.class);
    paymobCardRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymobCardPressed(v);
      }
    });
    target.paymobSavedCardsView = Utils.findRequiredView(source, R.id.paymobSavedCardsView, "field 'paymobSavedCardsView'");
    target.paymobSavedCardsRadioGroup = Utils.findRequiredViewAsType(source, R.id.paymobSavedCardsRadioGroup, "field 'paymobSavedCardsRadioGroup'", RadioGroup.class);
    target.serviceFeesHint = Utils.findRequiredViewAsType(source, R.id.serviceFeesHint, "field 'serviceFeesHint'", TextView.class);
    // addNewStripeCard has a handler but no field on the activity, so only the listener is bound.
    view = Utils.findRequiredView(source, R.id.addNewStripeCard, "method 'onAddNewStripeCardPressed'");
    addNewStripeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewStripeCardPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addNewPaymobCard, "method 'onAddNewPaymobCardPressed'");
    addNewPaymobCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewPaymobCardPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddWalletCreditV2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amounts = null;
    target.otherAmount = null;
    target.amountError = null;
    target.proceedButton = null;
    target.stripeCardView = null;
    target.stripeCardRadioButton = null;
    target.stripeSavedCardsView = null;
    target.stripeSavedCardsRadioGroup = null;
    target.paymobCardView = null;
    target.paymobCardRadioButton = null;
    target.paymobSavedCardsView = null;
    target.paymobSavedCardsRadioGroup = null;
    target.serviceFeesHint = null;

    // Removing the listeners means the views no longer reference the activity through them.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    stripeCardViewView.setOnClickListener(null);
    stripeCardViewView = null;
    stripeCardRadioButtonView.setOnClickListener(null);
    stripeCardRadioButtonView = null;
    paymobCardViewView.setOnClickListener(null);
    paymobCardViewView = null;
    paymobCardRadioButtonView.setOnClickListener(null);
    paymobCardRadioButtonView = null;
    addNewStripeCardView.setOnClickListener(null);
    addNewStripeCardView = null;
    addNewPaymobCardView.setOnClickListener(null);
    addNewPaymobCardView = null;

    // The base class's fields are unbound last, after this class's fields.
    super.unbind();
  }
}
