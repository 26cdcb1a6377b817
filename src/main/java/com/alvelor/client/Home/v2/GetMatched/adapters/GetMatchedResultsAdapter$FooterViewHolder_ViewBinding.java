/*
 * Finds the required seeAllMatches view in the footer row's root view and stores it on a
 * GetMatchedResultsAdapter.FooterViewHolder; unbind clears it and throws IllegalStateException on
 * a second call, because target is nulled on the first.
 */
package com.alvelor.client.Home.v2.GetMatched.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class GetMatchedResultsAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public GetMatchedResultsAdapter.FooterViewHolder target;

  @UiThread
  public GetMatchedResultsAdapter$FooterViewHolder_ViewBinding(
      GetMatchedResultsAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Construction fails if the inflated footer layout has no seeAllMatches id.
    target.seeAllMatches = Utils.findRequiredView(source, R.id.seeAllMatches, "field 'seeAllMatches'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMatchedResultsAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeAllMatches = null;
  }
}
