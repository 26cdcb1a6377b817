/*
 * Binder for RemainingBundleView. The constructor looks up eight child views by id and stores them
 * in the view's fields, including the two package-private hint fields, and unbind clears all
 * eight. Each binder can be unbound only once.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class RemainingBundleView_ViewBinding implements Unbinder {
  public RemainingBundleView target;

  @UiThread
  public RemainingBundleView_ViewBinding(RemainingBundleView target) {
    // With a single argument, the view itself is searched for its children, which fits a view that
    // inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public RemainingBundleView_ViewBinding(RemainingBundleView target, View source) {
    this.target = target;

    // Required lookups fail with an exception when an id is absent or the view has another type,
    // so the layout must keep every id used here.
    target.remainingBundleSlotsLabel = Utils.findRequiredViewAsType(source, R.id.remainingBundleSlotsLabel, "field 'remainingBundleSlotsLabel'", TextView.class);
    // Fields declared as plain View use the untyped lookup, with no cast check.
    target.selectTimeSlotsNow = Utils.findRequiredView(source, R.id.selectTimeSlotsNow, "field 'selectTimeSlotsNow'");
    // The layout id "cancel" fills the field named cancelButton, so renaming either side means
    // changing this line.
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
    target.therapistView = Utils.findRequiredView(source, R.id.therapistView, "field 'therapistView'");
    // These two hint fields are not public; assigning them works because this binder is in the
    // same package as the view.
    target.bundleHintView = Utils.findRequiredView(source, R.id.bundleHintView, "field 'bundleHintView'");
    target.bundleRemainingTimeHint = Utils.findRequiredViewAsType(source, R.id.bundleRemainingTimeHint, "field 'bundleRemainingTimeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemainingBundleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind call hits the check above and
    // throws.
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
