/*
 * Connects a BaseActivity to its layout. The constructor looks up the optional loadManager and
 * noData views and puts debounced click listeners on the back and help views when they exist;
 * unbind undoes all of it. The target field doubles as the "still bound" marker, so a binding can
 * be cleared only once.
 */
package com.alvelor.client.Base;

import CustomViews.LoadManager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class BaseActivity_ViewBinding implements Unbinder {
	public BaseActivity target;

	public View backView;
	public View helpView;

	@UiThread
	public BaseActivity_ViewBinding(BaseActivity target) {
		// With no explicit root, the activity's whole decor view is searched, so the content view
		// must already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BaseActivity_ViewBinding(final BaseActivity target, View source) {
		this.target = target;

		target.loadManager = Utils.findOptionalViewAsType(source, R.id.loadManager, "field 'loadManager'", LoadManager.class);
		target.noData = source.findViewById(R.id.noData);
		View view;
		view = source.findViewById(R.id.back);
		if (view != null) {
			// Kept so unbind can remove the listener; it stays null when the layout has no back
			// view, and unbind then skips it.
			backView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onBackPressed(p0);
				}
			});
		}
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
		BaseActivity target = this.target;
		// target is nulled on the first unbind, so a second call throws instead of clearing the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.loadManager = null;
		target.noData = null;

		if (backView != null) {
			backView.setOnClickListener(null);
			backView = null;
		}
		if (helpView != null) {
			helpView.setOnClickListener(null);
			helpView = null;
		}
	}
}
