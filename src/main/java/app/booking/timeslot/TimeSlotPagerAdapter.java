/*
 * Feeds a two-page pager: a this-week slot list first, then a calendar of slots. Both pages are
 * built up front with the same therapist id, session, slot list and pick listener, so a slot
 * picked on either page reaches one callback. Titles come from each fragment's screen name, and
 * refreshFragments makes both pages retry together.
 */
package app.booking.timeslot;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.booking.callback.TimeSlotPickListener;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.fragments.ThisWeekTimeSlotsFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.fragments.TimeSlotsCalendarFragment;

import java.util.ArrayList;

import networking.beans.Session;
import networking.beans.TimeSlot;

public class TimeSlotPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public TimeSlotPagerAdapter(FragmentManager fm, String therapistId, Session session, ArrayList<TimeSlot> timeSlots, TimeSlotPickListener slotActionListener) {
        super(fm);
        // Each setter returns the fragment itself, which lets the configured fragment be added in
        // one chained expression.
        fragments.add(new ThisWeekTimeSlotsFragment().setTherapistId(therapistId).setSession(session).setTimeSlots(timeSlots).setListener(slotActionListener));
        fragments.add(new TimeSlotsCalendarFragment().setTherapistId(therapistId).setSession(session).setTimeSlots(timeSlots).setSlotActionListener(slotActionListener));
    }

    @Override
    public BaseFragment getItem(int position) {
        // Hands back the prebuilt instance rather than a new one, so the fragment is always the
        // one configured in the constructor.
        return fragments.get(position);
    }

    public void refreshFragments() {
        // Calls onRetry on every page, including the one not on screen.
        for (BaseFragment fr : fragments)
            fr.onRetry();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getScreenName();
    }
}
