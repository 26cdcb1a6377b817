/*
 * Binds the card payment screen's views to fields on its activity and sends taps on the
 * complete-payment and add-new controls to the activity's handler methods. The constructor looks
 * each view up by id under a source view, and unbind clears the fields and listeners again; each
 * runs once, in that order.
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

public class PaymobCardPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; once it is null the binding counts as spent, so a second unbind throws
   * IllegalStateException.
   */
  public PaymobCardPaymentActivity target;

  /**
   * Kept only so that unbind can detach the listener from the same view it was set on.
   */
  public View completePaymentView;

  public View addNewView;

  @UiThread
  public PaymobCardPaymentActivity_ViewBinding(PaymobCardPaymentActivity target) {
    // Uses the window's decor view as the lookup root, so each id can be anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymobCardPaymentActivity_ViewBinding(final PaymobCardPaymentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.saveInfoLayout = Utils.findRequiredViewAsType(source, R.id.saveInfoLayout, "field 'saveInfoLayout'", LinearLayout.class);
    // Found untyped first because the view is both the ShadowButton field and a click source; the
    // cast fails with an error naming the field if the layout's view has another type.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompletePaymentPressed(v);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    // The add-new control has a click handler but no field on the activity, so this binding is the
    // only place that holds it for unbind.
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
    PaymobCardPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.saveInfoLayout = null;
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which keep a
    // reference to the activity.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;

    super.unbind();
  }
}
