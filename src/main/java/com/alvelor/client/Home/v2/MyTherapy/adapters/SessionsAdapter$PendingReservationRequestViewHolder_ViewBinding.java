/*
 * Fills the view fields of a PendingReservationRequestViewHolder from its row and empties them
 * again. The constructor resolves each field by its layout id under source. unbind takes the
 * target, clears the reference held here and then nulls every field the constructor set, so
 * neither object keeps the row's views alive.
 */
package com.alvelor.client.Home.v2.MyTherapy.adapters;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class SessionsAdapter$PendingReservationRequestViewHolder_ViewBinding implements Unbinder {
  public SessionsAdapter.PendingReservationRequestViewHolder target;

  @UiThread
  public SessionsAdapter$PendingReservationRequestViewHolder_ViewBinding(
      SessionsAdapter.PendingReservationRequestViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the result to the given class.
    // A missing view, or one of another type, throws IllegalStateException naming the field from
    // the quoted text.
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.sessionTime = Utils.findRequiredViewAsType(source, R.id.sessionTime, "field 'sessionTime'", TextView.class);
    target.sessionDate = Utils.findRequiredViewAsType(source, R.id.sessionDate, "field 'sessionDate'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
    // therapistView is only looked up, not cast, because the holder stores it as a plain View.
    target.therapistView = Utils.findRequiredView(source, R.id.therapistView, "field 'therapistView'");
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.approve = Utils.findRequiredViewAsType(source, R.id.approve, "field 'approve'", ShadowButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ShadowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.PendingReservationRequestViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.therapistPicture = null;
    target.therapistName = null;
    target.sessionTime = null;
    target.sessionDate = null;
    target.duration = null;
    target.status = null;
    target.payment = null;
    target.therapistView = null;
    target.buttonsLayout = null;
    target.approve = null;
    target.cancel = null;
  }
}
