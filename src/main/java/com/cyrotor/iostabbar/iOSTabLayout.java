/*
 * A TabLayout whose tabs each carry a custom iOSTabView: icon, title, badge, and a selector bar
 * with a gradient shadow below it. Tint colors and the selector flags come from XML attributes at
 * construction. A selection listener recolors the selected and unselected views. The tabs list
 * mirrors the TabLayout's tabs by index and keeps title and icon, so notifyDataSetChanged can
 * rebuild every view from it. Tabs are meant to be added through addTab(String, int) so that list
 * and tabs stay aligned.
 */
package com.cyrotor.iostabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class iOSTabLayout extends TabLayout {

    /**
     * These are the defaults when the attributes are absent; init passes each one back as its own
     * fallback.
     */
    int tabSelectedTint = Color.parseColor("#0081FE");
    int tabNormalTint = Color.parseColor("#A3A3A3");
    boolean showSelector = true;
    boolean showSelectorShadow = true;

    /**
     * Entry i describes the tab at index i; addTab and removeAllTabs keep this pairing.
     */
    private ArrayList<TabInfo> tabs = new ArrayList<>();

    public iOSTabLayout(@NonNull Context context) {
        super(context);
        // With no attributes, the field defaults stay in effect.
        init(null);
    }

    public iOSTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iOSTabLayout);
        init(typedArray);
    }

    public iOSTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iOSTabLayout,
                defStyleAttr, 0);
        init(typedArray);
    }

    private void init(TypedArray typedArray) {
        if (typedArray != null) {
            tabNormalTint = typedArray.getColor(R.styleable.iOSTabLayout_tabNormalTint, tabNormalTint);
            tabSelectedTint = typedArray.getColor(R.styleable.iOSTabLayout_tabSelectedTint, tabSelectedTint);
            showSelector = typedArray.getBoolean(R.styleable.iOSTabLayout_showSelector, showSelector);
            showSelectorShadow = typedArray.getBoolean(R.styleable.iOSTabLayout_showSelectorShadow, showSelectorShadow);
            typedArray.recycle();
        }

        //disable TabLayout default selector
        setSelectedTabIndicator(null);
        // Calls super so the tabs list is left alone.
        super.removeAllTabs();


        // Color changes on selection happen only here. Tabs without a custom view are skipped. Any
        // other custom view must be an iOSTabView, or the cast throws.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null)
                    return;

                ((iOSTabView) tabView).select(tabSelectedTint);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null)
                    return;

                ((iOSTabView) tabView).unSelect(tabNormalTint);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Builds a tab, attaches its iOSTabView, and records a TabInfo for it. The first tab added
     * starts selected; later tabs start unselected.
     */
    public void addTab(String title, int icon) {

        // While the list is empty, any tabs added by other means are cleared first, so list index
        // and tab index match.
        if (tabs.isEmpty())
            super.removeAllTabs();

        // Any selection event raised by this call finds no custom view yet and returns early. The
        // initial tint is therefore applied by hand below.
        addTab(newTab().setText(title));

        //init custom view to provide the TabInfo data to our iOSTabView(TabLayout.Tab#customView)
        iOSTabView view = new iOSTabView(getContext());
        view.setTitle(title);
        view.setIcon(icon);

        // Checked before the add below, so an empty list means this is the first tab, and it gets
        // the selected look.
        if (tabs.isEmpty())
            view.select(tabSelectedTint);
        else view.unSelect(tabNormalTint);

        //add tab to the inner tabs list
        tabs.add(new TabInfo(title, icon));

        //assign it custom view to the added tab.
        getTabAt(getTabCount() - 1).setCustomView(view);
    }

    public iOSTabView getiOSTabViewAt(int index) {
        return (iOSTabView) super.getTabAt(index).getCustomView();
    }

    public TabInfo getTabInfoAt(int index) {
        // Reads the mirror list; an out-of-range index throws IndexOutOfBoundsException.
        return tabs.get(index);
    }

    /**
     * Rebuilds every tab from the list, for example after changing a TabInfo's public fields. The
     * views are new, so badges set earlier are not carried over, and the first tab gets the
     * selected look.
     */
    public void notifyDataSetChanged() {
        super.removeAllTabs();

        for (int i = 0; i < tabs.size(); i++) {
            // Uses TabLayout's addTab(Tab), which does not append to tabs, so the list is not
            // doubled.
            addTab(newTab().setText(tabs.get(i).title));
        }

        // After the loop above, getTabCount() equals tabs.size(), so tabs.get(i) matches tab i.
        for (int i = 0; i < getTabCount(); i++) {
            iOSTabView view = new iOSTabView(getContext());
            view.setTitle(tabs.get(i).title);
            view.setIcon(tabs.get(i).iconRes);

            // the first tab is the selected one after re-adding
            if (i == 0)
                view.select(tabSelectedTint);
            else view.unSelect(tabNormalTint);

            getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Clear custom list as well as default inner list..
     */
    @Override
    public void removeAllTabs() {
        // Clears both sides so later addTab calls start a fresh pairing.
        super.removeAllTabs();
        tabs.clear();
    }

    /**
     * This class is custom view for tabLayout.Tab view.
     * The job of this class encapsulate and control the custom views easily.
     **/
    public class iOSTabView extends LinearLayout {

        /**
         * These views are filled in init from the inflated item layout. As an inner class, the
         * view also reads the outer showSelector flags.
         */
        ImageView iconImageView;
        TextView titleTextView;
        TextView badgeTextView;
        View selectorView;
        View selectorShadowView;

        public iOSTabView(Context context) {
            super(context);
            init(context);

        }

        public iOSTabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public iOSTabView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        /**
         * Children are looked up only after inflating into this view.
         */
        private void init(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.ios_tab_item, this);
            titleTextView = findViewById(R.id.nav_label);
            iconImageView = findViewById(R.id.nav_icon);
            badgeTextView = findViewById(R.id.nav_badge);
            selectorView = findViewById(R.id.nav_selector);
            selectorShadowView = findViewById(R.id.nav_selector_shadow);

        }

        private void setSelectorShadow(int color) {
            int[] colors = new int[2];
            // Alpha runs from 15 at the top to 5 at the bottom, out of 255, giving a faint fade in
            // the tint color.
            colors[0] = ColorUtils.setAlphaComponent(color, 15);
            colors[1] = ColorUtils.setAlphaComponent(color, 5);
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(0f);
            selectorShadowView.setBackground(gd);
        }

        /**
         * One tint covers the title, icon filter, selector bar and shadow together.
         */
        private void setTintColor(int tint) {
            titleTextView.setTextColor(tint);
            iconImageView.setColorFilter(tint);
            selectorView.setBackgroundColor(tint);
            setSelectorShadow(tint);
        }

        public void setTitle(String title) {
            titleTextView.setText(title);
        }

        public void setIcon(int iconRes) {
            iconImageView.setImageResource(iconRes);
        }

        public void setBadgeNumber(int badgeNumber) {
            // Zero hides the badge. Any other value, negative ones included, is shown as its
            // number; for example, -3 shows "-3".
            if (badgeNumber == 0) {
                badgeTextView.setText("");
                badgeTextView.setVisibility(GONE);
            } else {
                badgeTextView.setText(String.valueOf(badgeNumber));
                badgeTextView.setVisibility(VISIBLE);
            }
        }

        public void setBadgeText(String badgeText) {
            // The badge is always made visible, even for empty text. Use setBadgeNumber(0) to hide
            // it.
            badgeTextView.setText(badgeText);
            badgeTextView.setVisibility(VISIBLE);
        }

        public void select(int color) {
            setTintColor(color);

            // When a flag is off, its view is GONE even on the selected tab.
            selectorView.setVisibility(showSelector ? VISIBLE : GONE);
            selectorShadowView.setVisibility(showSelectorShadow ? VISIBLE : GONE);
        }

        public void unSelect(int color) {
            setTintColor(color);

            // INVISIBLE keeps the views' space in the layout while hiding them.
            selectorView.setVisibility(INVISIBLE);
            selectorShadowView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Title and icon of a tab.
     */
    public final class TabInfo {
        /**
         * Both fields are public and mutable; changes only show after notifyDataSetChanged.
         */
        public String title;
        public int iconRes;

        public TabInfo(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

}
