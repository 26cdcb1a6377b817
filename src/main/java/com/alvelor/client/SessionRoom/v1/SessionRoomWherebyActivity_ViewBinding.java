/*
 * Binds SessionRoomWherebyActivity to its layout for ButterKnife. The constructor finds each bound
 * view by id, casts it into the activity's field, and attaches debounced click listeners that call
 * the activity's handlers. The views that carry listeners are kept in fields so unbind can detach
 * them; unbind nulls every field and listener, then lets the base class clear its own bindings.
 */
package com.alvelor.client.SessionRoom.v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andremion.counterfab.CounterFab;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import im.delight.android.webview.AdvancedWebView;

public class SessionRoomWherebyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  public SessionRoomWherebyActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  public View prescriptionView;

  public View medicineView;

  public View homeworkView;

  public View exitView;

  @UiThread
  public SessionRoomWherebyActivity_ViewBinding(SessionRoomWherebyActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionRoomWherebyActivity_ViewBinding(final SessionRoomWherebyActivity target,
      View source) {
    // The base class binds its own views before this class binds any.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view has another type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.muteIcon, "field 'muteIcon'", ImageView.class);
    target.deafenIcon = Utils.findRequiredViewAsType(source, R.id.deafenIcon, "field 'deafenIcon'", ImageView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'videoIcon'", ImageView.class);
    target.chatFab = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chatFab'", CounterFab.class);
    // The prescription view serves both a field and a click method, so it is found once, then cast
    // and wired.
    view = Utils.findRequiredView(source, R.id.prescription, "field 'prescriptionFab' and method 'onPrescriptionPressed'");
    target.prescriptionFab = Utils.castView(view, R.id.prescription, "field 'prescriptionFab'", CounterFab.class);
    prescriptionView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread resets
    // it, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrescriptionPressed(clickedView);
      }
    });
    target.waitLayout = Utils.findRequiredView(source, R.id.waitLayout, "field 'waitLayout'");
    target.sessionStatus = Utils.findRequiredViewAsType(source, R.id.sessionStatus, "field 'sessionStatus'", TextView.class);
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", CircleImageView.class);
    target.muteTitle = Utils.findRequiredViewAsType(source, R.id.muteTitle, "field 'muteTitle'", TextView.class);
    target.medicineNotification = Utils.findRequiredView(source, R.id.medicineNotification, "field 'medicineNotification'");
    target.homeworkNotification = Utils.findRequiredView(source, R.id.homeworkNotification, "field 'homeworkNotification'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AdvancedWebView.class);
    // The medicine, homework and exit views have no fields; only their listeners are attached.
    view = Utils.findRequiredView(source, R.id.medicine, "method 'onMedicinePressed'");
    medicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMedicinePressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.homework, "method 'onHomeworkPressed'");
    homeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHomeworkPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitPressed'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SessionRoomWherebyActivity target = this.target;
    // A second call throws instead of silently doing nothing.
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
    target.medicineNotification = null;
    target.homeworkNotification = null;
    target.webView = null;

    // Detaching the listeners removes their references to the activity.
    prescriptionView.setOnClickListener(null);
    prescriptionView = null;
    medicineView.setOnClickListener(null);
    medicineView = null;
    homeworkView.setOnClickListener(null);
    homeworkView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
