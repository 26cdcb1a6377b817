/*
 * Binds the fragment's month titles, slot list and calendar from its inflated layout and routes
 * taps on the previous and next titles to onPreviousMonthPressed and onNextMonthPressed. The
 * constructor fills the target's fields and keeps the two clickable views; unbind nulls those
 * fields, detaches both click listeners, then lets the base binding clean up, and may run only
 * once.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.customizablecalendar.ViewPagerCalendar;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class TimeSlotsCalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  public TimeSlotsCalendarFragment target;

  public View previousMonthView;

  public View nextMonthView;

  @UiThread
  public TimeSlotsCalendarFragment_ViewBinding(final TimeSlotsCalendarFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.previousMonthTitle, "field 'previousMonthTitle' and method 'onPreviousMonthPressed'");
    target.previousMonthTitle = Utils.castView(view, R.id.previousMonthTitle, "field 'previousMonthTitle'", TextView.class);
    // Kept so unbind can detach the listener; DebouncingOnClickListener drops clicks arriving in
    // quick succession, so fast taps do not skip several months.
    previousMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreviousMonthPressed(clickedView);
      }
    });
    target.currentMonthTitle = Utils.findRequiredViewAsType(source, R.id.currentMonthTitle, "field 'currentMonthTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextMonthTitle, "field 'nextMonthTitle' and method 'onNextMonthPressed'");
    target.nextMonthTitle = Utils.castView(view, R.id.nextMonthTitle, "field 'nextMonthTitle'", TextView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextMonthPressed(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPagerCalendar = Utils.findRequiredViewAsType(source, R.id.viewerPageCalendar, "field 'viewPagerCalendar'", ViewPagerCalendar.class);
  }

  @Override
  public void unbind() {
    TimeSlotsCalendarFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousMonthTitle = null;
    target.currentMonthTitle = null;
    target.nextMonthTitle = null;
    target.recyclerView = null;
    target.viewPagerCalendar = null;

    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;

    // Base cleanup runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
