/*
 * Shows a row of tappable items inflated from a layout, and marks the item whose numeric tag
 * equals the current rating by giving it a bottom margin. Every constructor runs init, which reads
 * the optional srb_rating attribute, registers this view as the click listener for each item and
 * applies the starting rating. A click parses the item's tag and notifies the change listener only
 * when that tag differs from the stored rating. It then calls setRating and always notifies the
 * select listener last.
 */
package com.cyrotor.smileyratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SmileyRatingBar extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "SmileyRatingBar";
    private static final int SELECTED_MARGIN_BOTTOM = 15;

    private int rating;
    private LinearLayout rateLayout;
    RatingChangeListener ratingChangeListener;
    RatingSelectListener ratingSelectListener;

    public SmileyRatingBar(Context context) {
        super(context);
        this.rating = 0;
        init(null);
    }

    /**
     * Scales by the horizontal dpi over the 160 dpi baseline, so at an xdpi of 320 the 15 dp
     * margin becomes 30 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private void init(TypedArray typedArray) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.smiley_rating_bar_layout, this);

        this.rateLayout = findViewById(R.id.rateLayout);
        if (typedArray != null) {
            // If the attribute is absent, the current rating is kept, which is 0 here.
            this.rating = typedArray.getInt(R.styleable.SmileyRatingBar_srb_rating, this.rating);
            typedArray.recycle();
        }

        for (int i = 0; i < rateLayout.getChildCount(); i++) {
            View childView = rateLayout.getChildAt(i);
            childView.setOnClickListener(this);
        }

        // Applies the starting highlight; a rating of 0 moves no item unless the layout tags one
        // with 0.
        setRating(this.rating);
    }

    @Override
    public void onClick(View view) {
        // The change listener runs before setRating, so getRating inside it still returns the old
        // value; the select listener fires on every click, even a repeat on the same item.
        int proposedRating = Integer.parseInt(view.getTag().toString());
        if (this.rating != proposedRating && this.ratingChangeListener != null) {
            this.ratingChangeListener.onRatingChanged(proposedRating);
        }

        setRating(proposedRating);

        if (this.ratingSelectListener != null) {
            this.ratingSelectListener.onRatingSelected(proposedRating);
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
        int selectedMarginBottom = dpToPx(SELECTED_MARGIN_BOTTOM);

        // Each child must be a LinearLayout with a numeric tag and LinearLayout params, or the
        // casts and parse throw; only the matching item gets the margin, and every other item is
        // reset to zero.
        for (int i = 0; i < rateLayout.getChildCount(); i++) {
            LinearLayout rateItem = (LinearLayout) rateLayout.getChildAt(i);
            int tag = Integer.parseInt(rateItem.getTag().toString());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rateItem.getLayoutParams();
            params.setMargins(0, 0, 0, tag == rating ? selectedMarginBottom : 0);
            rateItem.setLayoutParams(params);
        }
    }

    public SmileyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmileyRatingBar, defStyleAttr, 0);
        init(a);
    }

    public SmileyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmileyRatingBar);
        init(a);
    }

    public int getRating() {
        return this.rating;
    }

    public void setRatingChangeListener(RatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    public void setRatingSelectListener(RatingSelectListener ratingSelectListener) {
        this.ratingSelectListener = ratingSelectListener;
    }

    public interface RatingChangeListener {
        void onRatingChanged(int proposedRating);
    }

    public interface RatingSelectListener {
        void onRatingSelected(int proposedRating);
    }

}
