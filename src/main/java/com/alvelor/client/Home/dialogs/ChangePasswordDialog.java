/*
 * Lets the user change their password in a dialog with three fields whose text watchers keep three
 * validity flags; the confirm button is enabled only when all three are true. The old password
 * only needs seven or more characters, the new one is checked remotely through UserManager with
 * the reply arriving in onPasswordValidated, and the confirmation must equal the new password.
 * Confirm sends all three values as a ChangePasswordRequest behind a loading dialog, and
 * onPasswordChanged ends it with an error or success alert. initializeViews must run only after
 * ButterKnife has bound the views.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.CorneredEditText;
import CustomViews.ShadowButton;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;

import networking.interfaces.PasswordChanged;
import networking.interfaces.PasswordValidated;
import networking.managers.UserManager;
import networking.queries.ChangePasswordRequest;

public class ChangePasswordDialog extends BaseDialogFragment2 implements PasswordValidated, PasswordChanged {

    @BindView(R.id.oldPassword)
    CorneredEditText oldPassword;
    @BindView(R.id.newPassword)
    CorneredEditText newPassword;
    @BindView(R.id.confirmPassword)
    CorneredEditText confirmPassword;
    @BindView(R.id.confirm)
    ShadowButton confirm;
    /**
     * The watchers and the validation callback write these flags, and updateConfirmButton reads
     * all three together.
     */
    public boolean oldPasswordValid = false;
    public boolean newPasswordValid = false;
    public boolean confirmPasswordValid = false;
    public ChangePasswordDialog() {
    }

    private void initializeViews() {
        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted untrimmed, so "abc1234" (7 characters) passes while "abc123"
                // (6) shows the invalid error.
                if (oldPassword.getText().toString().length() < 7) {
                    oldPassword.setError(getString(R.string.invalid));
                    oldPasswordValid = false;
                    updateConfirmButton();
                } else {
                    oldPasswordValid = true;
                    updateConfirmButton();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new validation of the trimmed text. The flag is cleared
                // at once, so the button stays disabled until a reply for the current text comes
                // back.
                UserManager userManager = new UserManager(getContext());
                userManager.validatePassword(newPassword.getText().toString().trim(), ChangePasswordDialog.this);
                newPasswordValid = false;
                // Editing the new password can break or restore the match with the confirmation,
                // so the confirmation's error is recomputed here as well.
                String confirmPass = confirmPassword.getText().toString();
                if (confirmPass.isEmpty()) {
                    confirmPassword.setError(getString(R.string.required));
                    confirmPasswordValid = false;
                    updateConfirmButton();
                } else if (!newPassword.getText().toString().equals(confirmPass)) {
                    confirmPassword.setError(getString(R.string.passwordsDonotMatch));
                    confirmPasswordValid = false;
                    updateConfirmButton();
                } else {
                    updateConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String confirmPass = confirmPassword.getText().toString();
                if (confirmPass.isEmpty()) {
                    confirmPassword.setError(getString(R.string.required));
                    confirmPasswordValid = false;
                    updateConfirmButton();
                } else if (!newPassword.getText().toString().equals(confirmPass)) {
                    confirmPassword.setError(getString(R.string.passwordsDonotMatch));
                    confirmPasswordValid = false;
                    updateConfirmButton();
                } else {
                    confirmPasswordValid = true;
                    updateConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the button's starting state from the flags, which are all false here, so it starts
        // out disabled.
        updateConfirmButton();
    }

    public final void updateConfirmButton() {
        // The match is checked on every refresh, whichever field changed; a match sets
        // confirmPasswordValid and clears its error. Only this method changes the button's enabled
        // state.
        if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPasswordValid = true;
            confirmPassword.setError(null);
        }
        confirm.setEnabled(oldPasswordValid && newPasswordValid && confirmPasswordValid);
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void onConfirmPressed(View view) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setOldPassword(oldPassword.getText().toString());
        request.setNewPassword(newPassword.getText().toString());
        request.setConfirmPassword(confirmPassword.getText().toString());
        // The loading dialog stays up until onPasswordChanged hides it.
        getDialogHelper().showLoadingDialog(getContext());
        UserManager userManager = new UserManager(getContext());
        userManager.changePassword(request, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_change_password, container, false);
        dimBackground();
        // Binding must come before initializeViews, which uses the bound fields.
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    @Override
    public void onPasswordChanged(boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(getContext(), getString(R.string.errorFailed), message);
            return;
        }
        getDialogHelper().showSuccessDialog(getContext(), getString(R.string.success), message, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismiss();
            }
        });
    }

    @Override
    public void onPasswordValidated(String password, boolean success, String message) {
        // Replies are compared with the field's current trimmed text. A reply for older text, such
        // as "abc12" arriving after the user typed "abc123", is dropped so it cannot set the flag
        // for text it never checked.
        if (!password.equals(newPassword.getText().toString().trim())) {
            return;
        }
        // A failure leaves newPasswordValid false, because the watcher already cleared it.
        if (!success) {
            newPassword.setError(message);
            updateConfirmButton();
        } else {
            newPassword.setError(null);
            newPasswordValid = true;
            updateConfirmButton();
        }
    }
}
