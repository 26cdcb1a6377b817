/*
 * Connects RequestedTimeSlotsActivity's annotated fields and click handlers to views in its
 * layout, and undoes those links on unbind. The constructor looks up each required view under
 * source, stores the two bound views on the activity, and keeps the two clickable views so their
 * listeners can be removed later. unbind clears target first, so a second call throws, then nulls
 * the fields and listeners before the base class releases its own bindings.
 */
package com.alvelor.client.BookSession.v1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class RequestedTimeSlotsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public RequestedTimeSlotsActivity target;

    public View addPreferencesView;
    public View confirmView;

    @UiThread
    public RequestedTimeSlotsActivity_ViewBinding(RequestedTimeSlotsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's hierarchy
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RequestedTimeSlotsActivity_ViewBinding(final RequestedTimeSlotsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.therapistHint = Utils.findRequiredViewAsType(source, R.id.therapistHint, "field 'therapistHint'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addPreferences, "method 'onAddPreferencesPressed'");
        addPreferencesView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one's reset has
        // run, so a quick double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddPreferencesPressed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmPressed'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmPressed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RequestedTimeSlotsActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.therapistHint = null;
        target.recyclerView = null;

        // Removing the listeners drops the anonymous classes that still hold the activity.
        addPreferencesView.setOnClickListener(null);
        addPreferencesView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        super.unbind();
    }
}
