package com.alvelor.client.Home.v2.MyTherapy.Cells;

import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog;

import networking.beans.Session;
import networking.responses.CancelSessionConfirmationResponse;

/**
 * Runs once the user confirms the cancel dialog. It keeps the view, the confirmation and the
 * session's csId, which is later passed on to the cancellation.
 */
public class CancelSessionFlow implements CancelSessionDialog.SessionCancelListener {

    public final SessionView view;
    public final CancelSessionConfirmationResponse response;
    public final int csId;

    public CancelSessionFlow(SessionView view, CancelSessionConfirmationResponse confirmation, int csId) {
        this.view = view;
        response = confirmation;
        this.csId = csId;
    }

    @Override
    public void onCancel(Session session) {

        // Ask for a reason only when the confirmation offers a question and answers
        if (response.getReasonQuestion() == null || response.getReasonAnswers() == null) {
            // With no question or answers, the session is cancelled at once with a null reason and
            // note.
            SessionView.cancelSessionWithReason(view, csId, null, null);
        }
        else {
            new CancelSessionReasonDialog()
                    .setQuestion(response.getReasonQuestion())
                    .setAnswers(response.getReasonAnswers())
                    .setListener(new CancelReasonListener(this))
                    .show(view.getContext());
        }
    }
}
