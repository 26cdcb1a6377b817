/*
 * Provides a two-page pager of session lists: position 0 holds a SessionsFragment filtered to
 * "upcoming" and position 1 one filtered to "previous". The fragments are created once in the
 * constructor and returned by position, and each page title comes from its fragment's
 * getScreenName.
 */
package com.alvelor.client.Home.v2.MyTherapy.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v2.MyTherapy.SessionsFragment;

import java.util.ArrayList;

public class SessionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Built up front and reused, so getItem returns the same instance every time it is asked for a
     * position.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public SessionsPagerAdapter(FragmentManager fm) {
        super(fm);

        // setSessionFilter returns the fragment, so creating and configuring it fit in one
        // expression.
        BaseFragment upcomingSessionsFragment = new SessionsFragment().setSessionFilter("upcoming");
        fragments.add(upcomingSessionsFragment);

        BaseFragment previousSessionsFragment = new SessionsFragment().setSessionFilter("previous");
        fragments.add(previousSessionsFragment);

    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        BaseFragment fragment = fragments.get(position);
        // The title is whatever the fragment reports, so the two pages are told apart only by how
        // getScreenName depends on the filter.
        return fragment.getScreenName();
    }
}
