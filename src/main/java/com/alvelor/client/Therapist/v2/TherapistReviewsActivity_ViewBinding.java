/*
 * Looks up the reviews screen's views by id under a root view, stores them in the activity's
 * fields and routes taps on the select-timeslot and start-now views to the activity's handlers.
 * The constructor must run before the activity reads those fields. unbind reverses this by nulling
 * each field and removing each listener, and a second unbind throws because target is then null.
 */
package com.alvelor.client.Therapist.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class TherapistReviewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public TherapistReviewsActivity target;

  /**
   * Kept so unbind can remove the click listener set on it; startNowView is kept for the same
   * reason.
   */
  public View selectTimeslotView;

  public View startNowView;

  @UiThread
  public TherapistReviewsActivity_ViewBinding(TherapistReviewsActivity target) {
    // With no root given, lookups search the window's decor view, so the ids may sit anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TherapistReviewsActivity_ViewBinding(final TherapistReviewsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing, and the typed ones also throw when the
    // view is of another class; the quoted text names the field or method in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.onlineBookingLayout = Utils.findRequiredView(source, R.id.onlineBookingLayout, "field 'onlineBookingLayout'");
    target.currency30 = Utils.findRequiredViewAsType(source, R.id.currency30, "field 'currency30'", TextView.class);
    target.currency60 = Utils.findRequiredViewAsType(source, R.id.currency60, "field 'currency60'", TextView.class);
    target.price30 = Utils.findRequiredViewAsType(source, R.id.price30, "field 'price30'", TextView.class);
    target.price60 = Utils.findRequiredViewAsType(source, R.id.price60, "field 'price60'", TextView.class);
    target.layout30Minutes = Utils.findRequiredView(source, R.id.layout30Minutes, "field 'layout30Minutes'");
    target.layout60Minutes = Utils.findRequiredView(source, R.id.layout60Minutes, "field 'layout60Minutes'");
    target.feesSeparator = Utils.findRequiredView(source, R.id.feesSeparator, "field 'feesSeparator'");
    view = Utils.findRequiredView(source, R.id.selectTimeslot, "method 'onSelectTimeslotPressed'");
    selectTimeslotView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // calls onSelectTimeslotPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectTimeslotPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.startNow, "method 'onStartNowPressed'");
    startNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartNowPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TherapistReviewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else is what lets the check above catch a repeated unbind.
    this.target = null;

    target.recyclerView = null;
    target.onlineBookingLayout = null;
    target.currency30 = null;
    target.currency60 = null;
    target.price30 = null;
    target.price60 = null;
    target.layout30Minutes = null;
    target.layout60Minutes = null;
    target.feesSeparator = null;

    selectTimeslotView.setOnClickListener(null);
    selectTimeslotView = null;
    startNowView.setOnClickListener(null);
    startNowView = null;

    // The base class clears its own bindings last, after this screen's fields and listeners.
    super.unbind();
  }
}
