/*
 * Connects PaymentConfirmationV2ActivityUnused to its layout and undoes the connection in unbind.
 * The constructor looks up each view by id, stores it in the activity's fields and routes the
 * three buttons' clicks to the activity's handlers. The binding keeps the target and its own
 * references to the clickable views, which unbind uses to detach listeners after the target fields
 * are cleared. A second unbind throws, since the first call nulls the target.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class PaymentConfirmationV2ActivityUnused_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Cleared by unbind; a null value here marks the bindings as already released.
	 */
	public PaymentConfirmationV2ActivityUnused target;

	public View gotItView;
	public View myTherapyView;
	public View surveyView;

	@UiThread
	public PaymentConfirmationV2ActivityUnused_ViewBinding(PaymentConfirmationV2ActivityUnused target) {
		// Without an explicit root, views are looked up in the window's decor view, so the content
		// view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaymentConfirmationV2ActivityUnused_ViewBinding(final PaymentConfirmationV2ActivityUnused target, View source) {
		// The base binding runs first and binds the views shared with the base activity.
		super(target, source);

		this.target = target;

		// Each lookup throws an exception naming the field when the id is missing from the layout,
		// rather than leaving a null field.
		target.walletBalanceLabel = Utils.findRequiredViewAsType(source, R.id.walletBalanceLabel, "field 'walletBalanceLabel'", TextView.class);
		target.walletBalanceView = Utils.findRequiredView(source, R.id.walletBalanceView, "field 'walletBalanceView'");
		target.paymentMethodLabel = Utils.findRequiredViewAsType(source, R.id.paymentMethodLabel, "field 'paymentMethodLabel'", TextView.class);
		target.sessionsCountSuffixLabel = Utils.findRequiredViewAsType(source, R.id.sessionsCountSuffixLabel, "field 'sessionsCountSuffixLabel'", TextView.class);
		target.sessionsCountLabel = Utils.findRequiredViewAsType(source, R.id.sessionsCountLabel, "field 'sessionsCountLabel'", TextView.class);
		target.therapistNameLabel = Utils.findRequiredViewAsType(source, R.id.therapistNameLabel, "field 'therapistNameLabel'", TextView.class);
		target.timeSlotsLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotsLayout, "field 'timeSlotsLayout'", LinearLayout.class);
		target.totalLabel = Utils.findRequiredViewAsType(source, R.id.totalLabel, "field 'totalLabel'", TextView.class);
		target.transactionFeesLabel = Utils.findRequiredViewAsType(source, R.id.transactionFeesLabel, "field 'transactionFeesLabel'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.gotItButton, "field 'gotItButton' and method 'onGotItPressed'");
		target.gotItButton = view;
		gotItView = view;
		// The debouncing listener drops rapid repeat taps, so a double tap triggers the handler
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGotItPressed(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.myTherapyButton, "field 'myTherapyButton' and method 'onMyTherapyPressed'");
		target.myTherapyButton = view;
		myTherapyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMyTherapyPressed(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.surveyButton, "field 'surveyButton' and method 'onStartSurveyPressed'");
		target.surveyButton = view;
		surveyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onStartSurveyPressed(p0);
			}
		});
	}

	@Override
	public void unbind() {
		PaymentConfirmationV2ActivityUnused target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes any later unbind call hit the exception above.
		this.target = null;

		target.walletBalanceLabel = null;
		target.walletBalanceView = null;
		target.paymentMethodLabel = null;
		target.sessionsCountSuffixLabel = null;
		target.sessionsCountLabel = null;
		target.therapistNameLabel = null;
		target.timeSlotsLayout = null;
		target.totalLabel = null;
		target.transactionFeesLabel = null;
		target.gotItButton = null;
		target.myTherapyButton = null;
		target.surveyButton = null;

		// Listeners are removed through the binding's own references because the target's button
		// fields were already nulled.
		gotItView.setOnClickListener(null);
		gotItView = null;
		myTherapyView.setOnClickListener(null);
		myTherapyView = null;
		surveyView.setOnClickListener(null);
		surveyView = null;

		// Base bindings are released last, after this class's own fields.
		super.unbind();
	}
}
