/*
 * Connects the views of a WalletPaymentActivity layout to that activity's fields and click
 * handlers. The constructor finds each required view by id, checks its type, assigns it to the
 * target, and attaches click listeners that forward to onCompletePaymentPressed,
 * onExpandCollapseTipsPressed and onAddMoreCreditPressed. Views used only for clicks are kept in
 * this object's own fields. unbind nulls the target's fields and removes those listeners, and
 * fails if called a second time.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class WalletPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WalletPaymentActivity target;

  public View completePaymentView;

  public View toggleTipsView;

  public View addMoreCreditView;

  @UiThread
  public WalletPaymentActivity_ViewBinding(WalletPaymentActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletPaymentActivity_ViewBinding(final WalletPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field from
    // the description string.
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.errorLabel, "field 'errorLabel'", TextView.class);
    View view;
    // One lookup both fills the completePayment field and attaches its click handler.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
    // cannot send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompletePaymentPressed(p0);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    target.tipsExpandButton = Utils.findRequiredViewAsType(source, R.id.tipsExpandButton, "field 'tipsExpandButton'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", ExpandableLayout.class);
    // toggleTips and addMoreCredit have handlers but no fields; their views are kept here only so
    // unbind can clear the listeners.
    view = Utils.findRequiredView(source, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
    toggleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandCollapseTipsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addMoreCredit, "method 'onAddMoreCreditPressed'");
    addMoreCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreCreditPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletPaymentActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of acting on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balance = null;
    target.errorLabel = null;
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;
    target.tipsExpandButton = null;
    target.tips = null;
    target.tipsLayout = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    toggleTipsView.setOnClickListener(null);
    toggleTipsView = null;
    addMoreCreditView.setOnClickListener(null);
    addMoreCreditView = null;

    super.unbind();
  }
}
