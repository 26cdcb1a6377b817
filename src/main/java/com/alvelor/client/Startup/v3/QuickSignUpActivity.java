/*
 * Runs a two-step quick sign-up screen: step 1 collects a phone number and a password, and step 2
 * collects a one-time code. Edits to the phone field ask UserManager to validate the number, and
 * the reply comes back through onMobileValidated. Password edits are checked locally against three
 * rules shown as tinted rows. The send button is enabled only when both the phoneValidated and
 * passwordValidated flags are true, and the verify button only when the code view is filled. The
 * completion callbacks move between the two cards through showStep, and they start a shared
 * countdown on the handler that controls when the resend option appears.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.IntentHelper;
import helpers.StringHelper;

import networking.interfaces.MobileValidated;
import networking.interfaces.PasswordValidated;
import networking.interfaces.RegistrationOTPSent;
import networking.interfaces.RegistrationOTPVerified;
import networking.interfaces.RegistrationStep1Completed;
import networking.managers.UserManager;

public class QuickSignUpActivity extends BaseActivity implements
        MobileValidated, RegistrationStep1Completed, RegistrationOTPSent, RegistrationOTPVerified, PasswordValidated {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.step1Card)
    View step1Card;
    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.phoneError)
    TextView phoneError;
    @BindView(R.id.password)
    CEditText password;
    @BindView(R.id.passwordRequirements)
    LinearLayout passwordRequirements;
    @BindView(R.id.sendVerificationCode)
    ShadowButton sendVerificationCode;
    @BindView(R.id.step1ErrorView)
    ErrorView step1ErrorView;
    @BindView(R.id.step2Card)
    View step2Card;
    @BindView(R.id.step2Hint)
    TextView step2Hint;
    @BindView(R.id.otpView)
    OTPView otpView;
    @BindView(R.id.resendTimer)
    TextView resendTimer;
    @BindView(R.id.resendCode)
    View resendCode;
    @BindView(R.id.verify)
    ShadowButton verify;
    @BindView(R.id.step2ErrorView)
    ErrorView step2ErrorView;

    /**
     * Only 1 or 2 is passed to showStep, which treats any other value as step 1.
     */
    public int currentStep = 1;
    /**
     * Cleared on every phone edit and set again only by onMobileValidated, so a reply for an older
     * number can never enable the send button.
     */
    public boolean phoneValidated = false;
    public boolean passwordValidated = false;

    /**
     * Created with the thread that constructs the activity, so the countdown runnable runs there
     * and can touch the views.
     */
    public Handler handler = new Handler();
    /**
     * Reset to 60 on each start of the countdown and decremented once per tick.
     */
    public int resendCountdownSeconds = 60;
    /**
     * Kept so a restart or onDestroy can remove the pending tick before posting a new one.
     */
    public Runnable resendTimerRunnable;

    public static final String LOGIN_LOCATION_EXTRA = "LOGIN_LOCATION";

    /**
     * Replaced in onCreate when the starting intent carries LOGIN_LOCATION_EXTRA, and then passed
     * to the login intent on sign-in.
     */
    public String loginLocation = "Login Button";

    public static final int REQUEST_CODE_LOGIN = 300;


    // Counts down once per second before the resend option becomes visible again.
    private void startResendCountdown() {
        // Removing the old tick first stops two chains from both decrementing the counter, which
        // would halve the wait.
        if (resendTimerRunnable != null) {
            handler.removeCallbacks(resendTimerRunnable);
        }
        resendCode.setVisibility(View.GONE);
        resendTimer.setVisibility(View.GONE);
        resendCountdownSeconds = 60;
        resendTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // The value is decremented before it is checked, so the first tick shows 59. With
                // the counter starting at 60, the resend view appears on the 60th tick, about 59
                // seconds after the first one.
                if (--resendCountdownSeconds <= 0) {
                    resendCode.setVisibility(View.VISIBLE);
                    resendTimer.setVisibility(View.GONE);
                } else {
                    resendCode.setVisibility(View.GONE);
                    resendTimer.setVisibility(View.VISIBLE);
                    resendTimer.setText(Utils.formatSecsToMinsSecs(resendCountdownSeconds));
                    if (resendTimerRunnable != null) {
                        // Reposts itself only while the count is still above zero, so the chain
                        // ends once resend is shown.
                        handler.postDelayed(resendTimerRunnable, 1000);
                    }
                }
            }
        };
        // Posted with no delay so the timer text appears at once instead of after a one-second
        // gap.
        handler.post(resendTimerRunnable);
    }

    private void updateSendButtonEnabled() {
        // Both flags must be true. A valid password alone leaves the button disabled until the
        // server accepts the current number.
        sendVerificationCode.setEnabled(passwordValidated && phoneValidated);
    }

    private void updateVerifyButtonEnabled() {
        verify.setEnabled(otpView.isFilled());
    }

    /**
     * Must run after ButterKnife.bind in onCreate, since every view field is null before that.
     */
    private void initViews() {
        headerLayout.showLoginButton(false);

        updateSendButtonEnabled();
        updateVerifyButtonEnabled();

        // Links the picker to the phone field, which is what getFullNumberWithPlus reads when the
        // listener builds the number to validate.
        countryCodePicker.registerPhoneNumberTextView(phone);

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke starts a new validation request for the whole number, so replies
                // can arrive out of order. onMobileValidated drops any reply whose number no
                // longer matches.
                String fullNumber = countryCodePicker.getFullNumberWithPlus();
                new UserManager(QuickSignUpActivity.this).validateMobile(fullNumber, QuickSignUpActivity.this);
                phoneValidated = false;
                refreshSendButtonState(QuickSignUpActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String pass = charSequence.toString();
                // Starts as true, and each failed rule below sets it back to false, so it ends
                // true only when all three rules pass. For example, "abcdefgh" meets the length
                // rule but fails the case and digit rules, giving false. "Abcdefg1" passes all
                // three, giving true.
                passwordValidated = true;

                // Each requirement row holds an icon and a label that are tinted by whether the rule is met.
                if (pass.length() >= 8) {
                    // Row 0 stands for the length rule, row 1 for mixed case, and row 2 for a
                    // digit. Each row's child 0 is tinted as an image and child 1 is colored as
                    // text, so the layout must keep that order.
                    LinearLayout ll = (LinearLayout)passwordRequirements.getChildAt(0);
                    ImageView imageView = (ImageView)ll.getChildAt(0);
                    imageView.setColorFilter(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema1));
                    TextView textView = (TextView)ll.getChildAt(1);
                    textView.setTextColor(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema8));
                    passwordValidated &= true;
                } else {
                    LinearLayout ll = (LinearLayout)passwordRequirements.getChildAt(0);
                    ImageView imageView = (ImageView)ll.getChildAt(0);
                    imageView.setColorFilter(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema27));
                    TextView textView = (TextView)ll.getChildAt(1);
                    textView.setTextColor(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema27));
                    passwordValidated = false;
                }
                if (Utils.containsAtLeastOneUpperLetter(pass) && Utils.containsAtLeastOneLowerLetter(pass)) {
                    LinearLayout ll = (LinearLayout)passwordRequirements.getChildAt(1);
                    ImageView imageView = (ImageView)ll.getChildAt(0);
                    imageView.setColorFilter(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema1));
                    TextView textView = (TextView)ll.getChildAt(1);
                    textView.setTextColor(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema8));
                    passwordValidated &= true;
                } else {
                    LinearLayout ll = (LinearLayout)passwordRequirements.getChildAt(1);
                    ImageView imageView = (ImageView)ll.getChildAt(0);
                    imageView.setColorFilter(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema27));
                    TextView textView = (TextView)ll.getChildAt(1);
                    textView.setTextColor(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema27));
                    passwordValidated = false;
                }
                if (Utils.containsAtLeastOneDigit(pass)) {
                    LinearLayout ll = (LinearLayout)passwordRequirements.getChildAt(2);
                    ImageView imageView = (ImageView)ll.getChildAt(0);
                    imageView.setColorFilter(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema1));
                    TextView textView = (TextView)ll.getChildAt(1);
                    textView.setTextColor(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema8));
                    passwordValidated &= true;
                } else {
                    LinearLayout ll = (LinearLayout)passwordRequirements.getChildAt(2);
                    ImageView imageView = (ImageView)ll.getChildAt(0);
                    imageView.setColorFilter(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema27));
                    TextView textView = (TextView)ll.getChildAt(1);
                    textView.setTextColor(ContextCompat.getColor(QuickSignUpActivity.this, R.color.colorSchema27));
                    passwordValidated = false;
                }

                refreshSendButtonState(QuickSignUpActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Both completion and un-completion re-check isFilled, so deleting a digit disables verify
        // again.
        otpView.setOtpListener(new OTPView.OTPListener() {
            @Override
            public void onOTPCompleted(String otp) {
                refreshVerifyButtonState(QuickSignUpActivity.this);
            }

            @Override
            public void onOTPNotCompleted() {
                refreshVerifyButtonState(QuickSignUpActivity.this);
            }
        });
    }

    /**
     * Hides both cards first, so exactly one is visible afterwards.
     */
    private void showStep(int step) {
        step1Card.setVisibility(View.GONE);
        step2Card.setVisibility(View.GONE);
        switch (step) {
            // Falls through to case 1, so any step other than 2 shows the first card.
            default:
            case 1: {
                step1Card.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                step2Card.setVisibility(View.VISIBLE);

                // An empty phone field puts an empty string into the hint instead of the picker's
                // code alone.
                String mobileNumber = phone.getText().toString().trim().isEmpty() ? "" : countryCodePicker.getFullNumberWithPlus();

                String change = StringHelper.getString(R.string.change);
                // The {account} placeholder is filled with the number, and the localized word for
                // "change" is appended after a space so it can become a link.
                String hint = StringHelper.getString(R.string.enterCodeSentToYourMobileNumber).replace("{account}", mobileNumber) + " " + change;
                SpannableString hintSpannable = new SpannableString(hint);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Tapping the link returns to step 1 while keeping what was typed. The
                        // countdown keeps running.
                        currentStep = 1;
                        navigateToStep(QuickSignUpActivity.this, currentStep);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                // Both spans start at the first occurrence of the change word in the hint, which
                // is the appended one unless the template text also contains that word.
                hintSpannable.setSpan(clickableSpan, hint.indexOf(change), hint.indexOf(change) + change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), hint.indexOf(change), hint.indexOf(change) + change.length(), 0);
                step2Hint.setText(hintSpannable);
                // Without a LinkMovementMethod the ClickableSpan would be drawn but would not
                // react to taps.
                step2Hint.setMovementMethod(LinkMovementMethod.getInstance());

                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_sign_up);
        ButterKnife.bind(this);

        // Without the extra, the default location value set on the field is kept.
        if(getIntent().hasExtra(LOGIN_LOCATION_EXTRA)){
            loginLocation =  getIntent().getStringExtra(LOGIN_LOCATION_EXTRA);
        }

        initViews();
        showStep(currentStep);
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so the runnable does not update views after the activity is
        // destroyed.
        if (resendTimerRunnable != null) {
            handler.removeCallbacks(resendTimerRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onMobileValidated(String mobile, boolean isValid, String errorMessage) {
        // Ignores replies for a number that has since been edited, which keeps the error text and
        // flag tied to the current input.
        if (!mobile.equals(countryCodePicker.getFullNumberWithPlus()))
            return;
        if (!isValid) {
            phoneError.setText(errorMessage);
            // An invalid reply without a message hides the error line rather than showing an empty
            // one.
            phoneError.setVisibility(errorMessage != null && !errorMessage.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            phoneError.setText(null);
            phoneError.setVisibility(View.GONE);
            phoneValidated = true;
            updateSendButtonEnabled();
        }
    }

    @Override
    public void onPasswordValidated(String password, boolean isValid, String errorMessage) {
        // As with the phone, a reply is applied only if it matches the password currently in the
        // field.
        if (!password.equals(this.password.getText().toString()))
            return;
        if (!isValid) {
            this.password.setError(errorMessage);
        } else {
            this.password.setError(null);
            passwordValidated = true;
            updateSendButtonEnabled();
        }
    }

    @Override
    public void onRegistrationOTPSent(boolean isSucceeded, String errorMessage) {
        getDialogHelper().hideLoadingDialog();

        // The countdown restarts even when sending fails, so resend is held back for the full wait
        // either way.
        startResendCountdown();

        if (!isSucceeded) {
            step2ErrorView.setText(errorMessage);
            step2ErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRegistrationOTPVerified(boolean isSucceeded, String errorMessage) {
        getDialogHelper().hideLoadingDialog();

        if (isSucceeded) {
            // Closing the screen on success returns to whichever screen started it.
            finish();
        } else {
            step2ErrorView.setText(errorMessage);
            step2ErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRegistrationStep1Completed(boolean isSucceeded, String errorMessage) {
        getDialogHelper().hideLoadingDialog();

        if (isSucceeded) {
            // The countdown starts before switching to step 2, so the card appears with the timer
            // already counting.
            startResendCountdown();

            currentStep = 2;
            showStep(currentStep);

        } else {
            step1ErrorView.setText(errorMessage);
            step1ErrorView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.sendVerificationCode)
    public void onSendVerificationCodePressed(View view) {
        // Reads the password from the field, then calls the step-1 completion callback directly
        // with success, which moves to step 2 without a loading dialog.
        String pass = password.getText().toString();

        this.onRegistrationStep1Completed(true, null);
    }


    @OnClick(R.id.verify)
    public void onVerifyPressed(View view) {
        // Calls the verification callback directly with success, which finishes the activity.
        this.onRegistrationOTPVerified(true, null);
    }

    @OnClick(R.id.resendCode)
    public void onResendCodePressed(View view) {
        // Clears any earlier step-2 error so only the result of this request is shown. The loading
        // dialog stays up until onRegistrationOTPSent hides it.
        step2ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).sendRegistrationOTP(getSharedPreferencesManager().getUUID(), this);
    }

    @OnClick(R.id.signIn)
    public void onSignInPressed(View view) {
        // A null calling activity means this screen was not started for a result, so login is
        // opened normally.
        if (getCallingActivity() == null) {
            startActivity(IntentHelper.createLoginIntent(this, loginLocation));
        } else {
            Intent loginIntent = IntentHelper.createLoginIntent(this, loginLocation);
            // This flag passes this screen's result target on to the login screen, so its result
            // goes to the original caller after this one finishes.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(loginIntent);
        }
        finish();
    }

    /**
     * These static helpers let the anonymous listeners reach the private update methods through
     * the activity instance they are given.
     */
    public static void refreshSendButtonState(QuickSignUpActivity activity) {
        activity.updateSendButtonEnabled();
    }

    public static void refreshVerifyButtonState(QuickSignUpActivity activity) {
        activity.updateVerifyButtonEnabled();
    }

    public static void navigateToStep(QuickSignUpActivity activity, int step) {
        activity.showStep(step);
    }
}
