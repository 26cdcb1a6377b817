/*
 * Wires FeeBreakdownDetailsDialog's two row views and its got-it click to a given root view, and
 * undoes that wiring on unbind. The constructor looks up each id as required, so a layout missing
 * one fails at bind time. unbind clears the dialog's fields and the listener, then calls the base
 * binding last.
 */
package com.alvelor.client.BookSession.v2.Payment.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class FeeBreakdownDetailsDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public FeeBreakdownDetailsDialog target;

  /**
   * Held here, not on the dialog, so unbind can still reach the view to detach its listener.
   */
  public View gotItView;

  @UiThread
  public FeeBreakdownDetailsDialog_ViewBinding(FeeBreakdownDetailsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.serviceFeesView = Utils.findRequiredView(source, R.id.serviceFeesView, "field 'serviceFeesView'");
    target.vatView = Utils.findRequiredView(source, R.id.vatView, "field 'vatView'");
    View view;
    view = Utils.findRequiredView(source, R.id.gotIt, "method 'onGotItPressed'");
    gotItView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap yields
    // one onGotItPressed call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeeBreakdownDetailsDialog target = this.target;
    // A second unbind throws. The target is nulled right after the check, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceFeesView = null;
    target.vatView = null;

    gotItView.setOnClickListener(null);
    gotItView = null;

    // The base binding is released after this class's own references, the reverse of the
    // constructor, where super runs first.
    super.unbind();
  }
}
