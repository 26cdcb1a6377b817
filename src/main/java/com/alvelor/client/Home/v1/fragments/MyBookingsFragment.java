/*
 * Shows the user's bookings in a pager that can't be swiped, whose page follows a segmented
 * control, and lets the user pick a timezone that is stored in shared preferences and shown in a
 * label. Choosing a timezone takes one of two paths: if the app already holds a timezone list, the
 * picker opens at once; otherwise the list is fetched behind a loading dialog, and the picker
 * opens from onTimezonesRetrieved. Picking a timezone saves it, invalidates the access token when
 * the user is logged in, and posts a refresh event through onRetry.
 */
package com.alvelor.client.Home.v1.fragments;

import CustomViews.CustomViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v1.adapters.SessionsPagerAdapter;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.Timezone;
import networking.interfaces.TimezonesRetrieved;
import networking.managers.GeneralManager;

import org.greenrobot.eventbus.EventBus;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class MyBookingsFragment extends BaseFragment implements TimezonesRetrieved {
    @BindView(R.id.bookingType) SegmentedControl bookingType;
    @BindView(R.id.viewPager) CustomViewPager viewPager;
    @BindView(R.id.timezoneLabel) TextView timezoneLabel;

    public SessionsPagerAdapter pagerAdapter;
    /**
     * Sets both the starting segment and the starting pager page, but it is read only in
     * initializeViews, so setSelectedIndex has an effect only if called before onCreateView.
     */
    public int selectedIndex = 0;

    /**
     * The result arrives in onTimezonesRetrieved, which hides the loading dialog opened here.
     */
    private void fetchTimezones() {
        getDialogHelper().showLoadingDialog(getContext(), getString(R.string.loading));
        new GeneralManager(getContext()).getTimezones(this);
    }

    private void initializeViews() {
        bookingType.setSelectedSegment(selectedIndex);
        bookingType.addOnSegmentSelectListener(new OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(SegmentViewHolder segmentViewHolder, boolean isSelected, boolean isReselected) {
                // Segment position maps directly to pager position; paging is disabled below, so
                // the segmented control is the only way to change pages.
                viewPager.setCurrentItem(segmentViewHolder.getSectionPosition());
            }
        });

        viewPager.setPagingEnabled(false);
        pagerAdapter = new SessionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching segments
        // doesn't recreate their fragments.
        viewPager.setOffscreenPageLimit(5);

        // The page is set after the adapter is attached, because before that the pager has no
        // pages to select.
        viewPager.setCurrentItem(selectedIndex);

        timezoneLabel.setText(getSharedPreferencesManager().getTimezone());
    }

    // Show timezone dialog
    private void showTimezoneDialog() {
        getCApp().getTimezones();
        new SelectTimezoneDialog().setListener(new SelectTimezoneDialog.TimezoneListener() {
            @Override
            public void onTimezoneSelected(Timezone timezone) {
                // If nothing is selected, nothing is saved and no refresh is posted.
                if(timezone == null) {
                    return;
                }

                getSharedPreferencesManager().setTimezone(timezone.getName());
                timezoneLabel.setText(timezone.getName());

                // Invalidate access token if user is logged in
                if(getSharedPreferencesManager().isLoggedIn())
                    getSharedPreferencesManager().invalidateAccessToken();

                // The refresh is posted after the new timezone is saved, so subscribers reload
                // with it.
                onRetry();
            }
        }).show(getChildFragmentManager());
    }

    @Override public String getScreenName() {
        return CApp.getInstance().getString(R.string.bookings);
    }

    /**
     * Posts MessageEvent code REFRESH_MY_BOOKINGS on the default bus. Subscribers decide what to reload.
     */
    @Override public void onRetry() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
    }

    // Public
    public MyBookingsFragment setSelectedIndex(int index) {
        this.selectedIndex = index;
        return this;
    }

    // Events
    @OnClick(R.id.changeTimezone) public void onChangeTimezonePressed(View view) {
        // The list cached on the app decides whether a network fetch is needed before the picker
        // can open.
        if(getCApp().getTimezones() != null) {
            showTimezoneDialog();
        } else {
            fetchTimezones();
        }
    }

    // Inherited method(s)
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    /**
     * On failure the loading dialog is replaced by an error message, the picker stays closed, and
     * nothing is cached, so the next press fetches again.
     */
    @Override public void onTimezonesRetrieved(ArrayList<Timezone> timezones, boolean success, String message) {
        if(success && timezones != null) {
            // Hide dialog
            getDialogHelper().hideLoadingDialog();

            // Save data for later
            getCApp().setTimezones(timezones);

            // Show timezone dialog
            showTimezoneDialog();
        } else {
            getDialogHelper().hideLoadingDialogError(getContext(), message, getString(R.string.pleaseTryAgain));
        }
    }
}
