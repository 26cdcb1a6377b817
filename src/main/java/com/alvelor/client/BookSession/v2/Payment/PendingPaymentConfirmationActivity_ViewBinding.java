/*
 * Connects the pending-payment confirmation activity's message text and three buttons to its
 * fields and sends their taps to its handlers; unbind reverses this. Each button view is stored
 * both on the activity and here, so unbind can null the activity's fields and, separately, detach
 * the listeners from the views it kept.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class PendingPaymentConfirmationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, so a repeated unbind throws
   * IllegalStateException.
   */
  public PendingPaymentConfirmationActivity target;

  public View gotItView;

  public View myTherapyView;

  public View surveyView;

  @UiThread
  public PendingPaymentConfirmationActivity_ViewBinding(PendingPaymentConfirmationActivity target) {
    // Finds views under the decor view, the root of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingPaymentConfirmationActivity_ViewBinding(final PendingPaymentConfirmationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.confirmationMessage = Utils.findRequiredViewAsType(source, R.id.confirmationMessage, "field 'confirmationMessage'", TextView.class);
    // A required lookup: if the layout lacks gotItButton, binding stops with an exception whose
    // text names the field and the method.
    view = Utils.findRequiredView(source, R.id.gotItButton, "field 'gotItButton' and method 'onGotItPressed'");
    target.gotItButton = view;
    gotItView = view;
    // The debouncing listener drops taps that come too close together before it calls the handler.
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
    // Same pattern for the survey button; the activity, not this binding, decides which of the
    // three buttons is visible.
    view = Utils.findRequiredView(source, R.id.surveyButton, "field 'surveyButton' and method 'onStartSurveyPressed'");
    target.surveyButton = view;
    surveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartSurveyPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    PendingPaymentConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, then the activity's view fields, then the listeners, and last
    // the base binding's own views.
    this.target = null;

    target.confirmationMessage = null;
    target.gotItButton = null;
    target.myTherapyButton = null;
    target.surveyButton = null;

    gotItView.setOnClickListener(null);
    gotItView = null;
    myTherapyView.setOnClickListener(null);
    myTherapyView = null;
    surveyView.setOnClickListener(null);
    surveyView = null;

    super.unbind();
  }
}
