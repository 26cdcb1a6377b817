/*
 * Shows a dimmed full-screen confirmation whose done button dismisses it and then notifies an
 * optional OnDoneListener supplied by the caller. The listener is set through the chainable
 * setOnDoneListener before the user presses done.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

@SuppressWarnings("all")
public class
RefundSessionSuccessDialog extends FullScreenDialogFragment
{
    // Listeners
    public interface OnDoneListener { void onDone(); }

    // Variables
    public OnDoneListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dim Background
        dimBackground();

        // Content View
        View view = inflater.inflate(R.layout.dialog_refund_session_success, container, false);

        // Butter Knife
        ButterKnife.bind(this, view);

        // Return View
        return view;
    }

    /* Initializers */
    public RefundSessionSuccessDialog setOnDoneListener(OnDoneListener listener) {
        // Returns this so the setter can be chained; a null listener is allowed and makes done
        // only dismiss.
        this.listener = listener;
        return this;
    }

    /* Listeners */
    @OnClick(R.id.done)
    public void onDonePressed(View v) {
        // Dismisses first, so the callback runs after the dialog has been asked to close.
        dismiss();

        if (listener != null) {
            listener.onDone();
        }
    }
}
