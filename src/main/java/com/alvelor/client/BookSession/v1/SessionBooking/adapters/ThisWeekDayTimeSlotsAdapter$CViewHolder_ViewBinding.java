/*
 * Binds a day time slot holder's duration text, time text, minutes label and clock icon by id;
 * unbind() clears all four fields so a released holder keeps no views.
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

public class ThisWeekDayTimeSlotsAdapter$CViewHolder_ViewBinding implements Unbinder {
  public ThisWeekDayTimeSlotsAdapter.CViewHolder target;

  @UiThread
  public ThisWeekDayTimeSlotsAdapter$CViewHolder_ViewBinding(ThisWeekDayTimeSlotsAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view under source and checks its type, and the quoted name labels the
    // error if either step fails.
    target.sessionMinutes = Utils.findRequiredViewAsType(source, R.id.sessionMinutes, "field 'sessionMinutes'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.minTitle = Utils.findRequiredViewAsType(source, R.id.minTitle, "field 'minTitle'", TextView.class);
    target.clockIcon = Utils.findRequiredViewAsType(source, R.id.clockIcon, "field 'clockIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThisWeekDayTimeSlotsAdapter.CViewHolder target = this.target;
    // Because target is cleared first, any second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionMinutes = null;
    target.time = null;
    target.minTitle = null;
    target.clockIcon = null;
  }
}
