/*
 * Lets the user change their password through three text fields, whose per-field validity flags
 * gate the save button. Text watchers update the flags on every keystroke. The current password
 * only needs to be non-empty, and the confirmation must be non-empty and equal the new password.
 * The new password counts as valid only when an asynchronous UserManager check reports success
 * through onPasswordValidated. Saving builds a ChangePasswordRequest from the three fields, shows
 * a loading dialog and sends the request; onPasswordChanged then hides that dialog and shows
 * either an error dialog or a success dialog that closes the activity.
 */
package com.alvelor.client.Home.v2.UserProfile;

import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.dialogs.ForgotPasswordDialog;

import helpers.StringHelper;

import networking.interfaces.PasswordChanged;
import networking.interfaces.PasswordValidated;
import networking.managers.UserManager;
import networking.queries.ChangePasswordRequest;

public class ChangePasswordActivity extends BaseActivity implements PasswordValidated, PasswordChanged {
    @BindView(R.id.headerLayout) HeaderLayout headerLayout;

    @BindView(R.id.currentPassword) CEditText currentPassword;
    @BindView(R.id.password) CEditText password;
    @BindView(R.id.confirmPassword) CEditText confirmPassword;

    @BindView(R.id.passwordRequirements) LinearLayout passwordRequirements;

    @BindView(R.id.saveChanges) ShadowButton saveChanges;

    /**
     * Validity flags that updateSaveButton reads together. All three start false, so the button
     * starts disabled.
     */
    public boolean currentPasswordValid = false;
    public boolean newPasswordValid = false;
    public boolean confirmPasswordValid = false;

