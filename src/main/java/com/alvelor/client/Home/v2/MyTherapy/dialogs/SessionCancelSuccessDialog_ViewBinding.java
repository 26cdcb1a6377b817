/*
 * Connects SessionCancelSuccessDialog to its layout: the two labels are looked up and stored on
 * the dialog. The book-another-session and cancellation-policy views get debounced listeners that
 * call the dialog's handlers. unbind can run only once and clears the fields and listeners before
 * releasing the base bindings.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class SessionCancelSuccessDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Cleared by unbind, after which a second unbind throws.
   */
  public SessionCancelSuccessDialog target;

  public View bookAnotherSessionView;

  public View cancellationPolicyView;

  @UiThread
  public SessionCancelSuccessDialog_ViewBinding(final SessionCancelSuccessDialog target,
      View source) {
    super(target, source);

    this.target = target;

    // Both label ids are required in the inflated layout; a missing one throws during binding.
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.dateTimeLabel, "field 'dateTimeLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bookAnotherSession, "method 'onBookAnotherSessionPressed'");
    bookAnotherSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookAnotherSessionPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellationPolicy, "method 'onCancellationPolicyPressed'");
    cancellationPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancellationPolicyPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SessionCancelSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTimeLabel = null;
    target.messageLabel = null;

    // Listeners are cleared through the saved views, since the dialog keeps no field for these
    // buttons.
    bookAnotherSessionView.setOnClickListener(null);
    bookAnotherSessionView = null;
    cancellationPolicyView.setOnClickListener(null);
    cancellationPolicyView = null;

    super.unbind();
  }
}
