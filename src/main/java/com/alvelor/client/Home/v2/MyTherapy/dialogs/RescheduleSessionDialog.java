/*
 * Shows a dimmed full-screen prompt for a Session set beforehand: it displays the session's date
 * phrase and offers to reschedule it, open the cancellation policy page or keep it. Callers chain
 * setSession and setRescheduleListener before the dialog creates its view, since onCreateView
 * reads session once to fill the date label. Rescheduling dismisses the dialog and hands the same
 * Session back to the listener, while keeping it just dismisses.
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
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.LinksHelper;
import helpers.StringHelper;

import networking.beans.Session;

@SuppressWarnings("all")
public class
RescheduleSessionDialog extends FullScreenDialogFragment
{
    // Components
    @BindView(R.id.dateTimeLabel)   TextView dateTimeLabel;
    @BindView(R.id.messageLabel)    TextView messageLabel;

    // Listeners
    public interface OnRescheduleListener { void onRescheduled(Session session); }

    // Variables
    public Session session;
    /**
     * Optional; when it is null, the reschedule button only dismisses.
     */
    public OnRescheduleListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dim Background
        dimBackground();

        // Content View
        View view = inflater.inflate(R.layout.dialog_reschedule_session, container, false);

        // Bind Butter Knife
        ButterKnife.bind(this, view);

        // Session Date
        updateDateTimeLabel();

        // Return View
        return view;
    }

    /* Initializers */
    public RescheduleSessionDialog setSession(Session session) {
        // Only stores the session; the label is filled later in onCreateView, so calling this
        // after the view exists leaves the text unchanged.
        this.session = session;
        return this;
    }

    public RescheduleSessionDialog setRescheduleListener(OnRescheduleListener listener) {
        this.listener = listener;
        return this;
    }

    /* Helpers */
    private void updateDateTimeLabel()
    {
        // With no session, the label keeps whatever text the layout gives it.
        if (session != null) {
            dateTimeLabel.setText(session.getDatePhrase());
        }
    }

    /* Listeners */
    @OnClick(R.id.reschedule)
    public void onReschedulePressed(View v) {
        dismiss();

        if (listener != null) {
            // Passes session as stored, which is null if setSession was never called.
            listener.onRescheduled(session);
        }
    }

    @OnClick(R.id.cancellationPolicy)
    public void onCancellationPolicyPressed(View v) {
        // Leaves the dialog open and stacks WebViewActivity on top with the TITLE and LINK extras.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("TITLE", StringHelper.getString(R.string.cancellationPolicy));
        intent.putExtra("LINK", LinksHelper.getCancellationPolicyUrl());
        startActivity(intent);
    }

    @OnClick(R.id.keepIt)
    public void onKeepItPressed(View v) {
        dismiss();
    }
}
