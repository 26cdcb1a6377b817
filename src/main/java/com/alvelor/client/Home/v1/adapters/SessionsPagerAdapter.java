/*
 * Backs a two-page pager with two SessionsFragment instances, one set to the upcoming session type
 * and one to previous, both created in the constructor; each tab title is that fragment's own
 * screen name.
 */
package com.alvelor.client.Home.v1.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v1.fragments.SessionsFragment;

import java.util.ArrayList;

public class SessionsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public SessionsPagerAdapter(FragmentManager fm) {
        super(fm);
        {
            // The value returned by setSessionType is what gets stored, so it must be a
            // BaseFragment. Index 0 is upcoming and index 1 is previous.
            fragments.add(new SessionsFragment().setSessionType("upcoming"));
            fragments.add(new SessionsFragment().setSessionType("previous"));
        }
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
        return fragments.get(position).getScreenName();
    }
}
