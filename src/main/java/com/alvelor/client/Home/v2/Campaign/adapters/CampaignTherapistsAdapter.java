/*
 * Adapts a list of campaign therapists into rows showing picture, name, title, rating, reviews,
 * old and new fees and discount. The activity pushes a coupon and the show-old-fees flag into it;
 * these are read when rows are bound or the book button is clicked. onBindViewHolder sets every
 * view on each bind, hiding parts whose data is null, and a null rating draws five stars. Row taps
 * go to the listener set on the base adapter, while the book button starts a booking screen
 * directly.
 */
package com.alvelor.client.Home.v2.Campaign.adapters;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import helpers.IntentHelper;
import helpers.SharedPreferencesManager;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.CampaignTherapist;

public class CampaignTherapistsAdapter extends ArrayRecyclerAdapter<CampaignTherapist> {

    public String coupon;
    /**
     * Defaults to showing old fees until the activity applies the campaign's own setting.
     */
    public boolean showOldFees = true;

    public CampaignTherapistsAdapter(Context context) {
        super(context);
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaign_therapist, parent, false);
        return new CViewHolder(view);
    }

    public void setCoupon(String coupon) {
        // The book listener reads this field at click time, so a later change also applies to rows
        // already bound.
        this.coupon = coupon;
    }

    public void setShowOldFees(boolean showOldFees) {
        this.showOldFees = showOldFees;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CViewHolder viewHolder = (CViewHolder) holder;
        final CampaignTherapist therapist = getItem(position);
        // pic
        Utils.loadImageCenterTop(therapist.getProfilePicFile(), viewHolder.picture, R.drawable.person_avatar, R.drawable.person_avatar);
        // name
        viewHolder.name.setText(therapist.getPrefixAndName());
        // title
        viewHolder.title.setText(therapist.getTitle());
        // rate
        viewHolder.rate.setText(Utils.localizeNumber(therapist.getRating()));
        // old fees
        if (therapist.getOldFees() != null && therapist.getCurrency() != null && showOldFees) {
            // Old price shows only with fees, currency and showOldFees all present; text is the
            // localized fee, a space, then the currency.
            viewHolder.priceBefore.setText(Utils.localizeNumbers(Utils.numberToString(therapist.getOldFees())) + " " + therapist.getCurrency());
            viewHolder.priceBefore.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because rows are recycled; skipping GONE would leave a
            // previous therapist's price visible.
            viewHolder.priceBefore.setVisibility(View.GONE);
        }
        // new fees
        if (therapist.getNewFees() != null && therapist.getCurrency() != null) {
            viewHolder.priceAfter.setText(Utils.localizeNumbers(Utils.numberToString(therapist.getNewFees())) + " " + therapist.getCurrency());
            viewHolder.priceAfter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceAfter.setVisibility(View.GONE);
        }
        // percentage
        if (therapist.getPercentage() != null) {
            // A minus sign is prefixed to the localized percentage, and visibility is toggled on
            // the percentage view's grandparent, so the row layout must keep that nesting.
            viewHolder.percentage.setText("-" + Utils.localizeNumbers(therapist.getPercentage()));
            ((View) viewHolder.percentage.getParent().getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View)viewHolder.percentage.getParent().getParent()).setVisibility(View.GONE);
        }

        // rating bar
        viewHolder.ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5);

        // reviews
        if (therapist.getReviewsCount() != null) {
            // Reviews count and its container are hidden together when the count is null.
            viewHolder.reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));
            viewHolder.reviewsCountLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.reviewsCountLayout.setVisibility(View.GONE);
        }

        // book now
        viewHolder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records "bookNow" before booking, in contrast to "viewMore" for a row tap in the
                // activity.
                SharedPreferencesManager.getInstance(getContext()).setReservationSource("bookNow");
                getContext().startActivity(IntentHelper.createSessionBookingWithCouponIntent(getContext(), therapist.getPermaLink(), therapist.getCurrency(), coupon, null, "Campaign"));
            }
        });
        // onClick
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets a null AdapterView and id 0 with the position from bind time;
                // the activity uses only that position.
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, view, position, 0);
            }
        });
    }

    /**
     * Holds one row's views; fields are filled when the constructor binds to itemView.
     */
    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture)
        public ImageView picture;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.reviewsCount)
        public TextView reviewsCount;
        @BindView(R.id.reviewsCountLayout)
        public View reviewsCountLayout;
        @BindView(R.id.priceBefore)
        public TextView priceBefore;
        @BindView(R.id.priceAfter)
        public TextView priceAfter;
        @BindView(R.id.percentage)
        public TextView percentage;
        @BindView(R.id.ratingBar)
        public MaterialRatingBar ratingBar;
        @BindView(R.id.rate)
        public TextView rate;
        @BindView(R.id.viewProfile)
        public View viewProfile;
        @BindView(R.id.book)
        public ShadowButton book;

        public CViewHolder(View itemView) {
            super(itemView);
            // Binding needs every annotated id to exist in item_campaign_therapist.
            ButterKnife.bind(this, itemView);
        }
    }
}
