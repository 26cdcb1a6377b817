/*
 * Binds the session room's views by id into SessionRoomWhereby2Activity and wires two click
 * handlers: the prescription button calls onPrescriptionPressed and the exit button calls
 * onExitPressed. The one-argument constructor uses the window's decor view, so the layout must
 * already be set. unbind clears every field, detaches both listeners and then runs the base
 * unbind; a second call throws.
 */
package com.alvelor.client.SessionRoom.v1;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andremion.counterfab.CounterFab;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SessionRoomWhereby2Activity_ViewBinding extends BaseActivity_ViewBinding {
  public SessionRoomWhereby2Activity target;

  /**
   * Kept so unbind can detach the click listener; the same view is also stored in prescriptionFab.
   */
  public View prescriptionView;

  /**
   * The exit button has no field on the activity, so this is the only reference unbind can use.
   */
  public View exitView;

  @UiThread
  public SessionRoomWhereby2Activity_ViewBinding(SessionRoomWhereby2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionRoomWhereby2Activity_ViewBinding(final SessionRoomWhereby2Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.muteIcon, "field 'muteIcon'", ImageView.class);
    target.deafenIcon = Utils.findRequiredViewAsType(source, R.id.deafenIcon, "field 'deafenIcon'", ImageView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'videoIcon'", ImageView.class);
    target.chatFab = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chatFab'", CounterFab.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports everything that needed it.
    view = Utils.findRequiredView(source, R.id.prescription, "field 'prescriptionFab' and method 'onPrescriptionPressed'");
    target.prescriptionFab = Utils.castView(view, R.id.prescription, "field 'prescriptionFab'", CounterFab.class);
    prescriptionView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous click has been
    // handled, so one press opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrescriptionPressed(p0);
      }
    });
    target.waitLayout = Utils.findRequiredView(source, R.id.waitLayout, "field 'waitLayout'");
    target.sessionStatus = Utils.findRequiredViewAsType(source, R.id.sessionStatus, "field 'sessionStatus'", TextView.class);
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", CircleImageView.class);
    target.muteTitle = Utils.findRequiredViewAsType(source, R.id.muteTitle, "field 'muteTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The exit view is looked up only for its click handler and is never cast.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitPressed'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SessionRoomWhereby2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.muteIcon = null;
    target.deafenIcon = null;
    target.videoIcon = null;
    target.chatFab = null;
    target.prescriptionFab = null;
    target.waitLayout = null;
    target.sessionStatus = null;
    target.therapistPicture = null;
    target.muteTitle = null;
    target.webView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    prescriptionView.setOnClickListener(null);
    prescriptionView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    super.unbind();
  }
}
