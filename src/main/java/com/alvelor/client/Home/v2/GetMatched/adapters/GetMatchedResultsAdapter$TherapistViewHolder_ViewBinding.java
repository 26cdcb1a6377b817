/*
 * Looks up each therapist-card view by its resource id in the given root view and stores it on the
 * matching field of a GetMatchedResultsAdapter.TherapistViewHolder, then nulls those fields on
 * unbind. The constructor must have run before the holder's bindTherapist touches any field. Every
 * lookup is required: a layout lacking one of these ids, or holding one of a different widget
 * class, makes construction fail instead of leaving a null field. unbind may be called only once,
 * since a second call finds target already null and throws.
 */
package com.alvelor.client.Home.v2.GetMatched.adapters;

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

public class GetMatchedResultsAdapter$TherapistViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this instance fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public GetMatchedResultsAdapter.TherapistViewHolder target;

  /**
   * Each typed lookup casts the found view, so in item_therapist_v2 the text fields must be
   * TextViews, picture and status ImageViews, ratingBar a MaterialRatingBar and book a
   * ShadowButton.
   */
  @UiThread
  public GetMatchedResultsAdapter$TherapistViewHolder_ViewBinding(
      GetMatchedResultsAdapter.TherapistViewHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specialization1 = Utils.findRequiredViewAsType(source, R.id.specialization1, "field 'specialization1'", TextView.class);
    target.specialization2 = Utils.findRequiredViewAsType(source, R.id.specialization2, "field 'specialization2'", TextView.class);
    // Containers like this one are bound as plain Views because the adapter only uses them as
    // whole rows, changing their visibility.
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
    // The rating bar comes from the materialratingbar library, so the layout must use that widget
    // class rather than the platform RatingBar.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.topTherapistLayout = Utils.findRequiredView(source, R.id.topTherapistLayout, "field 'topTherapistLayout'");
    target.experienceBadgeLayout = Utils.findRequiredView(source, R.id.experienceBadgeLayout, "field 'experienceBadgeLayout'");
    target.yearsOfExperience = Utils.findRequiredViewAsType(source, R.id.yearsOfExperience, "field 'yearsOfExperience'", TextView.class);
    target.yearsOfExperienceSuffix = Utils.findRequiredViewAsType(source, R.id.yearsOfExperienceSuffix, "field 'yearsOfExperienceSuffix'", TextView.class);
    // book must be a ShadowButton in the layout because the holder declares it with that type.
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", ShadowButton.class);
    target.viewProfile = Utils.findRequiredView(source, R.id.viewProfile, "field 'viewProfile'");
    // status has package access on the holder, and this assignment reaches it only because both
    // classes are in the same package.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
  }

  /**
   * Copies target to a local before nulling the field, so the view fields can still be cleared
   * after this binding has let go of the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    GetMatchedResultsAdapter.TherapistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor in the same order; a field added to the
    // constructor must also be cleared here.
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
