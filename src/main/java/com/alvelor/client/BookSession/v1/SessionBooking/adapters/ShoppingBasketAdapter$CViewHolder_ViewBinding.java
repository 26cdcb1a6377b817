/*
 * Binds the two views of a basket row holder by id, and unbind() clears them so the holder no
 * longer keeps the row's views.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class ShoppingBasketAdapter$CViewHolder_ViewBinding implements Unbinder {
  public ShoppingBasketAdapter.CViewHolder target;

  @UiThread
  public ShoppingBasketAdapter$CViewHolder_ViewBinding(ShoppingBasketAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name labels the error raised when the layout has no view with this id or it
    // is not a TextView.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.remove = Utils.findRequiredView(source, R.id.remove, "field 'remove'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingBasketAdapter.CViewHolder target = this.target;
    // Target is set to null before the fields, so a second unbind() call fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.remove = null;
  }
}
