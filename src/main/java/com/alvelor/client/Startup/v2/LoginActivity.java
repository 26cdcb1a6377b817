/*
 * Signs a user in with email and password, then sends them to the home screen or back to the
 * activity that started this one. onCreate binds the views, reads the login location extra and
 * starts fetching a Firebase messaging token in the background. The login button validates both
 * fields and calls UserManager.login, with this activity as the UserLoggedIn callback.
 * onUserLoggedIn either finishes the login with the returned tokens or opens MFAActivity for
 * REQUEST_MFA, whose tokens come back through onActivityResult. Both paths end in completeLogin,
 * which stores the tokens, posts the logged-in event and closes the screen.
 */
package com.alvelor.client.Startup.v2;

import CustomView.HeaderLayout;

import CustomViews.CEditText;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import helpers.IntentHelper;

import networking.beans.MFA;
import networking.beans.MessageEvent;
import networking.interfaces.UserLoggedIn;
import networking.managers.UserManager;
import networking.queries.LoginRequest;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements UserLoggedIn {

    /**
     * The two request codes differ (301 and 302), so onActivityResult can tell a signup result
     * from an MFA result.
     */
    public static final int REQUEST_SIGNUP = 301; //request code for sign up activity
    public static final int REQUEST_MFA = 302;
    public static final String EXTRA_LOGIN_LOCATION = "LOGIN_LOCATION"; //intent extra defines the place from which login activity is started

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.email)
    CEditText email;
    @BindView(R.id.password)
    CEditText password;

    /**
     * This default label goes with sign-in events unless the starting intent carries
     * EXTRA_LOGIN_LOCATION, which replaces it in onCreate.
     */
    public String loginLocation = "Login Button";
    /**
     * Set only by the asynchronous callback in fetchFcmToken, so it stays null until that task
     * succeeds; submitLogin sends whatever value it holds when pressed.
     */
    public String fcmToken;

    // Returns the log tag held by the base activity
    public static String getLogTag(LoginActivity activity) {
        return activity.tag;
    }

    /*--------------------------*
     |       LifeCycle          |
     *--------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_v2);
        // Binding must come after setContentView so the annotated fields find their views;
        // hideHeaderLoginButton below depends on headerLayout already being bound.
        ButterKnife.bind(this);

        // Read login location from intent extra
        if (getIntent().hasExtra(EXTRA_LOGIN_LOCATION)) {
            loginLocation = getIntent().getStringExtra(EXTRA_LOGIN_LOCATION);
        }

        hideHeaderLoginButton();
        // The token fetch starts at creation so it usually finishes before the user submits; if it
        // has not, the login request goes out with a null token.
        fetchFcmToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results act here; a cancelled signup or MFA screen leaves the user on
        // this login screen.
        if (requestCode == REQUEST_SIGNUP && resultCode == RESULT_OK) {
            // User completed the signup page, so finish this screen too
            setResult(RESULT_OK);
            finish();

        } else if (requestCode == REQUEST_MFA && resultCode == RESULT_OK) {
            // The token pair is read under the keys that MFAActivity.onMFAVerified writes.
            String accessToken = data.getStringExtra(MFAActivity.EXTRA_ACCESS_TOKEN);
            String refreshToken = data.getStringExtra(MFAActivity.EXTRA_REFRESH_TOKEN);
            if (accessToken != null && refreshToken != null) {
                completeLogin(accessToken, refreshToken);
            } else {
                // If either token is missing, the loading dialog turns into an error instead of
                // saving half a session.
                getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), getString(R.string.errorOccurred));
            }
        }
    }

    /*--------------------------*
     |       Private Methods    |
     *--------------------------*/

    private void completeLogin(String accessToken, String refreshToken) {
        // Both the direct login and the MFA path end here: tokens are saved first, then the
        // logged-in event is posted and analytics is updated, and only then does the screen close.
        getSharedPreferencesManager().setAccessToken(accessToken);
        getSharedPreferencesManager().setRefreshToken(refreshToken);
        /* Read timezone information */
        String timezone = AccessTokenHelper.getTimezone(this);
        // The timezone is saved only when the helper returns one; otherwise the stored value is
        // left untouched.
        if (timezone != null) {
            getSharedPreferencesManager().setTimezone(timezone);
        }

        EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_LOGGED_IN));
        EventLogger.identify(this);
        EventLogger.signin(this, true, loginLocation);

        // A caller waiting through startActivityForResult gets RESULT_OK back. Without a caller,
        // every activity in the task is finished and Home becomes the only screen.
        if (getCallingActivity() != null) {
            //finish current activity and return to calling activity
            setResult(RESULT_OK);
            finish();
        } else {
            //finish all activities of this task
            finishAffinity();

            //start home and send user to it
            Intent homeIntent = new Intent(this, HomeActivity.class);
            startActivity(homeIntent);
        }
    }

    private void fetchFcmToken() {
        // getToken runs asynchronously, and its listener fills fcmToken when the task completes.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the error is logged and fcmToken keeps its previous value,
                        // which is null unless a fetch succeeded earlier.
                        if (!task.isSuccessful()) {
                            CLog.e(getLogTag(LoginActivity.this), "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        fcmToken = task.getResult();
                    }
                });
    }

    private void hideHeaderLoginButton() {
        headerLayout.showLoginButton(false);
    }

    private void submitLogin() {
        // Email is trimmed and the password is not, the same way validateInputs reads them, so the
        // values sent are the values that were checked.
        String userEmail = email.getText().toString().trim();
        String userPassword = password.getText().toString();
        LoginRequest query = new LoginRequest();
        query.setFirebaseToken(fcmToken);
        // The loading dialog stays up until onUserLoggedIn hides it, on either the success or the
        // error branch.
        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));
        new UserManager(this).login(userEmail, userPassword, query, this);
    }

    /**
     * Check the correctness of the entered data and return true if data is valid and false if invalid
     *
     * @return True if data is valid otherwise false
     */
    private boolean validateInputs() {
        boolean valid = true; //initially true and changed to false if a text field was invalid
        String userEmail;
        String userPassword;

        userEmail = email.getText().toString().trim();
        // Both fields are checked even after the first one fails, so every error shows at once.
        // For example, an empty email and an empty password both get "required" and the method
        // returns false. A field that passes has its old error cleared.
        if (userEmail.isEmpty()) {
            email.setError(getString(R.string.required));
            valid = false;
        } else if (!Utils.isValidEmail(userEmail)) {
            email.setError(getString(R.string.invalid));
            valid = false;
        } else {
            email.setError(null);
        }

        userPassword = password.getText().toString();
        if (userPassword.isEmpty()) {
            password.setError(getString(R.string.required));
            valid = false;
        } else {
            password.setError(null);
        }

        return valid;
    }

    /*------------------------------------*
     |       UserLoggedIn Interface       |
     *------------------------------------*/

    @Override
    public void onUserLoggedIn(String email, String accessToken, String refreshToken, boolean mfaVerified, MFA mfa, boolean success, String errorMsg) {
        // A response is accepted only when success is true and its content fits the flag: with
        // mfaVerified true an MFA object is required, and with it false both tokens are required.
        // For example, success with mfaVerified false, both tokens present and mfa null goes to
        // completeLogin. Success with mfaVerified true and mfa null falls to the error branch.
        if (success && (mfaVerified == false || mfa != null) && (mfaVerified == true || (accessToken != null && refreshToken != null))) {
            getDialogHelper().hideLoadingDialog();
            if (mfaVerified) {
                Intent mfaIntent = new Intent(this, MFAActivity.class);
                mfaIntent.putExtra(MFAActivity.EXTRA_MFA, mfa);
                mfaIntent.putExtra(MFAActivity.EXTRA_EMAIL, email);
                // The MFA screen's outcome returns through onActivityResult under REQUEST_MFA.
                startActivityForResult(mfaIntent, REQUEST_MFA);
            } else {
                completeLogin(accessToken, refreshToken);
            }
        } else {
            // Every rejected case ends here, including a success flag with missing data: errorMsg
            // is shown and a failed sign-in is logged.
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), errorMsg);
            EventLogger.signin(this, false, loginLocation);
        }
    }

    /*-----------------------------------*
     |       View Click Listeners        |
     *-----------------------------------*/

    @OnClick(R.id.login)
    public void onLoginPressed(View view) {
        // Invalid input stops here, before the loading dialog is shown or any request is sent.
        if (!validateInputs()) {
            return;
        }
        submitLogin();
    }

    @OnClick(R.id.forgotPassword)
    public void onForgotPasswordPressed(View view) {
        ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog();
        // The dialog starts with the trimmed email text, which is empty if the field is empty.
        forgotPasswordDialog
                .setInitialEmail(email.getText().toString().trim())
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.signup)
    public void onSignupPressed(View view) {
        // The register intent is told whether a caller is waiting for a result. Only in that case
        // is signup started for REQUEST_SIGNUP, and this screen stays to pass the result on.
        Intent signupIntent = IntentHelper.createRegisterIntent(this, getCallingActivity() != null, loginLocation);
        if (getCallingActivity() == null) {
            startActivity(signupIntent);
            finish(); //signup took over the current screen of login so finish the current activity.
        } else {
            startActivityForResult(signupIntent, REQUEST_SIGNUP);
        }
    }
}
