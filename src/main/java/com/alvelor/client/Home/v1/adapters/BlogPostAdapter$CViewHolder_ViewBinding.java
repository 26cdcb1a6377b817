/*
 * Wires a BlogPostAdapter.CViewHolder to its views. The constructor finds the title text and the
 * post image in the row view and assigns them to the holder, and unbind clears those fields again.
 */
package com.alvelor.client.Home.v1.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class BlogPostAdapter$CViewHolder_ViewBinding implements Unbinder {
  public BlogPostAdapter.CViewHolder target;

  @UiThread
  public BlogPostAdapter$CViewHolder_ViewBinding(BlogPostAdapter.CViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.postImageView = Utils.findRequiredViewAsType(source, R.id.post, "field 'postImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogPostAdapter.CViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.postImageView = null;
  }
}
