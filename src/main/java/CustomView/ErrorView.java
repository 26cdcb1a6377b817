/*
 * Inflates an error label and shows the R.string.error text followed by "! " and a message, with
 * only the message coloured. init calls setText once with the still-null text field, so the label
 * starts with the header alone; later calls replace the whole label.
 */
package CustomView;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

import helpers.StringHelper;

public class ErrorView extends BaseFrameLayout {

    @BindView(R.id.errorLabel)
    TextView errorLabel;

    String text;

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_error_view, this);
        ButterKnife.bind(this, view);

        setText(text);
    }

    public void setText(String text) {
        // The raw argument, possibly null, is kept; the null-to-empty swap below only affects the
        // local copy.
        this.text = text;

        // A null message shows the header alone and, being empty, gets no colour span.
        if (text == null) {
            text = "";
        }

        String errorHeader = StringHelper.getString(R.string.error) + "! ";
        String fullText = errorHeader + text;
        SpannableString spannableString = new SpannableString(fullText);

        // Colour only the message part, not the header
        if(!text.isEmpty()) {
            // With a header of length h and the message "Bad", indexOf finds the message at h, so
            // the span covers h to h + 3.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8)),
                    fullText.indexOf(text), fullText.indexOf(text) + text.length(), 0);
        }

        errorLabel.setText(spannableString);
    }
}
