/*
 * Connects ReservationConfirmationDialog's slot container field and wires the done and close views
 * to onDonePressed and onClosePressed after the base class binds. Unbind clears the field, removes
 * both click listeners and drops the view references, then calls the base unbind. Unbind works
 * only once, because target is already null on a second call.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ReservationConfirmationDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ReservationConfirmationDialog target;

  public View viewDone;

  public View viewClose;

  @UiThread
  public ReservationConfirmationDialog_ViewBinding(ReservationConfirmationDialog target,
      View source) {
    super(target, source);

    this.target = target;

    target.timeSlotsSimpleLayout = Utils.findRequiredViewAsType(source, R.id.timeSlotsSimpleLayout, "field 'timeSlotsSimpleLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.done, "method 'onDonePressed'");
    viewDone = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has settled, so
    // a double tap does not call onDonePressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDonePressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClosePressed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationConfirmationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is set to null before the base unbind runs, so a repeated call fails here first.
    this.target = null;

    target.timeSlotsSimpleLayout = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous classes
    // that capture target.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
