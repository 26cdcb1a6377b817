/*
 * Shows a full-screen, dimmed dialog that confirms a bundle cancellation and reports the Done tap
 * to an optional listener. Callers chain setDoneListener before showing it, and onCreateView wires
 * the layout's done button through ButterKnife.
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

public class CancelBundleSuccessDialog extends FullScreenDialogFragment
{
    public interface DoneListener
    {
        void onDone();
    }

    public DoneListener doneListener;

    /**
     * Returns this so the setter can be chained with show or other calls.
     */
    public CancelBundleSuccessDialog setDoneListener(DoneListener listener)
    {
        this.doneListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_cancel_bundle_success, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.done)
    public void onDonePressed(View view)
    {
        // The dialog is dismissed first, so the listener runs after the dialog has been asked to
        // close. With no listener, the tap only closes the dialog.
        dismiss();

        if (doneListener != null)
        {
            doneListener.onDone();
        }
    }
}
