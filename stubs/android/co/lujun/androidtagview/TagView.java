// Stand-in for the AndroidTagView library (not served here): only the members this app calls.
// One tag: its text, and a cross after it when the container enables crosses; taps are reported to
// the container's OnTagClickListener with the tag's position.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In this stub a tag is a LinearLayout holding TextViews on a fixed background colour; the
 * library's TagView is a single View that draws its text and cross itself.
 */
public class TagView extends LinearLayout {
    final TextView text;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor = Color.parseColor("#EEEEEE");
    private int selectedBackgroundColor = Color.parseColor("#BDBDBD");
    private boolean tagSelected;

    TagView(Context context, String label, boolean cross, final TagContainerLayout container) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        background.setCornerRadius(pad * 2);
        setBackground(background);
        text = new TextView(context);
        text.setText(label);
        addView(text);
        setOnClickListener(v -> container.onTagClick(this));
        setOnLongClickListener(v -> container.onTagLongClick(this));
        if (cross) {
            TextView x = new TextView(context);
            x.setText("  \u2715");
            x.setOnClickListener(v -> container.onTagCrossClick(this));
            addView(x);
        }
        refresh();
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setTagSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        refresh();
    }

    void setTagSelected(boolean selected) {
        tagSelected = selected;
        refresh();
    }

    private void refresh() {
        background.setColor(tagSelected ? selectedBackgroundColor : backgroundColor);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
