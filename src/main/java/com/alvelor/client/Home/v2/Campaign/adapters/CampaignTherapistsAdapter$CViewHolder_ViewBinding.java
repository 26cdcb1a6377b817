/*
 * Looks up every view of one therapist row by id inside the row's root view and stores it in the
 * matching holder field, and clears those fields on unbind. Most fields are cast to a concrete
 * widget type, while reviewsCountLayout and viewProfile are kept as plain Views. The holder
 * reference is kept only so unbind can reach it, and unbind can succeed just once.
 */
package com.alvelor.client.Home.v2.Campaign.adapters;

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

public class CampaignTherapistsAdapter$CViewHolder_ViewBinding implements Unbinder {
  public CampaignTherapistsAdapter.CViewHolder holder;

  @UiThread
  public CampaignTherapistsAdapter$CViewHolder_ViewBinding(CampaignTherapistsAdapter.CViewHolder holder,
      View source) {
    this.holder = holder;

    // Each typed lookup throws if the id is absent from the row layout or the found view is not of
    // the requested class.
    holder.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    // Only visibility is changed on this container, so no cast is requested.
    holder.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    holder.priceBefore = Utils.findRequiredViewAsType(source, R.id.priceBefore, "field 'priceBefore'", TextView.class);
    holder.priceAfter = Utils.findRequiredViewAsType(source, R.id.priceAfter, "field 'priceAfter'", TextView.class);
    holder.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
    holder.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    holder.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    holder.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", ShadowButton.class);
    holder.viewProfile = Utils.findRequiredView(source, R.id.viewProfile, "field 'viewProfile'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignTherapistsAdapter.CViewHolder holder = this.holder;
    // A null holder means unbind already ran; clearing the reference before nulling fields makes a
    // repeat call fail instead of running twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling the fields drops the holder's references to the row's views.
    holder.picture = null;
    holder.name = null;
    holder.title = null;
    holder.reviewsCount = null;
    holder.reviewsCountLayout = null;
    holder.priceBefore = null;
    holder.priceAfter = null;
    holder.percentage = null;
    holder.ratingBar = null;
    holder.rate = null;
    holder.book = null;
    holder.viewProfile = null;
  }
}
