/*
 * Wires the name, daily dose, notes, period and download views of a prescription row into a
 * PrescriptionsAdapter.CViewHolder. The constructor finds each view by id and fails if one is
 * missing. unbind nulls every reference and throws if it runs a second time.
 */
package com.alvelor.client.SessionRoom.v1.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class PrescriptionsAdapter$CViewHolder_ViewBinding implements Unbinder {
  public PrescriptionsAdapter.CViewHolder target;

  @UiThread
  public PrescriptionsAdapter$CViewHolder_ViewBinding(PrescriptionsAdapter.CViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.perDay = Utils.findRequiredViewAsType(source, R.id.perDay, "field 'perDay'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.till = Utils.findRequiredViewAsType(source, R.id.till, "field 'till'", TextView.class);
    // The download view is looked up without a type check because the holder only changes its
    // visibility and click handling, which any View supports.
    target.download = Utils.findRequiredView(source, R.id.download, "field 'download'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionsAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.perDay = null;
    target.description = null;
    target.till = null;
    target.download = null;
  }
}
