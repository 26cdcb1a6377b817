/*
 * Connects the selection activity's notification text and therapist recycler view to views found
 * in its layout, and clears them again on unbind. Lookups use the required-view helpers, which
 * throw if an id is absent or the view has the wrong class. unbind may run only once; a second
 * call finds target null and throws.
 */
package com.alvelor.client.Home.v1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

/**
 * The Class AlvelorSelectionActivity_ViewBinding.
 */
public class AlvelorSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    /** The bound activity. */
    public AlvelorSelectionActivity target;

    @UiThread
    public AlvelorSelectionActivity_ViewBinding(AlvelorSelectionActivity target) {
        // The search covers the activity's whole window, so the layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }


    @Override
    public void unbind() {
        AlvelorSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notification = null;
        target.recyclerView = null;

        super.unbind();
    }

    @UiThread
    public AlvelorSelectionActivity_ViewBinding(AlvelorSelectionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
