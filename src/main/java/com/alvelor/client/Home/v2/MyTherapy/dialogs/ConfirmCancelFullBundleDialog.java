/*
 * Full-screen dialog that asks the user to confirm cancelling a whole bundle. The cancel button
 * dismisses the dialog and notifies an optional listener, while keep-it only dismisses it.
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

public class ConfirmCancelFullBundleDialog extends FullScreenDialogFragment
{
    public interface FullBundleCancelListener
    {
        void onCancel();
    }

    public FullBundleCancelListener listener;

    /**
     * Returns this for chaining. The listener is read when the button is tapped, so it must be set
     * before then.
     */
    public ConfirmCancelFullBundleDialog setListener(FullBundleCancelListener listener)
    {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_confirm_cancel_full_bundle, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view)
    {
        // The dialog is dismissed before the listener is called. With no listener, the tap only
        // closes the dialog.
        dismiss();

        if (listener != null)
        {
            listener.onCancel();
        }
    }

    @OnClick(R.id.keepIt)
    public void onKeepItPressed(View view)
    {
        // Closes the dialog without involving any listener.
        dismiss();
    }
}
