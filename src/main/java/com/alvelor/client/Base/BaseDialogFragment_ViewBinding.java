/*
 * Binds a BaseDialogFragment to a given root view. loadManager and noData are looked up as
 * optional views of their expected types, and the help view, if present, gets a debounced click
 * that calls onHelpPressed. unbind clears those fields and the listener, and it throws on a second
 * call because the cleared target marks the binding as used up.
 */
package com.alvelor.client.Base;

import CustomViews.LoadManager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class BaseDialogFragment_ViewBinding implements Unbinder {
	private BaseDialogFragment target;

	private View helpView;

	@UiThread
	public BaseDialogFragment_ViewBinding(final BaseDialogFragment target, View source) {
		this.target = target;

		target.loadManager = Utils.findOptionalViewAsType(source, R.id.loadManager, "field 'loadManager'", LoadManager.class);
		// Unlike the activity and fragment bindings, noData here is type-checked as a TextView to
		// match the field.
		target.noData = Utils.findOptionalViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
		View view;
		view = source.findViewById(R.id.help);
		if (view != null) {
			helpView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onHelpPressed(p0);
				}
			});
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.loadManager = null;
		target.noData = null;

		if (helpView != null) {
			helpView.setOnClickListener(null);
			helpView = null;
		}
	}
}
