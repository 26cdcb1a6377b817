/*
 * Shows a four-day range starting at currentStartDate in the title only, with previous and next
 * arrows that page by four days. Each change runs loadInfo, which rebuilds dates, formats the
 * title, disables the previous arrow while the range starts on startDate, and hands the new list
 * to DateRangeChanged. The arrow clicks are wired by WeekCalendarV2_ViewBinding through
 * ButterKnife.bind. There are no day cells and no selection.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeekCalendarV2 extends BaseFrameLayout {

    @BindView(R.id.previous)
    ImageView previous;
    @BindView(com.alvelor.client.R.id.title)
    TextView title;
    @BindView(R.id.next)
    View next;

    /**
     * Holds the four dates of the current range. Each load makes a new list, so lists handed out
     * earlier keep the old range.
     */
    private ArrayList<Date> dates = new ArrayList<>();
    /**
     * Lower bound for paging back; the check is at the end of loadInfo.
     */
    private Date startDate = Calendar.getInstance().getTime();
    private Date currentStartDate = Calendar.getInstance().getTime();

    /**
     * May stay null. It is still null during the constructor's first load, so that load notifies
     * no one.
     */
    DateRangeChanged dateRangeChanged;

    public WeekCalendarV2(Context context) {
        super(context);
        init(context);
    }

    public WeekCalendarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_week_calendar_v2, this);

        ButterKnife.bind(this, v);

        loadInfo();

    }

    private void loadInfo() {


        // Adds the three following days to the start date, each from a fresh Calendar, so month
        // and year rollover are handled.
        dates = new ArrayList<>();
        dates.add(currentStartDate);
        for (int i = 1; i < 4; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentStartDate);
            calendar.add(Calendar.DATE, i);
            dates.add(calendar.getTime());
        }

        String titleString = "";

        // For example, a range from the 30th of one month to the 2nd of the next, in the same
        // year, takes the "dd MMM - dd MMM yyyy" form.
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



        // The arrow is greyed and unclickable while the range starts on startDate. Steps are four
        // days, so one next press then one previous press lands exactly on startDate and disables
        // it again.
        previous.setColorFilter(ContextCompat.getColor(getContext(), DateHelper.isSameDay(currentStartDate, startDate) ? R.color.colorSchema27 : R.color.colorSchema1));
        previous.setClickable(!DateHelper.isSameDay(currentStartDate, startDate));

        triggerDateRangeChange();
    }

    @OnClick(R.id.next)
    public void onNextPressed(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentStartDate);
        // The step equals the range length, so consecutive ranges neither overlap nor skip days.
        calendar.add(Calendar.DATE, 4);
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
        calendar.add(Calendar.DATE, -4);
        currentStartDate = calendar.getTime();

        loadInfo();
    }


    /**
     * Resets both the bound and the current start, so the range restarts at startDate with
     * previous disabled, and the listener is notified.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        this.currentStartDate = startDate;

        loadInfo();
    }

    public void triggerDateRangeChange() {
        if (dateRangeChanged != null) {
            dateRangeChanged.onDateRangeChanged(dates);
        }
    }

    /* PUBLIC SETTERS AND GETTERS*/

    public ArrayList<Date> getActiveDates() {
        return dates;
    }

    public void setDateRangeChanged(DateRangeChanged dateRangeChanged) {
        this.dateRangeChanged = dateRangeChanged;
    }

    /* LISTENERS */

    public interface DateRangeChanged {
        void onDateRangeChanged(ArrayList<Date> selectedDates);
    }


}
