/*
 * A full-screen notice dialog with two actions. Cancel just dismisses it; the other action opens
 * the upcoming sessions web page in a browser and then dismisses.
 */
package com.alvelor.client.Home.v1.dialogs;

import Helpers.IntentLaunchers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import helpers.LinksHelper;

public class DifferentCurrencyNoticeDialog extends FullScreenDialogFragment {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @OnClick(R.id.goToUpcomingSessions)
    public void onGoToUpcomingSessionsPressed(View view) {
        // The browser is launched before dismiss, while the dialog is still attached and
        // getContext() still returns its context.
        IntentLaunchers.openBrowserActivity(getContext(), LinksHelper.getUpcomingSessionsUrl());
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View view = inflater.inflate(R.layout.dialog_different_currency_notice, container, false);
        // Binding has to follow inflation: it fills title and content and registers both @OnClick
        // handlers on views from this layout, and throws if any of those ids is missing.
        ButterKnife.bind(this, view);
        initializeViews();

        return view;
    }

    private void initializeViews() {
    }
}
