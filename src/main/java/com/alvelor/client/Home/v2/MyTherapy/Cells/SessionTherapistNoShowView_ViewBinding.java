/*
 * Finds each required child view of a SessionTherapistNoShowView by id, stores it in the target's
 * fields, and gives the picture, get-refunded and reschedule views click listeners that call the
 * target's handler methods. Those three clicked views are also kept here so unbind can detach
 * their listeners after the target's fields are cleared. Construct it on the UI thread once the
 * layout has been inflated into the target, and call unbind at most once.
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

public class SessionTherapistNoShowView_ViewBinding implements Unbinder {
  public SessionTherapistNoShowView target;

  public View viewPicture;

  public View viewGetRefunded;

  public View viewReschedule;

  @UiThread
  public SessionTherapistNoShowView_ViewBinding(SessionTherapistNoShowView target) {
    // Uses the target as its own search root, which matches the target inflating its layout into
    // itself before binding.
    this(target, target);
  }

  @UiThread
  public SessionTherapistNoShowView_ViewBinding(final SessionTherapistNoShowView target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description text names the field and handler for that error
    // message.
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onTherapistPicturePressed'");
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
    viewPicture = view;
    // The debouncing listener drops further clicks until this one is dispatched, so a double tap
    // cannot start two refund or reschedule requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTherapistPicturePressed(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    // bindSession shows and hides this label through its parent, so the layout must give it a
    // parent View.
    target.nearestAppointment = Utils.findRequiredViewAsType(source, R.id.nearestAppointment, "field 'nearestAppointment'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.slotDateTime = Utils.findRequiredViewAsType(source, R.id.slotDateTime, "field 'slotDateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getRefunded, "field 'getRefunded' and method 'onGetRefundedPressed'");
    // The same view goes into the target's field, which bindSession toggles, and into
    // viewGetRefunded, which unbind uses.
    target.getRefunded = view;
    viewGetRefunded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetRefundedPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reschedule, "field 'reschedule' and method 'onReschedulePressed'");
    target.reschedule = view;
    viewReschedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReschedulePressed(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionTherapistNoShowView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of working on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.title = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.ratingBar = null;
    target.rate = null;
    target.nearestAppointment = null;
    target.status = null;
    target.slotDateTime = null;
    target.getRefunded = null;
    target.reschedule = null;

    // Listeners are removed through this object's references, because the target's fields were
    // nulled just above.
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewGetRefunded.setOnClickListener(null);
    viewGetRefunded = null;
    viewReschedule.setOnClickListener(null);
    viewReschedule = null;
  }
}
