/*
 * Binds the therapists-list fragment's views to its fields, wires five clickable views to its
 * handler methods, and undoes all of this on unbind. The constructor looks up each view by id in
 * the given source view and assigns it to the fragment. The five click targets are also kept in
 * this binding's own fields, so unbind can detach their listeners after it has cleared the
 * fragment's fields. The constructor must run before unbind, and unbind may run only once per
 * binding.
 */
package com.alvelor.client.Home.v2.Therapists.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyrotor.iossearchbar.SearchBar;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class TherapistsV2Fragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment that receives the bound views. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    public TherapistsV2Fragment target;

    /**
     * Click targets are kept here as well as on the fragment, because filterBy, sortBy and
     * getMatched have no fragment field and unbind still needs each of them to remove its
     * listener.
     */
    public View backButtonView;
    public View exploreTherapistsView;
    public View filterByView;
    public View sortByView;
    public View getMatchedButtonView;

    @UiThread
    public TherapistsV2Fragment_ViewBinding(final TherapistsV2Fragment fragment, View source) {
        super(fragment, source);
        this.target = fragment;

        // Each required lookup fails with an error naming the field if the id is absent from the
        // source view or the view has the wrong type, so the layout must contain every id used
        // below.
        fragment.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
        fragment.onlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.onlineRecyclerView, "field 'onlineRecyclerView'", RecyclerView.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        fragment.onlineTherapistsLayout = Utils.findRequiredView(source, R.id.onlineTherapistsLayout, "field 'onlineTherapistsLayout'");
        fragment.filterTagsContainer = Utils.findRequiredViewAsType(source, R.id.filterTags, "field 'filterTagsContainer'", TagContainerLayout.class);
        fragment.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        fragment.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);

        View view;
        // The back view is both a fragment field and a click target, so the same view goes into
        // the fragment field and into backButtonView.
        view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onBackPressed'");
        fragment.backView = view;
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onBackPressed(clicked);
            }
        });

        // getMatchedView is a separate id from getMatched below, and only getMatched gets a click
        // listener.
        fragment.getMatchedView = Utils.findRequiredView(source, R.id.getMatchedView, "field 'getMatchedView'");

        view = Utils.findRequiredView(source, R.id.exploreTherapists, "field 'exploreTherapists' and method 'onExploreTherapistsPressed'");
        fragment.exploreTherapists = view;
        exploreTherapistsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onExploreTherapistsPressed(clicked);
            }
        });

        fragment.noDataLogo = Utils.findRequiredViewAsType(source, R.id.noDataLogo, "field 'noDataLogo'", ImageView.class);

        // filterBy, sortBy and getMatched are bound only for clicks, so they are stored in this
        // binding and not on the fragment.
        view = Utils.findRequiredView(source, R.id.filterBy, "method 'onFilterTherapistsPressed'");
        filterByView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onFilterTherapistsPressed(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.sortBy, "method 'onSortTherapistsPressed'");
        sortByView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onSortTherapistsPressed(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.getMatched, "method 'onGetMatchedPressed'");
        getMatchedButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onGetMatchedPressed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TherapistsV2Fragment target = this.target;
        // Clearing target first means any later call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchBar = null;
        target.onlineRecyclerView = null;
        target.recyclerView = null;
        target.onlineTherapistsLayout = null;
        target.filterTagsContainer = null;
        target.title = null;
        target.subtitle = null;
        target.backView = null;
        target.getMatchedView = null;
        target.exploreTherapists = null;
        target.noDataLogo = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the fragment.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;

        this.exploreTherapistsView.setOnClickListener(null);
        this.exploreTherapistsView = null;

        this.filterByView.setOnClickListener(null);
        this.filterByView = null;

        this.sortByView.setOnClickListener(null);
        this.sortByView = null;

        this.getMatchedButtonView.setOnClickListener(null);
        this.getMatchedButtonView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
