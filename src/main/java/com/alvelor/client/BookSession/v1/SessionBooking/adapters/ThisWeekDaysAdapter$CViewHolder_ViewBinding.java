/*
 * Binds a week-day row holder's day label and nested slot list by id, and unbind() clears both so
 * the holder keeps no views.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class ThisWeekDaysAdapter$CViewHolder_ViewBinding implements Unbinder {
  public ThisWeekDaysAdapter.CViewHolder target;

  @UiThread
  public ThisWeekDaysAdapter$CViewHolder_ViewBinding(ThisWeekDaysAdapter.CViewHolder target,
      View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    // The layout must hold a RecyclerView under this id; otherwise the typed lookup fails at bind
    // time and names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThisWeekDaysAdapter.CViewHolder target = this.target;
    // A second unbind() throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.recyclerView = null;
  }
}
