/*
 * Attaches a debounced click listener to the done view that calls onDonePressed, and detaches it
 * in unbind. The dialog gets no view field, because only a method is bound.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class RefundSessionSuccessDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public RefundSessionSuccessDialog target;

  public View doneView;

  @UiThread
  public RefundSessionSuccessDialog_ViewBinding(final RefundSessionSuccessDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no view with id done, since the click handler is required.
    view = Utils.findRequiredView(source, R.id.done, "method 'onDonePressed'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind; afterwards target is null and doneView has no listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
