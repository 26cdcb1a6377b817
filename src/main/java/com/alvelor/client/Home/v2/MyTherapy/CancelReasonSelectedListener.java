/*
 * Forwards the cancellation reason the user picks in CancelSessionReasonDialog, with its id, to
 * SessionsFragment.invokeCancelSession, using the fragment and session id held by the
 * CancelSessionConfirmListener it was built from.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import com.alvelor.client.Home.dialogs.CancelSessionReasonDialog;

public class CancelReasonSelectedListener implements CancelSessionReasonDialog.OnReasonSubmitListener {

    private final CancelSessionConfirmListener sessionConfirmListener;
    public CancelReasonSelectedListener(CancelSessionConfirmListener sessionConfirmListener) {
        this.sessionConfirmListener = sessionConfirmListener;
    }

    @Override
    public void onReasonSubmitted(int reasonId, String reason) {
        SessionsFragment.invokeCancelSession(sessionConfirmListener.sessionsFragment, sessionConfirmListener.sessionId, reasonId, reason);
    }
}
