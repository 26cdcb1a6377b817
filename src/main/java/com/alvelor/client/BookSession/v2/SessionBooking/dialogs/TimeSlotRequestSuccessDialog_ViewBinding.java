/*
 * Wires the success dialog's done view to onDonePressed through a debouncing click listener after
 * the base binding runs. Unbind removes that listener and drops the references, then calls the
 * base unbind.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class TimeSlotRequestSuccessDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public TimeSlotRequestSuccessDialog target;

  public View viewDone;

  @UiThread
  public TimeSlotRequestSuccessDialog_ViewBinding(TimeSlotRequestSuccessDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.done, "method 'onDonePressed'");
    viewDone = view;
    // The debouncing listener ignores a rapid repeat tap, so the DoneListener is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDonePressed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings, this checks the field directly without a local copy. A second
    // call still throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDone.setOnClickListener(null);
    viewDone = null;

    super.unbind();
  }
}
