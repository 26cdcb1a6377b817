/*
 * Shows five smiley images and swaps the one whose numeric tag equals the current rating to its
 * active drawable; a null rating means nothing is chosen. Each constructor fills the value names
 * and the inactive and active drawable arrays, all indexed by rating minus one, before calling
 * init, because init ends in setRating, which reads them. init inflates the layout, reads
 * srb2_rating, registers this view as the click listener on each item and draws the starting
 * state. A click stores the new rating first, then passes the number and its name to the listener
 * only when it differs from the previous one.
 */
package com.cyrotor.smileyratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SmileyRatingBarV2 extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "SmileyRatingBarV2";

    /**
     * Null until a rating is chosen; otherwise expected to be 1 to 5, matching the array indexes
     * below.
     */
    private Integer rating;
    private String[] ratingValues;
    private Integer[] inactiveResources;
    private Integer[] activeResources;

    LinearLayout rateLayout;
    RatingChangeListener ratingChangeListener;

    /**
     * Sets rating to null explicitly; the attribute constructors leave it null until init reads
     * srb2_rating.
     */
    public SmileyRatingBarV2(Context context) {
        super(context);
        this.rating = null;
        this.ratingValues = new String[]{"terrible", "bad", "okay", "good", "great"};

        this.inactiveResources = new Integer[]{
            R.drawable.ic_smiley_terrible,
            R.drawable.ic_smiley_bad,
            R.drawable.ic_smiley_okay,
            R.drawable.ic_smiley_good,
            R.drawable.ic_smiley_great,
        };

        this.activeResources = new Integer[]{
            R.drawable.ic_smiley_terrible_active,
            R.drawable.ic_smiley_bad_active,
            R.drawable.ic_smiley_okay_active,
            R.drawable.ic_smiley_good_active,
            R.drawable.ic_smiley_great_active,
        };
        init(null);
    }

    private void init(TypedArray typedArray) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.smiley_rating_bar_v2_layout, this);

        this.rateLayout = findViewById(R.id.rateLayout);
        if (typedArray != null) {
            // An absent attribute reads as 0, and 0 is turned into null, so a rating of 0 can
            // never be set from XML.
            this.rating = typedArray.getInt(R.styleable.SmileyRatingBarV2_srb2_rating, 0);
            if (this.rating == 0) {
                this.rating = null;
            }
            typedArray.recycle();
        }

        for (int i = 0; i < rateLayout.getChildCount(); i++) {
            View childView = rateLayout.getChildAt(i);
            childView.setOnClickListener(this);
        }
        setRating(this.rating);
    }

    public String getRatingValue() {
        if (this.getRating() == null) {
            return null;
        }
        // Rating 1 maps to index 0, so a rating of 3 gives okay; a value outside 1 to 5 throws an
        // index error.
        return this.ratingValues[this.getRating() - 1];
    }

    @Override
    public void onClick(View view) {
        // The old value is saved before setRating overwrites it, and because setRating runs first,
        // getRatingValue inside the callback already returns the new name. Clicking the selected
        // item again redraws the images but sends no callback.
        Integer prevRating = this.rating;
        int proposedRating = Integer.parseInt(view.getTag().toString());
        setRating(proposedRating);

        if (prevRating == null || prevRating != proposedRating) {
            if (this.ratingChangeListener != null) {
                this.ratingChangeListener.onRatingChange(proposedRating, this.getRatingValue());
            }
        }
    }

    public void setRating(Integer rating) {
        this.rating = rating;

        for (int i = 0; i < rateLayout.getChildCount(); i++) {
            LinearLayout rateItem = (LinearLayout) rateLayout.getChildAt(i);
            Integer tag = Integer.parseInt(rateItem.getTag().toString());
            // The first child of each item must be the ImageView whose drawable is swapped.
            ImageView rateImage = (ImageView) rateItem.getChildAt(0);

            // The null check comes first, so with no rating every item shows its inactive
            // drawable.
            boolean isActiveRating = rating != null && tag == rating;
            int imageResource = isActiveRating ?
                    this.activeResources[tag - 1] :
                    this.inactiveResources[tag - 1];
            rateImage.setImageResource(imageResource);
        }
    }

    public SmileyRatingBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ratingValues = new String[]{"terrible", "bad", "okay", "good", "great"};

        this.inactiveResources = new Integer[]{
            R.drawable.ic_smiley_terrible,
            R.drawable.ic_smiley_bad,
            R.drawable.ic_smiley_okay,
            R.drawable.ic_smiley_good,
            R.drawable.ic_smiley_great,
        };

        this.activeResources = new Integer[]{
            R.drawable.ic_smiley_terrible_active,
            R.drawable.ic_smiley_bad_active,
            R.drawable.ic_smiley_okay_active,
            R.drawable.ic_smiley_good_active,
            R.drawable.ic_smiley_great_active,
        };

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmileyRatingBarV2, defStyleAttr, 0);
        init(a);
    }

    public SmileyRatingBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ratingValues = new String[]{"terrible", "bad", "okay", "good", "great"};

        this.inactiveResources = new Integer[]{
            R.drawable.ic_smiley_terrible,
            R.drawable.ic_smiley_bad,
            R.drawable.ic_smiley_okay,
            R.drawable.ic_smiley_good,
            R.drawable.ic_smiley_great,
        };

        this.activeResources = new Integer[]{
            R.drawable.ic_smiley_terrible_active,
            R.drawable.ic_smiley_bad_active,
            R.drawable.ic_smiley_okay_active,
            R.drawable.ic_smiley_good_active,
            R.drawable.ic_smiley_great_active,
        };

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmileyRatingBarV2);
        init(a);
    }

    public Integer getRating() {
        return this.rating;
    }

    public void setRatingChangeListener(RatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    public interface RatingChangeListener {
        void onRatingChange(Integer proposedRating, String proposedRatingValue);
    }
}
