/*
 * Lists the coming seven days that have bookable slots for one therapist, one row per day. Callers
 * set the therapist id, session, selected slots and pick listener before the view is built.
 * onCreateView then creates the days adapter, registers on EventBus and calls loadTimeSlots. That
 * call shows progress and asks TherapistManager for slot dates, which come back to
 * onTimeSlotsRetrieved. That callback filters the slots by the session's duration, fills one row
 * per matching day and shows the calendar prompt when the week is empty. Over EventBus the
 * fragment redraws after a basket removal and posts OPEN_CALENDAR when the calendar button is
 * pressed.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.fragments;

import Helpers.CLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.adapters.ThisWeekDaysAdapter;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import networking.beans.DayTimeSlots;
import networking.beans.MessageEvent;
import networking.beans.Session;
import networking.beans.TimeSlot;
import networking.beans.TimeSlotDate;
import networking.interfaces.TimeSlotsRetrieved;
import networking.managers.TherapistManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.booking.callback.TimeSlotPickListener;

public class ThisWeekTimeSlotsFragment extends BaseFragment implements TimeSlotsRetrieved {

    /**
     * May stay null; the adapter's pick callback checks it on each pick, so picks are ignored
     * until it is set.
     */
    public TimeSlotPickListener listener; // 选择时间段的监听器

    @BindView(R.id.viewCalendarLayout)
    View viewCalendarLayout; // 查看日历布局

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;  // 定义RecyclerView的控件

    /**
     * Handed to the days adapter through setSelectedSlots in initializeViews, so it must be set
     * before the view is created.
     */
    public ArrayList<TimeSlot> timeSlots; // 定义ArrayList类型的TimeSlots属性
    public String therapistId; // 定义String类型的TherapistId属性
    public ThisWeekDaysAdapter daysAdapter; // 定义ThisWeekDaysAdapter类型的DaysAdapter属性
    /**
     * Optional; when null, onTimeSlotsRetrieved keeps slots of every duration.
     */
    public Session session; // 定义Session类型的Session属性

    /**
     * The wrapper set on daysAdapter reads the listener field at pick time, not here, so a
     * setListener call made after view creation still takes effect.
     */
    private void initializeViews() {
        daysAdapter = new ThisWeekDaysAdapter(getContext()); // 创建ThisWeekDaysAdapter
        daysAdapter.setSelectedSlots(timeSlots);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()); // 定义LinearLayoutManager类型的LayoutManager属性
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator(); // 定义DefaultItemAnimator类型的ItemAnimator属性
        recyclerView.setItemAnimator(itemAnimator); // 设置ItemAnimator
        recyclerView.setAdapter(daysAdapter);

        daysAdapter.setListener(new TimeSlotPickListener() { // 设置监听器
            @Override
            public void onTimeSlotPicked(TimeSlot slot) {
                if (listener != null)
                    listener.onTimeSlotPicked(slot);
            }
        });
    }

    /**
     * Each setter returns this so they can be chained when the fragment is built.
     */
    public ThisWeekTimeSlotsFragment setListener(TimeSlotPickListener listener) {
        this.listener = listener;
        return this;
    }

    public ThisWeekTimeSlotsFragment setTimeSlots(ArrayList<TimeSlot> timeSlots) { // 设置时间段
        this.timeSlots = timeSlots; //  设置时间段
        return this;
    }

    public ThisWeekTimeSlotsFragment setSession(Session session) { // 设置Session
        this.session = session;
        return this;
    }

    public ThisWeekTimeSlotsFragment setTherapistId(String therapistId) { // 设置TherapistId
        this.therapistId = therapistId;
        return this;
    }

    @Override
    public String getScreenName() { // 设置看板名
        return "This Week";
    }

    @Override
    public void onRetry() { // 重新加载
        loadTimeSlots();
    }

    /**
     * Without a load manager there is nowhere to show progress or errors, so nothing is requested.
     * The retry handler is installed again on every call and simply repeats the load. The result
     * arrives in onTimeSlotsRetrieved, because this fragment is passed as the callback.
     */
    public final void loadTimeSlots() { // 加载时间段
        if (getLoadManager() == null)
            return;

        getLoadManager().setOnRetryClickListener(new View.OnClickListener() { // 设置监听器 setOnRetryClickListener
            @Override
            public void onClick(View view) { // 点击事件
                loadTimeSlots();
            }
        });

        getLoadManager().startProgress();
        new TherapistManager(getContext())
                .getTherapistTimeSlotDates(therapistId, 0, null, null, this);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_this_week_time_slots, container, false); // 定义View
        ButterKnife.bind(this, view); // 绑定
        initializeViews(); // 初始化视图
        // The guard matters because EventBus throws if the same subscriber registers twice.
        // onCreateView can run again for a new view while the fragment itself stays alive, and
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        loadTimeSlots();
        return view;
    }

    @Override
    public void onDestroy() { // 销毁
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) { // 监听消息
        // ShoppingBasketDialog posts code REFRESH_TIME_SLOTS_SELECTION after a basket removal. Redrawing keeps the selection
        // marks current.
        if (messageEvent.getCode() == MessageEvent.REFRESH_TIME_SLOTS_SELECTION) {
            // Skips the redraw when the adapter has not been built yet.
            if (daysAdapter != null)
                daysAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTimeSlotsRetrieved(int monthsAhead, ArrayList<TimeSlotDate> timeSlotDates, boolean therapistAcceptsTimeSlotRequests, boolean success, String msg) {
        // A failed call or a null list both end in the error state, with msg shown by the load
        // manager.
        if (success && timeSlotDates != null) {
            getLoadManager().finishProgress(true);

            Integer sessionDuration = null;
            if (session != null) {
                try {
                    // The leading digits of the English duration are parsed, e.g. "45 min" gives
                    // 45 and "120 min" gives 120. A null or non-numeric value is logged and leaves
                    // sessionDuration null, so no slot is filtered out.
                    String duration = session.getDurationEn().split("\\D", 2)[0]; // 获取时间
                    sessionDuration = Integer.parseInt(duration); // 转换为int类型
                } catch (Exception e) {
                    CLog.e(tag, e.getMessage(), e);
                }
            }

            // Clearing first means a retry or reload replaces the rows instead of adding
            // duplicates.
            daysAdapter.clear(); // 清除adapter

            // Starting one day back lets the first +1 land on today, so the loop covers today
            // through six days ahead. Run on a Monday, it checks Monday to Sunday.
            Calendar calendar = Calendar.getInstance(); // 获取日历
            calendar.add(Calendar.DATE, -1); // 日期减1
            for (int i = 0; i < 7; i++) { // 循环
                calendar.add(Calendar.DATE, 1); // 日期加1
                // Each day scans every returned date, and the break stops at the first match that
                // still has slots. So a day adds at most one row, and days with no match add none,
                // which can leave fewer than seven rows.
                for (TimeSlotDate timeSlotDate : timeSlotDates) { // 循环
                    // Locale.US keeps the digits ASCII, so the string can be compared with
                    // getSlotDate as text.
                    String formatedDate = DateHelper.formatDate(calendar.getTime(), "yyyy-MM-dd", Locale.US); // 获取formatedDate
                    if (formatedDate.equals(timeSlotDate.getSlotDate())
                            && timeSlotDate.getTimeSlots() != null && !timeSlotDate.getTimeSlots().isEmpty()) { // 如果formatedDate等于TimeSlotDate的SlotDate
                        if (sessionDuration != null) { // 如果sessionDuration不为空
                            // Walking backwards keeps the indices not yet visited stable while
                            // removing. For example, durations [45, 60, 45] with a 45-minute
                            // session remove index 1 and leave [45, 45]. The removal changes the
                            // retrieved list itself.
                            for (int j = timeSlotDate.getTimeSlots().size() - 1; j >= 0; j--) { // 循环
                                if (timeSlotDate.getTimeSlots().get(j).getSlotDuration() != sessionDuration) // 如果TimeSlot的SlotDuration不等于sessionDuration
                                    timeSlotDate.getTimeSlots().remove(j); // 移除
                            }
                        }

                        // When the filter empties a date, no row is added and the scan moves on to
                        // the next entry for the same day.
                        if (!timeSlotDate.getTimeSlots().isEmpty()) { // 如果timeSlotDate的timeSlots不为空
                            // The label is getDay(), a space, then day/month without padding; 3
                            // July gives "3/7".
                            String formattedStr = timeSlotDate.getDay() + " " +
                                    DateHelper.formatDate(calendar.getTime(), "d/M"); // 获取formattedStr
                            daysAdapter.add(new DayTimeSlots(formattedStr, timeSlotDate.getTimeSlots())); // 添加到adapter
                            break;
                        }
                    }
                }
            }

            daysAdapter.notifyDataSetChanged(); // 更新adapter
            // The calendar prompt appears only when no day this week has a matching slot.
            viewCalendarLayout.setVisibility(daysAdapter.isEmpty() ? View.VISIBLE : View.GONE); // 设置viewCalendarLayout的可见性
        } else {
            getLoadManager().finishProgress(false, msg); // 设置加载完成
        }
    }

    @OnClick(R.id.viewCalendar)
    public void onViewCalendarPressed(View view) { // 点击查看日历
        // This fragment reacts only to code REFRESH_TIME_SLOTS_SELECTION, so code OPEN_CALENDAR is left to other subscribers.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.OPEN_CALENDAR)); // 点击查看日历
    }
}
