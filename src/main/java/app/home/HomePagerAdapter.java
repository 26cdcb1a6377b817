/*
 * Supplies the home screen's five pages in fixed order: filtered therapists, online therapists,
 * therapy or bookings, support, then more. All five fragments are created when the adapter is
 * built, and getItem returns those same instances by position.
 */
package app.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v1.fragments.MyBookingsFragment;
import com.alvelor.client.Home.v2.More.fragments.MoreFragment;
import com.alvelor.client.Home.v2.MyTherapy.MyTherapyFragment;
import com.alvelor.client.Home.v2.Support.fragments.SupportFragment;
import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm, int selectedTabIndex, String filterParams) {
        super(fm);
        fragments.add(new TherapistsV2Fragment().withFilterParams(filterParams));
        fragments.add(new TherapistsV2Fragment().withDisplayMode(TherapistsV2Fragment.DisplayMode.ONLINE));
        // A global config flag picks the third page; selectedTabIndex is used only by the bookings
        // fragment, so with the flag on it is ignored.
        fragments.add(CApp.getInstance().getGlobalConfigs().isNewMyTherapy() ? new MyTherapyFragment() : new MyBookingsFragment().setSelectedIndex(selectedTabIndex));
        fragments.add(new SupportFragment());
        fragments.add(new MoreFragment());
    }

    @Override
    public BaseFragment getItem(int p) {
        // Position must be 0 to 4, or the list lookup throws IndexOutOfBoundsException.
        return fragments.get(p);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
