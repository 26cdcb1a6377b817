/*
 * Shows a full-screen, dimmed dialog with an optional title, message and image and two buttons
 * whose labels and click callbacks the caller supplies. The chained setters only store values.
 * initializeViews copies them into the views after onCreateView has bound them, so they must be
 * set before the view is created. Either button dismisses the dialog and then calls its own
 * listener if one is set. The two listeners are independent, and either or both may be null.
 */
package com.alvelor.client.Dialogs;

import CustomViews.ShadowButton;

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

public class FailureConfirmationDialog extends FullScreenDialogFragment {
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.messageLabel)
    TextView messageLabel;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.positiveButton)
    ShadowButton positiveButton;
    @BindView(R.id.negativeButton)
    ShadowButton negativeButton;

    /**
     * Called by the positive and negative buttons respectively. A null listener means that button
     * only dismisses the dialog.
     */
    public OnPositiveListener positiveListener;
    public OnNegativeListener negativeListener;

    /**
     * A null text keeps the label defined by the layout for that view or button.
     */
    public String title, message, positiveText, negativeText;
    public Integer imageResId;

    /**
     * Applies only the non-null values. For example, setting just positiveText relabels the
     * positive button and leaves the negative button with its layout label.
     */
    private void initializeViews() {
        if (title != null)
            titleLabel.setText(title);
        if (message != null)
            messageLabel.setText(message);
        if (imageResId != null)
            imageView.setImageResource(imageResId);
        if (positiveText != null)
            positiveButton.setText(positiveText);
        if (negativeText != null)
            negativeButton.setText(negativeText);

    }

    public FailureConfirmationDialog setTitleLabel(TextView titleLabel) {
        this.titleLabel = titleLabel;
        return this;
    }

    /**
     * Like the other setters, this stores the value and returns this for chaining. It has effect
     * only if called before onCreateView.
     */
    public FailureConfirmationDialog setImageResId(Integer imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public FailureConfirmationDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public FailureConfirmationDialog setNegativeListener(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public FailureConfirmationDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public FailureConfirmationDialog setPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public FailureConfirmationDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public FailureConfirmationDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        // Binding has to come before initializeViews, which reads the bound labels and buttons.
        View view = inflater.inflate(R.layout.dialog_failure_confirmation, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    @OnClick(R.id.negativeButton)
    public void onNegativePressed(View view) {
        // The dialog is dismissed first and the optional negative callback runs afterwards.
        dismiss();
        if (negativeListener != null)
            negativeListener.onNegative();

    }

    @OnClick(R.id.positiveButton)
    public void onPositivePressed(View view) {
        // Follows the same order as the negative path: dismiss first, then the optional callback.
        dismiss();
        if (positiveListener != null)
            positiveListener.onPositive();
    }

    /**
     * Separate single-method interfaces let a caller supply each button's action independently,
     * for example as two different lambdas.
     */
    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative();

    }
}
