/*
 * Walks the user through an account-recovery screen as a series of cards, of which showStep makes
 * exactly one visible for the step number given. currentStep holds the shown step; each button
 * handler assigns it and then calls showStep, while back navigation decrements it down to step 1,
 * where the inherited back handling runs. Steps 3 and 4 build their hint text from the login
 * entered on the first card, and step 4's hint carries a tappable link back to step 1. onCreate
 * binds the views before the first showStep call, which every later call relies on.
 */
package com.alvelor.client.Startup.v3;

import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.StringHelper;

public class ForgotEmailActivity extends BaseActivity
{
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.step1Card)
    View step1Card;

    @BindView(R.id.recoveryLogin)
    CEditText recoveryLogin;

    @BindView(R.id.submitRecoveryLogin)
    ShadowButton submitRecoveryLogin;

    @BindView(R.id.step2Card)
    View step2Card;

    @BindView(R.id.username)
    CEditText username;

    @BindView(R.id.submitUsername)
    ShadowButton submitUsername;

    @BindView(R.id.step3Card)
    View step3Card;

    @BindView(R.id.step3Hint)
    TextView step3Hint;

    @BindView(R.id.verify)
    ShadowButton verify;

    @BindView(R.id.step4Card)
    View step4Card;

    @BindView(R.id.step4Hint)
    TextView step4Hint;

    @BindView(R.id.resendTimer)
    TextView resendTimer;

    @BindView(R.id.otpView)
    OTPView otpView;

    @BindView(R.id.send)
    ShadowButton send;

    @BindView(R.id.noAccountFoundCard)
    View noAccountFoundCard;

    @BindView(R.id.noAccountFoundHint)
    TextView noAccountFoundHint;

    @BindView(R.id.accountFoundCard)
    View accountFoundCard;

    @BindView(R.id.accountPicture)
    ImageView accountPicture;

    @BindView(R.id.accountUsername)
    TextView accountUsername;

    @BindView(R.id.accountEmail)
    TextView accountEmail;

    /**
     * The handlers use values 1 to 5; starting at 1 makes onCreate open on the first card.
     */
    public int currentStep = 1;

    private void setupViews()
    {
        headerLayout.showLoginButton(false);

        otpView.setOtpListener(new OTPView.OTPListener()
        {
            @Override
            public void onOTPCompleted(String p0)
            {

            }

            @Override
            public void onOTPNotCompleted()
            {

            }
        });
    }

    private void showStep(int step)
    {
        // Every card is hidden first so that only the one chosen below remains visible.
        step1Card.setVisibility(View.GONE);
        step2Card.setVisibility(View.GONE);
        step3Card.setVisibility(View.GONE);
        step4Card.setVisibility(View.GONE);
        noAccountFoundCard.setVisibility(View.GONE);
        accountFoundCard.setVisibility(View.GONE);

        switch (step)
        {
            case 2:
                step2Card.setVisibility(View.VISIBLE);
                break;

            case 3:
            {
                String account;
                String hint;
                SpannableString spannableString;

                step3Card.setVisibility(View.VISIBLE);

                // The login from the first card is read again each time this step is shown, so
                // edits there are reflected.
                account = recoveryLogin.getText().toString().trim();
                hint = StringHelper.getString(R.string.weWillSendVerificationCodeTo) + " " + account;
                spannableString = new SpannableString(hint);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), hint.indexOf(account), hint.indexOf(account) + account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                step3Hint.setText(spannableString);
            }
            break;

            case 4:
            {
                String account;
                String label;
                String hint;
                SpannableString spannableString;

                step4Card.setVisibility(View.VISIBLE);

                account = recoveryLogin.getText().toString().trim();
                label = StringHelper.getString(R.string.change);
                // The {account} placeholder is replaced by the login, then the label is appended
                // after a space to serve as the link text.
                hint = StringHelper.getString(R.string.enterTheVerificationCodeSentTo).replace("{account}", account) + " " + label;
                spannableString = new SpannableString(hint);
                spannableString.setSpan(new ClickableSpan()
                {
                    @Override
                    public void onClick(@NonNull View widget)
                    {
                        // currentStep is set before redrawing because setStep only changes the
                        // visible card.
                        currentStep = 1;
                        setStep(ForgotEmailActivity.this, 1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds)
                    {
                        // Removes the default underline; the link colour comes from the separate
                        // span set below.
                        ds.setUnderlineText(false);
                    }
                }, hint.indexOf(label), hint.indexOf(label) + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), hint.indexOf(label), hint.indexOf(label) + label.length(), 0);
                step4Hint.setText(spannableString);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                step4Hint.setMovementMethod(LinkMovementMethod.getInstance());
            }
            break;

            case 5:
                accountFoundCard.setVisibility(View.VISIBLE);
                break;

            // Step 1, and any number outside 2 to 5, shows the first card.
            default:
                step1Card.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed(View view)
    {
        // From step 5 this goes to 4, then 3 and so on; only at step 1 does the inherited
        // behaviour run.
        if (currentStep > 1)
        {
            currentStep--;
            showStep(currentStep);
            return;
        }

        super.onBackPressed(view);
    }

    @OnClick({R.id.backToHomepage, R.id.backToHomePage})
    public void onBackToHomePagePressed(View view)
    {
        finish();
    }

    @OnClick(R.id.backToResendCode)
    public void onBackToResendCodePressed(View view)
    {
        // Jumps straight to step 3 rather than stepping back one card at a time.
        currentStep = 3;
        showStep(currentStep);
    }

    @OnClick(R.id.backToHomepage)
    public void onBackToSignInPressed(View view)
    {
        finish();
    }

    @OnClick({R.id.back2, R.id.back3, R.id.back4})
    public void onBacksPressed(View view)
    {
        // These buttons behave like the back handler, going back one card per press.
        onBackPressed(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_email);
        // Views are bound before setupViews and showStep read them.
        ButterKnife.bind(this);
        setupViews();
        showStep(currentStep);
    }

    @OnClick({R.id.send, R.id.sendAgain})
    public void onSendPressed(View view)
    {
        // Both buttons lead to the code-entry card, step 4.
        currentStep = 4;
        showStep(currentStep);
    }

    @OnClick(R.id.signIn)
    public void onSignInPressed(View view)
    {
        finish();
    }

    @OnClick(R.id.submitRecoveryLogin)
    public void onSubmitRecoveryPressed(View view)
    {
        currentStep = 2;
        showStep(currentStep);
    }

    @OnClick(R.id.submitUsername)
    public void onSubmitUsernamePressed(View view)
    {
        currentStep = 3;
        showStep(currentStep);
    }

    @OnClick(R.id.tryAgain)
    public void onTryAgainPressed(View view)
    {
        currentStep = 1;
        showStep(currentStep);
    }

    @OnClick(R.id.verify)
    public void onVerifyPressed(View view)
    {
        // Moves to step 5, which shows the account-found card.
        currentStep = 5;
        showStep(currentStep);
    }

    @OnClick(R.id.resendCode)
    public void onResendCodePressed(View view)
    {

    }

    /**
     * Static helper called from the span's click; it shows the card without touching currentStep.
     */
    public static void setStep(ForgotEmailActivity activity, int step)
    {
        activity.showStep(step);
    }
}
