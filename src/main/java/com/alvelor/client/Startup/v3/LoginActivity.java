/*
 * Runs the sign-in screen: the user enters an email and password, ticks the agreement box that
 * enables the login button, and the credentials go to UserManager together with a Firebase
 * messaging token fetched in the background at creation. The result comes back through
 * onUserLoggedIn, which either shows an error, opens MFAActivity for a second step, or calls
 * completeLogin directly. completeLogin stores the tokens and then either returns RESULT_OK to a
 * waiting caller or clears the task and opens HomeActivity. The language switch flips between "en"
 * and "ar". When the user is logged in it first asks the server through UserManager. In every
 * successful case it restarts the app at WelcomeActivity.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v2.MFAActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.AccessTokenHelper;
import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;
import helpers.LinksHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import networking.beans.MFA;
import networking.beans.MessageEvent;
import networking.interfaces.LanguageChanged;
import networking.interfaces.UserLoggedIn;
import networking.managers.UserManager;
import networking.queries.LoginRequest;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements UserLoggedIn, LanguageChanged {
    public static final String LOGIN_LOCATION_EXTRA = "LOGIN_LOCATION";
    public static final int REGISTER_REQUEST_CODE = 301;
    public static final int MFA_REQUEST_CODE = 302;

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.titleView)
    View titleView;
    @BindView(R.id.loginCard)
    View loginCard;
    @BindView(R.id.needHelpCard)
    View needHelpCard;

    @BindView(R.id.login)
    ShadowButton loginButton;
    @BindView(R.id.email)
    CEditText email;
    @BindView(R.id.password)
    CEditText password;
    @BindView(R.id.agreementCheckBox)
    CheckBox agreementCheckBox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.languageLabel)
    TextView languageLabel;
    @BindView(R.id.languageLogo)
    ImageView languageLogo;

    @BindView(R.id.errorView)
    ErrorView errorView;

    /**
     * Analytics label for where the login started; an intent extra replaces it, and it is passed
     * to every EventLogger.signin call and to the registration intent.
     */
    public String loginLocation = "Login Button";
    /**
     * Null until the token request in fetchFirebaseToken succeeds, and it stays null if that
     * request fails.
     */
    public String firebaseToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(LOGIN_LOCATION_EXTRA)) {
            loginLocation = getIntent().getStringExtra(LOGIN_LOCATION_EXTRA);
        }

        setupContent();
        // The token request is asynchronous, so a login sent before it completes carries a null
        // token.
        fetchFirebaseToken();
    }

    private void setupContent() {
        headerLayout.showLoginButton(false);
        // A non-null calling activity means this screen was started for a result, so the title
        // tells the user they are signing in to continue something.
        int titleRes = getCallingActivity() != null ? R.string.signInToContinue : R.string.signIn;
        titleLabel.setText(StringHelper.getString(titleRes));

        String privacyPolicy = StringHelper.getString(R.string.privacyPolicy);
        String terms = StringHelper.getString(R.string.termsAndConditions);
        String prefix = StringHelper.getString(R.string.iAgreeWithThe);
        String postfix = StringHelper.getString(R.string.andSymbol);
        // The clickable ranges are found with indexOf on the joined text. For example, a prefix of
        // 16 characters puts the policy span at 17 through 17 plus its length, after the prefix
        // and one space.
        String agreementText = prefix + " " + privacyPolicy + " " + postfix + " " + terms;
        SpannableString agreementSpannable = new SpannableString(agreementText);

        // Overriding updateDrawState without calling super drops the default link colour and
        // underline, so the ForegroundColorSpan below supplies the colour.
        agreementSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("LINK", LinksHelper.getPrivacyPolicyUrl());
                intent.putExtra("TITLE", StringHelper.getString(R.string.privacyPolicy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementText.indexOf(privacyPolicy), agreementText.indexOf(privacyPolicy) + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), agreementText.indexOf(privacyPolicy), agreementText.indexOf(privacyPolicy) + privacyPolicy.length(), 0);

        agreementSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("LINK", LinksHelper.getTermsAndConditionsUrl());
                intent.putExtra("TITLE", StringHelper.getString(R.string.termsAndConditions));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementText.indexOf(terms), agreementText.indexOf(terms) + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), agreementText.indexOf(terms), agreementText.indexOf(terms) + terms.length(), 0);

        agreement.setText(agreementSpannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the two links would do nothing.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The login button's enabled state follows the checkbox, so unchecking the box disables
        // login again.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> loginButton.setEnabled(isChecked));

        // The label shows the language the switch would change to, not the current one; any value
        // other than "en" or "ar" leaves the label and flag as the layout has them.
        String language = getSharedPreferencesManager().getLanguage(this);
        switch (language) {
            case "en":
                languageLabel.setText(StringHelper.getString(R.string.arabicInArabic));
                languageLogo.setImageResource(R.drawable.ic_flag_arabic);
                break;
            case "ar":
                languageLabel.setText(StringHelper.getString(R.string.englishInEnglish));
                languageLogo.setImageResource(R.drawable.ic_flag_english);
                break;
            default:
                break;
        }
    }

    /**
     * The language is saved and applied, then finishAffinity closes this task's activities and
     * WelcomeActivity starts in a fresh, cleared task so every screen is rebuilt in the new
     * language.
     */
    private void restartWithLanguage(String language) {
        SharedPreferencesManager.setLanguage(this, language);

        getApp().applyLanguage();

        finishAffinity();
        Intent loginIntent = new Intent(this, WelcomeActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
    }

    /**
     * Reached from onUserLoggedIn for a plain login and from onActivityResult after MFA. The
     * tokens are persisted before the USER_LOGGED_IN event is posted, and the timezone is stored
     * only when AccessTokenHelper finds one.
     */
    public final void completeLogin(String accessToken, String refreshToken) {
        getSharedPreferencesManager().setAccessToken(accessToken);
        getSharedPreferencesManager().setRefreshToken(refreshToken);
        String timeZone = AccessTokenHelper.getTimezone(this);
        if (timeZone != null) {
            getSharedPreferencesManager().setTimezone(timeZone);
        }

        EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_LOGGED_IN));
        EventLogger.identify(this);
        EventLogger.signin(LoginActivity.this, true, loginLocation);
        // A waiting caller gets RESULT_OK and regains control; otherwise the whole task is cleared
        // and Home becomes the only screen.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            finishAffinity();

            Intent loginIntent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(loginIntent);
        }
    }

    public final void fetchFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            CLog.e(tag, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        firebaseToken = task.getResult();
                    }
                });
    }

    /**
     * Does no validation itself; onLoginPressed calls validateInputs first. The loading dialog
     * shown here is hidden in onUserLoggedIn, and a previous error banner is hidden before the new
     * attempt.
     */
    public final void performLogin() {
        String email = LoginActivity.this.email.getText().toString().trim();
        String password = LoginActivity.this.password.getText().toString();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setFirebaseToken(firebaseToken);
        errorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(LoginActivity.this, getString(R.string.loading));
        UserManager userManager = new UserManager(LoginActivity.this);
        userManager.login(email, password, loginRequest, LoginActivity.this);
    }

    private boolean validateInputs() {
        boolean valid;
        String emailInput = email.getText().toString().trim();
        String passwordInput = password.getText().toString();
        if (emailInput.isEmpty()) {
            email.setError(getString(R.string.required));
            valid = false;
        } else if (Utils.isValidEmail(emailInput)) {
            email.setError(null);
            valid = true;
        } else {
            email.setError(getString(R.string.invalid));
            valid = false;
        }

        if (passwordInput.isEmpty()) {
            password.setError(getString(R.string.required));
            valid = false;
        } else {
            password.setError(null);
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When registration finishes, the caller that started this screen receives RESULT_OK as if
        // it had logged in here.
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == MFA_REQUEST_CODE && resultCode == RESULT_OK) {
            // MFAActivity returns both tokens as extras; if either is missing, an error dialog is
            // shown instead of completing the login.
            String accessToken = data.getStringExtra("ACCESS_TOKEN");
            String refreshToken = data.getStringExtra("REFRESH_TOKEN");
            if (accessToken == null || refreshToken == null) {
                getDialogHelper().hideLoadingDialogError(LoginActivity.this, getString(R.string.errorFailed), getString(R.string.errorOccurred));
                return;
            }
            completeLogin(accessToken, refreshToken);
        }
    }

    @OnClick(R.id.needHelp)
    public void onNeedHelpPressed(View view) {
        startActivity(new Intent(LoginActivity.this, ForgotPasswordByEmailActivity.class));
    }

    @OnClick(R.id.backToSignIn)
    public void onBackToSignInPressed(View view) {
        // Restores the sign-in form and hides the help card; the forgot-password and forgot-email
        // handlers also call this after launching their screens.
        titleView.setVisibility(View.VISIBLE);
        loginCard.setVisibility(View.VISIBLE);
        needHelpCard.setVisibility(View.GONE);
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View view) {
        if (!validateInputs()) {
            return;
        }

        performLogin();
    }

    @OnClick(R.id.forgotPassword)
    public void onForgotPasswordPressed(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
        onBackToSignInPressed(view);
    }

    @OnClick(R.id.forgotEmail)
    public void onForgotEmailPressed(View view) {
        startActivity(new Intent(this, ForgotEmailActivity.class));
        onBackToSignInPressed(view);
    }

    @OnClick(R.id.signup)
    public void onSignupPressed(View view) {
        Intent intent = IntentHelper.createRegisterIntent(this, getCallingActivity() != null, loginLocation);
        // A waiting caller gets the registration result through this screen, so it stays.
        if (getCallingActivity() != null) {
            startActivityForResult(intent, REGISTER_REQUEST_CODE);
        } else {
            // With no caller waiting, registration replaces this screen.
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.switchLanguage)
    public void onSwitchLanguagePressed(View view) {
        String newLanguage;
        String currentLanguage = getSharedPreferencesManager().getLanguage(this);
        // Any stored value other than "ar", including an unexpected one, switches to "ar".
        if (currentLanguage.equals("ar")) {
            newLanguage = "en";
        } else {
            newLanguage = "ar";
        }

        // A logged-in user's language is changed on the server first, and the restart waits for
        // onLanguageChanged; a logged-out user restarts at once.
        if (!getSharedPreferencesManager().isLoggedIn()) {
            restartWithLanguage(newLanguage);
        } else {
            getDialogHelper().showLoadingDialog(this);
            UserManager userManager = new UserManager(this);
            userManager.changeLanguage(newLanguage, this);
        }
    }

    @Override
    public void onUserLoggedIn(String phone, String accessToken, String refreshToken, boolean mfaLogin, MFA mfa, boolean success, String error) {
        getDialogHelper().hideLoadingDialog();

        // The result is treated as a failure when the request failed, when an MFA login has no MFA
        // data, or when a plain login lacks either token; the error text goes to the banner and a
        // failed sign-in is logged.
        if (!success || (mfaLogin && mfa == null) || (!mfaLogin && (accessToken == null || refreshToken == null))) {
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            EventLogger.signin(LoginActivity.this, false, loginLocation);
            return;
        }

        // The MFA screen is started for a result so that its tokens come back to onActivityResult
        // and go through completeLogin.
        if (mfaLogin) {
            Intent mfaIntent = new Intent(LoginActivity.this, MFAActivity.class);
            mfaIntent.putExtra("MFA", mfa);
            // The phone argument is sent under the "EMAIL" extra key.
            mfaIntent.putExtra("EMAIL", phone);
            startActivityForResult(mfaIntent, MFA_REQUEST_CODE);
        } else {
            completeLogin(accessToken, refreshToken);
        }
    }

    @Override
    public void onLanguageChanged(String language, boolean success, String error) {
        getDialogHelper().hideLoadingDialog();

        // On failure the stored language is left unchanged and nothing restarts.
        if (!success) {
            getDialogHelper().showErrorDialog(LoginActivity.this, StringHelper.getString(R.string.errorFailed), error);
            return;
        }

        restartWithLanguage(language);
    }
}
