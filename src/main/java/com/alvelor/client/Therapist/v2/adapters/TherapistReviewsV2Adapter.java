/*
 * Adds review rows to the profile adapter's view types. Position 0 maps to the parent's therapist
 * type, position 1 to its ratings type, and every later position to TYPE_REVIEW. The parent
 * creates and binds the first two. Review rows get an anonymous holder over item_therapist_review
 * and are filled by bindReview, which ReviewsPagerAdapter also uses for its pages. getItem's
 * result is cast, so the item at each review position must be a TherapistReview.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.TherapistReview;

/**
 * Reviews screen list: the therapist header at position 0 and the ratings summary at position 1,
 * both drawn by the profile adapter's holders from the same Therapist item, then one row per
 * TherapistReview.
 */
public class TherapistReviewsV2Adapter extends TherapistProfileAdapter {

    /**
     * Only this class returns this type, and it does so for every position from 2 on.
     */
    public static final int TYPE_REVIEW = 5;

    public TherapistReviewsV2Adapter(Context context) {
        super(context);
    }

    /**
     * Fills a review row or page inflated from item_therapist_review.
     */
    public static void bindReview(View view, TherapistReview review) {
        ((TextView) view.findViewById(R.id.name)).setText(review.getClientUsername());
        ((TextView) view.findViewById(R.id.date)).setText(review.getFeedbackRelativeDate());
        ((TextView) view.findViewById(R.id.comment)).setText(review.getComment());
        ((MaterialRatingBar) view.findViewById(R.id.ratingBar)).setRating(review.getRate());
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, so the items at 0 and 1 must be the therapist and
        // ratings items.
        switch (position) {
            case 0:
                return ViewType.TYPE_THERAPIST;
            case 1:
                return ViewType.TYPE_RATINGS;
            default:
                return TYPE_REVIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_REVIEW) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; bindReview
        // looks up the views again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_therapist_review, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Choosing by position keeps this in step with getItemViewType, so a review holder only
        // ever receives a TherapistReview.
        if (getItemViewType(position) == TYPE_REVIEW) {
            bindReview(holder.itemView, (TherapistReview) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