    //region Activity Lifecycle -------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        // This must run after ButterKnife.bind, because the watchers and the header call use the
        // bound views.
        setUpTextWatchers();
    }
    //endregion

    //region Observers ----------------------------------------------------------------------------
    private void setUpTextWatchers() {
        headerLayout.showProfileButton(false);

        currentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input = charSequence.toString();

                // An empty field shows the required error. Any non-empty text counts as a valid
                // current password, with no further check here.
                if (input.isEmpty()) {
                    currentPassword.setError(StringHelper.getString(R.string.required));
                    currentPasswordValid = false;

                    refreshSaveButton(ChangePasswordActivity.this);
                } else {
                    currentPassword.setError(null);
                    currentPasswordValid = true;

                    refreshSaveButton(ChangePasswordActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input = charSequence.toString();

                // The validation answer arrives later through onPasswordValidated. Until then the
                // new password is treated as invalid, so every keystroke disables saving until the
                // answer for the current text arrives.
                new UserManager(ChangePasswordActivity.this).validatePassword(input, ChangePasswordActivity.this);

                newPasswordValid = false;
                refreshSaveButton(ChangePasswordActivity.this);

                // passwordRequirements holds three rows in order: length, letter, digit. Each row
                // has an icon at child 0 and a label at child 1. A met rule paints the icon
                // colorSchema1 and the label colorSchema8; an unmet rule paints both
                // colorSchema27. For example, abcdefg has 7 characters, so row 0 is unmet, while
                // abc12345 meets all three rows.
                if (input.length() >= 8) {
                    ViewGroup viewGroup = (LinearLayout) passwordRequirements.getChildAt(0);

                    ImageView img = (ImageView) viewGroup.getChildAt(0);
                    img.setColorFilter(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema1));

                    ((TextView) viewGroup.getChildAt(1)).setTextColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema8));
                } else {
                    ViewGroup viewGroup = (LinearLayout) passwordRequirements.getChildAt(0);

                    ((ImageView) viewGroup.getChildAt(0)).setColorFilter(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema27));
                    ((TextView) viewGroup.getChildAt(1)).setTextColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema27));
                }

                // These rows only colour the checklist. They never set newPasswordValid, which
                // depends on the asynchronous validation alone.
                if (Utils.containsAtLeastOneLetter(input)) {
                    ViewGroup viewGroup = (LinearLayout) passwordRequirements.getChildAt(1);

                    ImageView img = (ImageView) viewGroup.getChildAt(0);
                    img.setColorFilter(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema1));

                    ((TextView) viewGroup.getChildAt(1)).setTextColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema8));
                } else {
                    ViewGroup viewGroup = (LinearLayout) passwordRequirements.getChildAt(1);

                    ((ImageView) viewGroup.getChildAt(0)).setColorFilter(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema27));
                    ((TextView) viewGroup.getChildAt(1)).setTextColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema27));
                }

                if (Utils.containsAtLeastOneDigit(input)) {
                    ViewGroup viewGroup = (LinearLayout) passwordRequirements.getChildAt(2);

                    ImageView img = (ImageView) viewGroup.getChildAt(0);
                    img.setColorFilter(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema1));

                    ((TextView) viewGroup.getChildAt(1)).setTextColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema8));
                } else {
                    ViewGroup viewGroup = (LinearLayout) passwordRequirements.getChildAt(2);

                    ((ImageView) viewGroup.getChildAt(0)).setColorFilter(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema27));
                    ((TextView) viewGroup.getChildAt(1)).setTextColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.colorSchema27));
                }

                // Changing the new password can break or create a match with the confirmation, so
                // the confirmation is rechecked. For example, with both fields holding abc12345,
                // typing a 6 into the new password makes the confirmation show the mismatch error.
                revalidateConfirmPassword(ChangePasswordActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                revalidateConfirmPassword(ChangePasswordActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // All three flags are still false here, so this disables the save button before any text
        // is entered.
        updateSaveButton();
    }

    /**
     * These static helpers let the anonymous watchers call the instance methods through the
     * activity reference.
     */
    public static void refreshSaveButton(ChangePasswordActivity changePasswordActivity) {
        changePasswordActivity.updateSaveButton();
    }

    public static void revalidateConfirmPassword(ChangePasswordActivity changePasswordActivity) {
        changePasswordActivity.validateConfirmPassword();
    }

    /**
     * Checks run in order: empty text gives the required error, any difference from the new
     * password gives the mismatch error, and otherwise the field is valid. Each branch refreshes
     * the save button.
     */
    private void validateConfirmPassword() {
        String input = confirmPassword.getText().toString();

        if (input.isEmpty()) {
            confirmPassword.setError(StringHelper.getString(R.string.required));
            confirmPasswordValid = false;

            updateSaveButton();
        } else if (!input.equals(password.getText().toString())) {
            confirmPassword.setError(StringHelper.getString(R.string.passwordsDonotMatch));
            confirmPasswordValid = false;

            updateSaveButton();
        } else {
            confirmPassword.setError(null);
            confirmPasswordValid = true;

            updateSaveButton();
        }
    }
    //endregion

    //region Network Manager Callbacks ------------------------------------------------------------
    @Override
    public void onPasswordValidated(String password, boolean success, String errorMsg) {
        // Answers can arrive out of order while the user types. A result for text that is no
        // longer in the field is dropped, so only the check for the current input can change the
        // flag.
        if (!password.equals(this.password.getText().toString())) {
            return;
        }

        // On failure the flag stays false, because the watcher already reset it, and the returned
        // message is shown on the field.
        if (!success) {
            this.password.setError(errorMsg);
        } else {
            this.password.setError(null);

            newPasswordValid = true;
            updateSaveButton();
        }
    }

    @Override
    public void onPasswordChanged(boolean success, String message) {
        // Hides the loading dialog shown by onSaveChangesPressed before reporting the outcome.
        getDialogHelper().hideLoadingDialog();

        if (!success) {
            getDialogHelper().showErrorDialog(ChangePasswordActivity.this, StringHelper.getString(R.string.errorFailed), message);
        } else {
            // The activity closes only when the user confirms the success dialog.
            getDialogHelper().showSuccessDialog(ChangePasswordActivity.this, StringHelper.getString(R.string.success), message, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                }
            });
        }
    }
    //endregion

    //region Actions ------------------------------------------------------------------------------
    @OnClick(R.id.discard)
    public void onDiscardPressed(View sender) {
        finish();
    }

    @OnClick(R.id.forgotPassword)
    public void onForgotPasswordPressed(View sender) {
        new ForgotPasswordDialog().show(this);
    }

    @OnClick(R.id.saveChanges)
    public void onSaveChangesPressed(View sender) {
        // Sends the text of all three fields exactly as typed, with no trimming.
        ChangePasswordRequest request = new ChangePasswordRequest();

        request.setOldPassword(currentPassword.getText().toString());
        request.setNewPassword(password.getText().toString());
        request.setConfirmPassword(confirmPassword.getText().toString());

        getDialogHelper().showLoadingDialog(ChangePasswordActivity.this);

        new UserManager(ChangePasswordActivity.this).changePassword(request, ChangePasswordActivity.this);
    }
    //endregion

    //region Utillities ---------------------------------------------------------------------------
    public final void updateSaveButton() {
        // Saving is enabled only when all three flags are true.
        boolean enabled = currentPasswordValid && newPasswordValid && confirmPasswordValid;

        saveChanges.setEnabled(enabled);
    }
    //endregion
}
