/*
 * Row of code inputs, one CorneredEditText per child of container. Focus gives the focused box a
 * thicker colored stroke, and each text change reports to the listener and then moves focus to the
 * next box. getOTP joins the boxes' text in order, and isFilled compares its length with the box
 * count. That decides whether the listener hears onOTPCompleted with the joined code or
 * onOTPNotCompleted.
 */
package CustomView;

import CustomViews.CorneredEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.stripe.android.R;

public class OTPView extends BaseFrameLayout {

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Rounds to whole pixels; for example, at density 2.0, 2 dp gives 4 px.
     */
    private int convertDpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()));
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, layoutInflater.inflate(com.alvelor.client.R.layout.layout_otp, this));

        // Every child is cast to CorneredEditText, so a child of any other type throws here.
        for (int i = 0; i < container.getChildCount(); i++) {

            CorneredEditText input = (CorneredEditText) container.getChildAt(i);
            input.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    for (int i = 0; i < container.getChildCount(); i++) {
                        CorneredEditText v = (CorneredEditText) container.getChildAt(i);
                        v.setStrokeColor(ContextCompat.getColor(getContext(), com.alvelor.client.R.color.colorSchema27));
                        v.setStrokeWidth(convertDpToPx(1));
                    }

                    input.setStrokeColor(ContextCompat.getColor(getContext(), com.alvelor.client.R.color.colorSchema1));
                    input.setStrokeWidth(convertDpToPx(2));
                }
            });
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit, deletions included, so the listener may hear
                    // onOTPCompleted more than once.
                    triggerListener();
                    if (!s.toString().isEmpty()) {
                        int index = container.indexOfChild(input);
                        // For example, with four boxes, typing into box 3 makes index 4, which is
                        // not below 4, so focus stays on the last box.
                        if (index != -1 && ++index < container.getChildCount()) {
                            ((CorneredEditText) container.getChildAt(index)).requestFocus();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }

    public OTPView(Context context) {
        super(context);
        init(context);
    }

    public OTPView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public String getOTP() {
        String result = "";

        for (int i = 0; i < container.getChildCount(); i++) {
            CorneredEditText input = ((CorneredEditText)container.getChildAt(i));
            result += input.getText().toString();
        }

        return result;
    }

    public boolean isFilled() {
        // Counts characters, not filled boxes: boxes holding "12", "3", "" and "4" give length 4
        // and count as filled for four boxes.
        return getOTP().length() == container.getChildCount();
    }

    public interface OTPListener {
        void onOTPCompleted(String otp);
        void onOTPNotCompleted();
    }

    OTPListener otpListener;

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    private void triggerListener() {

        // With no listener set, edits are not reported.
        if (otpListener == null)
            return;

        if (!isFilled())
            otpListener.onOTPNotCompleted();
        else
            otpListener.onOTPCompleted(getOTP());
    }
}
