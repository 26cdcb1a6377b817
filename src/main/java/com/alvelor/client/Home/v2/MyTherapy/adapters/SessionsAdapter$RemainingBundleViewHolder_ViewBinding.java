/*
 * Ties a RemainingBundleViewHolder to its row views. The constructor resolves eight views by id
 * under source and writes them into the holder. unbind clears this binding's target before nulling
 * the same eight fields.
 */
package com.alvelor.client.Home.v2.MyTherapy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class SessionsAdapter$RemainingBundleViewHolder_ViewBinding implements Unbinder {
  public SessionsAdapter.RemainingBundleViewHolder target;

  @UiThread
  public SessionsAdapter$RemainingBundleViewHolder_ViewBinding(
      SessionsAdapter.RemainingBundleViewHolder target, View source) {
    this.target = target;

    target.remainingBundleSlotsLabel = Utils.findRequiredViewAsType(source, R.id.remainingBundleSlotsLabel, "field 'remainingBundleSlotsLabel'", TextView.class);
    target.selectTimeSlotsNow = Utils.findRequiredView(source, R.id.selectTimeSlotsNow, "field 'selectTimeSlotsNow'");
    // The holder's field is named cancelButton but the layout id is cancel. The quoted text names
    // the field, so a missing view is reported as 'cancelButton'.
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
    target.therapistView = Utils.findRequiredView(source, R.id.therapistView, "field 'therapistView'");
    // bundleHintView and bundleRemainingTimeHint are package-private in the holder, which this
    // class can still write because it sits in the same package.
    target.bundleHintView = Utils.findRequiredView(source, R.id.bundleHintView, "field 'bundleHintView'");
    target.bundleRemainingTimeHint = Utils.findRequiredViewAsType(source, R.id.bundleRemainingTimeHint, "field 'bundleRemainingTimeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionsAdapter.RemainingBundleViewHolder target = this.target;
    // Throws on a second call, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remainingBundleSlotsLabel = null;
    target.selectTimeSlotsNow = null;
    target.cancelButton = null;
    target.therapistName = null;
    target.therapistPicture = null;
    target.therapistView = null;
    target.bundleHintView = null;
    target.bundleRemainingTimeHint = null;
  }
}
