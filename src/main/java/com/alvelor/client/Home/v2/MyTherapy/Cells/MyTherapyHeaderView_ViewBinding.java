/*
 * Assigns the header view's four fields from the views under source, and nulls them again on
 * unbind. Each lookup throws IllegalStateException when its id is missing, and title also fails if
 * it is not a TextView. No listeners are attached, so unbind only has fields to clear.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class MyTherapyHeaderView_ViewBinding implements Unbinder {
    public MyTherapyHeaderView target;

    @UiThread
    public MyTherapyHeaderView_ViewBinding(MyTherapyHeaderView target) {
        this(target, target);
    }

    @UiThread
    public MyTherapyHeaderView_ViewBinding(MyTherapyHeaderView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topPadding1 = Utils.findRequiredView(source, R.id.topPadding1, "field 'topPadding1'");
        target.topPadding2 = Utils.findRequiredView(source, R.id.topPadding2, "field 'topPadding2'");
        target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTherapyHeaderView target = this.target;
        // A second unbind throws here, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.topPadding1 = null;
        target.topPadding2 = null;
        target.button = null;
    }
}
