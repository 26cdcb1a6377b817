/*
 * Confirmation callback for the partial-cancel dialog: on confirm it asks the owning bundle view
 * to refund the bundle, reading both the view and the bundle id through the stored click listener.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelPartialBundleDialog;

public class PartialBundleCancelConfirmed implements ConfirmCancelPartialBundleDialog.PartialBundleCancelListener {

    public final BundleCancelClickListener clickListener;

    public PartialBundleCancelConfirmed(BundleCancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        RemainingBundleView.refundBundleFor(clickListener.bundleView, clickListener.bundle.getBundleId());
    }
}
