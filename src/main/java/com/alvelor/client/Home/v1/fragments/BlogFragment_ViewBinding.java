/*
 * Looks up the three views BlogFragment needs in its inflated layout and sets them to null again
 * on unbind. The base class binding runs first when binding and last when unbinding.
 */
package com.alvelor.client.Home.v1.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class BlogFragment_ViewBinding extends BaseFragment_ViewBinding {
  public BlogFragment target;

  @UiThread
  public BlogFragment_ViewBinding(BlogFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoriesRecyclerView, "field 'categoriesRecyclerView'", RecyclerView.class);
    target.featuredPostsRecyclerView = Utils.findRequiredViewAsType(source, R.id.featuredPostsRecyclerView, "field 'featuredPostsRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BlogFragment target = this.target;
    // A second unbind() throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesRecyclerView = null;
    target.featuredPostsRecyclerView = null;
    target.progressBar = null;

    super.unbind();
  }
}
