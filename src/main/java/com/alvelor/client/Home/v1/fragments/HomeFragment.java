/*
 * Hosts the home screen's view pager, built with the child fragment manager, under a tab bar with
 * four tabs: therapists, bookings, blog and more. selectTab() may be called before the views
 * exist. In that case it only stores the tab, and initializeViews() applies the tab and clears it
 * once the pager is bound. Only the therapists and bookings tabs can be chosen this way.
 */
package com.alvelor.client.Home.v1.fragments;

import CustomViews.CustomViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.iostabbar.iOSTabLayout;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v1.adapters.HomePagerAdapter;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

public class HomeFragment extends BaseFragment {

    public HomePagerAdapter pagerAdapter;
    /**
     * Holds a tab requested while the pager was still null; initializeViews() applies it once and
     * then sets it back to null.
     */
    public HomeActivity.HomeTab selectedTab;

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.tabLayout)
    iOSTabLayout tabLayout;


    private void initializeViews() {
        viewPager.setPagingEnabled(false);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabLayout.setTabGravity(0);
        // selectTab() expects the therapists page at index 0 and bookings at index 1, which
        // matches the order in which the tabs are added below.
        tabLayout.setupWithViewPager(viewPager);

        // Add tabs
        tabLayout.addTab(getString(R.string.therapists), R.drawable.ic_therapist);
        tabLayout.addTab(getString(R.string.bookings), R.drawable.ic_booking);
        tabLayout.addTab(getString(R.string.blog), R.drawable.ic_blog);
        tabLayout.addTab(getString(R.string.more), R.drawable.ic_more);

        // Applies a tab that selectTab() stored before the views existed; if nothing was stored,
        // this call returns at once.
        selectTab(selectedTab);
        selectedTab = null;
    }

    public void selectTab(HomeActivity.HomeTab homeTab) {
        this.selectedTab = homeTab;
        // Before onCreateView() the pager is null, so the tab is only stored. For example,
        // selectTab(BOOKINGS) called early is later turned into setCurrentItem(1) by
        // initializeViews(). A tab other than THERAPISTS or BOOKINGS leaves the current page as it
        // is.
        if (homeTab == null || viewPager == null) return;

        switch (homeTab) {
            case THERAPISTS:
                viewPager.setCurrentItem(0);
                break;

            case BOOKINGS:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }


}
