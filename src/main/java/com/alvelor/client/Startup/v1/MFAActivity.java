/*
 * Second-factor screen that LoginActivity starts for a result, passing an MFA object and the
 * user's email. It offers the delivery channels present in the MFA data and asks the server to
 * send a code over the one chosen. It then swaps the send panel for a code-entry panel. Submitting
 * the code calls verifyMFACode, and on success the screen stores any returned device id and
 * finishes with RESULT_OK, carrying the access and refresh tokens back for LoginActivity to read.
 * If the input data is incomplete, the screen finishes at once with RESULT_CANCELED.
 */
package com.alvelor.client.Startup.v1;

import CustomViews.ShadowButton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.MFA;
import networking.interfaces.MFAVerified;
import networking.interfaces.VerificationCodeSent;
import networking.managers.UserManager;

public class MFAActivity extends BaseActivity implements VerificationCodeSent, MFAVerified {

    @BindView(R.id.sendLayout)
    View sendLayout;
    @BindView(R.id.send)
    ShadowButton send;
    @BindView(R.id.methodRadioGroup)
    RadioGroup methodRadioGroup;
    @BindView(R.id.submitLayout)
    View submitLayout;
    @BindView(R.id.submit)
    ShadowButton submit;
    @BindView(R.id.email)
    RadioButton emailRadioButton;
    @BindView(R.id.mobile)
    RadioButton mobileRadioButton;
    @BindView(R.id.codeInput)
    EditText codeInput;
    @BindView(R.id.rememberDevice)
    CheckBox rememberDevice;

    /**
     * Extra keys shared with LoginActivity: the first two carry data in, and the token keys carry
     * the result back out.
     */
    public static final String MFA_EXTRA = "MFA";
    public static final String EMAIL_EXTRA = "EMAIL";
    public static final String ACCESS_TOKEN_EXTRA = "ACCESS_TOKEN";
    public static final String REFRESH_TOKEN_EXTRA = "REFRESH_TOKEN";

    /**
     * Both are read from the starting intent in onCreate; the session id from mfa is sent with
     * every send and verify request.
     */
    public MFA mfa;
    public String emailAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfa);
        ButterKnife.bind(this);

        // The MFA object travels as a Serializable extra. If an extra is absent, its field stays
        // null and populateMethods then finishes the activity.
        mfa = (MFA) getIntent().getSerializableExtra(MFA_EXTRA);
        emailAddress = getIntent().getStringExtra(EMAIL_EXTRA);
        setupListeners();
        populateMethods();
    }

    private void setupListeners() {
        // Checking any option enables send; the lambda ignores which button was checked.
        methodRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> send.setEnabled(true));

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit is enabled only while the code has non-whitespace text; for example, "  "
                // keeps it disabled.
                submit.setEnabled(!charSequence.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void populateMethods() {
        // A null in any of these means no request could be built, so the screen returns
        // RESULT_CANCELED before touching the radio buttons.
        if (mfa == null || mfa.getChannels() == null || mfa.getSessionId() == null || emailAddress == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        if (mfa.getChannels().getSms() != null) {
            // Each option is shown only if the server supplied a value for that channel, which is
            // appended to the localized label; a missing channel hides its button.
            mobileRadioButton.setText(StringHelper.getString(R.string.sendCodeToMobile) + " " + mfa.getChannels().getSms());
            mobileRadioButton.setVisibility(View.VISIBLE);
        } else
            mobileRadioButton.setVisibility(View.GONE);

        if (mfa.getChannels().getEmail() != null) {
            emailRadioButton.setText(StringHelper.getString(R.string.sendCodeToEmail) + " " + mfa.getChannels().getEmail());
            emailRadioButton.setVisibility(View.VISIBLE);
        } else
            emailRadioButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.send)
    public void onSendPressed(View v) {
        // -1 is RadioGroup's value for "nothing selected", in which case nothing is sent.
        if (methodRadioGroup.getCheckedRadioButtonId() == -1)
            return;

        String method = null;
        // The email button maps to "email", and any other checked button, which here is only
        // mobile, maps to "sms".
        if (methodRadioGroup.getCheckedRadioButtonId() == R.id.email)
            method = "email";
        else
            method = "sms";

        getDialogHelper().showLoadingDialog(MFAActivity.this);
        new UserManager(MFAActivity.this).sendMFACode(emailAddress, method, mfa.getSessionId(), this);
    }

    @Override
    public void onVerificationCodeSent(boolean success, String errorMessage) {
        if (!success) {
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), errorMessage);
            return;
        }

        getDialogHelper().hideLoadingDialog();

        // After the code is sent, the channel choice is hidden and the code entry is shown in its
        // place.
        sendLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View v) {
        String code = codeInput.getText().toString().trim();
        // Blank input gets the "required" error and takes focus; otherwise the trimmed code is
        // what gets sent.
        if (code.isEmpty()) {
            codeInput.setError(StringHelper.getString(R.string.required));
            codeInput.requestFocus();
            return;
        }

        codeInput.setError(null);

        methodRadioGroup.getCheckedRadioButtonId();

        getDialogHelper().showLoadingDialog(MFAActivity.this);
        // The checked state of rememberDevice is sent along; any device id that comes back is
        // stored in onMFAVerified.
        new UserManager(MFAActivity.this).verifyMFACode(emailAddress, code, mfa.getSessionId(),
                rememberDevice.isChecked(), this);
    }

    @Override
    public void onMFAVerified(String accessToken, String refreshToken, String deviceId, boolean success, String errorMessage) {
        // A missing token counts as failure even when success is true.
        if (!success || accessToken == null || refreshToken == null) {
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), errorMessage);
            return;
        }

        getDialogHelper().hideLoadingDialog();

        // A null device id leaves any stored device id in place.
        if (deviceId != null)
            getSharedPreferencesManager().setDeviceId(deviceId);

        // Only the tokens go back to the caller, which finishes the login from them.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ACCESS_TOKEN_EXTRA, accessToken);
        returnIntent.putExtra(REFRESH_TOKEN_EXTRA, refreshToken);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
