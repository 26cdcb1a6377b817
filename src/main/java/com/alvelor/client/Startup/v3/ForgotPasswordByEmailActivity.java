/*
 * Drives a three-step password reset screen. In step 1 the user enters an email and the server is
 * asked to send reset instructions. Step 2 shows a 60-second countdown before a resend link
 * appears. Step 3 takes a new password and checks it against a reset token. onCreate picks the
 * step: a token from the intent extra, or from a "token" query parameter on the launching link,
 * skips to step 3 and is verified with the server first. Server replies come back through the
 * three implemented callback interfaces, and text watchers, click handlers and callbacks share the
 * validity flags and countdown state.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Startup.v3.dialogs.ResetPasswordSuccessDialog;

import helpers.StringHelper;

import java.util.List;
import java.util.Map;

import networking.interfaces.ForgotPasswordSent;
import networking.interfaces.PasswordReset;
import networking.interfaces.ResetPasswordChecked;
import networking.managers.UserManager;
import networking.queries.ResetPasswordRequest;

public class ForgotPasswordByEmailActivity extends BaseActivity implements ForgotPasswordSent, ResetPasswordChecked, PasswordReset {
    //<editor-fold desc="Constants">
    public static final String EXTRA_TOKEN = "TOKEN";
    //</editor-fold>

    //<editor-fold desc="Views">
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.step1Card)
    View step1Card;
    @BindView(R.id.email)
    CEditText email;
    @BindView(R.id.sendInstructions)
    ShadowButton sendInstructions;
    @BindView(R.id.step1ErrorView)
    ErrorView step1ErrorView;
    @BindView(R.id.step2Card)
    View step2Card;
    @BindView(R.id.resendTimer)
    TextView resendTimer;
    @BindView(R.id.resendEmail)
    View resendEmail;
    @BindView(R.id.step2ErrorView)
    ErrorView step2ErrorView;
    @BindView(R.id.step3Card)
    View step3Card;
    @BindView(R.id.password)
    CEditText password;
    @BindView(R.id.confirmPassword)
    CEditText confirmPassword;
    @BindView(R.id.passwordRequirements)
    LinearLayout passwordRequirements;
    @BindView(R.id.resetPassword)
    ShadowButton resetPassword;
    @BindView(R.id.step3ErrorView)
    ErrorView step3ErrorView;
    //</editor-fold>

    //<editor-fold desc="Variables">
    public int currentStep = 1;
    /**
     * Each flag is recomputed by the text watchers, and the reset button is enabled only while
     * both are true.
     */
    public boolean passwordValid = false, confirmPasswordValid = false;
    /**
     * Runs resendCountdown. It is created during construction, so it posts to the thread that
     * built the activity.
     */
    public Handler handler = new Handler();
    public Runnable resendCountdown;
    /**
     * Seconds left before the resend link appears. It is reset to 60 each time the countdown
     * starts and decremented once per tick.
     */
    public int resendSecondsLeft = 60;

    /**
     * Null until read from the intent extra or the link. A non-empty value puts the screen into
     * step 3.
     */
    public String resetToken = null;
    //</editor-fold>

    //<editor-fold desc="Callbacks">
    @Override
    public void onBackPressed() {
        // getCallingActivity is non-null only when this screen was started for a result. Otherwise
        // back goes to the welcome screen through navigateToWelcome.
        if (getCallingActivity() == null) {
            navigateToWelcome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed(View backButton) {
        // The header's back button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_by_email);
        ButterKnife.bind(this);
        // The extra set by createIntent takes priority over the link.
        resetToken = getIntent().getStringExtra(EXTRA_TOKEN);
        setUpListeners();

        // Only a missing extra falls back to the link. An empty-string extra skips the link, then
        // fails the non-empty check below, leaving the screen on step 1.
        if (resetToken == null) {
            parseTokenFromLink();
        }

        // A token jumps to step 3, but verifyResetToken runs first so the server can reject the
        // token before the user types a password.
        if (resetToken != null && !resetToken.isEmpty()) {
            currentStep = 3;
            verifyResetToken();
        }

        showStep(currentStep);
    }

    @Override
    public void onDestroy() {
        // Stops the pending tick so the runnable never touches views of a destroyed activity.
        if (resendCountdown != null) {
            handler.removeCallbacks(resendCountdown);
        }
        super.onDestroy();
    }

    @Override
    public void onForgotPasswordSent(boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        // Failure text goes to both error views because this callback answers both the first send
        // from step 1 and a resend from step 2. Only the visible card shows it.
        if (!success) {
            step1ErrorView.setText(message);
            step1ErrorView.setVisibility(View.VISIBLE);

            step2ErrorView.setText(message);
            step2ErrorView.setVisibility(View.VISIBLE);
        } else {
            // The countdown restarts at 60 seconds on every successful send, including a resend.
            startResendCountdown();

            currentStep = 2;
            showStep(currentStep);
        }
    }

    @OnClick(R.id.resendEmail)
    public void onResendEmailPressed(View view) {
        // Resend reuses the step 1 handler. That handler reads the email field, which still holds
        // its text though its card is hidden, so the same validation runs again.
        onSendInstructionsPressed(view);
    }

    @Override
    public void onResetPasswordChecked(boolean success, String message) {
        // Ends the progress started in verifyResetToken, passing the message along on failure. The
        // retry listener set there calls verifyResetToken again.
        if (!success)
            getLoadManager().finishProgress(false, message);
        else
            getLoadManager().finishProgress(true);
    }

    @OnClick(R.id.resetPassword)
    public void onResetPasswordPressed(View view) {
        // Both fields are sent. The button that triggers this handler is enabled only when they
        // match and the password meets all three rules.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setNewPassword(password.getText().toString());
        request.setConfirmPassword(confirmPassword.getText().toString());

        step3ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        // resetToken is non-empty here, because step 3 is shown only after onCreate finds a
        // non-empty token.
        new UserManager(this).resetPassword(resetToken, request, this);
    }

    @OnClick(R.id.sendInstructions)
    public void onSendInstructionsPressed(View view) {
        String lEmail = email.getText().toString().trim();
        // Checked here even though the text watcher already disables the button, because the
        // resend path reaches this method without that button.
        if (lEmail.isEmpty()) {
            email.setError(getString(R.string.required));
            email.requestFocus();
            return;
        }

        if (!Utils.isValidEmail(lEmail)) {
            email.setError(getString(R.string.invalid));
            email.requestFocus();
            return;
        }
        email.setError(null);

        // Old errors on both steps are cleared before the new request, so a stale message does not
        // linger after a retry.
        step1ErrorView.setVisibility(View.GONE);
        step2ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).sendForgotPassword(lEmail, this);
    }

    @Override
    public void onPasswordReset(String accessToken, String refreshToken, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();

        // Success also requires both tokens. A success flag with a missing token is shown as an
        // error with the server message.
        if (!success || accessToken == null || refreshToken == null) {
            step3ErrorView.setText(message);
            step3ErrorView.setVisibility(View.VISIBLE);
        } else {
            // The new tokens are saved before the success dialog appears, so they are already
            // stored when the welcome screen starts.
            getSharedPreferencesManager().setAccessToken(accessToken);
            getSharedPreferencesManager().setRefreshToken(refreshToken);

            new ResetPasswordSuccessDialog().setListener(new ResetPasswordSuccessDialog.ResetPasswordDoneListener() {
                @Override
                public void onDone() {
                    navigateToWelcome();
                }
            }).show(this);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Helper Methods">
    public final void navigateToWelcome() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back from the welcome screen cannot return into the reset flow.
        finishAffinity();
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    private void setUpListeners() {
        headerLayout.showLoginButton(false);
        // Disables the reset button at start, since both validity flags begin false.
        updateResetButtonState();

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String lEmail = email.getText().toString().trim();
                // The button's enabled state follows email validity on every keystroke. Trimming
                // means surrounding spaces do not block sending.
                sendInstructions.setEnabled(Utils.isValidEmail(lEmail));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String lPassword = s.toString();

                ViewGroup lengthRequirementLayout;
                // Starts valid, and each of the three rules below can only clear it, so it ends
                // true only if all pass. Example: "abcdefg1" passes the length rule (8 characters)
                // and the digit rule but has no uppercase letter, so passwordValid ends false.
                passwordValid = true;
                if (lPassword.length() >= 8) {
                    // passwordRequirements must hold three rows in order: length, mixed case,
                    // digit. Each row needs an ImageView at index 0 and a TextView at index 1, and
                    // reordering the layout breaks these casts.
                    lengthRequirementLayout = (LinearLayout) passwordRequirements.getChildAt(0);
                    ((ImageView) lengthRequirementLayout.getChildAt(0)).setColorFilter(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema1));
                    ((TextView) lengthRequirementLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema8));
                } else {
                    // An unmet rule tints both the icon and the label with colorSchema27. A met
                    // rule uses colorSchema1 for the icon and colorSchema8 for the label.
                    lengthRequirementLayout = (LinearLayout) passwordRequirements.getChildAt(0);
                    ((ImageView) lengthRequirementLayout.getChildAt(0)).setColorFilter(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema27));
                    ((TextView) lengthRequirementLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema27));
                    passwordValid = false;
                }

                ViewGroup lowerUpperRequirementLayout;
                if (Utils.containsAtLeastOneUpperLetter(lPassword) && Utils.containsAtLeastOneLowerLetter(lPassword)) {
                    lowerUpperRequirementLayout = (LinearLayout) passwordRequirements.getChildAt(1);
                    ((ImageView) lowerUpperRequirementLayout.getChildAt(0)).setColorFilter(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema1));
                    ((TextView) lowerUpperRequirementLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema8));
                } else {
                    lowerUpperRequirementLayout = (LinearLayout) passwordRequirements.getChildAt(1);
                    ((ImageView) lowerUpperRequirementLayout.getChildAt(0)).setColorFilter(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema27));
                    ((TextView) lowerUpperRequirementLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema27));
                    passwordValid = false;
                }

                ViewGroup digitRequirementLayout;
                if (Utils.containsAtLeastOneDigit(lPassword)) {
                    digitRequirementLayout = (LinearLayout) passwordRequirements.getChildAt(2);
                    ((ImageView) digitRequirementLayout.getChildAt(0)).setColorFilter(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema1));
                    ((TextView) digitRequirementLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema8));
                } else {
                    digitRequirementLayout = (LinearLayout) passwordRequirements.getChildAt(2);
                    ((ImageView) digitRequirementLayout.getChildAt(0)).setColorFilter(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema27));
                    ((TextView) digitRequirementLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(ForgotPasswordByEmailActivity.this, R.color.colorSchema27));
                    passwordValid = false;
                }
                updateResetButtonState();
                // Changing the password can break or restore an earlier match, so the confirmation
                // is checked again, which also refreshes the button.
                validateConfirmPassword();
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
                validateConfirmPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void updateResetButtonState() {
        // Called after every change to either flag, so the button never lags behind validation.
        resetPassword.setEnabled(passwordValid && confirmPasswordValid);
    }

    private void validateConfirmPassword() {
        String lConfirmPassword = confirmPassword.getText().toString();
        // An empty confirmation is invalid even when the password is also empty, so two blank
        // fields never enable reset.
        if (lConfirmPassword.isEmpty()) {
            confirmPassword.setError(StringHelper.getString(R.string.required));
            confirmPasswordValid = false;
            updateResetButtonState();
        } else if (!lConfirmPassword.equals(password.getText().toString())) {
            confirmPassword.setError(StringHelper.getString(R.string.passwordsDonotMatch));
            confirmPasswordValid = false;
            updateResetButtonState();
        } else {
            confirmPassword.setError(null);
            confirmPasswordValid = true;
            updateResetButtonState();
        }
    }

    /**
     * Reads the launching URI and uses only the first value of the "token" query parameter. A link
     * without it leaves resetToken null.
     */
    public final void parseTokenFromLink() {
        Uri data = getIntent().getData();
        if (data == null) {
            return;
        }

        Map<String, List<String>> params = Utils.getQueryParams(data.toString());
        if (params.containsKey("token") && params.get("token").size() >= 1) {
            resetToken = params.get("token").get(0);
        }
    }

    private void startResendCountdown() {
        // Removing the old callback first keeps two runnables from ticking at once after a resend.
        if (resendCountdown != null) {
            handler.removeCallbacks(resendCountdown);
        }
        resendEmail.setVisibility(View.GONE);
        resendTimer.setVisibility(View.GONE);
        // Both views stay hidden until the first tick runs.
        resendSecondsLeft = 60;

        resendCountdown = new Runnable() {
            @Override
            public void run() {
                // Decrements before displaying, so the first tick, posted immediately, shows 59.
                // The tick that reaches 0 shows the resend link and stops rescheduling, about 59
                // seconds later.
                resendSecondsLeft--;
                if (resendSecondsLeft <= 0) {
                    resendEmail.setVisibility(View.VISIBLE);
                    resendTimer.setVisibility(View.GONE);
                } else {
                    resendEmail.setVisibility(View.GONE);
                    resendTimer.setVisibility(View.VISIBLE);
                    resendTimer.setText(Utils.formatSecsToMinsSecs(resendSecondsLeft));

                    // Re-posting itself each second keeps the loop going. It ends on its own at
                    // zero or through removeCallbacks.
                    if (resendCountdown != null) {
                        handler.postDelayed(resendCountdown, 1000);
                    }
                }
            }
        };
        handler.post(resendCountdown);
    }

    private void showStep(int step) {
        // Every card is hidden first so exactly one is visible. Any unknown step falls back to
        // step 1.
        step1Card.setVisibility(View.GONE);
        step2Card.setVisibility(View.GONE);
        step3Card.setVisibility(View.GONE);

        switch (step) {
            case 2:
                step2Card.setVisibility(View.VISIBLE);
                break;
            case 3:
                step3Card.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                step1Card.setVisibility(View.VISIBLE);
        }
    }

    public final void verifyResetToken() {
        // The retry listener calls this method again, so a failed check can be repeated without
        // leaving step 3.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyResetToken();
            }
        });
        getLoadManager().startProgress();
        // The reply arrives in onResetPasswordChecked.
        new UserManager(this).checkResetPasswordToken(resetToken, this);
    }
    //</editor-fold>

    //<editor-fold desc="Public Methods">
    public static Intent createIntent(Context context, String resetToken) {
        // For callers that already hold a token. onCreate reads this extra and skips the email
        // steps.
        Intent intent = new Intent(context, ForgotPasswordByEmailActivity.class);
        intent.putExtra(EXTRA_TOKEN, resetToken);
        return intent;
    }
    //</editor-fold>
}
