/*
 * Fills a GetMatchedResultsAdapter.HeaderViewHolder with the header row's three views, looked up
 * by id in the given root view, and nulls them again on unbind. Each lookup is required, so a
 * missing id makes construction fail, and subtitleLabel must also be a TextView.
 */
package com.alvelor.client.Home.v2.GetMatched.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class GetMatchedResultsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public GetMatchedResultsAdapter.HeaderViewHolder target;

  @UiThread
  public GetMatchedResultsAdapter$HeaderViewHolder_ViewBinding(
      GetMatchedResultsAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.getAnotherMatching = Utils.findRequiredView(source, R.id.getAnotherMatching, "field 'getAnotherMatching'");
    // The typed lookup casts the found view, so a subtitleLabel of another widget class fails here
    // rather than later in updateHeader.
    target.subtitleLabel = Utils.findRequiredViewAsType(source, R.id.subtitleLabel, "field 'subtitleLabel'", TextView.class);
    target.disclaimerView = Utils.findRequiredView(source, R.id.disclaimerView, "field 'disclaimerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMatchedResultsAdapter.HeaderViewHolder target = this.target;
    // Only the first unbind succeeds; target is nulled right after this check, so a second call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getAnotherMatching = null;
    target.subtitleLabel = null;
    target.disclaimerView = null;
  }
}
