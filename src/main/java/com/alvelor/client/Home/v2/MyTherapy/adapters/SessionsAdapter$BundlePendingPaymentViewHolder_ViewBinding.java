/*
 * Connects a BundlePendingPaymentViewHolder to the views of its row. The constructor looks up the
 * title, message and cancel views by id under source and stores them in the holder, and unbind
 * later clears the same three fields so the holder drops its view references.
 */
package com.alvelor.client.Home.v2.MyTherapy.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class SessionsAdapter$BundlePendingPaymentViewHolder_ViewBinding implements Unbinder {
  public SessionsAdapter.BundlePendingPaymentViewHolder target;

  @UiThread
  public SessionsAdapter$BundlePendingPaymentViewHolder_ViewBinding(
      SessionsAdapter.BundlePendingPaymentViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.BundlePendingPaymentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.cancelButton = null;
  }
}
