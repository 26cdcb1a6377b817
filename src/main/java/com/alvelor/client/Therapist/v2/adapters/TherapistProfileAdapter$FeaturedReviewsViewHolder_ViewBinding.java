/*
 * Wires the featured-reviews row's next and previous buttons, review pager, dot indicator and
 * more-reviews button to views in the inflated row, and releases them again. The constructor fills
 * the holder's fields from the source view, and unbind nulls them and can run only once.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class TherapistProfileAdapter$FeaturedReviewsViewHolder_ViewBinding implements Unbinder {
  public TherapistProfileAdapter.FeaturedReviewsViewHolder target;

  @UiThread
  public TherapistProfileAdapter$FeaturedReviewsViewHolder_ViewBinding(
      TherapistProfileAdapter.FeaturedReviewsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row. The
    // typed lookups also throw when the view is of another class.
    target.next = Utils.findRequiredView(source, R.id.next, "field 'next'");
    target.previous = Utils.findRequiredView(source, R.id.previous, "field 'previous'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.checkMoreReviews = Utils.findRequiredView(source, R.id.checkMoreReviews, "field 'checkMoreReviews'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TherapistProfileAdapter.FeaturedReviewsViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind fails here instead of clearing
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.previous = null;
    target.viewPager = null;
    target.indicator = null;
    target.checkMoreReviews = null;
  }
}
