/*
 * Connects CancelBundleSuccessDialog's done button to onDonePressed through a debounced click
 * listener, and removes that link again in unbind.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class CancelBundleSuccessDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public CancelBundleSuccessDialog target;

  public View viewDone;

  @UiThread
  public CancelBundleSuccessDialog_ViewBinding(final CancelBundleSuccessDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.done, "method 'onDonePressed'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of touching the view reference already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDone.setOnClickListener(null);
    viewDone = null;

    // Base class bindings are released only after this class's own.
    super.unbind();
  }
}
