/*
 * Lets a user set a new password using a reset token. The token comes either as an intent extra
 * (see newIntent) or as the token query parameter of a deep link, which is checked with the
 * server. Two text watchers keep passwordValid and passwordsMatch up to date. Password edits start
 * an asynchronous server validation answered in onPasswordValidated, and the change button is
 * enabled only when both flags hold. The reset reply stores the new access and refresh tokens and
 * leads home; back and the home button also clear the task and open HomeActivity.
 */
package com.alvelor.client.Startup.v1;

import CustomView.CPasswordStrengthMeter;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import java.util.List;
import java.util.Map;

import networking.interfaces.PasswordReset;
import networking.interfaces.PasswordValidated;
import networking.interfaces.ResetPasswordChecked;
import networking.managers.UserManager;
import networking.queries.ResetPasswordRequest;

/**
 * resets the password
 */
public class ResetPasswordActivity extends BaseActivity
        implements PasswordReset, PasswordValidated, ResetPasswordChecked {

    /**
     * intent extra key for the reset token
     */
    public static final String EXTRA_TOKEN = "TOKEN";

    /* request fields */
    public String token;
    /**
     * Set only by a successful server validation of the current password text, and cleared on
     * every password edit.
     */
    public boolean passwordValid = false;

    /**
     * Whether the two fields hold equal text. The watchers set it, and so does updateChangeButton.
     */
    public boolean passwordsMatch = false;

    /* views */
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.changePassword)
    ShadowButton changePassword;
    @BindView(R.id.errorLayout)
    View errorLayout;
    @BindView(R.id.error)
    TextView errorLabel;
    @BindView(R.id.passwordStrengthMeter)
    CPasswordStrengthMeter passwordStrengthMeter;

    /**
     * updates state of change password button
     */
    public final void updateChangeButton() {
        // This can only set passwordsMatch; clearing it is left to the watchers when the fields
        // differ.
        if (password.getText().toString()
                .equals(confirmPassword.getText().toString())) {
            passwordsMatch = true;
            confirmPassword.setError(null);
        }

        // Example: a server success arrives while both fields read the same text, so both flags
        // are true and the button turns on. If the password was edited since, passwordValid was
        // cleared and the button stays off.
        changePassword.setEnabled(passwordValid && passwordsMatch);
    }

    /**
     * sets up text watchers for views
     */
    private void setupTextWatchers() {
        /* connect password watcher with strength meter */
        passwordStrengthMeter.setEditText(password);

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /* check password */
                new UserManager(ResetPasswordActivity.this).validatePassword(password.getText().toString().trim(),
                        ResetPasswordActivity.this);
                // The validation started just above answers later in onPasswordValidated. Clearing
                // the flag now keeps the button off for text the server has not yet approved.
                passwordValid = false;
                changePassword.setEnabled(false);

                /* check the other field */
                String confirm = confirmPassword.getText().toString();
                if (confirm.isEmpty()) {
                    confirmPassword.setError(getString(R.string.required));
                    passwordsMatch = false;
                } else if (!password.getText().toString()
                        .equals(confirm)) {
                    confirmPassword.setError(getString(R.string.passwordsDonotMatch));
                    passwordsMatch = false;
                } else {
                    // Even when the fields match, the button stays off here because passwordValid
                    // was just cleared. It turns on when the validation reply arrives.
                    updateChangeButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /* compare the entered passwords */
                String confirm = confirmPassword.getText().toString();
                if (confirm.isEmpty()) {
                    confirmPassword.setError(getString(R.string.required));
                    passwordsMatch = false;
                } else if (!password.getText().toString()
                        .equals(confirm)) {
                    confirmPassword.setError(getString(R.string.passwordsDonotMatch));
                    passwordsMatch = false;
                } else {
                    passwordsMatch = true;
                    updateChangeButton();
                }
                changePassword.setEnabled(passwordValid && passwordsMatch);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Packs the token under EXTRA_TOKEN, the key that onCreate reads.
     */
    public static Intent newIntent(Context context, String token) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_TOKEN, token);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; like the home button, it restarts at
        // HomeActivity.
        navigateHome();
    }

    @OnClick(R.id.changePassword)
    public void onChangePasswordPressed(View view) {
        /* perform reset password call */
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setNewPassword(password.getText().toString());
        request.setConfirmPassword(confirmPassword.getText().toString());

        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));

        new UserManager(this).resetPassword(token, request, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* inflate view */
        setContentView(R.layout.activity_reset_password);

        /* inject */
        ButterKnife.bind(this);

        /* get token */
        token = getIntent().getStringExtra(EXTRA_TOKEN);

        /* setup text watchers */
        setupTextWatchers();

        // With no extra, the token is looked for in the intent's link data.
        if (token == null) {
            /* token is not there, maybe data was passed in deep link */
            verifyTokenFromLink();
        }

        // If neither source gave a token, verifyTokenFromLink has already navigated home, and this
        // activity ends too.
        if (token == null) {
            /* no token could be retrieved, consider this as failed process */
            finish();
        }
    }

    /**
     * uses the token passed within a deep link to check for validity
     */
    public final void verifyTokenFromLink() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            navigateHome();
        } else {
            // Example: a query of token=abc yields token -> [abc]. If several token values come
            // back, the first one is used.
            Map<String, List<String>> params = Utils.getQueryParams(uri.toString());

            if (params.containsKey("token") &&
                    params.get("token").size() >= 1) {

                token = params.get("token").get(0);

                // The progress started here is ended in onResetPasswordChecked.
                getLoadManager().startProgress(); /* show loading, will be hidden later */

                new UserManager(this).checkResetPasswordToken(token, this);
            } else {
                navigateHome();
            }
        }
    }

    @OnClick(R.id.home)
    public void onHomePressed(View view) {
        navigateHome();
    }

    /**
     * goes home of the app
     */
    public final void navigateHome() {
        /* finish all other activities */
        finishAffinity();

        /* open home */
        Intent intent = new Intent(this, HomeActivity.class);
        // The activities below this one in the task were finished just above, so HomeActivity
        // opens without them behind it.
        startActivity(intent);
    }

    @Override
    public void onPasswordReset(String accessToken, String refreshToken, boolean success, String message) {
        // Tokens are saved only when the flag is set and both tokens are present. Otherwise the
        // loading dialog closes with the server message shown as an error.
        if (success && accessToken != null && refreshToken != null) {
            /* save access and refresh tokens */
            getSharedPreferencesManager().setAccessToken(accessToken);
            getSharedPreferencesManager().setRefreshToken(refreshToken);

            getDialogHelper().hideLoadingDialog();
            getDialogHelper().showSuccessDialog(this, getString(R.string.success), message,
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            navigateHome();
                        }
                    });
        } else {
            getDialogHelper().hideLoadingDialogError(this,
                    getString(R.string.errorFailed), message);
        }
    }

    @Override
    public void onPasswordValidated(String validatedPassword, boolean success, String message) {
        /* validate password */
        if (validatedPassword.equals(password.getText().toString().trim())) {
            // Reached only when the reply is for the current trimmed text, so a late reply for
            // older text changes nothing. For example, a reply for "abc1" that arrives after the
            // field reads "abc12" is skipped.
            if (success) {
                password.setError(null);
                passwordValid = true;
                updateChangeButton();
            } else {
                // A rejected password leaves passwordValid false, as the last edit set it, and
                // shows the server's message on the field.
                password.setError(message);
            }
        }
    }

    @Override
    public void onResetPasswordChecked(boolean success, String message) {
        // Ends the progress that verifyTokenFromLink started before this check.
        getLoadManager().finishProgress(true);

        if (success) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorLabel.setText(message);
        }
    }
}
