/*
 * Binder for RecommendedVideoView. The constructor looks up four child views by id and stores them
 * in the view's public fields, and unbind clears those fields again. Each binder can be unbound
 * only once.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class RecommendedVideoView_ViewBinding implements Unbinder {
  public RecommendedVideoView target;

  @UiThread
  public RecommendedVideoView_ViewBinding(RecommendedVideoView target) {
    // With a single argument, the view itself is searched for its children, which fits a view that
    // inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public RecommendedVideoView_ViewBinding(RecommendedVideoView target, View source) {
    this.target = target;

    // Required lookups fail with an exception when an id is absent or the view has another type,
    // so the layout must keep all four ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.title = null;
    target.picture = null;
    target.date = null;
    target.views = null;
  }
}
