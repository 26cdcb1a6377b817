/*
 * Attaches the pending-reservation-request row holder to its nineteen views and later detaches it.
 * The constructor resolves each id inside the row's root view and assigns the result to the holder
 * field of the same name, casting it to the widget class that field declares. unbind() first drops
 * its own holder reference and then nulls every field, so afterwards the holder keeps no views.
 * The row passed in must contain every one of these ids.
 */
package com.alvelor.client.Home.v1.adapters;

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

import de.hdodenhof.circleimageview.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SessionsAdapter$PendingReservationRequestViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind() sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  public SessionsAdapter.PendingReservationRequestViewHolder target;

  @UiThread
  public SessionsAdapter$PendingReservationRequestViewHolder_ViewBinding(
      SessionsAdapter.PendingReservationRequestViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. The description string names the holder field and is what the error
    // reports if the id is absent or the view has another class.
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.therapistNameMain = Utils.findRequiredViewAsType(source, R.id.therapistNameMain, "field 'therapistNameMain'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", TextView.class);
    target.sessionDuration = Utils.findRequiredViewAsType(source, R.id.sessionDuration, "field 'sessionDuration'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.statusColor = Utils.findRequiredViewAsType(source, R.id.statusColor, "field 'statusColor'", ImageView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", CircleImageView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLayout.class);
    target.mainExpandableLayout = Utils.findRequiredViewAsType(source, R.id.mainExpandableLayout, "field 'mainExpandableLayout'", ExpandableLayout.class);
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    // approve and cancel are cast to ShadowButton, so the row layout must use that class for these
    // two ids.
    target.approve = Utils.findRequiredViewAsType(source, R.id.approve, "field 'approve'", ShadowButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ShadowButton.class);
    target.expandArrow = Utils.findRequiredViewAsType(source, R.id.expandArrow, "field 'expandArrow'", ImageView.class);
    // therapistInfo keeps the plain View type, so any view class works for it; the adapter only
    // attaches a click listener to it.
    target.therapistInfo = Utils.findRequiredView(source, R.id.therapistInfo, "field 'therapistInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.PendingReservationRequestViewHolder target = this.target;
    // A second unbind() stops here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call sees the binding as
    // already spent.
    this.target = null;

    target.therapistName = null;
    target.therapistNameMain = null;
    target.day = null;
    target.date = null;
    target.time = null;
    target.payAmount = null;
    target.sessionDuration = null;
    target.statusLayout = null;
    target.status = null;
    target.statusColor = null;
    target.details = null;
    target.therapistPicture = null;
    target.expandableLayout = null;
    target.mainExpandableLayout = null;
    target.buttonsLayout = null;
    target.approve = null;
    target.cancel = null;
    target.expandArrow = null;
    target.therapistInfo = null;
  }
}
