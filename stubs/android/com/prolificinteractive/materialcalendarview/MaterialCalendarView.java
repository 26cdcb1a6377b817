// Stand-in for the material-calendarview 2.x library (not served here): only the members this app
// calls. A month grid with previous/next arrows; the user taps days on or after the minimum date.
// Single mode keeps one day. Range mode: a first tap picks a day, a tap on another day selects every
// day between the two, the next tap starts again; tapping the only selected day clears it. Each tap
// is reported to the OnDateSelectedListener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_RANGE = 3;

    private final List<CalendarDay> selected = new ArrayList<>();
    private final TextView title;
    private final LinearLayout grid;
    private final int accent;
    private LocalDate month = CalendarDay.today().getDate().withDayOfMonth(1);
    private CalendarDay minimumDate;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, Color.DKGRAY);
        a.recycle();
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("\u2039", v -> showMonth(month.minusMonths(1))));
        title = cell("", null);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        // Months change only through these two arrows here, while the library's calendar also
        // pages between months by swiping.
        header.addView(cell("\u203A", v -> showMonth(month.plusMonths(1))));
        addView(header);
        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int d = 0; d < 7; d++) weekdays.addView(cell(names[(d + 1) % 7 + 1], null));
        addView(weekdays);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth(month);
    }

    private TextView cell(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setOnClickListener(click);
        return view;
    }

    /** Draws the weeks (Monday first) of the month that holds the given day. */
    private void showMonth(LocalDate day) {
        month = day.withDayOfMonth(1);
        title.setText(month.getMonth().getDisplayName(org.threeten.bp.format.TextStyle.FULL, Locale.getDefault()) + " " + month.getYear());
        grid.removeAllViews();
        // Weeks always start on Monday here, whereas the library by default starts them on the
        // first day of the week for the device's locale.
        LocalDate start = month.minusDays(month.getDayOfWeek().getValue() - 1);
        for (LocalDate week = start; week.isBefore(month.plusMonths(1)); week = week.plusWeeks(1)) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                final CalendarDay date = CalendarDay.from(week.plusDays(d));
                boolean inMonth = date.getDate().getMonth() == month.getMonth();
                boolean enabled = inMonth && (minimumDate == null || !date.getDate().isBefore(minimumDate.getDate()));
                TextView view = cell(inMonth ? String.valueOf(date.getDay()) : "", enabled ? v -> onDayTapped(date) : null);
                view.setEnabled(enabled);
                boolean on = selected.contains(date);
                view.setBackgroundColor(on && inMonth ? accent : Color.TRANSPARENT);
                view.setTextColor(on ? Color.WHITE : enabled ? Color.BLACK : Color.LTGRAY);
                row.addView(view);
            }
            grid.addView(row);
        }
    }

    private void onDayTapped(CalendarDay date) {
        LocalDate shown = month;
        boolean nowSelected = true;
        if (selected.size() == 1 && selected.get(0).equals(date)) {
            selected.clear();
            nowSelected = false;
        } else if (selectionMode == SELECTION_MODE_RANGE && selected.size() == 1) {
            selectRange(selected.get(0), date);
        } else {
            selected.clear();
            selected.add(date);
        }
        showMonth(shown);
        if (listener != null) listener.onDateSelected(this, date, nowSelected);
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode != SELECTION_MODE_RANGE && selected.size() > 1) {
            selected.clear();
            showMonth(month);
        }
    }

    public void setSelectedDate(LocalDate date) {
        selected.clear();
        if (date != null) selected.add(CalendarDay.from(date));
        showMonth(date != null ? date : month);
    }

    /** Selects every day from first to last, in either order. */
    public void selectRange(CalendarDay first, CalendarDay last) {
        LocalDate from = first.getDate().isBefore(last.getDate()) ? first.getDate() : last.getDate();
        LocalDate to = from == first.getDate() ? last.getDate() : first.getDate();
        selected.clear();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) selected.add(CalendarDay.from(d));
        showMonth(from);
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minimum = minimumDate;

        public StateBuilder setMinimumDate(CalendarDay date) {
            minimum = date;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            showMonth(month);
        }
    }
}
