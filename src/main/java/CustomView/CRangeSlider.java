/*
 * Range slider that mirrors the current selection into min and max. Both are updated from the
 * library's value-change callback and from setRangeValues, so getSelectedMin and getSelectedMax
 * return the last known pair, which is 0 and 100 before either runs.
 */
package CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

import me.tom.range.slider.RangeSliderView;

public class CRangeSlider extends RangeSliderView {

    int min = 0;
    int max = 100;

    public CRangeSlider(Context context) {
        super(context);
        init();
    }

    public CRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnValueChangedListener(new RangeSliderView.OnValueChangedListener(){

            @Override
            public void onValueChanged(int min, int max) {
                CRangeSlider.this.min = min;
                CRangeSlider.this.max = max;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Asks the parent not to intercept this gesture, so a scrolling container does not take
        // over a drag on the slider.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(e);
    }

    public int getSelectedMin() {
        return min;
    }

    public int getSelectedMax() {
        return max;
    }

    @Override
    public void setRangeValues(ArrayList<Integer> values) {
        super.setRangeValues(values);

        int size = values.size();

        // An empty list leaves min and max unchanged; [5] sets both to 5; [5, 20] gives 5 and 20;
        // items after the second are ignored here.
        if(size > 0) {
            min = max = values.get(0);
            if (size > 1) {
                max = values.get(1);
            }
        }
    }
}
