package com.alvelor.client.Home.v2.MyTherapy.Cells;

import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog;

/**
 * Forwards the chosen reason id and note to the cancellation request, using the view and csId
 * kept by the flow.
 */
public class CancelReasonListener implements CancelSessionReasonDialog.ReasonSubmitListener {

    public final CancelSessionFlow flow;

    public CancelReasonListener(CancelSessionFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSubmit(int id, String note) {
        SessionView.cancelSessionWithReason(flow.view, flow.csId, id, note);
    }
}
