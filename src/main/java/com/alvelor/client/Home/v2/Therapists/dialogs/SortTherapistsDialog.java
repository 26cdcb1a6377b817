/*
 * Shows sort choices for the therapist list and reports the chosen one through a listener. Each
 * option writes sortBy and sortOrder onto the held TherapistsFilter, passes that same instance to
 * the listener if one is set, and dismisses the dialog. setListener and setFilter return the
 * dialog so they can be chained before it is shown. A null filter is ignored, which keeps the
 * empty one created by the constructor.
 */
package com.alvelor.client.Home.v2.Therapists.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;

import networking.beans.TherapistsFilter;

public class SortTherapistsDialog extends BaseDialogFragment2 {

    public SortListener listener;

    /**
     * Changed in place by the sort options, so a filter passed to setFilter is also changed for
     * its owner.
     */
    public TherapistsFilter filter;

    public SortTherapistsDialog() {
        this.filter = new TherapistsFilter();
    }

    /**
     * With no listener set, a choice still updates the filter and dismisses, but nobody is told.
     */
    public SortTherapistsDialog setListener(SortListener listener) {
        this.listener = listener;
        return this;
    }

    public SortTherapistsDialog setFilter(TherapistsFilter filter) {
        if (filter != null)
            this.filter = filter;
        return this;
    }

    @OnClick(R.id.close)
    public void onClosePressed(View v) {
        dismiss();
    }

    @OnClick(R.id.topRated)
    public void onTopRatedPressed(View v) {
        filter.setSortBy("rating");
        // Top rated carries no order, so null clears any asc or desc left over from an earlier
        // fees choice.
        filter.setSortOrder(null);
        if (listener != null)
            listener.onSortSelected(filter);
        dismiss();
    }

    @OnClick(R.id.feesLowToHigh)
    public void onFeesLowToHighPressed(View v) {
        filter.setSortBy("fees");
        filter.setSortOrder("asc");
        if (listener != null)
            listener.onSortSelected(filter);
        dismiss();
    }

    @OnClick(R.id.feesHighToLow)
    public void onFeesHighToLowPressed(View v) {
        filter.setSortBy("fees");
        filter.setSortOrder("desc");
        if (listener != null)
            listener.onSortSelected(filter);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_sort_therapists, container, false);

        dimBackground();

        // bind view with ButterKnife library
        ButterKnife.bind(this, view);

        return view;
    }

    public interface SortListener {
        void onSortSelected(TherapistsFilter filter);
    }
}
