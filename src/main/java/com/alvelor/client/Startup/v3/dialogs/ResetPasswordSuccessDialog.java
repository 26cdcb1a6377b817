package com.alvelor.client.Startup.v3.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

/**
 * Tells the user the password was changed. The host decides where to go next in onDone.
 */
public class ResetPasswordSuccessDialog extends FullScreenDialogFragment {

    public ResetPasswordDoneListener listener;

    public interface ResetPasswordDoneListener {
        void onDone();
    }

    public ResetPasswordSuccessDialog setListener(ResetPasswordDoneListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View dialogView = inflater.inflate(R.layout.dialog_reset_password_success, container, false);
        ButterKnife.bind(this, dialogView);
        // Closing the dialog any other way than Done leaves the host screen where it is.
        dialogView.findViewById(R.id.done).setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onDone();
        });
        return dialogView;
    }
}
