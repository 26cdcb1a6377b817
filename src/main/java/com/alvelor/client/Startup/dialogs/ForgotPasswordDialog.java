/*
 * Full-screen dialog that collects an email address and asks the server to send a password-reset
 * message. The caller may preset the address with setInitialEmail before showing the dialog, and
 * onCreateView copies it into the field once the views are bound. Pressing send checks the trimmed
 * text, shows a loading dialog and passes this dialog to UserManager as the callback.
 * onForgotPasswordSent therefore has to hide that loading dialog before it shows the outcome.
 */
package com.alvelor.client.Startup.dialogs;

import CustomViews.CorneredEditText;

import Helpers.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import networking.interfaces.ForgotPasswordSent;
import networking.managers.UserManager;

public class ForgotPasswordDialog extends FullScreenDialogFragment implements ForgotPasswordSent {

    @BindView(R.id.email)
    CorneredEditText email;

    /**
     * Set by setInitialEmail before the view exists and read only once, in fillEmail, so changing
     * it after onCreateView has no visible effect.
     */
    public String initialEmail;

    public ForgotPasswordDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View v = inflater.inflate(R.layout.dialog_forgot_password, container, false);
        // Binding has to come before fillEmail, because email stays null until ButterKnife assigns
        // it.
        ButterKnife.bind(this, v);
        fillEmail();
        return v;
    }

    private void fillEmail() {
        // Blank or whitespace-only values are skipped and the field stays empty; a non-blank value
        // is written untrimmed.
        if (initialEmail != null && !initialEmail.trim().isEmpty())
            email.setText(initialEmail);
    }

    /**
     * Returns this so the caller can chain show(), as LoginActivity does.
     */
    public ForgotPasswordDialog setInitialEmail(String initialEmail) {
        this.initialEmail = initialEmail;
        return this;
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View v) {
        dismiss();
    }

    @Override
    public void onForgotPasswordSent(boolean success, String errorMessage) {
        // Receives the result of sendForgotPassword and closes the loading dialog from
        // onSendPressed on both paths.
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(getContext(), getString(R.string.errorFailed), errorMessage);
            return;
        }
        // The server message that arrives as errorMessage is shown as the success text. Tapping
        // the alert only closes the alert; the dialog itself is dismissed straight away below.
        getDialogHelper().showSuccessDialog(getContext(), getString(R.string.success), errorMessage,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog1) {
                        sweetAlertDialog1.dismissWithAnimation();
                    }
                });
        dismiss();
    }

    @OnClick(R.id.send)
    public void onSendPressed(View v) {
        // Empty input gets the "required" error and a non-empty but malformed address gets
        // "invalid". The error is cleared and the request sent only when both checks pass.
        String emailStr = email.getText().toString().trim();
        if (emailStr.isEmpty()) {
            email.setError(getString(R.string.required));
            return;
        }
        if (!Utils.isValidEmail(emailStr)) {
            email.setError(getString(R.string.invalid));
            return;
        }
        email.setError(null);

        getDialogHelper().showLoadingDialog(getContext());
        new UserManager(getContext()).sendForgotPassword(emailStr, this);
    }
}
