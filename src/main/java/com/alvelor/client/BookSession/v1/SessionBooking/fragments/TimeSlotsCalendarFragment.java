/*
 * Shows a month calendar of a therapist's bookable time slots and, below it, the slots of the
 * tapped day. Builder setters supply the therapist id, session, preselected slots and pick
 * listener; onCreateView binds views, installs the calendar listeners, then calls
 * notifyMonthChanged on the calendar. Each month change records monthOffset and calls
 * loadTimeSlots, which serves the month from slotDatesByMonth or fetches it through
 * TherapistManager, and also prefetches the next two months. onTimeSlotsRetrieved filters slots to
 * the session duration, caches them by offset, and redraws the calendar only when the offset is
 * the displayed one.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.fragments;

import Helpers.CLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.customizablecalendar.ViewPagerCalendar;
import com.cyrotor.customizablecalendar.interfaces.OnCellSelectListener;
import com.cyrotor.customizablecalendar.interfaces.OnDayClickListener;
import com.cyrotor.customizablecalendar.interfaces.OnDayRenderListener;
import com.cyrotor.customizablecalendar.interfaces.OnMonthChangeListener;
import com.cyrotor.customizablecalendar.models.Day;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.adapters.ThisWeekDayTimeSlotsAdapter;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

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

public class TimeSlotsCalendarFragment extends BaseFragment implements TimeSlotsRetrieved {

    @BindView(R.id.previousMonthTitle)
    TextView previousMonthTitle;
    @BindView(R.id.currentMonthTitle)
    TextView currentMonthTitle;
    @BindView(R.id.nextMonthTitle)
    TextView nextMonthTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewerPageCalendar)
    ViewPagerCalendar viewPagerCalendar;

    /**
     * Months between the displayed month and the current month, as computed in onMonthChanged; 0
     * means the current month. Loads and responses compare their offset with it to tell the shown
     * month from prefetches.
     */
    public int monthOffset = 0;
    /**
     * Cache of retrieved, duration-filtered dates keyed by month offset; a key is added only on a
     * successful response, so a failed month is fetched again later.
     */
    public Map<Integer, ArrayList<TimeSlotDate>> slotDatesByMonth = new HashMap<>();
    /**
     * Dates of the displayed month that the day renderer searches; replaced only when a response
     * for monthOffset arrives.
     */
    public ArrayList<TimeSlotDate> currentSlotDates = new ArrayList<>();

    public String therapistId;
    public ArrayList<TimeSlot> timeSlots;
    public ThisWeekDayTimeSlotsAdapter adapter;
    public Session session;
    public TimeSlotPickListener slotActionListener;

    /**
     * Used by the month listener and the retry button; it only forwards to loadTimeSlots on the
     * given instance.
     */
    public static void requestMonth(TimeSlotsCalendarFragment calendarFragment, int monthOffset) {
        calendarFragment.loadTimeSlots(monthOffset);
    }

    @Override
    public String getScreenName() {
        return "This Week";
    }

    /**
     * Must run after ButterKnife binding, as every listener here touches bound views; the day
     * renderer and the click handler share data through the item view tag.
     */
    private void initializeViews() {
        adapter = new ThisWeekDayTimeSlotsAdapter(getContext());
        adapter.setSelectedSlots(timeSlots);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setListener(slotActionListener);

        viewPagerCalendar.setMinimumCalendar(Calendar.getInstance());
        viewPagerCalendar.setOnDayRenderListener(new OnDayRenderListener() {
            @Override
            public void onDayRendered(Day day, View itemView, boolean selected) {
                TextView dayTitle = itemView.findViewById(R.id.dayTitle);
                TextView badge = itemView.findViewById(R.id.badge);
                dayTitle.setText(String.valueOf(day.getDay()));

                // Matches slot dates to the day by string equality, so slotDate text must use the
                // same format as Day.toString(); no match leaves the tag null and hides the badge.
                TimeSlotDate timeSlotDate = null;
                for (TimeSlotDate slotDate : currentSlotDates) {
                    if (slotDate.getSlotDate().equals(day.toString())) {
                        timeSlotDate = slotDate;
                        break;
                    }
                }
                // The click listener reads this tag back, so tapping a day without slots empties
                // the list instead of leaving the previous day's slots.
                itemView.setTag(timeSlotDate);
                if (timeSlotDate != null) {
                    badge.setText(String.valueOf(timeSlotDate.getAvailableCount()));
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setText("0");
                    badge.setVisibility(View.GONE);
                }

                // Days of adjacent months in the grid are made invisible but keep their place;
                // unselected past days of the current month get their own title color.
                if (day.getDayType() == Day.DayType.CURRENT_MONTH) {
                    if (selected) {
                        itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema6));
                        dayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
                        badge.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema6));
                        badge.setBackgroundResource(R.drawable.calender_cell_badge_background_selected);
                    } else {
                        itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema1));
                        if (day.isBeforeToday()) {
                            dayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema11));
                        } else {
                            dayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema9));
                        }
                        badge.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
                        badge.setBackgroundResource(R.drawable.calender_cell_badge_background_normal);
                    }
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewPagerCalendar.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(Day day, View itemView) {
                TimeSlotDate timeSlotDate = (TimeSlotDate) itemView.getTag();
                adapter.clear();
                if (timeSlotDate != null)
                    adapter.addAll(timeSlotDate.getTimeSlots());
                adapter.notifyDataSetChanged();
            }
        });

        // Restyles cells on selection change without a full re-render, with the same colors as the
        // renderer, except that an unselected past day gets the future-day title color here.
        viewPagerCalendar.setOnCellSelectListener(new OnCellSelectListener() {
            @Override
            public void onCellSelected(View itemView) {
                TextView dayTitle = itemView.findViewById(R.id.dayTitle);
                TextView badge = itemView.findViewById(R.id.badge);
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema6));
                dayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
                badge.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema6));
                badge.setBackgroundResource(R.drawable.calender_cell_badge_background_selected);
            }

            @Override
            public void onCellUnselected(View itemView) {
                TextView dayTitle = itemView.findViewById(R.id.dayTitle);
                TextView badge = itemView.findViewById(R.id.badge);
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema1));
                dayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema9));
                badge.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
                badge.setBackgroundResource(R.drawable.calender_cell_badge_background_normal);
            }
        });
        viewPagerCalendar.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(int month, int year) {
                // Both calendars are pinned to day 1 so the month difference and titles do not
                // depend on today's day of month; month goes straight into Calendar.MONTH, so it
                // is read as Calendar's zero-based month.
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.set(Calendar.YEAR, year);
                monthCalendar.set(Calendar.MONTH, month);
                monthCalendar.set(Calendar.DATE, 1);
                Calendar currentMonth = Calendar.getInstance();
                currentMonth.set(Calendar.DATE, 1);

                monthOffset = DateHelper.getMonthsDifference(currentMonth, monthCalendar);
                currentMonthTitle.setText(DateHelper.formatDate(monthCalendar.getTime(), "MMM yyyy"));
                // Steps from the shown month: +1 for the next title, then -2 for the previous one;
                // e.g. shown month June gives July, then May, and monthCalendar is left on May for
                // the visibility check below.
                monthCalendar.add(Calendar.MONTH, 1);
                nextMonthTitle.setText(DateHelper.formatDate(monthCalendar.getTime(), "MMM yyyy"));
                monthCalendar.add(Calendar.MONTH, -2);
                previousMonthTitle.setText(DateHelper.formatDate(monthCalendar.getTime(), "MMM yyyy"));

                // Hide the previous-month link when it would point before the current month
                if (monthCalendar.get(Calendar.YEAR) < currentMonth.get(Calendar.YEAR) || (monthCalendar.get(Calendar.YEAR) == currentMonth.get(Calendar.YEAR) && monthCalendar.get(Calendar.MONTH) < currentMonth.get(Calendar.MONTH))) {
                    previousMonthTitle.setVisibility(View.INVISIBLE);
                } else {
                    previousMonthTitle.setVisibility(View.VISIBLE);
                }

                // monthOffset is updated before this call so loadTimeSlots treats this offset as
                // the displayed month and shows progress.
                requestMonth(TimeSlotsCalendarFragment.this, monthOffset);
            }
        });

        viewPagerCalendar.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        // Dropping the cache makes every month refetch instead of replaying cached data; the guard
        // skips retries that arrive before the view is bound.
        if (viewPagerCalendar == null) return;
        slotDatesByMonth.clear();
        viewPagerCalendar.notifyMonthChanged();
    }

    /**
     * Only the displayed offset shows progress, uses the cache and triggers prefetch; any other
     * offset fetches unconditionally and returns, so the recursion below stops after one level.
     * Example: displayed offset 0 with nothing cached fetches 0, then 1 and 2 without progress.
     */
    public final void loadTimeSlots(final int offset) {
        if (monthOffset != offset) {
            // Background prefetch of a month that is not shown
            new TherapistManager(getContext()).getTherapistTimeSlotDates(therapistId, offset, null, null, this);
            return;
        } else {
            // A cached month is replayed through onTimeSlotsRetrieved; refiltering an already
            // filtered list removes nothing more while the session is unchanged.
            if (slotDatesByMonth.containsKey(offset)) {
                onTimeSlotsRetrieved(offset, slotDatesByMonth.get(offset), true, true, null);
            } else {
                // Retry reloads this same offset through requestMonth.
                getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestMonth(TimeSlotsCalendarFragment.this, offset);
                    }
                });
                getLoadManager().startProgress();
                new TherapistManager(getContext()).getTherapistTimeSlotDates(therapistId, offset, null, null, this);
            }
        }
        // Prefetch the following two months
        if (!slotDatesByMonth.containsKey(offset + 1))
            loadTimeSlots(offset + 1);
        if (!slotDatesByMonth.containsKey(offset + 2))
            loadTimeSlots(offset + 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event code REFRESH_TIME_SLOTS_SELECTION redraws the slot list. The adapter is null until the view is built.
        if (event.getCode() == MessageEvent.REFRESH_TIME_SLOTS_SELECTION) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builder-style setters return this for chaining; the listener and slots must be set before
     * onCreateView, as initializeViews reads them once.
     */
    public TimeSlotsCalendarFragment setSlotActionListener(TimeSlotPickListener slotActionListener) {
        this.slotActionListener = slotActionListener;
        return this;
    }

    public TimeSlotsCalendarFragment setTimeSlots(ArrayList<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
        return this;
    }

    public TimeSlotsCalendarFragment setSession(Session session) {
        this.session = session;
        return this;
    }

    public TimeSlotsCalendarFragment setTherapistId(String therapistId) {
        this.therapistId = therapistId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_slots_calendar, container, false);
        ButterKnife.bind(this, view);

        initializeViews();
        // The check avoids a second registration when the view is recreated for the same instance,
        // which EventBus rejects with an exception; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Called after initializeViews so the month listener is already installed.
        viewPagerCalendar.notifyMonthChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.previousMonthTitle)
    public void onPreviousMonthPressed(View view) {
        viewPagerCalendar.previousMonth();
    }

    @OnClick(R.id.nextMonthTitle)
    public void onNextMonthPressed(View view) {
        viewPagerCalendar.nextMonth();
    }

    @Override
    public void onTimeSlotsRetrieved(int offset, ArrayList<TimeSlotDate> slotDates, boolean therapistAcceptsTimeSlotRequests, boolean hasTimeSlotDates, String message) {
        // Responses arriving after the fragment is detached or being removed are dropped, since
        // the steps below need a context and the bound views.
        if (getContext() == null || isRemoving()) return;
        if (hasTimeSlotDates && slotDates != null) {
            // Progress belongs to the displayed month only, so prefetch responses never close or
            // fail the loader.
            if (monthOffset == offset)
                getLoadManager().finishProgress(true);
            for (TimeSlotDate slotDate : slotDates) {

                // The same value is used for every date. A duration text like "60 ..." parses to
                // 60. Text that does not start with digits is logged and leaves this null,
                // which disables filtering.
                Integer sessionDuration = null;
                if (session != null) {
                    try {
                        sessionDuration = Integer.parseInt(session.getDurationEn().split("\\D", 2)[0]);
                    } catch (Exception ex) {
                        CLog.e(tag, ex.getMessage(), ex);
                    }
                }

                // Keep only slots matching the session duration
                if (sessionDuration != null) {
                    // Iterates backwards so removing index i does not shift entries not yet
                    // checked; this edits the response list in place, and that same list is what
                    // gets cached.
                    for (int i = slotDate.getTimeSlots().size() - 1; i >= 0; i--) {
                        if ((slotDate.getTimeSlots().get(i).getSlotDuration() != sessionDuration)) {
                            slotDate.getTimeSlots().remove(i);
                        }
                    }
                }
            }
            slotDatesByMonth.put(offset, slotDates);
            // Prefetched months are cached but not drawn; they reach currentSlotDates later
            // through the cache path once the user navigates to them.
            if (monthOffset == offset) {
                currentSlotDates = slotDates;
                viewPagerCalendar.notifyDataSetChanged();
            }
        } else {
            // A failed or empty prefetch is neither cached nor reported; only the displayed month
            // shows the message.
            if (monthOffset == offset)
                getLoadManager().finishProgress(false, message);
        }
    }

}
