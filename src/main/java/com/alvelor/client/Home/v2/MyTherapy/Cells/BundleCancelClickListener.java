/*
 * Handles taps on a bundle's cancel button by opening one of two confirmation dialogs, chosen by
 * comparing sessions left with the bundle size. Each dialog gets a confirmation listener that
 * holds a reference back to this object, so that listener can reach both the bundle view and the
 * bundle id when the user confirms.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;

import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelPartialBundleDialog;

import networking.beans.ClientBundle;

public class BundleCancelClickListener implements View.OnClickListener {
    public final RemainingBundleView bundleView;
    public final ClientBundle bundle;

    public BundleCancelClickListener(RemainingBundleView bundleView, ClientBundle bundle) {
        this.bundleView = bundleView;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // Equal counts mean no session has been used. For example, 4 left of 4 opens the
        // full-cancel dialog, while 2 left of 4 falls through to the partial dialog, which also
        // receives the bundle.
        if (bundle.getTotalSessionsLeft() == bundle.getNumberOfSessionsInBundle()) {
            new ConfirmCancelFullBundleDialog()
                    .setListener(new FullBundleCancelConfirmed(this))
                    .show(bundleView.getContext());
            return;
        }

        new ConfirmCancelPartialBundleDialog()
                .setBundle(bundle)
                .setListener(new PartialBundleCancelConfirmed(this))
                .show(bundleView.getContext());
    }
}
