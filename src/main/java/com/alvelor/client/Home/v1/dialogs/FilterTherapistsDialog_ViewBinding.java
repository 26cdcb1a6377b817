/*
 * Binds the filter dialog's views and clicks. The constructor looks up each required view by id
 * into the dialog's fields. It wires six layouts to the dialog's click methods through debouncing
 * listeners and keeps each view so unbind can detach it. unbind clears the dialog's fields and
 * listeners, then calls the base unbind.
 */
package com.alvelor.client.Home.v1.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class FilterTherapistsDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
	/**
	 * Set to null by unbind, which uses the null as the sign that the bindings are already
	 * cleared.
	 */
	public FilterTherapistsDialog target;

	/**
	 * These views are kept only so unbind can remove their click listeners.
	 */
	public View dateLayoutView;
	public View languageLayoutView;
	public View specializationLayoutView;
	public View closeView;
	public View applyView;
	public View resetView;

	@UiThread
	public FilterTherapistsDialog_ViewBinding(FilterTherapistsDialog target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or has another type; the quoted field
		// name goes into the error message.
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
		target.specialization = Utils.findRequiredViewAsType(source, R.id.specialization, "field 'specialization'", TextView.class);
		target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
		target.genderSegment = Utils.findRequiredViewAsType(source, R.id.genderSegment, "field 'genderSegment'", SegmentedControl.class);
		target.availabilitySegment = Utils.findRequiredViewAsType(source, R.id.availabilitySegment, "field 'availabilitySegment'", SegmentedControl.class);
		target.durationSegment = Utils.findRequiredViewAsType(source, R.id.durationSegment, "field 'durationSegment'", SegmentedControl.class);
		target.feesSegment = Utils.findRequiredViewAsType(source, R.id.feesSegment, "field 'feesSegment'", SegmentedControl.class);
		view = Utils.findRequiredView(source, R.id.dateLayout, "method 'onSelectDatePressed'");
		dateLayoutView = view;
		// ButterKnife's DebouncingOnClickListener drops clicks that come within its debounce
		// window, so a fast double tap on apply runs onApplyPressed once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSelectDatePressed(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.languageLayout, "method 'onSelectLanguagePressed'");
		languageLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSelectLanguagePressed(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.specializationLayout, "method 'onSelectSpecializationPressed'");
		specializationLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSelectSpecializationPressed(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClosePressed(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.apply, "method 'onApplyPressed'");
		applyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onApplyPressed(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.reset, "method 'onResetPressed'");
		resetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onResetPressed(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		FilterTherapistsDialog target = this.target;
		// Calling unbind a second time throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.date = null;
		target.language = null;
		target.specialization = null;
		target.ratingBar = null;
		target.genderSegment = null;
		target.availabilitySegment = null;
		target.durationSegment = null;
		target.feesSegment = null;

		dateLayoutView.setOnClickListener(null);
		dateLayoutView = null;
		languageLayoutView.setOnClickListener(null);
		languageLayoutView = null;
		specializationLayoutView.setOnClickListener(null);
		specializationLayoutView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		applyView.setOnClickListener(null);
		applyView = null;
		resetView.setOnClickListener(null);
		resetView = null;

		// The base unbind runs last, after this class has cleared its own fields.
		super.unbind();
	}
}
