/*
 * Shows a full-screen dialog with a dimmed background, a title and content text, and two buttons.
 * Cancel only dismisses the dialog, while the other button opens the upcoming sessions link in a
 * browser activity and then dismisses.
 */
package com.alvelor.client.Home.v2.dialogs;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View v = inflater.inflate(R.layout.dialog_different_currency_notice_v2, container, false);
        // Binding must happen on the inflated view before it is returned, so the fields are set
        // when the dialog is shown.
        ButterKnife.bind(this, v);
        initializeViews();
        return v;
    }

    private void initializeViews() {
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @OnClick(R.id.goToUpcomingSessions)
    public void onGoToUpcomingSessionsPressed(View view) {
        // getContext is read before dismiss so the browser launch uses the dialog's current
        // context.
        IntentLaunchers.openBrowserActivity(getContext(), LinksHelper.getUpcomingSessionsUrl());
        dismiss();
    }
}
