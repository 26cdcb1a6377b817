/*
 * Tints the radio button's circle from two stored colors, and rebuilds the tint list whenever
 * either setter changes one of them.
 */
package CustomViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

/**
 * A radio button whose circle takes one color when checked and another when not.
 */
public class CRadioButton extends AppCompatRadioButton {

    /**
     * Both colors start at 0, a fully transparent color, until their setters are called.
     */
    private int checkedColor, normalColor;

    public CRadioButton(Context context) {
        super(context);
    }

    public CRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
        updateTint();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        updateTint();
    }

    private void updateTint() {
        // The checked state is listed first because a ColorStateList uses the first state set that
        // matches; the empty set then matches every other state.
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checkedColor, normalColor}));
    }
}
