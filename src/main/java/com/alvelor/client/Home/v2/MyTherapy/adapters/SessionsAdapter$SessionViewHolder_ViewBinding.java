/*
 * Binds the seventeen view fields of a SessionViewHolder, the row that shows one session with its
 * status, countdown, payment and action buttons. The constructor finds each view by id under
 * source and casts it to TextView, ImageView, LinearLayout or ShadowButton as the field needs.
 * unbind nulls them all after releasing the target, so the holder keeps no row views once unbound.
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

public class SessionsAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public SessionsAdapter.SessionViewHolder target;

  @UiThread
  public SessionsAdapter$SessionViewHolder_ViewBinding(SessionsAdapter.SessionViewHolder target,
      View source) {
    this.target = target;

    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.sessionTime = Utils.findRequiredViewAsType(source, R.id.sessionTime, "field 'sessionTime'", TextView.class);
    target.sessionDate = Utils.findRequiredViewAsType(source, R.id.sessionDate, "field 'sessionDate'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.remainingTime, "field 'remainingTime'", TextView.class);
    target.remainingTimeTitle = Utils.findRequiredViewAsType(source, R.id.remainingTimeTitle, "field 'remainingTimeTitle'", TextView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
    // therapistView and rate are plain View fields, so they are fetched with findRequiredView and
    // get no type check.
    target.therapistView = Utils.findRequiredView(source, R.id.therapistView, "field 'therapistView'");
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    // The five ShadowButton fields are cast to ShadowButton. A layout whose view under join,
    // cancel, reschedule, homework or prescription has another type fails here with
    // IllegalStateException.
    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", ShadowButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ShadowButton.class);
    target.reschedule = Utils.findRequiredViewAsType(source, R.id.reschedule, "field 'reschedule'", ShadowButton.class);
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", ShadowButton.class);
    target.prescription = Utils.findRequiredViewAsType(source, R.id.prescription, "field 'prescription'", ShadowButton.class);
    target.rate = Utils.findRequiredView(source, R.id.rate, "field 'rate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.SessionViewHolder target = this.target;
    // The check comes before any field is touched, so a second unbind throws without changing the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.therapistPicture = null;
    target.therapistName = null;
    target.sessionTime = null;
    target.sessionDate = null;
    target.duration = null;
    target.status = null;
    target.remainingTime = null;
    target.remainingTimeTitle = null;
    target.payment = null;
    target.therapistView = null;
    target.buttonsLayout = null;
    target.join = null;
    target.cancel = null;
    target.reschedule = null;
    target.homework = null;
    target.prescription = null;
    target.rate = null;
  }
}
