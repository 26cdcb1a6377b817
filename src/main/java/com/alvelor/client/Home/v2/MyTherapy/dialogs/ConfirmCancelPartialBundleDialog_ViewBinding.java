/*
 * Binds ConfirmCancelPartialBundleDialog's three amount labels and its details container to the
 * dialog's fields, and links cancel and keep-it taps to their handlers through debounced
 * listeners. All of it is cleared again in unbind.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ConfirmCancelPartialBundleDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ConfirmCancelPartialBundleDialog target;

  public View viewCancel;

  public View viewKeepIt;

  @UiThread
  public ConfirmCancelPartialBundleDialog_ViewBinding(
      final ConfirmCancelPartialBundleDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for these labels, if the view is not a TextView.
    target.totalPaidAmount = Utils.findRequiredViewAsType(source, R.id.totalPaidAmount, "field 'totalPaidAmount'", TextView.class);
    target.attendedSessionsAmount = Utils.findRequiredViewAsType(source, R.id.attendedSessionsAmount, "field 'attendedSessionsAmount'", TextView.class);
    target.refundAmount = Utils.findRequiredViewAsType(source, R.id.refundAmount, "field 'refundAmount'", TextView.class);
    // detailsView is typed as a plain View, so no type check or cast is needed.
    target.detailsView = Utils.findRequiredView(source, R.id.detailsView, "field 'detailsView'");
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keepIt, "method 'onKeepItPressed'");
    viewKeepIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepItPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after this.target is set to null.
    ConfirmCancelPartialBundleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPaidAmount = null;
    target.attendedSessionsAmount = null;
    target.refundAmount = null;
    // After unbind the dialog's view fields are null, so calling initializeViews before a new
    // binding would fail on them.
    target.detailsView = null;

    // Detaching the listeners drops the anonymous classes' references to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewKeepIt.setOnClickListener(null);
    viewKeepIt = null;

    super.unbind();
  }
}
