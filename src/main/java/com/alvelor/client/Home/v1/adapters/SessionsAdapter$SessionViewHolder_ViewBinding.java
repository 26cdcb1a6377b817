/*
 * Attaches the session row holder to its twenty-four views and detaches it again. The constructor
 * resolves each id within the row's root view and casts it to the class of the matching holder
 * field. It must run before the adapter touches any of these fields. unbind() drops the holder
 * reference first and then nulls every field, so the holder stops referencing the row's views. A
 * repeated unbind is rejected with an IllegalStateException.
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

public class SessionsAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null once unbind() has run, which is the check for double
   * unbinding.
   */
  public SessionsAdapter.SessionViewHolder target;

  @UiThread
  public SessionsAdapter$SessionViewHolder_ViewBinding(SessionsAdapter.SessionViewHolder target, View source) {
    this.target = target;

    // Each required lookup uses its description string in the error raised when the id is missing
    // or the view is of another class.
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.therapistNameMain = Utils.findRequiredViewAsType(source, R.id.therapistNameMain, "field 'therapistNameMain'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", TextView.class);
    target.sessionDuration = Utils.findRequiredViewAsType(source, R.id.sessionDuration, "field 'sessionDuration'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.paymentMethod, "field 'paymentMethod'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.statusColor = Utils.findRequiredViewAsType(source, R.id.statusColor, "field 'statusColor'", ImageView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", CircleImageView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLayout.class);
    target.mainExpandableLayout = Utils.findRequiredViewAsType(source, R.id.mainExpandableLayout, "field 'mainExpandableLayout'", ExpandableLayout.class);
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    // join, cancel, reschedule, homework and prescription are cast to ShadowButton, so the layout
    // must declare those five ids with that class.
    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", ShadowButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ShadowButton.class);
    target.reschedule = Utils.findRequiredViewAsType(source, R.id.reschedule, "field 'reschedule'", ShadowButton.class);
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", ShadowButton.class);
    target.prescription = Utils.findRequiredViewAsType(source, R.id.prescription, "field 'prescription'", ShadowButton.class);
    // rate and therapistInfo stay plain Views, so any widget can carry these ids; the adapter only
    // changes their visibility or click listener.
    target.rate = Utils.findRequiredView(source, R.id.rate, "field 'rate'");
    target.expandArrow = Utils.findRequiredViewAsType(source, R.id.expandArrow, "field 'expandArrow'", ImageView.class);
    target.therapistInfo = Utils.findRequiredView(source, R.id.therapistInfo, "field 'therapistInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.SessionViewHolder target = this.target;
    // Guards against a second unbind, since the reference below has already been cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were assigned. Leaving any out would keep that view
    // reachable from the holder.
    target.therapistName = null;
    target.therapistNameMain = null;
    target.day = null;
    target.date = null;
    target.time = null;
    target.payAmount = null;
    target.sessionDuration = null;
    target.paymentMethod = null;
    target.statusLayout = null;
    target.status = null;
    target.statusColor = null;
    target.details = null;
    target.therapistPicture = null;
    target.expandableLayout = null;
    target.mainExpandableLayout = null;
    target.buttonsLayout = null;
    target.join = null;
    target.cancel = null;
    target.reschedule = null;
    target.homework = null;
    target.prescription = null;
    target.rate = null;
    target.expandArrow = null;
    target.therapistInfo = null;
  }
}
