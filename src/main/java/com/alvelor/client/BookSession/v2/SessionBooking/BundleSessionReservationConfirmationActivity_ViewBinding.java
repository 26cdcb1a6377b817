/*
 * Looks up the confirmation screen's views under a root view, stores them in the activity's fields
 * and connects four clickable views to the activity's handlers. It keeps its own reference to each
 * clickable view so that unbind can later remove the listeners. Two different views,
 * myTherapyButton and myTherapy, both call onMyTherapyPressed. The order is bind once, then unbind
 * once; a second unbind throws IllegalStateException.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class BundleSessionReservationConfirmationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * cleared.
   */
  public BundleSessionReservationConfirmationActivity target;

  /**
   * Same object as target.myTherapyButton, kept here so unbind can still detach its listener after
   * the activity's field is nulled.
   */
  public View myTherapyButtonView;

  public View therapistProfileView;

  /**
   * The myTherapy view has no field on the activity, so this is the only reference unbind can use
   * to reach it.
   */
  public View myTherapyView;

  public View reserveNextBundleView;

  @UiThread
  public BundleSessionReservationConfirmationActivity_ViewBinding(
      BundleSessionReservationConfirmationActivity target) {
    // The window's decor view is the root of the whole activity layout, so every id below is
    // searched across the full screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BundleSessionReservationConfirmationActivity_ViewBinding(
      final BundleSessionReservationConfirmationActivity target, View source) {
    // The superclass binds its own views from the same root before this class binds its views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is absent
    // or the view has a different type, so a layout change shows up as soon as the screen opens.
    target.remainingBundleSlotsLabel=Utils.findRequiredViewAsType(source,R.id.remainingBundleSlotsLabel,"field 'remainingBundleSlotsLabel'",TextView.class);
    target.timeSlotsSimpleLayout=Utils.findRequiredViewAsType(source,R.id.timeSlotsSimpleLayout,"field 'timeSlotsSimpleLayout'",LinearLayout.class);
    View view;
    view=Utils.findRequiredView(source,R.id.myTherapyButton,"field 'myTherapyButton' and method 'onMyTherapyPressed'");
    target.myTherapyButton=view;
    myTherapyButtonView=view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onMyTherapyPressed(p0);
      }
    });
    target.buttonsView=Utils.findRequiredView(source,R.id.buttonsView,"field 'buttonsView'");
    target.therapistName=Utils.findRequiredViewAsType(source,R.id.therapistName,"field 'therapistName'",TextView.class);
    target.therapistPicture=Utils.findRequiredViewAsType(source,R.id.therapistPicture,"field 'therapistPicture'",ImageView.class);
    view=Utils.findRequiredView(source,R.id.therapistView,"field 'therapistView' and method 'onViewTherapistProfilePressed'");
    target.therapistView=view;
    therapistProfileView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onViewTherapistProfilePressed(p0);
      }
    });
    // Only a click handler is bound here, with no activity field, and it reaches the same handler
    // as myTherapyButton.
    view=Utils.findRequiredView(source,R.id.myTherapy,"method 'onMyTherapyPressed'");
    myTherapyView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onMyTherapyPressed(p0);
      }
    });
    view=Utils.findRequiredView(source,R.id.reserveNextBundle,"method 'onReserveNextBundlePressed'");
    reserveNextBundleView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onReserveNextBundlePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BundleSessionReservationConfirmationActivity target=this.target;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views are released, so any later unbind call takes the exception branch
    // above.
    this.target=null;
    target.remainingBundleSlotsLabel=null;
    target.timeSlotsSimpleLayout=null;
    target.myTherapyButton=null;
    target.buttonsView=null;
    target.therapistName=null;
    target.therapistPicture=null;
    target.therapistView=null;
    // Each anonymous listener holds the final target, so it is removed to stop the view keeping
    // the activity reachable.
    myTherapyButtonView.setOnClickListener(null);
    myTherapyButtonView=null;
    therapistProfileView.setOnClickListener(null);
    therapistProfileView=null;
    myTherapyView.setOnClickListener(null);
    myTherapyView=null;
    reserveNextBundleView.setOnClickListener(null);
    reserveNextBundleView=null;
    // The superclass unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
