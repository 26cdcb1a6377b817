/*
 * A dismissible fee breakdown dialog that shows or hides a service-fees row and a VAT row. Callers
 * set the two flags through the chained setters before the view is created. onCreateView then
 * inflates the layout, binds the views and applies the flags once.
 */
package com.alvelor.client.BookSession.v2.Payment.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;

public class FeeBreakdownDetailsDialog extends BaseDialogFragment2 {
    @BindView(R.id.serviceFeesView)
    View serviceFeesView;
    @BindView(R.id.vatView)
    View vatView;

    public boolean showVat = false;
    public boolean showServiceFees = false;

    /**
     * GONE removes a row from the layout entirely. Because this runs only from onCreateView, a
     * flag changed after the view exists does not update it.
     */
    private void initializeViews() {
        serviceFeesView.setVisibility(showServiceFees ? View.VISIBLE : View.GONE);
        vatView.setVisibility(showVat ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns this so the setters chain, e.g. new
     * FeeBreakdownDetailsDialog().setShowVat(true).setShowServiceFees(false).
     */
    public FeeBreakdownDetailsDialog setShowServiceFees(boolean showServiceFees) {
        this.showServiceFees = showServiceFees;
        return this;
    }

    public FeeBreakdownDetailsDialog setShowVat(boolean showVat) {
        this.showVat = showVat;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_fee_breakdown_details,
                container,
                false);

        // Binding has to come before initializeViews, because both view fields stay null until
        // bind fills them.
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    @OnClick(R.id.gotIt)
    public void onGotItPressed(View v) {
        dismiss();
    }
}
