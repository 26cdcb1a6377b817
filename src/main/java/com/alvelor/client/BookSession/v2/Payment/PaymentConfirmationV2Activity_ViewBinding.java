/*
 * Connects PaymentConfirmationV2Activity to its layout and undoes the connection in unbind. It
 * looks up labels, the payment icon, the slot containers, the bundle hint views and the thank-you
 * view by id and stores them in the activity's fields. Clicks on the got-it, bookings, survey,
 * select-time-slots and expand buttons go to the matching activity methods. The binding keeps its
 * own reference to each of those clickable views, so unbind can detach their listeners after
 * nulling every field it set. Once unbind has run, a second call throws because the target has
 * been cleared.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class PaymentConfirmationV2Activity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Cleared by unbind; a null value here means the bindings were already released.
	 */
	public PaymentConfirmationV2Activity target;

	public View gotItView;
	public View myTherapyView;
	public View surveyView;
	/**
	 * These references exist only so unbind can remove the click listeners of the slot selection
	 * and expand buttons.
	 */
	public View selectTimeSlotsView;
	public View expandView;

	@UiThread
	public PaymentConfirmationV2Activity_ViewBinding(PaymentConfirmationV2Activity target) {
		// Without an explicit root, lookups run against the window's decor view, so the activity's
		// content view must be set beforehand.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaymentConfirmationV2Activity_ViewBinding(final PaymentConfirmationV2Activity target, View source) {
		// The base binding runs first so shared base views are bound before this screen's own
		// views.
		super(target, source);

		this.target = target;

		// Any id missing from the layout makes its lookup throw with the field name in the
		// message, so the layout must contain every view listed here.
		target.walletBalanceLabel = Utils.findRequiredViewAsType(source, R.id.walletBalanceLabel, "field 'walletBalanceLabel'", TextView.class);
		target.walletBalanceView = Utils.findRequiredView(source, R.id.walletBalanceView, "field 'walletBalanceView'");
		target.paymentMethodLabel = Utils.findRequiredViewAsType(source, R.id.paymentMethodLabel, "field 'paymentMethodLabel'", TextView.class);
		target.paymentMethodIcon = Utils.findRequiredViewAsType(source, R.id.paymentMethodIcon, "field 'paymentMethodIcon'", ImageView.class);
		target.sessionsCountSuffixLabel = Utils.findRequiredViewAsType(source, R.id.sessionsCountSuffixLabel, "field 'sessionsCountSuffixLabel'", TextView.class);
		target.sessionsCountLabel = Utils.findRequiredViewAsType(source, R.id.sessionsCountLabel, "field 'sessionsCountLabel'", TextView.class);
		target.therapistNameLabel = Utils.findRequiredViewAsType(source, R.id.therapistNameLabel, "field 'therapistNameLabel'", TextView.class);
		target.timeSlotsLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotsLayout, "field 'timeSlotsLayout'", LinearLayout.class);
		target.totalLabel = Utils.findRequiredViewAsType(source, R.id.totalLabel, "field 'totalLabel'", TextView.class);
		target.transactionFeesLabel = Utils.findRequiredViewAsType(source, R.id.transactionFeesLabel, "field 'transactionFeesLabel'", TextView.class);
		target.vatFeesLabel = Utils.findRequiredViewAsType(source, R.id.vatFeesLabel, "field 'vatFeesLabel'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.gotItButton, "field 'gotItButton' and method 'onGotItPressed'");
		target.gotItButton = view;
		gotItView = view;
		// Debouncing drops rapid repeat taps, so one quick double tap calls the handler once.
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

		// Slot selection and expand/collapse follow the same pattern: store the view in the
		// activity field, keep a local reference, and route debounced clicks to the named method.
		view = Utils.findRequiredView(source, R.id.selectTimeSlotsButton, "field 'selectTimeSlotsButton' and method 'onSelectTimeSlotsPressed'");
		target.selectTimeSlotsButton = view;
		selectTimeSlotsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSelectTimeSlotsPressed(p0);
			}
		});

		// This container has no click handler, so only the activity field is set.
		target.timeSlotsSimpleLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotsSimpleLayout, "field 'timeSlotsSimpleLayout'", LinearLayout.class);

		view = Utils.findRequiredView(source, R.id.expandButton, "field 'expandButton' and method 'onExpandCollapseTimeSlotsPressed'");
		target.expandButton = view;
		expandView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onExpandCollapseTimeSlotsPressed(p0);
			}
		});

		target.bundleHintView = Utils.findRequiredView(source, R.id.bundleHintView, "field 'bundleHintView'");
		target.bundleHint = Utils.findRequiredViewAsType(source, R.id.bundleHint, "field 'bundleHint'", TextView.class);
		target.bundleRemainingTimeHint = Utils.findRequiredViewAsType(source, R.id.bundleRemainingTimeHint, "field 'bundleRemainingTimeHint'", TextView.class);
		// Bound as a plain View, so the activity holds it without a text-specific type.
		target.thankYouLabel = Utils.findRequiredView(source, R.id.thankYouLabel, "field 'thankYouLabel'");
	}

	@Override
	public void unbind() {
		PaymentConfirmationV2Activity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target first is what makes a repeated unbind fail with the exception above.
		this.target = null;

		target.walletBalanceLabel = null;
		target.walletBalanceView = null;
		target.paymentMethodLabel = null;
		target.paymentMethodIcon = null;
		target.sessionsCountSuffixLabel = null;
		target.sessionsCountLabel = null;
		target.therapistNameLabel = null;
		target.timeSlotsLayout = null;
		target.totalLabel = null;
		target.transactionFeesLabel = null;
		target.vatFeesLabel = null;
		target.gotItButton = null;
		target.myTherapyButton = null;
		target.surveyButton = null;
		target.selectTimeSlotsButton = null;
		target.timeSlotsSimpleLayout = null;
		target.expandButton = null;
		target.bundleHintView = null;
		target.bundleHint = null;
		target.bundleRemainingTimeHint = null;
		target.thankYouLabel = null;

		// Listeners are removed through the binding's references because the matching target
		// fields are null by this point.
		gotItView.setOnClickListener(null);
		gotItView = null;
		myTherapyView.setOnClickListener(null);
		myTherapyView = null;
		surveyView.setOnClickListener(null);
		surveyView = null;
		selectTimeSlotsView.setOnClickListener(null);
		selectTimeSlotsView = null;
		expandView.setOnClickListener(null);
		expandView = null;

		// Base bindings are released only after this class's own views are cleared.
		super.unbind();
	}
}
