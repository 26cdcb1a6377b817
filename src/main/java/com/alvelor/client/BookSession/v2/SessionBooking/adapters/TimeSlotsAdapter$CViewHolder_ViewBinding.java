/*
 * Binds the view holder's button field to the ShadowButton with id button inside the given item
 * view, and clears that field on unbind. Unbind works only once, because the first call sets
 * target to null and a second call throws.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.adapters;

import CustomViews.ShadowButton;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class TimeSlotsAdapter$CViewHolder_ViewBinding implements Unbinder {
  public TimeSlotsAdapter.CViewHolder target;

  @UiThread
  public TimeSlotsAdapter$CViewHolder_ViewBinding(TimeSlotsAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id, so item_time_slot must
    // contain it.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ShadowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSlotsAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
