/*
 * Email and password sign-in screen. In onCreate it requests the FCM registration token
 * asynchronously into firebaseToken, which submitLogin attaches to the LoginRequest; the value is
 * null if the token has not arrived or the fetch failed. Once both fields pass validation,
 * UserManager.login calls back onUserLoggedIn. That callback reports an error, hands off to
 * MFAActivity and resumes in onActivityResult, or goes straight to completeLogin. completeLogin
 * stores the tokens, posts the login event, and then either returns RESULT_OK to a caller that
 * used startActivityForResult or clears the task and opens HomeActivity.
 */
package com.alvelor.client.Startup.v1;

import Helpers.CLog;
import Helpers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.dialogs.ForgotPasswordDialog;

import helpers.AccessTokenHelper;
import helpers.EventLoggers.EventLogger;

import networking.beans.MFA;
import networking.beans.MessageEvent;
import networking.interfaces.UserLoggedIn;
import networking.managers.UserManager;
import networking.queries.LoginRequest;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements UserLoggedIn {

    /**
     * Request codes that tell the signup and MFA sub-flows apart in onActivityResult.
     */
    public static final int REQUEST_SIGNUP = 301;
    public static final int REQUEST_MFA = 302;

    /**
     * Extra key for where the login was triggered; the value is passed on to RegisterActivity and
     * to sign-in event logging.
     */
    public static final String LOGIN_LOCATION_EXTRA = "LOGIN_LOCATION";

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;

    /**
     * Filled asynchronously by fetchFirebaseToken; stays null if the fetch fails or has not
     * finished when login is pressed.
     */
    public String firebaseToken;

    /**
     * Default used when the starting intent carries no LOGIN_LOCATION extra.
     */
    public String loginLocation = "Login Button";

    public LoginActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        if (getIntent().hasExtra(LOGIN_LOCATION_EXTRA))
            this.loginLocation = getIntent().getStringExtra(LOGIN_LOCATION_EXTRA);

        fetchFirebaseToken();
    }

    private void fetchFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed fetch is only logged, and login still goes ahead with a null
                        // token.
                        if (!task.isSuccessful()) {
                            CLog.e(LoginActivity.this.logTag, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        firebaseToken = task.getResult();
                    }
                });
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View v) {
        if (!validateInputs())
            return;
        submitLogin();
    }

    private boolean validateInputs() {
        // Both fields are validated so that each one shows its own error
        boolean emailValid = validateEmail();
        boolean passwordValid = validatePassword();
        // Both validators have already run by this point. For example, if both fields are empty,
        // each gets its "required" mark before false is returned.
        return emailValid && passwordValid;
    }

    private boolean validateEmail() {
        boolean valid = false;
        String emailStr = email.getText().toString().trim();
        if (emailStr.isEmpty())
            email.setError(getString(R.string.required));
        else if (!Utils.isValidEmail(emailStr)) {
            email.setError(getString(R.string.invalid));
        } else {
            valid = true;
            email.setError(null);
        }
        return valid;
    }

    private boolean validatePassword() {
        boolean valid = false;
        // Unlike the email, the password is not trimmed, so spaces count as content and are sent
        // exactly as typed.
        String pass = password.getText().toString();
        if (pass.isEmpty())
            password.setError(getString(R.string.required));
        else {
            valid = true;
            password.setError(null);
        }
        return valid;
    }

    private void submitLogin() {
        String email_str = email.getText().toString().trim();
        String password_str = password.getText().toString();

        LoginRequest request = new LoginRequest();
        request.setFirebaseToken(firebaseToken);

        // onUserLoggedIn hides this dialog on every path, either plainly or by replacing it with
        // an error dialog.
        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));
        new UserManager(this).login(email_str, password_str, request, this);
    }

    @OnClick(R.id.forgotPassword)
    public void onForgotPasswordPressed(View v) {
        // Passes along whatever is typed in the email field, trimmed; the dialog ignores it if it
        // is blank.
        new ForgotPasswordDialog()
                .setInitialEmail(email.getText().toString().trim())
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.signup)
    public void onSignupPressed(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(LOGIN_LOCATION_EXTRA, loginLocation);
        // A null calling activity means this screen was started with startActivity, so signup
        // replaces it. Otherwise signup runs for a result, and its success is forwarded in
        // onActivityResult.
        if (getCallingActivity() == null) {
            startActivity(intent);
            finish();
        } else
            startActivityForResult(intent, REQUEST_SIGNUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful signup is passed straight back to whoever started this activity for a
        // result.
        if (requestCode == REQUEST_SIGNUP && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_MFA && resultCode == Activity.RESULT_OK) {
            // The tokens come back in the result intent built by MFAActivity.onMFAVerified.
            String accessToken = data.getStringExtra(MFAActivity.ACCESS_TOKEN_EXTRA);
            String refreshToken = data.getStringExtra(MFAActivity.REFRESH_TOKEN_EXTRA);
            if (accessToken == null || refreshToken == null) {
                // If either token is missing, a generic error is shown and login stops here.
                getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), getString(R.string.errorOccurred));
                return;
            }
            completeLogin(accessToken, refreshToken);
        }
    }

    private void completeLogin(String accessToken, String refreshToken) {
        // The tokens are stored before USER_LOGGED_IN is posted below.
        getSharedPreferencesManager().setAccessToken(accessToken);
        getSharedPreferencesManager().setRefreshToken(refreshToken);
        // The timezone is read from the access token; a null result leaves any stored timezone
        // unchanged.
        String timezone = AccessTokenHelper.getTimezone(accessToken);
        if (timezone != null)
            getSharedPreferencesManager().setTimezone(timezone);

        EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_LOGGED_IN));
        EventLogger.identify(LoginActivity.this);
        EventLogger.signin(LoginActivity.this, true, loginLocation);
        // Same caller check as in onSignupPressed. A caller waiting for a result gets RESULT_OK; a
        // standalone launch clears the whole task and opens HomeActivity as the new root.
        if (getCallingActivity() != null) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finishAffinity();
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void onUserLoggedIn(String email, String accessToken, String refreshToken, boolean mfaRequired, MFA mfa, boolean success, String errorMessage) {
        // Any of three cases counts as failure: an unsuccessful call, MFA required but no MFA
        // data, or a success without MFA that lacks either token. For example, success=true,
        // mfaRequired=false and refreshToken=null is shown as an error and logged as a failed
        // sign-in.
        if (!success || (mfaRequired && mfa == null) || (!mfaRequired && (accessToken == null || refreshToken == null))) {
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), errorMessage);
            EventLogger.signin(this, false, loginLocation);
        } else {
            getDialogHelper().hideLoadingDialog();

            // When MFA is required, the tokens given here are not used. Login resumes in
            // onActivityResult under REQUEST_MFA with the tokens from MFAActivity, which also
            // receives the email passed to this callback.
            if (mfaRequired) {
                Intent intent = new Intent(this, MFAActivity.class);
                intent.putExtra(MFAActivity.MFA_EXTRA, mfa);
                intent.putExtra(MFAActivity.EMAIL_EXTRA, email);
                startActivityForResult(intent, REQUEST_MFA);
                return;
            }

            completeLogin(accessToken, refreshToken);
        }
    }
}
