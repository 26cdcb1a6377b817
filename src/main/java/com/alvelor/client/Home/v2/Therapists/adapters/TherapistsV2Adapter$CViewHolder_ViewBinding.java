/*
 * Looks up each view of a therapist list row by its resource id and stores it in the matching
 * field of a TherapistsV2Adapter.CViewHolder, then clears those fields again in unbind. The
 * constructor fills every field at once from the row's root view, and unbind undoes exactly that
 * set of fields. The only shared state is the target reference, which is non-null between
 * construction and the first unbind. Calls must come in that order: unbind may run once, and a
 * second call throws.
 */
package com.alvelor.client.Home.v2.Therapists.adapters;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TherapistsV2Adapter$CViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are being filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  public TherapistsV2Adapter.CViewHolder target;

  /**
   * Runs on the UI thread; source is the inflated row, and every lookup searches only inside it.
   */
  @UiThread
  public TherapistsV2Adapter$CViewHolder_ViewBinding(TherapistsV2Adapter.CViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists under source or if it is not of
    // the given class; the quoted text names the field in that error message.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specialization1 = Utils.findRequiredViewAsType(source, R.id.specialization1, "field 'specialization1'", TextView.class);
    target.specialization2 = Utils.findRequiredViewAsType(source, R.id.specialization2, "field 'specialization2'", TextView.class);
    // Fields typed as plain View need only to exist, so findRequiredView is used without a type
    // check.
    target.specializationsLayout = Utils.findRequiredView(source, R.id.specializationsLayout, "field 'specializationsLayout'");
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    target.sessionsCount = Utils.findRequiredViewAsType(source, R.id.sessionsCount, "field 'sessionsCount'", TextView.class);
    target.currency30 = Utils.findRequiredViewAsType(source, R.id.currency30, "field 'currency30'", TextView.class);
    target.currency60 = Utils.findRequiredViewAsType(source, R.id.currency60, "field 'currency60'", TextView.class);
    target.price30 = Utils.findRequiredViewAsType(source, R.id.price30, "field 'price30'", TextView.class);
    target.price60 = Utils.findRequiredViewAsType(source, R.id.price60, "field 'price60'", TextView.class);
    target.layout30Minutes = Utils.findRequiredView(source, R.id.layout30Minutes, "field 'layout30Minutes'");
    target.layout60Minutes = Utils.findRequiredView(source, R.id.layout60Minutes, "field 'layout60Minutes'");
    target.nearestAppointment = Utils.findRequiredViewAsType(source, R.id.nearestAppointment, "field 'nearestAppointment'", TextView.class);
    // The rating bar comes from the materialratingbar library, so the layout must use that class
    // for this id.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.topTherapistLayout = Utils.findRequiredView(source, R.id.topTherapistLayout, "field 'topTherapistLayout'");
    target.experienceBadgeLayout = Utils.findRequiredView(source, R.id.experienceBadgeLayout, "field 'experienceBadgeLayout'");
    target.yearsOfExperience = Utils.findRequiredViewAsType(source, R.id.yearsOfExperience, "field 'yearsOfExperience'", TextView.class);
    target.yearsOfExperienceSuffix = Utils.findRequiredViewAsType(source, R.id.yearsOfExperienceSuffix, "field 'yearsOfExperienceSuffix'", TextView.class);
    // The book button must be the custom ShadowButton in the layout, or the typed lookup fails.
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", ShadowButton.class);
    target.viewProfile = Utils.findRequiredView(source, R.id.viewProfile, "field 'viewProfile'");
    // status has no public modifier in the holder, so this assignment works only because this
    // class sits in the same package.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TherapistsV2Adapter.CViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so that even mid-way the binding
    // counts as released.
    this.target = null;

    // Nulling every view field lets the holder stop referencing the row's views once bindings are
    // released.
    target.picture = null;
    target.name = null;
    target.title = null;
    target.specialization1 = null;
    target.specialization2 = null;
    target.specializationsLayout = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.sessionsCount = null;
    target.currency30 = null;
    target.currency60 = null;
    target.price30 = null;
    target.price60 = null;
    target.layout30Minutes = null;
    target.layout60Minutes = null;
    target.nearestAppointment = null;
    target.ratingBar = null;
    target.rate = null;
    target.topTherapistLayout = null;
    target.experienceBadgeLayout = null;
    target.yearsOfExperience = null;
    target.yearsOfExperienceSuffix = null;
    target.book = null;
    target.viewProfile = null;
    target.status = null;
  }
}
