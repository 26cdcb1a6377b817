/*
 * Wires SelectTimezoneDialog to its layout. The constructor assigns the timezone label field and
 * attaches debounced listeners that forward clicks on the timezone row, the change button and the
 * cancel button to the matching dialog methods. unbind clears the label field, detaches and drops
 * the three listeners, then releases the base bindings; calling it twice throws
 * IllegalStateException.
 */
package com.alvelor.client.BookSession.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class SelectTimezoneDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public SelectTimezoneDialog target;

  /**
   * Click views are held so unbind can remove their listeners.
   */
  public View timezoneLayoutView;

  public View changeView;

  public View cancelView;

  @UiThread
  public SelectTimezoneDialog_ViewBinding(final SelectTimezoneDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.timezone = Utils.findRequiredViewAsType(source, R.id.timezone, "field 'timezone'", TextView.class);
    // The third argument names the handler in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.timezoneLayout, "method 'onSelectTimezonePressed'");
    timezoneLayoutView = view;
    // Debouncing keeps a fast double tap from calling the handler twice and opening the selection
    // list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTimezonePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change, "method 'onChangePressed'");
    changeView = view;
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
    SelectTimezoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field leaves the dialog without a reference to the released view.
    target.timezone = null;

    timezoneLayoutView.setOnClickListener(null);
    timezoneLayoutView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
