package CustomViews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvelor.client.R;

/**
 * An overlay placed over a screen's content: a spinner while data loads, then either nothing or
 * the error message with a retry button. It is hidden until startProgress and blocks touches to
 * the content while shown.
 */
public class LoadManager extends FrameLayout {

    private final ProgressBar progressBar;
    private final LinearLayout errorLayout;
    private final TextView errorMessage;
    private final Button retryButton;
    private OnClickListener onRetryClickListener;

    public LoadManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        errorLayout.setPadding(padding, padding, padding, padding);
        errorMessage = new TextView(context);
        errorMessage.setGravity(Gravity.CENTER);
        errorLayout.addView(errorMessage);
        retryButton = new Button(context);
        retryButton.setText(R.string.pleaseTryAgain);
        retryButton.setOnClickListener(view -> {
            if (onRetryClickListener != null) {
                onRetryClickListener.onClick(view);
            }
        });
        errorLayout.addView(retryButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void startProgress() {
        progressBar.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void finishProgress(boolean success) {
        finishProgress(success, null);
    }

    /**
     * Success hides the overlay. Failure shows the message, or a general one when it is null; the
     * retry button shows only when a retry listener is set.
     */
    public void finishProgress(boolean success, String message) {
        if (success) {
            setVisibility(GONE);
            return;
        }
        progressBar.setVisibility(GONE);
        errorMessage.setText(message != null ? message : getContext().getString(R.string.errorOccurred));
        retryButton.setVisibility(onRetryClickListener != null ? VISIBLE : GONE);
        errorLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
