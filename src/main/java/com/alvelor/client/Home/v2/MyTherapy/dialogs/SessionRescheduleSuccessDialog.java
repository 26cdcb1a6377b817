/*
 * Confirms a rescheduled session in a dimmed full-screen dialog that shows the date phrase of a
 * Session supplied through setSession before creation. The my-therapy button dismisses the dialog
 * and finishes the hosting activity together with the activities below it that share its affinity.
 * It then starts HomeActivity with a TAB extra that selects the bookings tab. The cancellation
 * policy button opens a web page over the dialog, which stays open.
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
SessionRescheduleSuccessDialog extends FullScreenDialogFragment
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
        View view = inflater.inflate(R.layout.dialog_session_reschedule_success, container, false);

        // Bind Butter Knife
        ButterKnife.bind(this, view);

        // Session Date
        updateDateTimeLabel();

        // Return View
        return view;
    }

    /* Initializers */
    public SessionRescheduleSuccessDialog setSession(Session session) {
        // Only stores the session; the label is set once in onCreateView, so call this beforehand.
        this.session = session;
        return this;
    }

    /* Helpers */
    private void updateDateTimeLabel()
    {
        // A null session leaves the label as the layout defines it.
        if (session != null) {
            dateTimeLabel.setText(session.getDatePhrase());
        }
    }

    /* Listeners */
    @OnClick(R.id.myTherapy)
    public void onMyTherapyPressed(View v) {
        dismiss();

        // After this, back from the new HomeActivity does not return to the finished activities.
        getActivity().finishAffinity();

        Intent intent = new Intent(getContext(), HomeActivity.class);
        // The enum value goes in as a Serializable extra under the key TAB.
        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        startActivity(intent);
    }

    @OnClick(R.id.cancellationPolicy)
    public void onCancellationPolicyPressed(View v) {
        // Uses the same TITLE and LINK keys as the other policy buttons in this package.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("TITLE", StringHelper.getString(R.string.cancellationPolicy));
        intent.putExtra("LINK", LinksHelper.getCancellationPolicyUrl());
        startActivity(intent);
    }
}
