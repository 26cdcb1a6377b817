/*
 * Fills each @BindView field of SessionView by looking up its id under a source view, and clears
 * them again on unbind. ButterKnife.bind in SessionView.init creates this class, so every field is
 * set once inflation is done. Every lookup is required: a view missing from the inflated layout
 * stops binding with an exception instead of leaving the field null.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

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

public class SessionView_ViewBinding implements Unbinder {
  public SessionView target;

  @UiThread
  public SessionView_ViewBinding(SessionView target) {
    // With no separate source, the target view itself is searched, which fits SessionView because
    // its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public SessionView_ViewBinding(SessionView target, View source) {
    this.target = target;

    // The message string names the field so a failed lookup reports which binding is broken; a
    // view of the wrong class also fails here.
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.sessionTime = Utils.findRequiredViewAsType(source, R.id.sessionTime, "field 'sessionTime'", TextView.class);
    target.sessionDate = Utils.findRequiredViewAsType(source, R.id.sessionDate, "field 'sessionDate'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.remainingTime, "field 'remainingTime'", TextView.class);
    target.remainingTimeTitle = Utils.findRequiredViewAsType(source, R.id.remainingTimeTitle, "field 'remainingTimeTitle'", TextView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
    // Fields declared as plain View use findRequiredView, which skips the type check.
    target.therapistView = Utils.findRequiredView(source, R.id.therapistView, "field 'therapistView'");
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", ShadowButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ShadowButton.class);
    target.reschedule = Utils.findRequiredViewAsType(source, R.id.reschedule, "field 'reschedule'", ShadowButton.class);
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", ShadowButton.class);
    target.prescription = Utils.findRequiredViewAsType(source, R.id.prescription, "field 'prescription'", ShadowButton.class);
    target.rate = Utils.findRequiredView(source, R.id.rate, "field 'rate'");
    target.bookAgain = Utils.findRequiredView(source, R.id.bookAgain, "field 'bookAgain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields releases this binding's hold on the view.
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
    target.bookAgain = null;
  }
}
