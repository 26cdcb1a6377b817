/*
 * Wires a BlogCategoriesAdapter.CViewHolder to its views. The constructor finds the category name
 * text and card inside the row view and stores them in the holder's fields, and unbind clears them
 * again.
 */
package com.alvelor.client.Home.v1.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.R;

public class BlogCategoriesAdapter$CViewHolder_ViewBinding implements Unbinder {
  public BlogCategoriesAdapter.CViewHolder target;

  @UiThread
  public BlogCategoriesAdapter$CViewHolder_ViewBinding(BlogCategoriesAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout or its view has the wrong
    // type.
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryTextView'", TextView.class);
    target.categoryCardView = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryCardView'", MaterialCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogCategoriesAdapter.CViewHolder target = this.target;
    // Only the first unbind succeeds; a second call throws here because the first one nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTextView = null;
    target.categoryCardView = null;
  }
}
