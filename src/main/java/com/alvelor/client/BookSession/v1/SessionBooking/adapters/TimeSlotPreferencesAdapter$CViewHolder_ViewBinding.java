/*
 * Binds a booking preference holder's number and date-time texts and its edit and delete icons by
 * id; unbind() clears all four.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class TimeSlotPreferencesAdapter$CViewHolder_ViewBinding implements Unbinder {
  public TimeSlotPreferencesAdapter.CViewHolder target;

  @UiThread
  public TimeSlotPreferencesAdapter$CViewHolder_ViewBinding(TimeSlotPreferencesAdapter.CViewHolder target,
      View source) {
    this.target = target;

    target.preferenceNumber = Utils.findRequiredViewAsType(source, R.id.preferenceNumber, "field 'preferenceNumber'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
    // Edit and delete must be ImageViews in the layout, or the typed lookup fails at bind time
    // with the quoted field name.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSlotPreferencesAdapter.CViewHolder target = this.target;
    // Target is set to null before the fields, so unbind() works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferenceNumber = null;
    target.dateTime = null;
    target.edit = null;
    target.delete = null;
  }
}
