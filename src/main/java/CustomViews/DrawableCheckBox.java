package CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box; its box is the drawable given by the layout's android:button, if any.
 */
public class DrawableCheckBox extends AppCompatCheckBox {

    public DrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
