/*
 * Connects GetMatchedResultsActivity to its layout. The constructor looks up the title, count
 * label, loading view and list by id, stores them in the activity's fields, and routes clicks on
 * the explore button to onExploreTherapistsPressed. unbind reverses this, and both steps also call
 * the base binding.
 */
package com.alvelor.client.Home.v2.GetMatched;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class GetMatchedResultsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GetMatchedResultsActivity target;

    public View exploreTherapistsView;

    @UiThread
    public GetMatchedResultsActivity_ViewBinding(GetMatchedResultsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetMatchedResultsActivity_ViewBinding(final GetMatchedResultsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.therapistsCountLabel = Utils.findRequiredViewAsType(source, R.id.therapistsCountLabel, "field 'therapistsCountLabel'", TextView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        // findRequiredView throws if the id is absent from the layout. The view is kept so that
        // unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.exploreTherapists, "method 'onExploreTherapistsPressed'");
        exploreTherapistsView = view;

        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onExploreTherapistsPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExploreTherapistsPressed(v);
            }
        });
    }

    @Override
    public void unbind() {
        GetMatchedResultsActivity target = this.target;

        // A second unbind fails here instead of clearing the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.title = null;
        target.therapistsCountLabel = null;
        target.loadingView = null;
        target.recyclerView = null;

        exploreTherapistsView.setOnClickListener(null);
        exploreTherapistsView = null;

        super.unbind();
    }
}
