/*
 * Finds the exploreTherapists view under source for NoPreviousSessionsView, and clears that field
 * again on unbind. It throws IllegalStateException if the layout lacks the id.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class NoPreviousSessionsView_ViewBinding implements Unbinder {
    public NoPreviousSessionsView target;

    @UiThread
    public NoPreviousSessionsView_ViewBinding(NoPreviousSessionsView target) {
        this(target, target);
    }

    @UiThread
    public NoPreviousSessionsView_ViewBinding(NoPreviousSessionsView target, View source) {
        this.target = target;

        target.exploreTherapists = Utils.findRequiredView(source, R.id.exploreTherapists, "field 'exploreTherapists'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NoPreviousSessionsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field is cleared. The click listener that the view's init set on this button
        // stays attached to it.
        target.exploreTherapists = null;
    }
}
