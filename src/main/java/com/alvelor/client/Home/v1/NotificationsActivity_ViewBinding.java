/*
 * Binds NotificationsActivity's recyclerView field to the view with that id and clears the field
 * again in unbind. The base binding handles its own fields first on binding and last on unbinding.
 */
package com.alvelor.client.Home.v1;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class NotificationsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
