/*
 * Binds the Paymob verification activity's message, two buttons and button container to its
 * fields, and sends taps on the buttons to its handlers; unbind clears fields and listeners once.
 * The container is bound as a plain View with no listener, so only the two buttons are kept here
 * for unbind.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class VerifyPayMobPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; a second unbind throws
   * IllegalStateException.
   */
  public VerifyPayMobPaymentActivity target;

  public View gotItView;

  public View myTherapyView;

  @UiThread
  public VerifyPayMobPaymentActivity_ViewBinding(VerifyPayMobPaymentActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPayMobPaymentActivity_ViewBinding(final VerifyPayMobPaymentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.confirmationMessage = Utils.findRequiredViewAsType(source, R.id.confirmationMessage, "field 'confirmationMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gotItButton, "field 'gotItButton' and method 'onGotItPressed'");
    target.gotItButton = view;
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTherapyButton, "field 'myTherapyButton' and method 'onMyTherapyPressed'");
    target.myTherapyButton = view;
    myTherapyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyTherapyPressed(v);
      }
    });
    // Required like the rest: binding throws if the layout lacks buttonsLayout.
    target.buttonsLayout = Utils.findRequiredView(source, R.id.buttonsLayout, "field 'buttonsLayout'");
  }

  @Override
  public void unbind() {
    VerifyPayMobPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmationMessage = null;
    target.gotItButton = null;
    target.myTherapyButton = null;
    target.buttonsLayout = null;

    // Detaches the listeners, which hold the activity, before dropping the views.
    gotItView.setOnClickListener(null);
    gotItView = null;
    myTherapyView.setOnClickListener(null);
    myTherapyView = null;

    super.unbind();
  }
}
