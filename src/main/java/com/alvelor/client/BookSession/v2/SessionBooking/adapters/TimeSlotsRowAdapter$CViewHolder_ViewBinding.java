/*
 * Binds the row holder's row field to the LinearLayout with id row in the given item view, and
 * clears that field on unbind. Unbind works only once, because the first call sets target to null
 * and a second call throws.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class TimeSlotsRowAdapter$CViewHolder_ViewBinding implements Unbinder {
  public TimeSlotsRowAdapter.CViewHolder target;

  @UiThread
  public TimeSlotsRowAdapter$CViewHolder_ViewBinding(TimeSlotsRowAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if item_time_slots_row has no view with this id.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSlotsRowAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row = null;
  }
}
