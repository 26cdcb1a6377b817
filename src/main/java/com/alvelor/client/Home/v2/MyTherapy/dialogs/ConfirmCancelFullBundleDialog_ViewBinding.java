/*
 * Wires ConfirmCancelFullBundleDialog's cancel and keep-it buttons to onCancelPressed and
 * onKeepItPressed through debounced click listeners, and detaches both in unbind.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ConfirmCancelFullBundleDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ConfirmCancelFullBundleDialog target;

  public View viewCancel;

  public View viewKeepIt;

  @UiThread
  public ConfirmCancelFullBundleDialog_ViewBinding(final ConfirmCancelFullBundleDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks the cancel id; the description names the handler in that error.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed(p0);
      }
    });
    // The same local is reused for each button, while the fields keep the references that unbind
    // needs.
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
    // Guards against a second unbind, which would otherwise touch view references already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewKeepIt.setOnClickListener(null);
    viewKeepIt = null;

    // Base class bindings are released last.
    super.unbind();
  }
}
