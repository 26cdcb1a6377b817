// Stand-in for the range-slider library (not served here): only the members this app calls.
// A track from 0 to 100 with two thumbs; dragging a thumb changes the range [min, max] and reports
// it to the OnValueChangedListener. setRangeValues([min, max]) moves the thumbs.
package me.tom.range.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class RangeSliderView extends View {
    private static final int LOWEST = 0, HIGHEST = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private int min = LOWEST, max = HIGHEST;
    private boolean draggingMin;
    private OnValueChangedListener listener;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setRangeValues(ArrayList<Integer> values) {
        if (values.size() > 0) min = max = values.get(0);
        if (values.size() > 1) max = values.get(1);
        invalidate();
    }

    private float xOf(int value) {
        return radius + (getWidth() - 2 * radius) * (value - LOWEST) / (HIGHEST - LOWEST);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int value = Math.round(LOWEST + (e.getX() - radius) / (getWidth() - 2 * radius) * (HIGHEST - LOWEST));
        value = Math.max(LOWEST, Math.min(HIGHEST, value));
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(e.getX() - xOf(min)) < Math.abs(e.getX() - xOf(max));
        }
        if (draggingMin) min = Math.min(value, max);
        else max = Math.max(value, min);
        if (listener != null) listener.onValueChanged(min, max);
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(Math.round(radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        canvas.drawCircle(xOf(min), y, radius, paint);
        canvas.drawCircle(xOf(max), y, radius, paint);
    }

    public interface OnValueChangedListener {
        void onValueChanged(int min, int max);
    }
}
