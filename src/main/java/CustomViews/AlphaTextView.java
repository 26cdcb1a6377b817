package CustomViews;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text can be struck through (an old price) or underlined (a link).
 */
public class AlphaTextView extends AppCompatTextView {

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrikethrough(boolean strikethrough) {
        setPaintFlags(strikethrough ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setUnderlined(boolean underlined) {
        setPaintFlags(underlined ? getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
