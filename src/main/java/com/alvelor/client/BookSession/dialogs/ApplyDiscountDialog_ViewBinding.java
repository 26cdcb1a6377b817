/*
 * Connects ApplyDiscountDialog to its inflated layout. The constructor looks up the two text views
 * and the two buttons in the source view, stores the text views in the dialog's fields and routes
 * button clicks to its handler methods. unbind undoes each step, so the dialog no longer holds
 * view references.
 */
package com.alvelor.client.BookSession.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ApplyDiscountDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Set to null by unbind, which also marks that the bindings are gone.
   */
  public ApplyDiscountDialog target;

  public View getDiscountView;

  public View cancelView;

  @UiThread
  public ApplyDiscountDialog_ViewBinding(final ApplyDiscountDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, naming the field or
    // method in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.discountInfo = Utils.findRequiredViewAsType(source, R.id.discountInfo, "field 'discountInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getDiscount, "method 'onGetDiscountPressed'");
    getDiscountView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetDiscountPressed(p0);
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
    ApplyDiscountDialog target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.discountInfo = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the dialog.
    getDiscountView.setOnClickListener(null);
    getDiscountView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
