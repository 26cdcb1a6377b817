/*
 * Shows a full-screen calendar for picking either one day or a date range, from today onward.
 * Callers configure it through the chained setters before the view is created, because
 * initializeViews reads rangeMode, startDate and endDate only once, in onCreateView. In single-day
 * mode a tap goes straight to dayListener and closes the dialog. In range mode nothing is reported
 * until apply, which hands the whole selection to datesListener.
 */
package com.alvelor.client.Home.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

public class FilterDateDialog extends FullScreenDialogFragment {
    public DatesSelectedListener datesListener;
    public DaySelectedListener dayListener;
    public Date startDate;
    public Date endDate;
    public boolean rangeMode = true;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    private void initializeViews() {
        // The widget's selection mode follows rangeMode. In single-day mode the date listener
        // reports the tapped day.
        calendarView.setSelectionMode(rangeMode ? MaterialCalendarView.SELECTION_MODE_RANGE : MaterialCalendarView.SELECTION_MODE_SINGLE);
        // A start date alone preselects that day, and a start and end together preselect the
        // range. With no start date nothing is preselected, and an end date without a start is
        // ignored.
        if (startDate != null && endDate == null)
            calendarView.setSelectedDate(toLocalDate(startDate));
        else if (startDate != null && endDate != null)
            calendarView.selectRange(CalendarDay.from(toLocalDate(startDate)), CalendarDay.from(toLocalDate(endDate)));
         // Limits selectable days to today and later.
         calendarView.state().edit()
                .setMinimumDate(CalendarDay.today())
                .commit();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // In range mode taps only build the selection inside the widget; the result is
                // read later in onApplyPressed.
                if (!rangeMode) {
                    if (dayListener != null) {
                        dayListener.onDaySelected(date);
                    }
                    dismiss();

                }
            }
        });
    }

    /**
     * Converts through a Calendar in the device's default time zone, so the result is the local
     * calendar day of the instant. Calendar months count from 0, hence the +1: a March date gives
     * MONTH 2 and LocalDate month 3.
     */
    public final LocalDate toLocalDate(Date date) {
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public FilterDateDialog() {
    }

    public FilterDateDialog setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    public FilterDateDialog setDayListener(DaySelectedListener listener) {
        this.dayListener = listener;
        return this;
    }

    public FilterDateDialog setDatesListener(DatesSelectedListener listener) {
        this.datesListener = listener;
        return this;
    }

    public FilterDateDialog setDateRange(Date start, Date end) {
        this.startDate = start;
        this.endDate = end;
        return this;
    }

    public FilterDateDialog setRangeMode(boolean rangeMode) {
        this.rangeMode = rangeMode;
        return this;
    }

    @OnClick(R.id.apply)
    public void onApplyPressed(View view) {
        // The dialog is dismissed whether or not a listener is set.
        if (datesListener != null) {
            datesListener.onDatesSelected(calendarView.getSelectedDates());
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and applies the Material dialog theme before the view is created.
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_filter_date, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    public interface DatesSelectedListener {
        void onDatesSelected(List<CalendarDay> date);
    }

    public interface DaySelectedListener {
        void onDaySelected(CalendarDay date);
    }

}
