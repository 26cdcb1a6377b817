/*
 * Finds the title, message and cancel views in a source view and assigns them to the
 * BundlePendingPaymentView's fields. unbind nulls those fields and drops the target. A second
 * unbind throws IllegalStateException.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class BundlePendingPaymentView_ViewBinding implements Unbinder {
  public BundlePendingPaymentView target;

  @UiThread
  public BundlePendingPaymentView_ViewBinding(BundlePendingPaymentView target) {
    // The single-argument form uses the view itself as the place to search for its children.
    this(target, target);
  }

  @UiThread
  public BundlePendingPaymentView_ViewBinding(BundlePendingPaymentView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BundlePendingPaymentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so any later unbind call fails at the null
    // check above.
    this.target = null;

    target.title = null;
    target.message = null;
    target.cancelButton = null;
  }
}
