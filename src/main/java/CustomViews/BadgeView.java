/*
 * Displays a count as localized text and shows or hides itself based on that count.
 */
package CustomViews;

import Helpers.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A count badge. It hides itself at zero.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        setText(Utils.localizeNumber(number));
        // Zero and negative counts both hide the badge, and GONE also gives up its layout space.
        setVisibility(number > 0 ? VISIBLE : GONE);
    }
}
