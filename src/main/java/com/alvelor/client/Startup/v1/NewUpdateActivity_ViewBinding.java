/*
 * Wires NewUpdateActivity to its layout. updateNow and later are stored both as activity fields
 * and as click sources routed to onUpdateNowPressed and onLaterPressed, and info is assigned as a
 * TextView. unbind clears the three fields, detaches both listeners and throws if the binding was
 * already cleared.
 */
package com.alvelor.client.Startup.v1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class NewUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind, which uses its null state to detect a second call.
     */
    public NewUpdateActivity target;

    public View updateNowView;

    public View laterView;

    @UiThread
    public NewUpdateActivity_ViewBinding(NewUpdateActivity target) {
        // The decor view covers the whole window, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewUpdateActivity_ViewBinding(final NewUpdateActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Found as a plain View because the field's type is View; the same reference also gets the
        // click listener.
        view = Utils.findRequiredView(source, R.id.updateNow, "field 'updateNow' and method 'onUpdateNowPressed'");
        target.updateNow = view;
        updateNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateNowPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.later, "field 'later' and method 'onLaterPressed'");
        target.later = view;
        laterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLaterPressed(v);
            }
        });
        // Fails with the description if the id is missing or is not a TextView; showUpdateMessage
        // writes the message into this view.
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    public void unbind() {
        NewUpdateActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws.
        this.target = null;

        target.updateNow = null;
        target.later = null;
        target.info = null;

        // Detaching the listeners releases their references to the activity.
        updateNowView.setOnClickListener(null);
        updateNowView = null;
        laterView.setOnClickListener(null);
        laterView = null;

        super.unbind();
    }
}
