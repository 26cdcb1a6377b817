/*
 * Handles a tap on a pending-payment bundle's cancel button. It shows a
 * ConfirmCancelFullBundleDialog whose listener, a BundleCancelConfirmListener wrapping this
 * object, cancels the same bundle through the same view once the user confirms.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;

import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;

import networking.beans.ClientBundle;

public class ConfirmCancelClickListener implements View.OnClickListener {

    public final ClientBundle bundle;
    public final BundlePendingPaymentView paymentView;

    public ConfirmCancelClickListener(BundlePendingPaymentView paymentView, ClientBundle bundle) {
        this.paymentView = paymentView;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // A new dialog and confirm listener are created on every tap, using the cell's context for
        // display.
        new ConfirmCancelFullBundleDialog().setListener(new BundleCancelConfirmListener(this)).show(paymentView.getContext());
    }
}
