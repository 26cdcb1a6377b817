/*
 * Wires a TherapistsAdapter row holder to its layout. The constructor looks up each view by id
 * inside the row's root view and writes it straight into the holder's fields, and unbind later
 * sets those fields back to null. The binding must be created after the row is inflated. unbind
 * may run only once per binding, because a second call finds no target and throws.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TherapistsAdapter$CViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  public TherapistsAdapter.CViewHolder target;

  @UiThread
  public TherapistsAdapter$CViewHolder_ViewBinding(TherapistsAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from the row or the view has a different type. Every id listed here must therefore
    // exist in the inflated row layout.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.specialization = Utils.findRequiredViewAsType(source, R.id.specialization, "field 'specialization'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    // reviewsCountLayout and joinedRecently are only needed as plain View, so they use
    // findRequiredView and skip the type check.
    target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
    target.sessionsCount = Utils.findRequiredViewAsType(source, R.id.sessionsCount, "field 'sessionsCount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", ShadowButton.class);
    target.startSession = Utils.findRequiredViewAsType(source, R.id.startSession, "field 'startSession'", TextView.class);
    // joinedRecently, statusColor, status, statusLayout and availability are package-private in
    // the holder, so this class has to stay in the holder's package to assign them.
    target.joinedRecently = Utils.findRequiredView(source, R.id.joinedRecently, "field 'joinedRecently'");
    target.statusColor = Utils.findRequiredViewAsType(source, R.id.statusColor, "field 'statusColor'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    target.availability = Utils.findRequiredViewAsType(source, R.id.availability, "field 'availability'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TherapistsAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the null check instead of
    // touching a released holder again.
    this.target = null;

    target.picture = null;
    target.name = null;
    target.specialization = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.sessionsCount = null;
    target.currency = null;
    target.price = null;
    target.ratingBar = null;
    target.book = null;
    target.startSession = null;
    target.joinedRecently = null;
    target.statusColor = null;
    target.status = null;
    target.statusLayout = null;
    target.availability = null;
  }
}
