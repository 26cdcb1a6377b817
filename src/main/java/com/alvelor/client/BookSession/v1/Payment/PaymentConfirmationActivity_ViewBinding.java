/*
 * Binds PaymentConfirmationActivity's six views and its continue button. The constructor finds
 * each required view under the root and stores it in the activity, then installs a debouncing
 * listener on the button that calls onContinuePressed. unbind reverses this once: it nulls the
 * fields and removes the listener before the base class clears its own bindings.
 */
package com.alvelor.client.BookSession.v1.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class PaymentConfirmationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind, which clears it first, so a second unbind call throws.
   */
  public PaymentConfirmationActivity activity;

  public View continueButtonView;

  @UiThread
  public PaymentConfirmationActivity_ViewBinding(PaymentConfirmationActivity activity) {
    // Searches from the decor view, so the activity's content view must be set before this runs,
    // or the first lookup throws IllegalStateException.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PaymentConfirmationActivity_ViewBinding(PaymentConfirmationActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.bookingInfo = Utils.findRequiredViewAsType(source, R.id.bookingInfo, "field 'bookingInfo'", TextView.class);
    activity.successLogo = Utils.findRequiredViewAsType(source, R.id.successLogo, "field 'successLogo'", ImageView.class);
    activity.pendingPaymentMessage = Utils.findRequiredViewAsType(source, R.id.pendingPaymentMessage, "field 'pendingPaymentMessage'", TextView.class);
    activity.preSessionHint = Utils.findRequiredViewAsType(source, R.id.preSessionHint, "field 'preSessionHint'", TextView.class);
    activity.timeSlotBookedLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotBookedLayout, "field 'timeSlotBookedLayout'", LinearLayout.class);
    activity.timeSlotPendingLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotPendingLayout, "field 'timeSlotPendingLayout'", LinearLayout.class);
    // Only a method is bound to this id, so the view is kept in continueButtonView just so unbind
    // can detach its listener.
    View view = Utils.findRequiredView(source, R.id.continueBtn, "method 'onContinuePressed'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onContinuePressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentConfirmationActivity activity = this.activity;
    // Guards against a repeated unbind, since the first call leaves the field null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.bookingInfo = null;
    activity.successLogo = null;
    activity.pendingPaymentMessage = null;
    activity.preSessionHint = null;
    activity.timeSlotBookedLayout = null;
    activity.timeSlotPendingLayout = null;

    // Removes the listener, whose anonymous class captures the activity, so the button no longer
    // keeps the activity reachable.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    super.unbind();
  }
}
