/*
 * Binds the reschedule-success dialog's two text labels to the dialog's fields and sends taps on
 * two views to the dialog's handler methods. The constructor first lets the base binding bind its
 * own views, then looks up each view by id; a missing view, or one of the wrong type, makes the
 * lookup throw. The two clickable views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once, because it clears target before anything else.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class SessionRescheduleSuccessDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public SessionRescheduleSuccessDialog target;

  public View myTherapy;

  public View cancellationPolicy;

  @UiThread
  public SessionRescheduleSuccessDialog_ViewBinding(final SessionRescheduleSuccessDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.dateTimeLabel, "field 'dateTimeLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myTherapy, "method 'onMyTherapyPressed'");
    myTherapy = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps, so a double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyTherapyPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellationPolicy, "method 'onCancellationPolicyPressed'");
    cancellationPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancellationPolicyPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SessionRescheduleSuccessDialog target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTimeLabel = null;
    target.messageLabel = null;

    myTherapy.setOnClickListener(null);
    myTherapy = null;
    cancellationPolicy.setOnClickListener(null);
    cancellationPolicy = null;

    // The base unbind runs last, after this class has cleared everything it set itself.
    super.unbind();
  }
}
