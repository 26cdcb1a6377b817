/*
 * Connects a TherapistsFragment to its layout. The constructor fills the fragment's search bar,
 * both recycler views, the username text and the online section, then routes clicks on the filter
 * button and the selection layout to the fragment's handler methods. unbind clears those fields
 * and both listeners, then lets the base binding release its own, and it throws if called twice.
 */
package com.alvelor.client.Home.v1.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyrotor.iossearchbar.SearchBar;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class TherapistsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public TherapistsFragment target;

  /**
   * Held so unbind can remove the listener later, because the fragment keeps no field for the
   * filter button.
   */
  public View filterFabView;

  public View alvelorSelectionLayoutView;

  @UiThread
  public TherapistsFragment_ViewBinding(final TherapistsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws right here, with the quoted field name in
    // the message.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
    target.onlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.onlineRecyclerView, "field 'onlineRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.onlineTherapistsLayout = Utils.findRequiredView(source, R.id.onlineTherapistsLayout, "field 'onlineTherapistsLayout'");
    view = Utils.findRequiredView(source, R.id.filterFab, "method 'onFilterTherapistsPressed'");
    filterFabView = view;
    // Debouncing drops a second tap that comes before the listener re-enables, so one burst of
    // taps opens the filter dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFilterTherapistsPressed(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.alvelorSelectionLayout, "method 'onAlvelorSelectionLayoutPressed'");
    alvelorSelectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAlvelorSelectionLayoutPressed(view);
      }
    });
  }

  @Override
  public void unbind() {
    TherapistsFragment target = this.target;
    // target is nulled before anything else, so a repeated unbind fails fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.onlineRecyclerView = null;
    target.recyclerView = null;
    target.username = null;
    target.onlineTherapistsLayout = null;

    filterFabView.setOnClickListener(null);
    filterFabView = null;
    alvelorSelectionLayoutView.setOnClickListener(null);
    alvelorSelectionLayoutView = null;

    // The base class is released last, after this binding's own views and listeners.
    super.unbind();
  }
}
