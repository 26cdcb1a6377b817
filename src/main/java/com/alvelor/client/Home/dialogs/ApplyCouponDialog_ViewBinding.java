/*
 * Connects an ApplyCouponDialog to its inflated layout. The constructor assigns the six display
 * views and the confirm and apply buttons into the dialog's fields. It then routes clicks on
 * confirm, apply, cancelSession and cancel to the matching dialog methods. unbind clears every
 * assigned field and detaches all four listeners, and it can succeed only once per binding.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.AlphaTextView;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ApplyCouponDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ApplyCouponDialog target;

  /**
   * Each click-target view is held so that unbind can remove exactly the listener it installed.
   */
  public View confirmView;

  public View applyCouponView;

  public View cancelSessionView;

  public View cancelView;

  @UiThread
  public ApplyCouponDialog_ViewBinding(final ApplyCouponDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup is required, so the layout must contain each id with a view of the expected
    // type.
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", EditText.class);
    target.couponStatus = Utils.findRequiredViewAsType(source, R.id.couponStatus, "field 'couponStatus'", TextView.class);
    target.oldFees = Utils.findRequiredViewAsType(source, R.id.oldFees, "field 'oldFees'", AlphaTextView.class);
    target.newFees = Utils.findRequiredViewAsType(source, R.id.newFees, "field 'newFees'", TextView.class);
    target.couponStatusIcon = Utils.findRequiredViewAsType(source, R.id.couponStatusIcon, "field 'couponStatusIcon'", ImageView.class);
    target.couponStatusLayout = Utils.findRequiredViewAsType(source, R.id.couponStatusLayout, "field 'couponStatusLayout'", LinearLayout.class);
    // Confirm and apply are both fields and click targets, so they are cast and stored in the
    // dialog. cancelSession and cancel are click targets only.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmPressed'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", ShadowButton.class);
    confirmView = view;
    // Debounced, so rapid taps do not send duplicate confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyCoupon, "field 'applyCoupon' and method 'onApplyCouponPressed'");
    target.applyCoupon = Utils.castView(view, R.id.applyCoupon, "field 'applyCoupon'", ShadowButton.class);
    applyCouponView = view;
    // Debounced, so rapid taps do not send duplicate apply requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCouponPressed(p0);
      }
    });
    // No field is assigned here, only the handler.
    view = Utils.findRequiredView(source, R.id.cancelSession, "method 'onCancelSessionPressed'");
    cancelSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSessionPressed(p0);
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
    final ApplyCouponDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon = null;
    target.couponStatus = null;
    target.oldFees = null;
    target.newFees = null;
    target.couponStatusIcon = null;
    target.couponStatusLayout = null;
    // The button fields are cleared along with the display views so the dialog holds no views
    // after unbinding.
    target.confirm = null;
    target.applyCoupon = null;

    // All four listeners are removed so the views no longer reference the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    applyCouponView.setOnClickListener(null);
    applyCouponView = null;
    cancelSessionView.setOnClickListener(null);
    cancelSessionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The base binding is released last.
    super.unbind();
  }
}
