/*
 * Supplies the home screen's pager with four fragments, which the constructor builds once and
 * keeps in a list. getItem and getCount only read that list, so list order is page order:
 * TherapistsFragment is at position 0, followed by MyBookingsFragment, BlogFragment and
 * MoreFragment.
 */
package com.alvelor.client.Home.v1.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v1.fragments.BlogFragment;
import com.alvelor.client.Home.v1.fragments.MoreFragment;
import com.alvelor.client.Home.v1.fragments.MyBookingsFragment;
import com.alvelor.client.Home.v1.fragments.TherapistsFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        {
            fragments.add(new TherapistsFragment());
            fragments.add(new MyBookingsFragment());
            fragments.add(new BlogFragment());
            fragments.add(new MoreFragment());
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        // A position outside 0 to 3 throws IndexOutOfBoundsException from the ArrayList.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
