/*
 * Connects the pending-bundle-payment row holder to its views. The constructor looks up the title
 * and message text views and the cancel view by id inside the row and stores them in the holder's
 * fields. unbind() clears those same three fields and fails if it is called a second time.
 */
package com.alvelor.client.Home.v1.adapters;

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
    // cancelButton is fetched as a plain View with no cast, from the same cancel id the other rows
    // use.
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.BundlePendingPaymentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.cancelButton = null;
  }
}
