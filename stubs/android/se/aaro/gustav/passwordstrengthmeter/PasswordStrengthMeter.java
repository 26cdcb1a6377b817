// Stand-in for the PasswordStrengthMeter library (not served here): only the members this app calls.
// Watches an EditText, rates each new password with the calculator and draws the level as a bar of
// five segments (red for weak to green for strong); an accepted password is passed back to it.
package se.aaro.gustav.passwordstrengthmeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class PasswordStrengthMeter extends View {
    private static final int LEVELS = 5;
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047};
    private final Paint paint = new Paint();
    private PasswordStrengthCalculator calculator;
    private int level;

    public PasswordStrengthMeter(Context context) {
        super(context);
    }

    public PasswordStrengthMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasswordStrengthCalculator(PasswordStrengthCalculator calculator) {
        this.calculator = calculator;
    }

    public void setEditText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rate(s.toString());
            }
        });
    }

    private void rate(String password) {
        if (calculator == null) return;
        level = Math.max(0, Math.min(LEVELS, calculator.calculatePasswordSecurityLevel(password)));
        if (calculator.passwordAccepted(level)) calculator.onPasswordAccepted(password);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 4 * getResources().getDisplayMetrics().density;
        float width = (getWidth() - gap * (LEVELS - 1)) / LEVELS;
        for (int i = 0; i < LEVELS; i++) {
            paint.setColor(i < level ? COLORS[level - 1] : Color.LTGRAY);
            canvas.drawRect(i * (width + gap), 0, i * (width + gap) + width, getHeight(), paint);
        }
    }
}
