/*
 * Finds MyBookingsFragment's segmented control, pager and timezone label in the inflated layout,
 * and sends clicks on the changeTimezone view to onChangeTimezonePressed. unbind reverses this
 * once, clearing the fields, the listener and the parent binding in that order, and throws if it
 * is called again.
 */
package com.alvelor.client.Home.v1.fragments;

import CustomViews.CustomViewPager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class MyBookingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public MyBookingsFragment target;

  public View changeTimezoneView;

  @UiThread
  public MyBookingsFragment_ViewBinding(final MyBookingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.bookingType = Utils.findRequiredViewAsType(source, R.id.bookingType, "field 'bookingType'", SegmentedControl.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.timezoneLabel = Utils.findRequiredViewAsType(source, R.id.timezoneLabel, "field 'timezoneLabel'", TextView.class);
    View view;
    // This view has no field on the target; the binding keeps it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.changeTimezone, "method 'onChangeTimezonePressed'");
    changeTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTimezonePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyBookingsFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingType = null;
    target.viewPager = null;
    target.timezoneLabel = null;

    changeTimezoneView.setOnClickListener(null);
    changeTimezoneView = null;

    super.unbind();
  }
}
