/*
 * Pages sideways through months: page n is n months after the minimum month. MonthAdapter builds
 * each page as six rows of seven inflated cells, and renderPage fills them. renderPage starts on
 * the first day of the week that holds the 1st, walks 42 days, tags each Day as previous, current
 * or next month, and hands it to the render listener with its selected flag. Built pages are kept
 * in the pages map so notifyDataSetChanged can redraw them. A tap on a current-month cell moves
 * the selection and informs the select and click listeners.
 */
package com.cyrotor.customizablecalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.customizablecalendar.interfaces.OnCellSelectListener;
import com.cyrotor.customizablecalendar.interfaces.OnDayClickListener;
import com.cyrotor.customizablecalendar.interfaces.OnDayRenderListener;
import com.cyrotor.customizablecalendar.interfaces.OnMonthChangeListener;
import com.cyrotor.customizablecalendar.models.Day;

import java.util.Calendar;

/**
 * A month calendar that pages sideways, one month per page, from the minimum month onward. Each
 * page is six weeks of day cells; days of the neighbouring months fill the first and last weeks.
 * The cell view is the layout named by android:layout on the calendar element, and the app draws
 * each cell in its OnDayRenderListener. Only days of the page's own month can be tapped.
 */
public class ViewPagerCalendar extends ViewPager {

    /**
     * 120 pages cover ten years from the minimum month. Six weeks always hold a whole month: a
     * 31-day month whose 1st falls in the last column ends on its 30th and 31st in week six.
     */
    private static final int MONTH_COUNT = 120, WEEKS = 6, DAYS_IN_WEEK = 7;

    /**
     * Resource id read from android:layout, or 0 when the attribute is absent; instantiateItem
     * inflates it for every cell, so the attribute is required.
     */
    private final int cellLayout;
    /**
     * Pages the pager currently holds, keyed by position; filled in instantiateItem and emptied in
     * destroyItem.
     */
    private final SparseArray<ViewGroup> pages = new SparseArray<>();
    /**
     * Defaults to now, so without setMinimumCalendar the first page shows the current month.
     */
    private Calendar minimumCalendar = Calendar.getInstance();
    /**
     * Set only by a tap; renderPage compares each current-month Day against it with equals.
     */
    private Day selectedDay;
    /**
     * The selected day's cell, kept so the next tap can unselect it; renderPage sets it again
     * whenever it redraws that day.
     */
    private View selectedCell;
    private OnDayRenderListener onDayRenderListener;
    private OnDayClickListener onDayClickListener;
    private OnCellSelectListener onCellSelectListener;
    private OnMonthChangeListener onMonthChangeListener;

