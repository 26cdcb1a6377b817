/*
 * Stores the dialog's date and message labels from the source view. It sets debounced click
 * listeners on the keep-it, reschedule and cancellation-policy views, each calling the matching
 * dialog method. unbind reverses all of this once, nulling the label fields and listeners and then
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

public class RescheduleSessionDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null so a repeat call throws.
   */
  public RescheduleSessionDialog target;

  /**
   * The three saved views exist so unbind can remove their listeners, since the dialog keeps no
   * fields for them.
   */
  public View keepItView;

  public View rescheduleView;

  public View cancellationPolicyView;

  @UiThread
  public RescheduleSessionDialog_ViewBinding(final RescheduleSessionDialog target, View source) {
    super(target, source);

    this.target = target;

    // Both labels must exist in the layout; a missing id or a wrong type makes the lookup throw.
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.dateTimeLabel, "field 'dateTimeLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);
    View view;
    // This is a method-only binding: the view is found and given a listener but is neither cast
    // nor stored on the dialog.
    view = Utils.findRequiredView(source, R.id.keepIt, "method 'onKeepItPressed'");
    keepItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepItPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reschedule, "method 'onReschedulePressed'");
    rescheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReschedulePressed(p0);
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
    RescheduleSessionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTimeLabel = null;
    target.messageLabel = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the released dialog.
    keepItView.setOnClickListener(null);
    keepItView = null;
    rescheduleView.setOnClickListener(null);
    rescheduleView = null;
    cancellationPolicyView.setOnClickListener(null);
    cancellationPolicyView = null;

    super.unbind();
  }
}
