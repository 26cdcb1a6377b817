/*
 * Binds CancelSessionDialog's two labels and its close, cancel-session and policy buttons to the
 * dialog's fields and click handlers, and releases them all in unbind. Each click goes through a
 * debounced listener that forwards the clicked view to the matching handler.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class CancelSessionDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public CancelSessionDialog target;

  public View viewClose;

  public View viewCancelSession;

  public View viewCancellationPolicy;

  @UiThread
  public CancelSessionDialog_ViewBinding(final CancelSessionDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.dateTimeLabel, "field 'dateTimeLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
    viewClose = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelSession, "method 'onCancelSessionPressed'");
    viewCancelSession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSessionPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellationPolicy, "method 'onCancellationPolicyPressed'");
    viewCancellationPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancellationPolicyPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the dialog's fields can still be cleared after this.target
    // is set to null.
    CancelSessionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any second unbind hit the exception above.
    this.target = null;

    target.dateTimeLabel = null;
    target.messageLabel = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancelSession.setOnClickListener(null);
    viewCancelSession = null;
    viewCancellationPolicy.setOnClickListener(null);
    viewCancellationPolicy = null;

    super.unbind();
  }
}
