/*
 * Connects the dialog's title and content fields to their views and routes clicks on the cancel
 * and upcoming sessions buttons to the dialog's handlers. Every view is looked up as required, and
 * the description string names the field or method in the failure message when a view is missing.
 * unbind clears both fields, removes both click listeners and then unbinds the base class.
 */
package com.alvelor.client.Home.v2.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class DifferentCurrencyNoticeDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
    public DifferentCurrencyNoticeDialog target;

    /**
     * Both clicked views are kept only so unbind can detach their listeners.
     */
    public View cancelView;
    public View goToUpcomingSessionsView;

    @UiThread
    public DifferentCurrencyNoticeDialog_ViewBinding(final DifferentCurrencyNoticeDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // The cancel view has no field on the dialog, so it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelPressed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.goToUpcomingSessions, "method 'onGoToUpcomingSessionsPressed'");
        goToUpcomingSessionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGoToUpcomingSessionsPressed(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DifferentCurrencyNoticeDialog target = this.target;
        // Calling unbind twice throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;

        // The listeners are removed before the views are released, so no click can reach the
        // dialog after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        goToUpcomingSessionsView.setOnClickListener(null);
        goToUpcomingSessionsView = null;

        super.unbind();
    }
}
