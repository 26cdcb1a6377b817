/*
 * Shows a non-cancelable full-screen dialog that offers a discount. The caller sets the discount
 * text, session count and listener through chained setters before the dialog is shown.
 * onCreateView fills those values into the layout's info text once. Each of the two buttons
 * dismisses the dialog and then tells the listener which one was pressed.
 */
package com.alvelor.client.BookSession.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

public class ApplyDiscountDialog extends FullScreenDialogFragment {
    /**
     * Callback for the two buttons; each method runs after dismiss() has already been called.
     */
    public interface ApplyDiscountListener {
        void onCancel();
        void onGetDiscount();
    }

    public String discount;
    public int sessionsCount;

    public ApplyDiscountListener listener;

    public ApplyDiscountDialog() {
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.discountInfo)
    TextView discountInfo;

    /**
     * Setters return this so calls can be chained; they must run before onCreateView, because the
     * values are read only once there.
     */
    public ApplyDiscountDialog setDiscount(String discount) {
        this.discount = discount;
        return this;
    }

    public ApplyDiscountDialog setListener(ApplyDiscountListener listener) {
        this.listener = listener;
        return this;
    }

    public ApplyDiscountDialog setSessionsCount(int sessionsCount) {
        this.sessionsCount = sessionsCount;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View view = inflater.inflate(R.layout.dialog_apply_discount, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside touches cannot close it, so the dialog ends only through the
        // two buttons.
        setCancelable(false);

        // Runs after bind so discountInfo is set; the layout's own text serves as the template.
        updateDiscountInfo();

        return view;
    }

    @OnClick(R.id.getDiscount)
    public void onGetDiscountPressed(View view) {
        dismiss();
        // The listener is optional; with none set, the press only closes the dialog.
        if(listener != null)
            listener.onGetDiscount();
    }

    // Fills the {discount} and {sessionsCount} placeholders of the layout text
    private void updateDiscountInfo() {
        // A null discount becomes empty so String.replace gets a non-null replacement and the
        // placeholder is simply removed.
        if(discount == null)
            discount = "";
        String discountInfoText = discountInfo.getText().toString();
        discountInfoText = discountInfoText.replace("{discount}", discount);
        // Zero counts as unset: a count of 3 puts "3" in the text, while 0 removes the
        // placeholder.
        String sessionsCountString = sessionsCount != 0 ? String.valueOf(sessionsCount) : "";
        discountInfoText = discountInfoText.replace("{sessionsCount}", sessionsCountString);
        discountInfo.setText(discountInfoText);
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
        if(listener != null)
            listener.onCancel();
    }
}
