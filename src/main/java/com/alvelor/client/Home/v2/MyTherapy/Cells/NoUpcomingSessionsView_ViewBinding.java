/*
 * Fills NoUpcomingSessionsView's two button fields from source, and nulls them on unbind. A
 * missing id throws IllegalStateException, and that happens during bind, before init reaches its
 * listener setup.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class NoUpcomingSessionsView_ViewBinding implements Unbinder {
    public NoUpcomingSessionsView target;

    @UiThread
    public NoUpcomingSessionsView_ViewBinding(NoUpcomingSessionsView target) {
        this(target, target);
    }

    @UiThread
    public NoUpcomingSessionsView_ViewBinding(NoUpcomingSessionsView target, View source) {
        this.target = target;

        target.exploreTherapists = Utils.findRequiredView(source, R.id.exploreTherapists, "field 'exploreTherapists'");
        target.getMatched = Utils.findRequiredView(source, R.id.getMatched, "field 'getMatched'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NoUpcomingSessionsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // unbind clears only the fields. The lambda listeners set in the view's init stay on the
        // buttons.
        this.target = null;

        target.exploreTherapists = null;
        target.getMatched = null;
    }
}
