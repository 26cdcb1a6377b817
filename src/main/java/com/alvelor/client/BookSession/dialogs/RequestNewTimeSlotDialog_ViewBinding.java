/*
 * Wires RequestNewTimeSlotDialog to its layout. The constructor assigns the date text, time picker
 * and duration control fields, then installs debounced click listeners that forward the date row,
 * confirm button and cancel button to the dialog's handlers. unbind reverses each step and may run
 * only once, because it throws after the target has been cleared.
 */
package com.alvelor.client.BookSession.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bruce.pickerview.TimePickerView;
import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class RequestNewTimeSlotDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public RequestNewTimeSlotDialog target;

  /**
   * Each click view is kept so unbind can detach its listener.
   */
  public View dateLayoutView;

  public View confirmRequestView;

  public View cancelView;

  @UiThread
  public RequestNewTimeSlotDialog_ViewBinding(final RequestNewTimeSlotDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.timePickerView = Utils.findRequiredViewAsType(source, R.id.timePickerView, "field 'timePickerView'", TimePickerView.class);
    target.durationSegment = Utils.findRequiredViewAsType(source, R.id.durationSegment, "field 'durationSegment'", SegmentedControl.class);
    // A click on the date row opens the date picker through onSelectDatePressed.
    view = Utils.findRequiredView(source, R.id.dateLayout, "method 'onSelectDatePressed'");
    dateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDatePressed(p0);
      }
    });
    // The confirm button is routed to onChangePressed.
    view = Utils.findRequiredView(source, R.id.confirmRequest, "method 'onChangePressed'");
    confirmRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestNewTimeSlotDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above.
    this.target = null;

    target.date = null;
    target.timePickerView = null;
    target.durationSegment = null;

    // Listeners are detached before the references are dropped.
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    confirmRequestView.setOnClickListener(null);
    confirmRequestView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
