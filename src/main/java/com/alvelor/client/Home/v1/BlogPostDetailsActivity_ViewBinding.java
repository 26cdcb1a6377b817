/*
 * Connects BlogPostDetailsActivity's annotated fields to views of its layout and routes the share
 * button's clicks to its share method. The one-argument constructor looks up views from the
 * activity window's decor view; the two-argument one does the lookups on any given root. unbind
 * clears every field and the click listener, and a second call throws because target is nulled on
 * the first.
 */
package com.alvelor.client.Home.v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class BlogPostDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BlogPostDetailsActivity target;

  public View shareView;

  @UiThread
  public BlogPostDetailsActivity_ViewBinding(BlogPostDetailsActivity target) {
    // Using the decor view as root means every id is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogPostDetailsActivity_ViewBinding(final BlogPostDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: the quoted text names the field or method in the error raised when
    // the id is absent or the view has the wrong type.
    target.postImageView = Utils.findRequiredViewAsType(source, R.id.post, "field 'postImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.authorImageView = Utils.findRequiredViewAsType(source, R.id.author, "field 'authorImageView'", ImageView.class);
    target.authorNameTextView = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorNameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    target.fullDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fullDescription, "field 'fullDescriptionTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    // Kept so unbind can detach the click listener later.
    shareView = view;
    // The debouncing listener collapses rapid repeated taps into one call to share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BlogPostDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above instead of clearing
    // twice.
    this.target = null;

    target.postImageView = null;
    target.titleTextView = null;
    target.authorImageView = null;
    target.authorNameTextView = null;
    target.descriptionTextView = null;
    target.fullDescriptionTextView = null;
    target.progressBar = null;

    // Detaching the listener stops the view from calling back into a torn-down activity.
    shareView.setOnClickListener(null);
    shareView = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
