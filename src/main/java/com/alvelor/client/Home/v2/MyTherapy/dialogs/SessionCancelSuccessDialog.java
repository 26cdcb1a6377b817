/*
 * Confirms a cancelled session in a dimmed full-screen dialog, showing the date phrase of the
 * Session passed to setSession before the view is created. Booking another session dismisses the
 * dialog, finishes the hosting activity along with the activities below it that share its task
 * affinity, and starts HomeActivity. The cancellation policy button opens a web page and leaves
 * the dialog open.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.LinksHelper;
import helpers.StringHelper;

import networking.beans.Session;

@SuppressWarnings("all")
public class
SessionCancelSuccessDialog extends FullScreenDialogFragment
{
    // Components
    @BindView(R.id.dateTimeLabel) TextView dateTimeLabel;
    @BindView(R.id.messageLabel) TextView messageLabel;

    // Variables
    public Session session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Dim Background
        dimBackground();

        // Content View
        View view = inflater.inflate(R.layout.dialog_session_cancel_success, container, false);

        // Bind Butter Knife
        ButterKnife.bind(this, view);

        // Session Date
        updateDateTimeLabel();

        // Return View
        return view;
    }

    /* Initializers */
    public SessionCancelSuccessDialog setSession(Session session) {
        this.session = session;
        return this;
    }

    /* Helpers */
    private void updateDateTimeLabel()
    {
        // Without a session, the label keeps its layout text.
        if (session != null) {
            dateTimeLabel.setText(session.getDatePhrase());
        }
    }

    /* Listeners */
    @OnClick(R.id.bookAnotherSession)
    public void onBookAnotherSessionPressed(View v) {
        dismiss();

        // getActivity() must be non-null here; finishing the affinity means back from the new
        // HomeActivity can't return to those activities.
        getActivity().finishAffinity();
        // HomeActivity starts with no extras, unlike the reschedule success dialog, which asks for
        // the bookings tab.
        startActivity(new Intent(getContext(), HomeActivity.class));
    }

    @OnClick(R.id.cancellationPolicy)
    public void onCancellationPolicyPressed(View v) {
        // Uses the same TITLE and LINK extras as the policy buttons in the other dialogs.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("TITLE", StringHelper.getString(R.string.cancellationPolicy));
        intent.putExtra("LINK", LinksHelper.getCancellationPolicyUrl());
        startActivity(intent);
    }
}
