/*
 * Connects the full-bundle cancel confirmation dialog to the pending-payment cell. When the user
 * confirms, it asks the cell stored in the originating click listener to cancel that listener's
 * bundle by its id.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;

public class BundleCancelConfirmListener implements ConfirmCancelFullBundleDialog.FullBundleCancelListener {

    public final ConfirmCancelClickListener clickListener;

    public BundleCancelConfirmListener(ConfirmCancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        // The view and bundle come from the click listener that opened the dialog, so the cancel
        // targets the same cell and bundle that were tapped.
        BundlePendingPaymentView.cancelBundleById(clickListener.paymentView, clickListener.bundle.getBundleId());
    }
}
