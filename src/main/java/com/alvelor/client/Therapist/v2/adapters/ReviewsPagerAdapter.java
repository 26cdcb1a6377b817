/*
 * Gives a ViewPager one page for each review in the list it was given. Each page is inflated from
 * item_therapist_review and filled by TherapistReviewsV2Adapter.bindReview, so pages look like
 * rows of the reviews list. The pager creates and drops pages as the user swipes. The list is held
 * by reference, so a change to it shows only after notifyDataSetChanged.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.TherapistReview;

/**
 * One page per featured review on the therapist profile, drawn like a row of the reviews list.
 */
public class ReviewsPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<TherapistReview> reviews;

    public ReviewsPagerAdapter(Context context, ArrayList<TherapistReview> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getCount() {
        // The reviews list must not be null; an empty list gives a pager with no pages.
        return reviews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is also the key object that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the layout params come from the container; the view is
        // then added once, below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_therapist_review, container, false);
        TherapistReviewsV2Adapter.bindReview(page, reviews.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }
}
