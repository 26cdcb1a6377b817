/*
 * Runs a password-recovery screen as three cards on one activity, with currentStep choosing the
 * visible card: email entry, verification code, then new password. onCreate binds views and
 * installs listeners, and showStep switches cards. For step 2, showStep also builds a hint with a
 * tappable label that returns to step 1. Submitting a valid email shows a loading dialog and calls
 * UserManager, passing this activity as the ForgotPasswordSent callback. That callback either
 * shows an inline error or a success dialog that closes the screen. Back presses walk down the
 * steps before leaving.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v3.dialogs.ResetPasswordSuccessDialog;

import helpers.StringHelper;

import networking.interfaces.ForgotPasswordSent;
import networking.managers.UserManager;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordSent {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.step1Card)
    View step1Card;
    @BindView(R.id.email)
    CEditText email;
    @BindView(R.id.sendRequest)
    ShadowButton sendRequest;
    @BindView(R.id.step1ErrorView)
    ErrorView step1ErrorView;

    @BindView(R.id.step2Card)
    View step2Card;
    @BindView(R.id.step2Title)
    TextView step2Title;
    @BindView(R.id.step2Hint)
    TextView step2Hint;
    @BindView(R.id.otpView)
    OTPView otpView;
    @BindView(R.id.resendTimer)
    TextView resendTimer;
    @BindView(R.id.verify)
    ShadowButton verify;

    @BindView(R.id.step3Card)
    View step3Card;
    @BindView(R.id.password)
    CEditText password;
    @BindView(R.id.confirmPassword)
    CEditText confirmPassword;
    @BindView(R.id.resetPassword)
    ShadowButton resetPassword;

    /**
     * The step shown now: 1 is email entry, 2 is the verification code, 3 is the new password.
     * showStep treats any value other than 2 or 3 as step 1.
     */
    public int currentStep = 1;


    /**
     * Static entry point that forwards to showStep for the given activity.
     */
    public static void setStep(ForgotPasswordActivity activity, int step) {
        activity.showStep(step);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView so the layout's views exist. It must also precede
        // initListeners, which uses the bound fields.
        ButterKnife.bind(this);

        initListeners();
        showStep(currentStep);
    }


    private void initListeners() {
        headerLayout.showLoginButton(false);

        otpView.setOtpListener(new OTPView.OTPListener() {
            @Override
            public void onOTPCompleted(String otp) {}

            @Override
            public void onOTPNotCompleted() {}
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = ForgotPasswordActivity.this.email.getText().toString().trim();
                sendRequest.setEnabled(Utils.isValidEmail(email));
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }


    /**
     * Shows exactly one of the three cards and hides the other two. Only step 2 also rebuilds its
     * title and hint text, from whatever is currently in the email field.
     */
    private void showStep(int step) {
        switch (step) {
            case 2:
                step1Card.setVisibility(View.GONE);
                step2Card.setVisibility(View.VISIBLE);
                step3Card.setVisibility(View.GONE);

                String login = email.getText().toString().trim();
                String loginType = StringHelper.getString(login.contains("@") ? R.string.email : R.string.phoneNumber);
                step2Title.setText(StringHelper.getString(R.string.checkYour) + " " + loginType);

                String changeText = StringHelper.getString(R.string.change);
                // The {account} placeholder in the hint is replaced by the entered login, and the
                // change label is appended after one space.
                String hint = StringHelper.getString(R.string.enterTheVerificationCodeSentTo).replace("{account}", login);
                String hintText = hint + " " + changeText;
                SpannableString hintString = new SpannableString(hintText);
                // The tap target and the colour both span the change label, located by indexOf.
                // For example, a 13-character hint plus a space and a 6-character label gives 20
                // characters, with the span running from 14 to 20.
                hintString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Steps back from 2 to 1, showing the email card again with its text
                        // intact.
                        currentStep--;
                        setStep(ForgotPasswordActivity.this, currentStep);
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        // The colour comes from the following span; this only removes the default
                        // link underline.
                        textPaint.setUnderlineText(false);
                    }
                }, hintText.indexOf(changeText), hintText.indexOf(changeText) + changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), hintText.indexOf(changeText), hintText.indexOf(changeText) + changeText.length(), 0);
                step2Hint.setText(hintString);
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpan.
                step2Hint.setMovementMethod(LinkMovementMethod.getInstance());
                break;

            case 3:
                step1Card.setVisibility(View.GONE);
                step2Card.setVisibility(View.GONE);
                step3Card.setVisibility(View.VISIBLE);
                break;

            // Covers step 1 and any out-of-range value, such as 0.
            default:
                step1Card.setVisibility(View.VISIBLE);
                step2Card.setVisibility(View.GONE);
                step3Card.setVisibility(View.GONE);
                break;
        }
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.verify)
    public void onVerifyPressed(View view) {
        currentStep = 3;
        showStep(currentStep);
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.sendRequest)
    public void onSendRequestPressed(View v) {
        // An empty field is reported as required before the format check, so each failure shows
        // one specific error and returns focus to the field.
        String email = this.email.getText().toString().trim();
        if (email.isEmpty()) {
            this.email.setError(getString(R.string.required));
            this.email.requestFocus();
            return;
        }
        if (!Utils.isValidEmail(email)) {
            this.email.setError(getString(R.string.invalid));
            this.email.requestFocus();
            return;
        }
        this.email.setError(null);

        // Hides any error left from an earlier failed request before the new one starts.
        step1ErrorView.setVisibility(View.GONE);
        // The loading dialog stays up until onForgotPasswordSent hides it.
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).sendForgotPassword(email, this);
    }

    /**
     * Result of sendForgotPassword. The loading dialog is hidden in both cases. On failure the
     * message is shown inline on step 1 so the user can retry; on success it appears in a dialog
     * whose button finishes the activity.
     */
    @Override
    public void onForgotPasswordSent(boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            step1ErrorView.setText(message);
            step1ErrorView.setVisibility(View.VISIBLE);
        }
        else {
            getDialogHelper().showSuccessDialog(
                    this,
                    StringHelper.getString(R.string.success),
                    message,
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    }
            );
        }
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.resendCode)
    public void onResendCodePressed(View view) {

    }


    @SuppressWarnings("unused")
    @OnClick(R.id.resetPassword)
    public void onResetPasswordPressed(View view) {
        // The dialog's done callback finishes the activity.
        new ResetPasswordSuccessDialog()
                .setListener(new ResetPasswordSuccessDialog.ResetPasswordDoneListener() {
                    @Override   public void onDone() { finish(); }
                }).show(this);
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.backToHomePage)
    public void onBackToSignInPressed(View view) {
        finish();
    }

    /**
     * Shared by back2 and back3. Both go through the step-aware onBackPressed, not straight to the
     * base class.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.back2, R.id.back3})
    public void onBacksPressed(View view) {
        onBackPressed(view);
    }


    @Override
    public void onBackPressed(View view) {
        // Backs up one step (for example, 3 to 2, which rebuilds the step-2 hint). At step 1 the
        // base class handles the press.
        if (currentStep > 1) {
            currentStep -= 1;
            showStep(currentStep);
        }
        else {
            super.onBackPressed(view);
        }
    }
}
