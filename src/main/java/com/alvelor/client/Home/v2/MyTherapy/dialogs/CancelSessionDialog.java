/*
 * Full-screen dialog that asks the user to confirm cancelling one session. It shows the session's
 * date phrase and an optional message, opens the cancellation policy in a web view, and passes the
 * session back to a listener when the user confirms. The setters store fields that populateViews
 * reads once in onCreateView, after ButterKnife binding, so they must be called before the view is
 * created to take effect.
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

public class CancelSessionDialog extends FullScreenDialogFragment
{
    @BindView(R.id.dateTimeLabel)
    TextView dateTimeLabel;

    @BindView(R.id.messageLabel)
    TextView messageLabel;

    public interface SessionCancelListener
    {
        void onCancel(Session session);
    }

    public Session session;
    public SessionCancelListener listener;
    public String message;

    /**
     * When a field is null, the matching label keeps the text from its layout.
     */
    private void populateViews()
    {
        if (session != null)
        {
            dateTimeLabel.setText(session.getDatePhrase());
        }

        if (message != null)
        {
            messageLabel.setText(message);
        }
    }

    public CancelSessionDialog setListener(SessionCancelListener listener)
    {
        this.listener = listener;
        return this;
    }

    public CancelSessionDialog setMessage(String message)
    {
        this.message = message;
        return this;
    }

    public CancelSessionDialog setSession(Session session)
    {
        this.session = session;
        return this;
    }

    @OnClick(R.id.cancelSession)
    public void onCancelSessionPressed(View view)
    {
        // Dismisses before notifying. The listener receives the stored session, which is null if
        // setSession was never called.
        dismiss();

        if (listener != null)
        {
            listener.onCancel(session);
        }
    }

    @OnClick(R.id.cancellationPolicy)
    public void onCancellationPolicyPressed(View view)
    {
        // WebViewActivity receives the page title and the URL in the TITLE and LINK extras.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("TITLE", StringHelper.getString(R.string.cancellationPolicy));
        intent.putExtra("LINK", LinksHelper.getCancellationPolicyUrl());
        startActivity(intent);
    }

    @OnClick(R.id.close)
    public void onClosePressed(View view)
    {
        // Closes the dialog without calling the listener.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_cancel_session, container, false);
        ButterKnife.bind(this, view);
        // Must run after bind, because populateViews writes to the bound labels.
        populateViews();
        return view;
    }
}
