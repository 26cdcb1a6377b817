/*
 * Shows a full-screen confirmation dialog with one done button. Callers register a callback
 * through the chained setter. Pressing the button closes the dialog and then notifies that
 * callback, if one is set. The matching view binding class routes the button's clicks to the
 * handler.
 */
package com.alvelor.client.Therapist.v2.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

public class ReviewSubmissionSuccessDialog extends FullScreenDialogFragment {

    public OnDoneListener listener;

    public interface OnDoneListener {
        void onDone();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog, as
     * in new ReviewSubmissionSuccessDialog().setDoneListener(l).
     */
    public ReviewSubmissionSuccessDialog setDoneListener(OnDoneListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View dialogView = inflater.inflate(R.layout.dialog_review_submission_success, container, false);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @OnClick(R.id.done)
    public void onDonePressed(View view) {
        // Dismissal is requested before the callback runs, so the listener runs after the dialog
        // has been asked to close.
        dismiss();

        // With no listener set, pressing done only closes the dialog.
        if (listener != null)
            listener.onDone();
    }
}
