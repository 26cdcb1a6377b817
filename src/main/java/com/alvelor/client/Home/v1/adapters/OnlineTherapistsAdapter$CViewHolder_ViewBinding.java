/*
 * Wires an OnlineTherapistsAdapter.CViewHolder to a row's picture, name, specialization and rate
 * views. The constructor looks each one up by id in the row view and stores it in the holder.
 * unbind nulls all four fields and throws if it is called again.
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

public class OnlineTherapistsAdapter$CViewHolder_ViewBinding implements Unbinder {
  public OnlineTherapistsAdapter.CViewHolder target;

  @UiThread
  public OnlineTherapistsAdapter$CViewHolder_ViewBinding(
      OnlineTherapistsAdapter.CViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately when the id is absent or its view is not of the requested
    // type.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.specialization = Utils.findRequiredViewAsType(source, R.id.specialization, "field 'specialization'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineTherapistsAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.specialization = null;
    target.rate = null;
  }
}
