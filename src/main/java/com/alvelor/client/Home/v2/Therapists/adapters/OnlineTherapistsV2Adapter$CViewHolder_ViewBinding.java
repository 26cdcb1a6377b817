/*
 * Looks up the views of one online-therapist list row and assigns them to the matching public
 * fields of the row's view holder. The constructor runs a required lookup for each field, so a
 * layout that is missing an id, or has a view of another type, fails at creation. unbind nulls the
 * same fields and may be called only once. The holder reads these fields on every bind, so they
 * must be set before the adapter uses the holder.
 */
package com.alvelor.client.Home.v2.Therapists.adapters;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OnlineTherapistsV2Adapter$CViewHolder_ViewBinding implements Unbinder {
  public OnlineTherapistsV2Adapter.CViewHolder target;

  @UiThread
  public OnlineTherapistsV2Adapter$CViewHolder_ViewBinding(OnlineTherapistsV2Adapter.CViewHolder target,
      View source) {
    // The holder is kept so that unbind can later clear the fields it filled here.
    this.target = target;

    // Each typed lookup casts the found view to the given class and throws, naming the field, if
    // the view is absent or of another type.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specializations = Utils.findRequiredViewAsType(source, R.id.specializations, "field 'specializations'", TagContainerLayout.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    // This lookup has no type, so the view is used as a plain View; the holder only toggles its
    // visibility.
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    target.currency30 = Utils.findRequiredViewAsType(source, R.id.currency30, "field 'currency30'", TextView.class);
    target.currency60 = Utils.findRequiredViewAsType(source, R.id.currency60, "field 'currency60'", TextView.class);
    target.price30 = Utils.findRequiredViewAsType(source, R.id.price30, "field 'price30'", TextView.class);
    target.price60 = Utils.findRequiredViewAsType(source, R.id.price60, "field 'price60'", TextView.class);
    target.layout30Minutes = Utils.findRequiredView(source, R.id.layout30Minutes, "field 'layout30Minutes'");
    target.layout60Minutes = Utils.findRequiredView(source, R.id.layout60Minutes, "field 'layout60Minutes'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    // The two booking buttons are bound as fields only; their click listeners are set by the
    // adapter on every bind, not here.
    target.bookNow = Utils.findRequiredViewAsType(source, R.id.bookNow, "field 'bookNow'", ShadowButton.class);
    target.bookLater = Utils.findRequiredViewAsType(source, R.id.bookLater, "field 'bookLater'", ShadowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineTherapistsV2Adapter.CViewHolder target = this.target;
    // A null target marks an already-unbound holder, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same set as the constructor assigned them, so none keeps a view
    // after unbind.
    target.picture = null;
    target.name = null;
    target.title = null;
    target.specializations = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.currency30 = null;
    target.currency60 = null;
    target.price30 = null;
    target.price60 = null;
    target.layout30Minutes = null;
    target.layout60Minutes = null;
    target.ratingBar = null;
    target.rate = null;
    target.bookNow = null;
    target.bookLater = null;
  }
}
