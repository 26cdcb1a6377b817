/*
 * Binds OnlineTherapistsView's hint label and learn-more button from source, and gives the button
 * a debouncing listener that calls onLearnMorePressed. The button is stored both on the target and
 * in learnMoreView. That second copy lets unbind remove the listener after it has cleared the
 * target's field.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class OnlineTherapistsView_ViewBinding implements Unbinder {
    public OnlineTherapistsView target;
    public View learnMoreView;

    @UiThread
    public OnlineTherapistsView_ViewBinding(OnlineTherapistsView target) {
        this(target, target);
    }

    @UiThread
    public OnlineTherapistsView_ViewBinding(final OnlineTherapistsView target, View source) {
        this.target = target;

        View view;
        target.hintLabel = Utils.findRequiredViewAsType(source, R.id.hintLabel, "field 'hintLabel'", TextView.class);
        // Throws IllegalStateException if the id is missing. The description names both the field
        // and the handler because this one view serves both.
        view = Utils.findRequiredView(source, R.id.learnMore, "field 'learnMore' and method 'onLearnMorePressed'");
        target.learnMore = view;
        learnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLearnMorePressed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineTherapistsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw instead of running twice.
        this.target = null;

        target.hintLabel = null;
        target.learnMore = null;

        learnMoreView.setOnClickListener(null);
        learnMoreView = null;
    }
}
