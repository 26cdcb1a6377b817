// Stand-in for the SegmentedControl library (not served here): only the members this app calls.
// Rows of text segments (columnCount per row, all in one row by default), at most one selected. A
// tap selects the segment and tells the click listeners; every selection tells the select listeners.
// XML attributes read: segments (a string-array) and columnCount (integer).
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class SegmentedControl extends LinearLayout {
    private final List<SegmentViewHolder> segments = new ArrayList<>();
    private final List<OnSegmentClickListener> clickListeners = new ArrayList<>();
    private final List<OnSegmentSelectedListener> selectListeners = new ArrayList<>();
    private final int accent;
    private int columnCount = Integer.MAX_VALUE;
    private int selected = -1;
    private Typeface typeface;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, Color.DKGRAY);
        a.recycle();
        // Only columnCount and segments are read here. The library's styling attributes, such as
        // its colour, text size and corner-radius settings, have no effect in this stub, which
        // always draws its own accent-coloured look.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("columnCount".equals(attrs.getAttributeName(i))) columnCount = Math.max(1, attrs.getAttributeIntValue(i, 1));
        }
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int id = attrs.getAttributeResourceValue(i, 0);
            if ("segments".equals(attrs.getAttributeName(i)) && id != 0) addSegments(getResources().getStringArray(id));
        }
    }

    public void addSegments(Object[] items) {
        for (Object item : items) {
            final int position = segments.size();
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(item));
            view.setGravity(Gravity.CENTER);
            int pad = Math.round(8 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            if (typeface != null) view.setTypeface(typeface);
            view.setEnabled(isEnabled());
            view.setOnClickListener(v -> onSegmentTapped(position));
            if (position % columnCount == 0) addView(new LinearLayout(getContext()));
            ((LinearLayout) getChildAt(getChildCount() - 1)).addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            segments.add(new SegmentViewHolder(view, position, position % columnCount));
            paint(position);
        }
    }

    public void addSegments(List<String> items) {
        addSegments(items.toArray());
    }

    public void removeAllSegments() {
        segments.clear();
        selected = -1;
        removeAllViews();
    }

    public int size() {
        return segments.size();
    }

    public int getSelectedAbsolutePosition() {
        return selected;
    }

    public void setSelectedSegment(int position) {
        if (position < 0 || position >= segments.size()) return;
        boolean reselected = position == selected;
        int previous = selected;
        selected = position;
        if (previous >= 0) paint(previous);
        paint(position);
        for (OnSegmentSelectedListener l : new ArrayList<>(selectListeners)) {
            l.onSegmentSelected(segments.get(position), true, reselected);
        }
    }

    public void clearSelection() {
        int previous = selected;
        selected = -1;
        if (previous >= 0) paint(previous);
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        for (SegmentViewHolder s : segments) s.view.setTypeface(typeface);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (SegmentViewHolder s : segments) s.view.setEnabled(enabled);
    }

    public void addOnSegmentClickListener(OnSegmentClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnSegmentClickListener(OnSegmentClickListener listener) {
        clickListeners.remove(listener);
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener listener) {
        selectListeners.add(listener);
    }

    private void onSegmentTapped(int position) {
        setSelectedSegment(position);
        for (OnSegmentClickListener l : new ArrayList<>(clickListeners)) l.onSegmentClick(segments.get(position));
    }

    private void paint(int position) {
        boolean on = position == selected;
        GradientDrawable background = new GradientDrawable();
        background.setColor(on ? accent : Color.TRANSPARENT);
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), accent);
        TextView view = segments.get(position).view;
        view.setBackground(background);
        view.setTextColor(on ? Color.WHITE : accent);
    }
}
