/*
 * Paints the button with a rounded GradientDrawable that it owns. The fill is either the stored
 * color or a primary-to-accent gradient, and the border uses the stored width and color. Each
 * setter stores its value and calls updateBox, which reapplies the fill and the border together. A
 * disabled button is drawn at half opacity.
 */
package CustomViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.alvelor.client.R;

/**
 * The app's main button: a rounded, raised box in the primary color (or a primary-to-accent
 * gradient), with an optional border. It fades while disabled.
 */
public class ShadowButton extends AppCompatButton {

    private final GradientDrawable box = new GradientDrawable();
    private int color, strokeWidth, strokeColor;
    private boolean gradient;

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        color = themeColor(R.attr.colorPrimary);
        box.setCornerRadius(8 * density);
        box.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        setBackground(box);
        setElevation(2 * density);
        // Text turns white only when the layout gives no android:textColor, so a color set in the
        // layout is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        updateBox();
        // Gives a button inflated as disabled the same half opacity that setEnabled applies.
        setAlpha(isEnabled() ? 1f : 0.5f);
    }

    private int themeColor(int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, and data holds the ARGB value when the
        // attribute resolves to a plain color.
        getContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    private void updateBox() {
        if (gradient) {
            // The theme colors are read again on every call, so the gradient follows the current
            // theme. The stored color stays unused until gradient is turned off.
            box.setColors(new int[]{themeColor(R.attr.colorPrimary), themeColor(R.attr.colorAccent)});
        } else {
            box.setColor(color);
        }
        // strokeWidth starts at 0, so no border shows until a width is set.
        box.setStroke(strokeWidth, strokeColor);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        updateBox();
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
        updateBox();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBox();
    }

    /**
     * In pixels; 0 removes the border.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateBox();
    }

    public void strikethrough(boolean strikethrough) {
        setPaintFlags(strikethrough ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
