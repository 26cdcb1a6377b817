/*
 * Switches its text color between a fixed red and the colors it had when it was inflated.
 */
package CustomViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A field title that turns red while its field is in error.
 */
public class ErrorTextView extends AppCompatTextView {

    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");
    private final ColorStateList normalColors;

    public ErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is read after super so the layout's textColor is already applied. showError(false)
        // restores exactly these colors, including any pressed or disabled state colors.
        normalColors = getTextColors();
    }

    public void showError(boolean error) {
        if (error) {
            setTextColor(ERROR_COLOR);
        } else {
            setTextColor(normalColors);
        }
    }
}
