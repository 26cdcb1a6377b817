/*
 * Shows the support screen: it inflates the layout, binds its views with ButterKnife, and hides
 * the container that holds the report-bug view. A tap on the chat view opens the Intercom
 * messenger through a helper.
 */
package com.alvelor.client.Home.v2.Support.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.R;

import helpers.IntercomHelper;

public class SupportFragment extends BaseFragment {

    @BindView(R.id.reportBug)
    View reportBugView;

    @Override
    public String getScreenName() {
        // The screen name is read from the app-wide context, so it does not depend on this
        // fragment being attached.
        return CApp.getInstance().getString(R.string.support);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_support, container, false);
        ButterKnife.bind(this, view);
        // This must come after ButterKnife.bind, because reportBugView is null until binding sets
        // it.
        hideReportBugParent();
        return view;
    }

    @OnClick(R.id.reportBug)
    public void onReportBugPressed(View sender) {

    }

    @OnClick(R.id.chatOnTheApp)
    public void onChatOnTheAppPressed(View sender) {
        IntercomHelper.displayIntercom();
    }

    /**
     * Hides the parent rather than the view itself, so everything else in that container
     * disappears too; the cast requires the parent to be a View.
     */
    private void hideReportBugParent()
    {
        ((View)reportBugView.getParent()).setVisibility(View.GONE);
    }
}