    public ViewPagerCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is asked for, so index 0 of the array is android:layout.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout});
        cellLayout = array.getResourceId(0, 0);
        array.recycle();
        // The adapter is set before any setter can run, so the first pages use the default month
        // until setMinimumCalendar rebuilds them.
        setAdapter(new MonthAdapter());
        // Both swipes and previousMonth/nextMonth end here, because setCurrentItem to a new item
        // selects a page.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyMonthChanged();
            }
        });
    }

    /**
     * The first page shows this calendar's month; earlier months cannot be reached.
     */
    public void setMinimumCalendar(Calendar minimumCalendar) {
        // Cloned, so later changes to the caller's Calendar do not move the pages.
        this.minimumCalendar = (Calendar) minimumCalendar.clone();
        // getItemPosition returns POSITION_NONE, so every built page is destroyed and rebuilt for
        // its new month.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnDayRenderListener(OnDayRenderListener onDayRenderListener) {
        this.onDayRenderListener = onDayRenderListener;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setOnCellSelectListener(OnCellSelectListener onCellSelectListener) {
        this.onCellSelectListener = onCellSelectListener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    /**
     * Draws every cell of the built pages again, after the app's data changed.
     */
    public void notifyDataSetChanged() {
        // Only pages still in the map are redrawn; the others are drawn fresh when the pager
        // builds them.
        for (int i = 0; i < pages.size(); i++) {
            renderPage(pages.valueAt(i), pages.keyAt(i));
        }
    }

    /**
     * Tells the month listener which month is shown now.
     */
    public void notifyMonthChanged() {
        if (onMonthChangeListener != null) {
            // MONTH is zero-based: page 0 with a March minimum reports 2.
            Calendar month = monthAt(getCurrentItem());
            onMonthChangeListener.onMonthChanged(month.get(Calendar.MONTH), month.get(Calendar.YEAR));
        }
    }

    public void previousMonth() {
        // Stops at page 0, the minimum month; past the last page, ViewPager clamps the index
        // itself.
        if (getCurrentItem() > 0) setCurrentItem(getCurrentItem() - 1);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1);
    }

    private Calendar monthAt(int position) {
        Calendar month = (Calendar) minimumCalendar.clone();
        // Set to the 1st before adding months, so the result is always the 1st of the target
        // month, which renderPage needs for its week offset.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    private void renderPage(ViewGroup page, int position) {
        Calendar calendar = monthAt(position);
        // Month and year are taken before stepping back, so each cell can be typed against them.
        // The step is (weekday − first weekday + 7) % 7 days: a 1st on Wednesday (4) with weeks
        // starting Sunday (1) steps back 3 days, and the +7 keeps a Sunday 1st with Monday weeks
        // at 6, not −1.
        int month = calendar.get(Calendar.MONTH), year = calendar.get(Calendar.YEAR);
        // Step back to the start of the week the 1st falls in.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + DAYS_IN_WEEK) % DAYS_IN_WEEK));
        for (int week = 0; week < WEEKS; week++) {
            // Relies on the page built by instantiateItem: child i is week row i, and each row has
            // seven cells.
            ViewGroup row = (ViewGroup) page.getChildAt(week);
            for (int column = 0; column < DAYS_IN_WEEK; column++) {
                final View cell = row.getChildAt(column);
                int cellMonth = calendar.get(Calendar.MONTH), cellYear = calendar.get(Calendar.YEAR);
                // Months are compared as year*12+month, so December of one year (12y+11) comes
                // before January of the next (12y+12), even though 11 > 0.
                Day.DayType dayType = cellMonth == month && cellYear == year ? Day.DayType.CURRENT_MONTH
                        : (cellYear * 12 + cellMonth < year * 12 + month ? Day.DayType.PREVIOUS_MONTH : Day.DayType.NEXT_MONTH);
                final Day day = new Day(calendar.get(Calendar.DAY_OF_MONTH), cellMonth, cellYear, dayType);
                // Only current-month cells can show as selected; the same date also appears on the
                // neighbouring page, where it stays unselected.
                boolean selected = dayType == Day.DayType.CURRENT_MONTH && day.equals(selectedDay);
                if (selected) selectedCell = cell;
                if (onDayRenderListener != null) onDayRenderListener.onDayRendered(day, cell, selected);
                // The click listener is set again on every render, so each cell's closure holds
                // the Day the cell shows now.
                cell.setOnClickListener(v -> onCellClicked(day, cell));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void onCellClicked(Day day, View cell) {
        // Taps on days of the adjacent months are ignored and keep the old selection.
        if (day.getDayType() != Day.DayType.CURRENT_MONTH) return;
        if (onCellSelectListener != null) {
            // Tapping the already selected cell sends onCellSelected again, with no unselect.
            if (selectedCell != null && selectedCell != cell) onCellSelectListener.onCellUnselected(selectedCell);
            onCellSelectListener.onCellSelected(cell);
        }
        selectedDay = day;
        selectedCell = cell;
        if (onDayClickListener != null) onDayClickListener.onDayClick(day, cell);
    }

    /**
     * With a height that is not fixed, the calendar is as tall as its tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height is not exact, each attached page is measured at its natural height and
        // the tallest one sets the pager's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The result is passed on as an exact height, so ViewPager lays its pages out at that
            // size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int week = 0; week < WEEKS; week++) {
                LinearLayout row = new LinearLayout(getContext());
                for (int column = 0; column < DAYS_IN_WEEK; column++) {
                    View cell = inflater.inflate(cellLayout, row, false);
                    // Width 0 with weight 1 shares the row equally among the seven cells; the
                    // height comes from the cell layout's own params.
                    row.addView(cell, new LinearLayout.LayoutParams(0, cell.getLayoutParams().height, 1));
                }
                page.addView(row);
            }
            container.addView(page);
            // Stored so notifyDataSetChanged can redraw this page in place.
            pages.put(position, page);
            renderPage(page, position);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Dropped on destroy, so the map holds only pages the pager still has.
            pages.remove(position);
        }

        /**
         * Pages are built again after setMinimumCalendar, as their months moved.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // This also means any notifyDataSetChanged on this adapter rebuilds every page and
            // recreates its cell views.
            return POSITION_NONE;
        }
    }
}
