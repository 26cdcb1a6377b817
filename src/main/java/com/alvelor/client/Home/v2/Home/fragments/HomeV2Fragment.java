/*
 * Hosts the home screen: a header, a pager with swiping turned off, and a tab bar that drives the
 * pager. Page changes reload page 1 and, unless the global config's isNewMyTherapy flag is set,
 * recolor the status bar and hide the header on page 2. A tab can be requested through selectTab
 * before the views exist; it waits in pendingTab until initializeViews runs from onCreateView.
 * startPosition and startTag are read only when that method builds the adapter, so the chained
 * setters must be called before the view is created.
 */
package com.alvelor.client.Home.v2.Home.fragments;

import CustomView.HeaderLayout;
import CustomView.HomeTabBarV2;

import CustomViews.CustomViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import networking.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.home.HomePagerAdapter;

public class HomeV2Fragment extends BaseFragment {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.homeTabBar)
    HomeTabBarV2 homeTabBar;

    /**
     * Tab requested while homeTabBar was still unbound; initializeViews replays it through
     * selectTab and then clears it.
     */
    @Nullable
    public HomeActivity.HomeTab pendingTab;

    public int startPosition = 0;
    public String startTag;
    public HomePagerAdapter pagerAdapter;

    private void initializeViews() {
        // With swiping off, pages change only through the tab bar listener below.
        viewPager.setPagingEnabled(false);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), startPosition, startTag);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 5 pages on each side of the current one alive, so switching tabs does not
        // recreate the page fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 reloads through its onRetry every time it is selected.
                if (i == 1)
                    pagerAdapter.getItem(i).onRetry();
                // When isNewMyTherapy is set, page changes leave the status bar and header as they
                // are.
                if (!getCApp().getGlobalConfigs().isNewMyTherapy()) {
                    Window window = getActivity().getWindow();
                    // setStatusBarColor only takes effect while this window flag is set.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Example: selecting page 2 gives colorSchema1 and hides the header, while
                    // page 0 gives colorSchema31 and shows it.
                    window.setStatusBarColor(ContextCompat.getColor(getContext(), i == 2 ? R.color.colorSchema1 : R.color.colorSchema31));
                    headerLayout.setVisibility(i == 2 ? View.GONE : View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        homeTabBar.setTabSelectedListener(new HomeTabBarV2.TabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        // homeTabBar is bound by now, so a stored tab is applied. pendingTab is cleared
        // afterwards, so a later view creation does not apply it again.
        selectTab(pendingTab);
        pendingTab = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Code OPEN_ONLINE_THERAPISTS_TAB opens tab 1 and code EXPLORE_THERAPISTS opens tab 0. Other codes are ignored.
            case MessageEvent.OPEN_ONLINE_THERAPISTS_TAB:
                homeTabBar.selectTabAt(1);
                break;
            case MessageEvent.EXPLORE_THERAPISTS:
                homeTabBar.selectTabAt(0);
                break;
        }
    }

    /**
     * The tab is stored first, so a call made before onCreateView (homeTabBar still null) is
     * remembered. pendingTab keeps the last request even when it is applied at once. Mapping:
     * THERAPISTS 0, ONLINE_THERAPISTS 1, BOOKINGS 2, SUPPORT 3, MORE 4.
     */
    public void selectTab(@Nullable HomeActivity.HomeTab tab) {
        pendingTab = tab;

        if (tab == null || homeTabBar == null) {
            return;
        }

        switch (tab) {
            case THERAPISTS:
                homeTabBar.selectTabAt(0);
                break;
            case ONLINE_THERAPISTS:
                homeTabBar.selectTabAt(1);
                break;
            case BOOKINGS:
                homeTabBar.selectTabAt(2);
                break;
            case SUPPORT:
                homeTabBar.selectTabAt(3);
                break;
            case MORE:
                homeTabBar.selectTabAt(4);
                break;
        }
    }

    /**
     * Returns this for chaining. The value only reaches the adapter if set before onCreateView.
     */
    public HomeV2Fragment setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public HomeV2Fragment setStartTag(String startTag) {
        this.startTag = startTag;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        // Registration lasts until onDestroy and can outlive a destroyed view. This check stops a
        // recreated view from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
