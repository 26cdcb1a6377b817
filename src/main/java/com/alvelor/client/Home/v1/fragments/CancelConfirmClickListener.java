/*
 * Handles the confirm button of the cancel-session alert. It closes the alert, then either asks
 * the user why they are cancelling or cancels straight away through
 * SessionsFragment.cancelSessionOf with no reason.
 */
package com.alvelor.client.Home.v1.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Home.dialogs.CancelSessionReasonDialog;

import networking.responses.CancelSessionConfirmationResponse;

public class CancelConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final CancelSessionConfirmationResponse response;
    public final int sessionId;
    public final SessionsFragment fragment;

    public CancelConfirmClickListener(SessionsFragment fragment,
                                      CancelSessionConfirmationResponse response,
                                      int csId){
        this.fragment = fragment;
        this.response = response;
        this.sessionId = csId;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        // Both the question and the answers must be present; if either is missing, the session is
        // cancelled with null reason id and text. When a reason is submitted, the result goes
        // through CancelReasonSelectedListener, which reads fragment and sessionId back from this
        // object.
        if(response.getReasonQuestion() != null && response.getReasonAnswers() != null) {
            new CancelSessionReasonDialog()
                    .setQuestion(response.getReasonQuestion())
                    .setAnswers(response.getReasonAnswers())
                    .setListener(new CancelReasonSelectedListener(this))
                    .show(fragment.getContext());
        } else {
            SessionsFragment.cancelSessionOf(fragment, sessionId, null, null);
        }
    }
}
