/*
 * Handles the confirm tap on the cancel-session warning. It closes that dialog and then either
 * opens CancelSessionReasonDialog, whose choice is sent on through CancelReasonSelectedListener,
 * or cancels the session straight away with no reason. The fragment, session id and server
 * confirmation response come in through the constructor and are read later by
 * CancelReasonSelectedListener.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Home.dialogs.CancelSessionReasonDialog;

import networking.responses.CancelSessionConfirmationResponse;

public class CancelSessionConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final SessionsFragment sessionsFragment;
    final int sessionId;
    final CancelSessionConfirmationResponse response;

    public CancelSessionConfirmListener(SessionsFragment sessionsFragment, CancelSessionConfirmationResponse response, int sessionId) {
        this.sessionsFragment = sessionsFragment;
        this.response = response;
        this.sessionId = sessionId;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();

        // The reason dialog is shown only when the response has both a question and an answer
        // list; if either is null, the reason step is skipped.
        if (response.getReasonQuestion() != null && response.getReasonAnswers() != null) {
            new CancelSessionReasonDialog()
                    .setQuestion(response.getReasonQuestion())
                    .setAnswers(response.getReasonAnswers())
                    .setListener(new CancelReasonSelectedListener(this))
                    .show(sessionsFragment.getContext());
        } else {
            // Null reason id and reason text mark a cancellation made without a reason.
            SessionsFragment.invokeCancelSession(sessionsFragment, sessionId, null, null);
        }
    }
}
