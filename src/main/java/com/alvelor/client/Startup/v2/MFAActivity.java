/*
 * Runs the second sign-in step: the user picks SMS or email, asks for a code, then types it in to
 * receive tokens. onCreate reads the MFA object and the email from the intent. bindChannelOptions
 * closes the screen with RESULT_CANCELED when any required value is missing, and otherwise shows
 * one radio button per channel offered. onSendPressed calls sendMFACode, and a successful
 * onVerificationCodeSent swaps the send panel for the code panel. onSubmitPressed calls
 * verifyMFACode, and onMFAVerified returns the access and refresh tokens as RESULT_OK extras; both
 * requests carry the session id from the same MFA object.
 */
package com.alvelor.client.Startup.v2;

import CustomView.HeaderLayout;

import CustomViews.ShadowButton;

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

    /**
     * LoginActivity writes the EMAIL and MFA keys and reads the two token keys back from the
     * result.
     */
    public static final String EXTRA_EMAIL = "EMAIL";
    public static final String EXTRA_MFA = "MFA";
    public static final String EXTRA_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String EXTRA_REFRESH_TOKEN = "REFRESH_TOKEN";

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.sendLayout)
    View sendLayout;
    @BindView(R.id.send)
    ShadowButton send;
    @BindView(R.id.methodRadioGroup)
    RadioGroup methodRadioGroup;
    @BindView(R.id.mobile)
    RadioButton mobileRadioButton;
    @BindView(R.id.email)
    RadioButton emailRadioButton;
    @BindView(R.id.submitLayout)
    View submitLayout;
    @BindView(R.id.codeInput)
    EditText codeInput;
    @BindView(R.id.rememberDevice)
    CheckBox rememberDevice;
    @BindView(R.id.submit)
    ShadowButton submit;

    /**
     * Set once in onCreate from the intent; both button handlers read its session id.
     */
    public MFA mfa;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfa_v2);
        ButterKnife.bind(this); 

        // The cast expects the extra to have been stored as a Serializable; a missing extra gives
        // null, which bindChannelOptions handles.
        mfa = (MFA) getIntent().getSerializableExtra(EXTRA_MFA);
        email = getIntent().getStringExtra(EXTRA_EMAIL);

        // Listeners are attached before the intent data is checked; if that check finishes the
        // activity, the listeners simply go unused.
        setupListeners();
        bindChannelOptions();
    }

    private void setupListeners() {
        headerLayout.showLoginButton(false); 

        methodRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking any channel enables send, and this listener never disables it again.
                send.setEnabled(true);
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit follows the trimmed text, so typing "  " leaves it disabled and clearing
                // the field disables it again.
                submit.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not needed
            }
        });
    }

    private void bindChannelOptions() {
        // All four values are needed: the channels to list, plus the session id and email that
        // both requests send.
        if (mfa == null || mfa.getChannels() == null || mfa.getSessionId() == null || email == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A channel is shown only when the server gave a value for it, labelled with the localized
        // prompt, a space and that value.
        if (mfa.getChannels().getSms() != null) {
            mobileRadioButton.setText(StringHelper.getString(R.string.sendCodeToMobile) + " " + mfa.getChannels().getSms());
            mobileRadioButton.setVisibility(View.VISIBLE);
        } else {
            mobileRadioButton.setVisibility(View.GONE);
        }
        if (mfa.getChannels().getEmail() != null) {
            emailRadioButton.setText(StringHelper.getString(R.string.sendCodeToEmail) + " " + mfa.getChannels().getEmail());
            emailRadioButton.setVisibility(View.VISIBLE);
        } else {
            emailRadioButton.setVisibility(View.GONE);
        }
    }

    /*---------------------------------*
     *       View onClick Listeners    *
     *---------------------------------*/

    @OnClick(R.id.send)
    public void onSendPressed(View view) {
        // -1 means no radio button is checked, so the press is ignored.
        if (methodRadioGroup.getCheckedRadioButtonId() == -1)
            return;

        String channel;
        // Any checked button other than the email one is sent as "sms".
        if (methodRadioGroup.getCheckedRadioButtonId() == R.id.email) {
            channel = "email";
        } else {
            channel = "sms";
        }

        // The loading dialog stays until onVerificationCodeSent hides it or turns it into an
        // error.
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).sendMFACode(email, channel, mfa.getSessionId(), this);
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View view) {
        String code = codeInput.getText().toString().trim();
        // A blank code shows "required" and moves focus to the field without sending anything.
        if (code.isEmpty()) {
            codeInput.setError(StringHelper.getString(R.string.required));
            codeInput.requestFocus();
            return;
        } else {
            codeInput.setError(null);
        }

        methodRadioGroup.getCheckedRadioButtonId();

        getDialogHelper().showLoadingDialog(this);
        // The remember-device checkbox state is sent with the code.
        new UserManager(this).verifyMFACode(email, code, mfa.getSessionId(), rememberDevice.isChecked(), this);
    }


    /*---------------------------------------------*
     *     VerificationCodeSent Implementation     *
     *---------------------------------------------*/

    @Override
    public void onVerificationCodeSent(boolean success, String errorMsg) {
        // On success the send panel is hidden and the code panel shown. On failure the send panel
        // stays, so the user can pick a channel and try again.
        if (success) {
            getDialogHelper().hideLoadingDialog();
            sendLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
        } else {
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), errorMsg);
        }
    }

    /*---------------------------------------------*
     *         MFAVerified Implementation          *
     *---------------------------------------------*/

    @Override
    public void onMFAVerified(String accessToken, String refreshToken, String deviceId, boolean success, String errorMsg) {
        // Only a response with both tokens counts as success; a device id, when present, is saved
        // before the screen closes.
        if (success && accessToken != null && refreshToken != null) {
            getDialogHelper().hideLoadingDialog();
            if (deviceId != null) {
                getSharedPreferencesManager().setDeviceId(deviceId);
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            intent.putExtra(EXTRA_REFRESH_TOKEN, refreshToken);
            // The tokens go back to LoginActivity.onActivityResult under REQUEST_MFA.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the screen stays open with the code panel, so the user can correct the
            // code and submit again.
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), errorMsg);
        }
    }
}
