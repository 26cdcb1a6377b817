/*
 * Connects ThisWeekTimeSlotsFragment to its layout. The constructor finds the required calendar
 * layout, recycler view and calendar button in the source view, stores the first two on the
 * fragment and sends button clicks to onViewCalendarPressed. unbind reverses these steps and then
 * lets the base binding release its own views. It may be called only once.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class ThisWeekTimeSlotsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public ThisWeekTimeSlotsFragment target;

  public View viewCalendarButton;

  @UiThread
  public ThisWeekTimeSlotsFragment_ViewBinding(final ThisWeekTimeSlotsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewCalendarLayout = Utils.findRequiredView(source, R.id.viewCalendarLayout, "field 'viewCalendarLayout'"); // 查看日历
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class); // 获取recyclerView
    view = Utils.findRequiredView(source, R.id.viewCalendar, "method 'onViewCalendarPressed'"); // 获取viewCalendar
    viewCalendarButton = view;
    // ButterKnife's debouncing listener ignores a repeated click in the same frame, so one tap
    // posts a single OPEN_CALENDAR event.
    view.setOnClickListener(new DebouncingOnClickListener() { // 设置点击事件
      @Override
      public void doClick(View v) {
        target.onViewCalendarPressed(v);
      }
    });
  }

  @Override
  public void unbind() { // 解绑
    ThisWeekTimeSlotsFragment target = this.target;
    // Because target is nulled next, a second unbind call ends here with an exception and touches
    // nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); // 判断target是否为null
    this.target = null;

    target.viewCalendarLayout = null;
    target.recyclerView = null;

    // Clearing the listener releases the anonymous class's hold on the fragment, so the button
    // cannot keep it in memory after unbinding.
    viewCalendarButton.setOnClickListener(null);
    viewCalendarButton = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
