/*
 * Fills the ratings row holder with its overall rating views. For each of four scores
 * (communication, understanding, solutions and commitment) it also binds a progress bar paired
 * with a text label. The constructor looks each view up in the source view by id. Unbind detaches
 * the holder first and then nulls every field, so a repeated unbind throws instead of clearing an
 * already cleared holder.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TherapistProfileAdapter$RatingsViewHolder_ViewBinding implements Unbinder {
  public TherapistProfileAdapter.RatingsViewHolder target;

  /**
   * Runs on the UI thread. Any id missing from the layout, or bound to a view of another class,
   * stops construction with an exception naming the field.
   */
  @UiThread
  public TherapistProfileAdapter$RatingsViewHolder_ViewBinding(
      TherapistProfileAdapter.RatingsViewHolder target, View source) {
    this.target = target;

    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    // The header binding also looks up ratingBar, reviewsCount and reviewsCountLayout. Each lookup
    // searches only its own row view, so the two bindings do not clash.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.communicationRatingBar = Utils.findRequiredViewAsType(source, R.id.communicationRatingBar, "field 'communicationRatingBar'", LinearProgressIndicator.class);
    target.communicationRating = Utils.findRequiredViewAsType(source, R.id.communicationRating, "field 'communicationRating'", TextView.class);
    target.understandingRatingBar = Utils.findRequiredViewAsType(source, R.id.understandingRatingBar, "field 'understandingRatingBar'", LinearProgressIndicator.class);
    target.understandingRating = Utils.findRequiredViewAsType(source, R.id.understandingRating, "field 'understandingRating'", TextView.class);
    target.providingEffectSolutionsRatingBar = Utils.findRequiredViewAsType(source, R.id.providingEffectSolutionsRatingBar, "field 'providingEffectSolutionsRatingBar'", LinearProgressIndicator.class);
    target.providingEffectSolutionsRating = Utils.findRequiredViewAsType(source, R.id.providingEffectSolutionsRating, "field 'providingEffectSolutionsRating'", TextView.class);
    target.commitmentRatingBar = Utils.findRequiredViewAsType(source, R.id.commitmentRatingBar, "field 'commitmentRatingBar'", LinearProgressIndicator.class);
    target.commitmentRating = Utils.findRequiredViewAsType(source, R.id.commitmentRating, "field 'commitmentRating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before being nulled, so the remaining lines can still
    // clear the holder after this binding has let go of it.
    TherapistProfileAdapter.RatingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.ratingBar = null;
    target.rate = null;
    target.communicationRatingBar = null;
    target.communicationRating = null;
    target.understandingRatingBar = null;
    target.understandingRating = null;
    target.providingEffectSolutionsRatingBar = null;
    target.providingEffectSolutionsRating = null;
    target.commitmentRatingBar = null;
    target.commitmentRating = null;
  }
}
