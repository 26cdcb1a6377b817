// Stand-in for the AndroidTagView library (not served here): only the members this app calls.
// Lays its tags out in wrapping rows, from the left or (Gravity.RIGHT) from the right, and reports
// taps on a tag or its cross. The XML attribute tag_enable_cross (boolean) adds a cross to each tag.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final List<String> tags = new ArrayList<>();
    /**
     * In this stub the gap between tags is a fixed 6dp both across and down; the library takes its
     * horizontal and vertical intervals from attributes or setters.
     */
    private final int spacing = Math.round(6 * getResources().getDisplayMetrics().density);
    private boolean enableCross;
    private int gravity = Gravity.LEFT;
    private Typeface typeface;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only tag_enable_cross is read here, matched by bare attribute name; the library reads
        // its container and tag settings as styled attributes, so other such settings in layout
        // XML have no effect on this stub.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("tag_enable_cross".equals(attrs.getAttributeName(i))) enableCross = attrs.getAttributeBooleanValue(i, false);
        }
    }

    public void setTags(List<String> list) {
        removeAllTags();
        for (String tag : list) addTag(tag);
    }

    public void setTags(String... list) {
        setTags(Arrays.asList(list));
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void addTag(String text) {
        TagView view = new TagView(getContext(), text, enableCross, this);
        if (typeface != null) view.text.setTypeface(typeface);
        tags.add(text);
        addView(view);
    }

    public void removeTag(int position) {
        tags.remove(position);
        removeViewAt(position);
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public void selectTagView(int position) {
        getTagView(position).setTagSelected(true);
    }

    public void deselectTagView(int position) {
        getTagView(position).setTagSelected(false);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setTagTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < getChildCount(); i++) getTagView(i).text.setTypeface(typeface);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    void onTagClick(TagView tag) {
        if (listener != null) listener.onTagClick(indexOfChild(tag), tag.getText());
    }

    boolean onTagLongClick(TagView tag) {
        if (listener != null) listener.onTagLongClick(indexOfChild(tag), tag.getText());
        return listener != null;
    }

    void onTagCrossClick(TagView tag) {
        if (listener != null) listener.onTagCrossClick(indexOfChild(tag));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        measureChildren(MeasureSpec.makeMeasureSpec(Math.max(inner, 0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = layoutRows(inner, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the tags in rows that fit the width; returns the height they take. */
    private int layoutRows(int width, boolean place) {
        int x = 0, y = 0, rowHeight = 0, rowStart = 0;
        for (int i = 0; i <= getChildCount(); i++) {
            View child = i < getChildCount() ? getChildAt(i) : null;
            if (child == null || (x > 0 && x + child.getMeasuredWidth() > width)) {
                if (place) placeRow(rowStart, i, width - x + spacing, y);
                if (child == null) break;
                y += rowHeight + spacing;
                x = rowHeight = 0;
                rowStart = i;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return getChildCount() == 0 ? 0 : y + rowHeight;
    }

    private void placeRow(int from, int to, int free, int y) {
        int x = getPaddingLeft() + ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? free : 0);
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop() + y, x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
        }
    }
}
