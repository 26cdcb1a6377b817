/*
 * Shows a full-screen, dimmed dialog with an optional title, message and image and a single
 * acknowledge button. Callers chain the setters before the dialog is shown. onCreateView inflates
 * the layout, binds the views and then copies the stored values into them, so setters called after
 * the view exists do not change what is displayed. Pressing the button dismisses the dialog first
 * and then notifies the optional listener.
 */
package com.alvelor.client.Dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

public class ConfirmationDialog extends FullScreenDialogFragment {
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.messageLabel)
    TextView messageLabel;
    @BindView(R.id.imageView)
    ImageView imageView;

    public OnGotItListener listener;

    public String title, message;
    public Integer imageResId;

    /**
     * Applies each value only when it is non-null, so an unset title, message or image keeps what
     * the layout defines. Must run after binding, because the view fields are null until then.
     */
    private void initializeViews() {
        if (title != null)
            titleLabel.setText(title);
        if (message != null)
            messageLabel.setText(message);
        if (imageResId != null)
            imageView.setImageResource(imageResId);
    }

    /**
     * Each setter returns this, so several can be chained in one expression before showing the
     * dialog.
     */
    public ConfirmationDialog setListener(OnGotItListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmationDialog setImageResId(Integer imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public ConfirmationDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmationDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface OnGotItListener {

        void onGotIt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        // Binding has to come before initializeViews, which reads the bound label and image
        // fields.
        ButterKnife.bind(this, view);

        initializeViews();
        return view;
    }

    @OnClick(R.id.gotIt)
    public void onGotItPressed(View view) {
        // Dismissal is requested before the callback runs, so a listener that opens another dialog
        // does so after this one has been asked to close.
        dismiss();
        if (listener != null)
            listener.onGotIt();
    }
}
