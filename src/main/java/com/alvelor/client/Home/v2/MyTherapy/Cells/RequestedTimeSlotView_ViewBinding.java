/*
 * Finds each required child view of a RequestedTimeSlotView by id, stores it in the target's
 * fields, and gives the picture, book-now and check-availability views click listeners that call
 * the target's matching handler methods. Those three clicked views are also kept in this object so
 * that unbind can detach their listeners after the target's fields are cleared. Construct it on
 * the UI thread once the target's layout is in place, and call unbind at most once, because a
 * second call throws.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RequestedTimeSlotView_ViewBinding implements Unbinder {
  public RequestedTimeSlotView target;

  public View viewPicture;

  public View viewBookNow;

  public View viewCheckAvailability;

  @UiThread
  public RequestedTimeSlotView_ViewBinding(RequestedTimeSlotView target) {
    // Uses the target as its own search root, so every bound id must sit inside the target's view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public RequestedTimeSlotView_ViewBinding(final RequestedTimeSlotView target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists; the description text names the field and handler and
    // appears only in that error message.
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onTherapistPicturePressed'");
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
    viewPicture = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTherapistPicturePressed(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    // Kept as a plain View with no cast, since only the generic View type is needed for it.
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.slotStatus = Utils.findRequiredViewAsType(source, R.id.slotStatus, "field 'slotStatus'", TextView.class);
    target.slotDateTime = Utils.findRequiredViewAsType(source, R.id.slotDateTime, "field 'slotDateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookNow, "field 'bookNow' and method 'onBookNowPressed'");
    // The same view goes into the target field and into viewBookNow; unbind clears both, and needs
    // the second to remove the listener.
    target.bookNow = view;
    viewBookNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookNowPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkAvailability, "field 'checkAvailability' and method 'onCheckAvailabilityPressed'");
    target.checkAvailability = view;
    viewCheckAvailability = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckAvailabilityPressed(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestedTimeSlotView target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call hits the check above.
    this.target = null;

    target.picture = null;
    target.name = null;
    target.title = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.ratingBar = null;
    target.rate = null;
    target.status = null;
    target.slotStatus = null;
    target.slotDateTime = null;
    target.bookNow = null;
    target.checkAvailability = null;

    // Listeners are removed through this object's own references, because the target's fields were
    // nulled just above.
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewBookNow.setOnClickListener(null);
    viewBookNow = null;
    viewCheckAvailability.setOnClickListener(null);
    viewCheckAvailability = null;
  }
}
