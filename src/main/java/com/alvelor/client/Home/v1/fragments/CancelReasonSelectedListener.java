/*
 * Receives the reason picked in the cancel-reason dialog and cancels the session. It takes the
 * fragment and session id from the CancelConfirmClickListener that opened the dialog, and passes
 * the chosen answer id and text.
 */
package com.alvelor.client.Home.v1.fragments;

import com.alvelor.client.Home.dialogs.CancelSessionReasonDialog;

public class CancelReasonSelectedListener implements CancelSessionReasonDialog.OnReasonSubmitListener {
    public final CancelConfirmClickListener confirmListener;

    public CancelReasonSelectedListener(CancelConfirmClickListener listener){
        confirmListener = listener;
    }

    @Override
    public void onReasonSubmitted(int answerId, String reasonText) {
        SessionsFragment.cancelSessionOf(confirmListener.fragment, confirmListener.sessionId, answerId, reasonText);
    }
}
