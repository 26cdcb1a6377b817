/*
 * Binds FilterDateDialog's calendar field and routes clicks on the apply button to onApplyPressed.
 * unbind clears the field and the click listener exactly once, then lets the base binding finish.
 */
package com.alvelor.client.Home.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class FilterDateDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public FilterDateDialog target;

  public View applyView;

  @UiThread
  public FilterDateDialog_ViewBinding(FilterDateDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no calendarView of this type, so a missing view fails at binding
    // time rather than later.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.apply, "method 'onApplyPressed'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterDateDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;

    applyView.setOnClickListener(null);
    applyView = null;

    super.unbind();
  }
}
