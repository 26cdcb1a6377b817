/*
 * Binding for NearestSessionBar: it stores the content view in the target and makes the view with
 * id container call onBarPressed on click. It keeps that view only so unbind can detach the
 * listener; unbind clears both and throws if called twice.
 */
package CustomView;

import CustomViews.AlphaTextView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.dmoral.toasty.R;

public class NearestSessionBar_ViewBinding implements Unbinder {
    private NearestSessionBar target;

    private View containerView;

    @UiThread
    public NearestSessionBar_ViewBinding(NearestSessionBar target) {
        this(target, target);
    }

    @UiThread
    public NearestSessionBar_ViewBinding(final NearestSessionBar target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AlphaTextView.class);
        // The container is looked up only for its click and is not stored in the target.
        view = Utils.findRequiredView(source, com.stripe.android.R.id.container, "method 'onBarPressed'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBarPressed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NearestSessionBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
