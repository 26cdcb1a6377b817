/*
 * Connects the payment activity's view fields and click handlers to a view hierarchy and undoes
 * that connection. The constructor looks up each required view by id, casts it and assigns it to
 * the activity's field. For the four clickable ids it installs a debouncing click listener that
 * calls the matching handler on the activity, and it keeps those views so unbind can detach the
 * listeners. unbind clears every field and listener before calling the base class, and a second
 * call throws.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class NewMobileWalletPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public NewMobileWalletPaymentActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View completePaymentView;

  public View backToSavedNumbersView;

  public View toggleTipsView;

  public View toggleHowToTipsView;

  @UiThread
  public NewMobileWalletPaymentActivity_ViewBinding(NewMobileWalletPaymentActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMobileWalletPaymentActivity_ViewBinding(final NewMobileWalletPaymentActivity target,
      View source) {
    // The base class binds its own views first, before this class binds the subclass fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the hierarchy; the description string names
    // the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // DebouncingOnClickListener drops a click that follows another within the same frame, so a
    // double tap calls onCompletePaymentPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompletePaymentPressed(v);
      }
    });
    // findRequiredViewAsType both looks up the view and checks its class, failing with the given
    // description on a missing view or a wrong type.
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    target.rememberInfo = Utils.findRequiredViewAsType(source, R.id.rememberInfo, "field 'rememberInfo'", CheckBox.class);
    target.numberInput = Utils.findRequiredViewAsType(source, R.id.numberInput, "field 'numberInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backToSavedNumbers, "field 'backToSavedNumbers' and method 'onBackToSavedNumbersPressed'");
    target.backToSavedNumbers = Utils.castView(view, R.id.backToSavedNumbers, "field 'backToSavedNumbers'", TextView.class);
    backToSavedNumbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToSavedNumbersPressed(v);
      }
    });
    target.tipsExpandButton = Utils.findRequiredViewAsType(source, R.id.tipsExpandButton, "field 'tipsExpandButton'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", ExpandableLayout.class);
    target.howToTipsExpandButton = Utils.findRequiredViewAsType(source, R.id.howToTipsExpandButton, "field 'howToTipsExpandButton'", ImageView.class);
    target.howToTips = Utils.findRequiredViewAsType(source, R.id.howToTips, "field 'howToTips'", TextView.class);
    target.howToTipsLayout = Utils.findRequiredViewAsType(source, R.id.howToTipsLayout, "field 'howToTipsLayout'", ExpandableLayout.class);
    // The toggle ids have click handlers but no field, so only the view reference is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
    toggleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseTipsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleHowToTips, "method 'onExpandCollapseHowToTipsPressed'");
    toggleHowToTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseHowToTipsPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewMobileWalletPaymentActivity target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;
    target.rememberInfo = null;
    target.numberInput = null;
    target.backToSavedNumbers = null;
    target.tipsExpandButton = null;
    target.tips = null;
    target.tipsLayout = null;
    target.howToTipsExpandButton = null;
    target.howToTips = null;
    target.howToTipsLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    backToSavedNumbersView.setOnClickListener(null);
    backToSavedNumbersView = null;
    toggleTipsView.setOnClickListener(null);
    toggleTipsView = null;
    toggleHowToTipsView.setOnClickListener(null);
    toggleHowToTipsView = null;

    // The base class is unbound last, which reverses the order of the constructor.
    super.unbind();
  }
}
