/*
 * Full-screen dialog that confirms cancellation of a partly used bundle. It shows the total paid,
 * attended sessions and refund amount from a ClientBundle, and notifies an optional listener when
 * the user confirms. setBundle and setListener store fields; the bundle is read only once, in
 * initializeViews right after binding, so it must be set before the view is created. Without a
 * bundle the details block is hidden and both buttons still work.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import Helpers.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import networking.beans.ClientBundle;

public class ConfirmCancelPartialBundleDialog extends FullScreenDialogFragment
{
    public interface PartialBundleCancelListener
    {
        void onCancel();
    }

    @BindView(R.id.totalPaidAmount)
    TextView totalPaidAmount;

    @BindView(R.id.attendedSessionsAmount)
    TextView attendedSessionsAmount;

    @BindView(R.id.refundAmount)
    TextView refundAmount;

    @BindView(R.id.detailsView)
    View detailsView;

    public PartialBundleCancelListener listener;
    public ClientBundle bundle;

    private void initializeViews()
    {
        if (bundle != null)
        {
            // Each value is turned into a string and has its digits localized, then a space and
            // the currency are appended. A null currency leaves only the trailing space after the
            // number.
            totalPaidAmount.setText(Utils.localizeNumbers(Utils.numberToString(bundle.getTotalPaidAmount())) + " " + (bundle.getCurrency() != null ? bundle.getCurrency() : ""));
            attendedSessionsAmount.setText(Utils.localizeNumbers(Utils.numberToString(bundle.getAttendedSessions())) + " " + (bundle.getCurrency() != null ? bundle.getCurrency() : ""));
            refundAmount.setText(Utils.localizeNumbers(Utils.numberToString(bundle.getMoneyToBeRefunded())) + " " + (bundle.getCurrency() != null ? bundle.getCurrency() : ""));
            detailsView.setVisibility(View.VISIBLE);
        }
        else
        {
            detailsView.setVisibility(View.GONE);
        }
    }

    public ConfirmCancelPartialBundleDialog setListener(PartialBundleCancelListener listener)
    {
        this.listener = listener;
        return this;
    }

    public ConfirmCancelPartialBundleDialog setBundle(ClientBundle bundle)
    {
        this.bundle = bundle;
        return this;
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view)
    {
        // Dismisses before notifying the listener; keep-it below only dismisses.
        dismiss();

        if (listener != null)
        {
            listener.onCancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_confirm_cancel_partial_bundle, container, false);
        ButterKnife.bind(this, view);
        // Must run after bind, because initializeViews writes to the bound text views and the
        // details view.
        initializeViews();
        return view;
    }

    @OnClick(R.id.keepIt)
    public void onKeepItPressed(View view)
    {
        dismiss();
    }
}
