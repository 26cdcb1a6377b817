/*
 * Binds a BaseFragment to its view. noData is taken as any View, loadManager is checked against
 * its type, and the help view, when present, gets a debounced click that forwards to
 * onHelpPressed. unbind undoes these steps; it nulls target and throws IllegalStateException if it
 * is called again.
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

public class BaseFragment_ViewBinding implements Unbinder {
    public BaseFragment target;

    public View helpView;

    @UiThread
    public BaseFragment_ViewBinding(final BaseFragment target, View source) {
        this.target = target;

        target.loadManager = Utils.findOptionalViewAsType(source, R.id.loadManager, "field 'loadManager'", LoadManager.class);
        // Any view type is accepted here, which is why showNoDataMessage handles both TextView and
        // ViewGroup.
        target.noData = source.findViewById(R.id.noData);
        View view;
        view = source.findViewById(R.id.help);
        if (view != null) {
            // Remembered so unbind can detach the listener and drop the reference.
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
        BaseFragment target = this.target;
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
