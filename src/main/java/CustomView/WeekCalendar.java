/*
 * Shows a seven-day strip that starts at currentStartDate, with previous and next arrows that page
 * by seven days and day cells that highlight when tapped. Each page change runs loadInfo, which
 * does five things in turn: it rebuilds dates, relabels and rewires the day cells, sets the title,
 * selects a day, and enables the previous arrow only away from startDate. It then notifies
 * listeners. Selection goes through selectDayAtIndex, which recolours every cell and fires
 * DaySelected, so on a page change the day callback comes before the range callback. The arrow
 * clicks are wired by WeekCalendar_ViewBinding through ButterKnife.bind.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeekCalendar extends BaseFrameLayout {

    @BindView(R.id.previous)
    ImageView previous;
    @BindView(com.alvelor.client.R.id.title)
    TextView title;
    @BindView(R.id.next)
    View next;
    @BindView(R.id.weekDays)
    LinearLayout weekDays;

    /**
     * Holds the dates of the shown page, where index i matches the i-th child of weekDays.
     * loadInfo replaces it with a new list each time, so lists handed out earlier keep the old
     * page.
     */
    private ArrayList<Date> dates = new ArrayList<>();
    /**
     * Earliest page start. When currentStartDate falls on the same day, the previous arrow is
     * greyed and made unclickable.
     */
    private Date startDate = Calendar.getInstance().getTime();
    /**
     * First day of the shown page. The arrows move it by seven days and setStartDate resets it.
     */
    private Date currentStartDate = Calendar.getInstance().getTime();
    private Date selectedDate = Calendar.getInstance().getTime();

    /**
     * Both listeners may stay null, and the trigger methods skip a null one. They are still null
     * while the constructor runs init, so the first load notifies no one.
     */
    DateRangeChanged dateRangeChanged;
    DaySelected daySelected;

    public WeekCalendar(Context context) {
        super(context);
        init(context);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * loadInfo reads the bound views, so the bind must come before it.
     */
    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_week_calendar, this);

        ButterKnife.bind(this, v);

        loadInfo();

    }

    private void loadInfo() {


        // Builds currentStartDate plus the next six days, adding i days to a fresh Calendar each
        // time, so month and year rollover come from Calendar.
        dates = new ArrayList<>();
        dates.add(currentStartDate);
        for (int i = 1; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentStartDate);
            calendar.add(Calendar.DATE, i);
            dates.add(calendar.getTime());
        }


        // Each weekDays child must hold a card whose first child is a LinearLayout with the
        // day-name and day-number TextViews. dates.get(i) limits the strip to seven children.
        for (int i = 0; i < weekDays.getChildCount(); i++) {

            ViewGroup weekItem = (ViewGroup) weekDays.getChildAt(i);

            ViewGroup dayCard = (ViewGroup) weekItem.getChildAt(0);

            LinearLayout dayInfo = (LinearLayout) dayCard.getChildAt(0);

            TextView dayOfWeek = (TextView) dayInfo.getChildAt(0);
            TextView dayOfMonth = (TextView) dayInfo.getChildAt(1);

            dayOfWeek.setText(DateHelper.formatDate(dates.get(i), "EEE"));

            dayOfMonth.setText(DateHelper.formatDate(dates.get(i), "dd"));

            final int index = i;

            // Listeners are reattached on every load. index is copied into a final local so the
            // anonymous class can capture it.
            weekDays.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDayAtIndex(index);
                }
            });

        }

        // Uses the first entry on the same day as currentStartDate, and falls back to 0 when none
        // matches.
        int selectedIndex = 0;

        for (int i = 0; i < dates.size(); i++) {
            if (DateHelper.isSameDay(currentStartDate, dates.get(i))) {
                selectedIndex = i;
                break;
            }
        }

        // The title form depends on the first and last dates. Same month gives "dd-dd MMM yyyy".
        // Same year across two months gives "dd MMM - dd MMM yyyy". Across years, both ends carry
        // their year.
        String titleString = "";

        if (DateHelper.isSameMonth(dates.get(0), dates.get(dates.size() - 1))) {
            titleString = DateHelper.formatDate(dates.get(0), "dd") + "-" +
                    DateHelper.formatDate(dates.get(dates.size() - 1), "dd") + " " +
                    DateHelper.formatDate(dates.get(0), "MMM yyyy");
        } else if (DateHelper.isSameYear(dates.get(0), dates.get(dates.size() - 1))) {
            titleString = DateHelper.formatDate(dates.get(0), "dd") + " " +
                    DateHelper.formatDate(dates.get(0), "MMM") + " - " +
                    DateHelper.formatDate(dates.get(dates.size() - 1), "dd") + " " +
                    DateHelper.formatDate(dates.get(dates.size() - 1), "MMM yyyy");
        } else {
            titleString = DateHelper.formatDate(dates.get(0), "dd") + " " +
                    DateHelper.formatDate(dates.get(0), "MMM yyyy") + " - " +
                    DateHelper.formatDate(dates.get(dates.size() - 1), "dd") + " " +
                    DateHelper.formatDate(dates.get(dates.size() - 1), "MMM yyyy");
        }
        title.setText(titleString);

        // Fires DaySelected before the DateRangeChanged call below.
        selectDayAtIndex(selectedIndex);

        // The arrow is disabled exactly when the page starts on startDate, which stops paging
        // before it. For example, one next press moves the start seven days later and enables the
        // arrow; one previous press returns to startDate and disables it again.
        previous.setColorFilter(ContextCompat.getColor(getContext(), DateHelper.isSameDay(currentStartDate, startDate) ? R.color.colorSchema27 : R.color.colorSchema1));
        previous.setClickable(!DateHelper.isSameDay(currentStartDate, startDate));

        triggerDateRangeChange();
    }

    /**
     * Gives both text views and the card background the selected colours; unselectedDay undoes
     * this.
     */
    private void selectedDay(MaterialCardView dayCard) {

        LinearLayout dayInfo = (LinearLayout) dayCard.getChildAt(0);

        TextView dayOfWeek = (TextView) dayInfo.getChildAt(0);
        TextView dayOfMonth = (TextView) dayInfo.getChildAt(1);

        dayOfWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema15));
        dayOfMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema15));

        dayCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema25));

    }

    private void unselectedDay(MaterialCardView dayCard) {
        LinearLayout dayInfo = (LinearLayout) dayCard.getChildAt(0);

        TextView dayOfWeek = (TextView) dayInfo.getChildAt(0);
        TextView dayOfMonth = (TextView) dayInfo.getChildAt(1);

        dayOfWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
        dayOfMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));

        dayCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * No upper bound: the page can move forward indefinitely.
     */
    @OnClick(R.id.next)
    public void onNextPressed(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentStartDate);
        calendar.add(Calendar.DATE, 7);
        currentStartDate = calendar.getTime();

        loadInfo();
    }

    @OnClick(R.id.previous)
    public void onPreviousPressed(View v) {
        // Ignores a click that arrives while loadInfo has the arrow disabled.
        if (!v.isClickable())
            return;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentStartDate);
        calendar.add(Calendar.DATE, -7);
        currentStartDate = calendar.getTime();

        loadInfo();
    }

    /**
     * Clears the highlight from every cell, then highlights the one at index and reports its date.
     * An index at or past the cell count is ignored. The index also reads dates, so it must be
     * below seven.
     */
    public void selectDayAtIndex(int index) {

        if (index >= weekDays.getChildCount()) return;

        for (int i = 0; i < weekDays.getChildCount(); i++) {
            ViewGroup specificDayContainer = (ViewGroup) weekDays.getChildAt(i);
            MaterialCardView dayCard = (MaterialCardView) specificDayContainer.getChildAt(0);
            unselectedDay(dayCard);
        }

        ViewGroup specificDayContainer = (ViewGroup) weekDays.getChildAt(index);
        MaterialCardView dayCard = (MaterialCardView) specificDayContainer.getChildAt(0);

        selectedDay(dayCard);
        selectedDate = dates.get(index);

        triggerDaySelection();

    }

    /**
     * Sets both the lower bound and the shown page, so the page restarts at startDate with
     * previous disabled, and listeners are notified.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        this.currentStartDate = startDate;

        loadInfo();
    }

    /**
     * Passes the live dates list, not a copy; the next page change replaces that list.
     */
    public void triggerDateRangeChange() {
        if (dateRangeChanged != null) {
            dateRangeChanged.onDateRangeChanged(dates);
        }
    }

    public void triggerDaySelection() {
        if (daySelected != null) {
            daySelected.onDaySelected(selectedDate);
        }
    }

    /* PUBLIC SETTERS AND GETTERS*/

    public ArrayList<Date> getActiveDates() {
        return dates;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setDateRangeChanged(DateRangeChanged dateRangeChanged) {
        this.dateRangeChanged = dateRangeChanged;
    }

    public void setDaySelected(DaySelected daySelected) {
        this.daySelected = daySelected;
    }
    /* LISTENERS */

    public interface DateRangeChanged {
        void onDateRangeChanged(ArrayList<Date> selectedDates);
    }

    public interface DaySelected {
        void onDaySelected(Date selectedDate);
    }
}
