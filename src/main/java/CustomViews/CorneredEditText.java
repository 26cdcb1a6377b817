/*
 * Draws the field on a rounded GradientDrawable with a transparent fill and reapplies its border
 * whenever the color or width changes. Both setters pass the current pair because setStroke takes
 * width and color together.
 */
package CustomViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field in a rounded box whose border color and width can change, for example to show
 * focus.
 */
public class CorneredEditText extends AppCompatEditText {

    private final GradientDrawable box = new GradientDrawable();
    private int strokeWidth, strokeColor = Color.LTGRAY;

    public CorneredEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // One dp in pixels, rounded, so a density of 2.75 gives a border 3 px wide.
        strokeWidth = Math.round(density);
        // The corner radius is 8 dp, so a density of 2 gives 16 px.
        box.setCornerRadius(8 * density);
        box.setColor(Color.TRANSPARENT);
        box.setStroke(strokeWidth, strokeColor);
        setBackground(box);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        box.setStroke(strokeWidth, strokeColor);
    }

    /**
     * In pixels.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        box.setStroke(strokeWidth, strokeColor);
    }
}
