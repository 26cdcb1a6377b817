/*
 * Connects a PrescriptionsDialog to its inflated layout. The constructor finds the required
 * recycler view and close button in the source view, assigns the list to the dialog, and sends
 * debounced close taps to onClosePressed; unbind reverses each of these steps.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class PrescriptionsDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public PrescriptionsDialog target;

  public View viewClose;

  @UiThread
  public PrescriptionsDialog_ViewBinding(PrescriptionsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrescriptionsDialog target = this.target;
    // Unbinding is allowed only once; a second call throws because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the dialog, so the view no
    // longer keeps it alive.
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
