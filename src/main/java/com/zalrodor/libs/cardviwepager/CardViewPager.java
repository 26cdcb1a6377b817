/*
 * Wraps a ViewPager inflated from card_view_pager, with a LinearLayout of dots under it. Each page
 * selection and each setAdapter rebuild the whole dot row from the adapter's count and mark the
 * current item. The optional transformer shrinks pages by their distance from the centre. An
 * adapter set straight on getViewPager() gets its dots only after the first page change.
 */
package com.zalrodor.libs.cardviwepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager of cards with a row of dots under them, one per card. The neighbouring cards peek in
 * at the sides; with the shadow transformer on they are drawn smaller and grow as they reach the
 * middle.
 */
public class CardViewPager extends FrameLayout {

    /**
     * Scale of a card that is one page or more off centre.
     */
    private static final float SIDE_CARD_SCALE = 0.9f;

    private final ViewPager viewPager;
    private final LinearLayout indicator;

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.card_view_pager, this);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        updateIndicator();
    }

    public void isShowShadowTransformer(boolean show) {
        // With show false the transformer is null, which removes it.
        viewPager.setPageTransformer(false, show ? (page, position) -> {
            // Linear from 1 at the centre to 0.9 at one page away: a card half a page off gets 1 −
            // 0.1 × 0.5 = 0.95, and farther cards stay at 0.9.
            float scale = 1 - (1 - SIDE_CARD_SCALE) * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } : null);
    }

    private void updateIndicator() {
        // Rebuilt from scratch each time, so a change in the count shows only at the next page
        // change or setAdapter.
        indicator.removeAllViews();
        // No adapter gives no dots.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        // 8dp in pixels: at density 2 each dot is 16px, with 8px of margin on each side.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == viewPager.getCurrentItem() ? R.drawable.circle_selected_indicator : R.drawable.circle_unselected_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
    }
}
