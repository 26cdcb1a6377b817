/*
 * Attaches the therapist header row's views to the holder's fields and detaches them on unbind.
 * These are the avatar, name and title, two specialisation slots, review and session counts,
 * rating bar, badge layouts, country, languages, joining date, online-status icon and write-review
 * button. Every lookup is required, so the layout must contain all twenty ids with compatible
 * classes or construction throws.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TherapistProfileAdapter$TherapistViewHolder_ViewBinding implements Unbinder {
  public TherapistProfileAdapter.TherapistViewHolder target;

  /**
   * Runs on the UI thread with the inflated header row as source; the holder's own constructor
   * reaches it through ButterKnife.bind.
   */
  @UiThread
  public TherapistProfileAdapter$TherapistViewHolder_ViewBinding(
      TherapistProfileAdapter.TherapistViewHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specialization1 = Utils.findRequiredViewAsType(source, R.id.specialization1, "field 'specialization1'", TextView.class);
    target.specialization2 = Utils.findRequiredViewAsType(source, R.id.specialization2, "field 'specialization2'", TextView.class);
    // specializationsLayout, reviewsCountLayout, topTherapistLayout, experienceBadgeLayout and
    // writeReview are fetched as plain View, so any view class is accepted for them.
    target.specializationsLayout = Utils.findRequiredView(source, R.id.specializationsLayout, "field 'specializationsLayout'");
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    target.sessionsCount = Utils.findRequiredViewAsType(source, R.id.sessionsCount, "field 'sessionsCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rateAndReviews = Utils.findRequiredViewAsType(source, R.id.rateAndReviews, "field 'rateAndReviews'", TextView.class);
    target.topTherapistLayout = Utils.findRequiredView(source, R.id.topTherapistLayout, "field 'topTherapistLayout'");
    target.experienceBadgeLayout = Utils.findRequiredView(source, R.id.experienceBadgeLayout, "field 'experienceBadgeLayout'");
    target.yearsOfExperience = Utils.findRequiredViewAsType(source, R.id.yearsOfExperience, "field 'yearsOfExperience'", TextView.class);
    target.yearsOfExperienceSuffix = Utils.findRequiredViewAsType(source, R.id.yearsOfExperienceSuffix, "field 'yearsOfExperienceSuffix'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.languages = Utils.findRequiredViewAsType(source, R.id.languages, "field 'languages'", TextView.class);
    target.joiningDate = Utils.findRequiredViewAsType(source, R.id.joiningDate, "field 'joiningDate'", TextView.class);
    // status is package-private in the holder; this binding can assign it because both classes
    // share the package.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.writeReview = Utils.findRequiredView(source, R.id.writeReview, "field 'writeReview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TherapistProfileAdapter.TherapistViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.title = null;
    target.specialization1 = null;
    target.specialization2 = null;
    target.specializationsLayout = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.sessionsCount = null;
    target.ratingBar = null;
    target.rateAndReviews = null;
    target.topTherapistLayout = null;
    target.experienceBadgeLayout = null;
    target.yearsOfExperience = null;
    target.yearsOfExperienceSuffix = null;
    target.country = null;
    target.languages = null;
    target.joiningDate = null;
    target.status = null;
    target.writeReview = null;
  }
}
