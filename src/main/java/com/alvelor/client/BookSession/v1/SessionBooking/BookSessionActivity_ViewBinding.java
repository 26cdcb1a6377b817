/*
 * Connects BookSessionActivity to its layout: the constructor looks up each required view by id
 * into the activity's fields and attaches debounced click listeners that call the activity's four
 * click handlers. The clicked views are also kept here, so unbind can detach their listeners after
 * nulling the activity's fields. unbind may run once; a second call throws.
 */
package com.alvelor.client.BookSession.v1.SessionBooking;

import CustomViews.BadgeView;
import CustomViews.CustomViewPager;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class BookSessionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BookSessionActivity target;

  public View shoppingBasketView;

  public View continueBtnView;

  public View changeTimezoneView;

  public View requestChangeView;

  @UiThread
  public BookSessionActivity_ViewBinding(BookSessionActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSessionActivity_ViewBinding(final BookSessionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hintView, "field 'hintView'", TextView.class);
    target.sessionsFilter = Utils.findRequiredViewAsType(source, R.id.sessionsFilter, "field 'sessionsFilter'", SegmentedControl.class);
    target.timezone = Utils.findRequiredViewAsType(source, R.id.timezone, "field 'timezone'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.timeSlotsBadge = Utils.findRequiredViewAsType(source, R.id.timeSlotsBadge, "field 'timeSlotsBadge'", BadgeView.class);
    // shoppingBasket is both a field and a click target, so the same view is stored on the
    // activity and here.
    view = Utils.findRequiredView(source, R.id.shoppingBasket, "field 'shoppingBasket' and method 'onShoppingBasketPressed'");
    target.shoppingBasket = view;
    shoppingBasketView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShoppingBasketPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onContinuePressed'");
    // The found view is cast to ShadowButton for the field, while the uncast view is kept here for
    // the listener.
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", ShadowButton.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed(p0);
      }
    });
    // changeTimezone and requestChange are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.changeTimezone, "method 'onChangeTimezonePressed'");
    changeTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTimezonePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requestChange, "method 'onRequestChangedPressed'");
    requestChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestChangedPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookSessionActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
    target.sessionsFilter = null;
    target.timezone = null;
    target.viewPager = null;
    target.timeSlotsBadge = null;
    target.shoppingBasket = null;
    target.continueBtn = null;

    // Removing the listeners stops the views from calling back into the activity once the bindings
    // are cleared.
    shoppingBasketView.setOnClickListener(null);
    shoppingBasketView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    changeTimezoneView.setOnClickListener(null);
    changeTimezoneView = null;
    requestChangeView.setOnClickListener(null);
    requestChangeView = null;

    super.unbind();
  }
}
