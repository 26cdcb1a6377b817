/*
 * Binds the views of CreditCardWalletPaymentActivity and wires its two click handlers. The
 * two-argument constructor looks up each required view by id in source and assigns it to the
 * activity's field. It attaches debouncing click listeners to the completePayment and addNew
 * views. unbind reverses all of this and can run only once.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class CreditCardWalletPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public CreditCardWalletPaymentActivity target;

  /**
   * The view references are kept so unbind can detach their listeners.
   */
  public View completePaymentView;

  public View addNewView;

  @UiThread
  public CreditCardWalletPaymentActivity_ViewBinding(CreditCardWalletPaymentActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardWalletPaymentActivity_ViewBinding(
      final CreditCardWalletPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.saveInfoLayout = Utils.findRequiredViewAsType(source, R.id.saveInfoLayout, "field 'saveInfoLayout'", LinearLayout.class);
    View view;
    // A single lookup serves both the completePayment field and its click handler.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps produces a single
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompletePaymentPressed(p0);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    target.feesHint = Utils.findRequiredViewAsType(source, R.id.feesHint, "field 'feesHint'", TextView.class);
    // addNew is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.addNew, "method 'onAddNewPressed'");
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardWalletPaymentActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInfoLayout = null;
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;
    target.feesHint = null;

    // Detaching the listeners stops the views from holding the activity after unbind.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;

    super.unbind();
  }
}
