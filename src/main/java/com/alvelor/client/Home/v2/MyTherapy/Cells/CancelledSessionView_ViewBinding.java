/*
 * Connects a CancelledSessionView to its inflated layout. It finds the picture, name, slot,
 * nearest-appointment, reschedule and explore views, assigns them to the target, and attaches
 * debouncing click listeners that forward picture, reschedule and explore taps to the target's
 * handlers. The three clickable views are also kept in this binding's own fields, so unbind can
 * remove their listeners after nulling the target's fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class CancelledSessionView_ViewBinding implements Unbinder {
  public CancelledSessionView target;

  public View pictureView;

  public View rescheduleView;

  public View exploreTherapistsView;

  @UiThread
  public CancelledSessionView_ViewBinding(CancelledSessionView target) {
    // Uses the view itself as the root in which to search for child ids.
    this(target, target);
  }

  @UiThread
  public CancelledSessionView_ViewBinding(final CancelledSessionView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout. The description names both the
    // field and the handler, for the resulting error.
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onTherapistPicturePressed'");
    // castView also checks that the picture view really is an ImageView.
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
    // Kept here so that unbind can later remove the listener from this exact view.
    pictureView = view;
    // DebouncingOnClickListener ignores quick repeat taps, so the handler does not start its
    // activity twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTherapistPicturePressed(p0);
      }
    });
    // The name, slot and nearest-appointment views have no handlers, so they are only looked up
    // and typed.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.slotDateTime = Utils.findRequiredViewAsType(source, R.id.slotDateTime, "field 'slotDateTime'", TextView.class);
    target.nearestAppointment = Utils.findRequiredViewAsType(source, R.id.nearestAppointment, "field 'nearestAppointment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reschedule, "field 'reschedule' and method 'onReschedulePressed'");
    target.reschedule = view;
    rescheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReschedulePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exploreTherapists, "field 'exploreTherapists' and method 'onExploreTherapistsPressed'");
    target.exploreTherapists = view;
    exploreTherapistsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreTherapistsPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelledSessionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before any cleanup, which is why a repeated call reaches the throw
    // above.
    this.target = null;

    target.picture = null;
    target.name = null;
    target.slotDateTime = null;
    target.nearestAppointment = null;
    target.reschedule = null;
    target.exploreTherapists = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reach it through them.
    pictureView.setOnClickListener(null);
    pictureView = null;
    rescheduleView.setOnClickListener(null);
    rescheduleView = null;
    exploreTherapistsView.setOnClickListener(null);
    exploreTherapistsView = null;
  }
}
