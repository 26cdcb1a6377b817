/*
 * Connects ShoppingBasketDialog to its layout. The constructor finds the required recycler view
 * and cancel button in the source view, stores the recycler view on the dialog and routes cancel
 * clicks to onCancelPressed. unbind reverses each step and may run only once.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ShoppingBasketDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ShoppingBasketDialog target;

  public View cancelView;

  @UiThread
  public ShoppingBasketDialog_ViewBinding(final ShoppingBasketDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    cancelView = view;
    // ButterKnife's debouncing listener drops a second click that arrives within the same frame,
    // so one tap closes the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingBasketDialog target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the anonymous class's hold on the dialog, so the button no
    // longer keeps it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
