/*
 * Wires a NotificationsAdapter.CViewHolder to its single title view. The constructor looks the
 * view up by id in the row view, and unbind clears it and refuses a second call.
 */
package com.alvelor.client.Home.v1.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class NotificationsAdapter$CViewHolder_ViewBinding implements Unbinder {
  public NotificationsAdapter.CViewHolder target;

  @UiThread
  public NotificationsAdapter$CViewHolder_ViewBinding(NotificationsAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the row layout has no title view of type TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
