/*
 * Assigns CreditCardPaymentActivity's annotated view fields by id and wires its two click
 * handlers, then undoes both in unbind. The one-argument constructor searches the activity's decor
 * view. Each required lookup fails if the id is missing or the view has the wrong type. The
 * complete-payment and add-new views are kept here only so unbind can detach their listeners.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class CreditCardPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CreditCardPaymentActivity target;

  public View completePaymentView;

  public View addNewView;

  @UiThread
  public CreditCardPaymentActivity_ViewBinding(CreditCardPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardPaymentActivity_ViewBinding(final CreditCardPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.saveInfoLayout = Utils.findRequiredViewAsType(source, R.id.saveInfoLayout, "field 'saveInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // The debouncing listener keeps rapid repeated taps from reaching onCompletePaymentPressed
    // more than once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompletePaymentPressed(v);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addNew, "method 'onAddNewPressed'");
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardPaymentActivity target = this.target;
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInfoLayout = null;
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the unbound activity.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;

    // The base binding clears its own bindings last.
    super.unbind();
  }
}
