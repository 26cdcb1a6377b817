/*
 * Runs a full-screen dialog that confirms the user's mobile number with an SMS-style code. On open
 * it loads the profile, then shows one of three panels: verify the number on file, enter a new
 * number, or type the received code. Each network step goes through a fresh UserManager with this
 * dialog as the callback, and each callback closes the loading dialog and picks the next panel.
 * While a new number is typed, the send button stays disabled until a validation reply for exactly
 * the current text arrives. A Handler-driven countdown gates the resend button and is cancelled
 * when leaving the code panel or on success; success also invalidates the stored access token,
 * posts MOBILE_VERIFIED and dismisses.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.beans.Profile;
import networking.interfaces.MobileNumberVerified;
import networking.interfaces.MobileValidated;
import networking.interfaces.ProfileRetrieved;
import networking.interfaces.ProfileUpdated;
import networking.interfaces.VerificationCodeSent;
import networking.managers.UserManager;
import networking.queries.UpdateProfileRequest;

import org.greenrobot.eventbus.EventBus;

public class VerifyPhoneNumberDialog extends FullScreenDialogFragment implements ProfileRetrieved, VerificationCodeSent, MobileValidated, ProfileUpdated, MobileNumberVerified
{
    @BindView(R.id.currentMobileNumberLayout)
    View currentMobileNumberLayout;

    @BindView(R.id.currentMobileNumber)
    TextView currentMobileNumber;

    @BindView(R.id.verifyMobileButtons)
    View verifyMobileButtons;

    @BindView(R.id.changeMobileButtons)
    View changeMobileButtons;

    @BindView(R.id.verificationCodeButtons)
    View verificationCodeButtons;

    @BindView(R.id.phoneLayout)
    View phoneLayout;

    @BindView(R.id.verificationCodeLayout)
    View verificationCodeLayout;

    @BindView(R.id.verificationCode)
    EditText verificationCode;

    @BindView(R.id.resendCode)
    ShadowButton resendCode;

    @BindView(R.id.verifyCode)
    ShadowButton verifyCode;

    @BindView(R.id.backToVerification)
    ShadowButton backToVerification;

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.sendVerificationCodeToNewNumber)
    ShadowButton sendVerificationCodeToNewNumber;

    /**
     * Reset to false on every keystroke and set to true only by a validation reply that matches
     * the number currently entered; refreshSendButton copies it onto the send button.
     */
    public boolean numberValid = false;

    /**
     * Read only in initializeMobile, which runs after the profile arrives, so it must be set
     * before that callback fires to open straight on the code-entry panel.
     */
    public boolean useCurrentNumber = false;

    private void refreshSendButton()
    {
        sendVerificationCodeToNewNumber.setEnabled(numberValid);
    }

    public Profile profile;

    /**
     * The retry listener calls this method again, so a failed load (finishProgress(false, error)
     * in onProfileRetrieved) can be retried from the progress view; the result always arrives in
     * onProfileRetrieved.
     */
    private void reloadProfile()
    {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reloadProfile();
            }
        });

        getLoadManager().startProgress();

        UserManager userManager = new UserManager(getContext());
        userManager.getProfile(this);
    }

    /**
     * Needs profile to be set first; with no profile the dialog just closes. When both numbers
     * exist the unverified one is shown, e.g. unverified A and verified B displays A. When a
     * number exists but useCurrentNumber is false, no panel method runs and the layout's own
     * initial visibility stays.
     */
    private void initializeMobile()
    {
        if (profile == null)
        {
            dismiss();
            return;
        }

        if ((profile.getMobileNumUnverified() != null && !profile.getMobileNumUnverified().isEmpty()) ||
                (profile.getMobileNum() != null && !profile.getMobileNum().isEmpty()))
        {
            // has mobile number
            currentMobileNumber.setText((profile.getMobileNumUnverified() != null && !profile.getMobileNumUnverified().isEmpty()) ?
                    profile.getMobileNumUnverified() : profile.getMobileNum());

            if (useCurrentNumber)
                showVerificationCodeUi();
        }
        else
        {
            showChangeMobileUi();

            // first time entering phone
            backToVerification.setVisibility(View.GONE);
        }
    }

    private void initializeViews()
    {
        // Lets the picker build the full international number from the selected country plus the
        // typed digits, which getFullNumberWithPlus returns below.
        countryCodePicker.registerPhoneNumberTextView(phone);

        phone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each keystroke sends its own validation request, so replies can arrive out of
                // order; onMobileValidated drops any whose number no longer matches. The button is
                // disabled until a matching reply comes back.
                String fullNumber = countryCodePicker.getFullNumberWithPlus();
                UserManager userManager = new UserManager(getContext());
                userManager.validateMobile(fullNumber, VerifyPhoneNumberDialog.this);

                numberValid = false;
                refreshSendButton();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        verificationCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Enabled only when the field has non-whitespace text; setText("") in
                // showVerificationCodeUi passes through here and disables it.
                verifyCode.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * Returns this so it can be chained while building the dialog.
     */
    public VerifyPhoneNumberDialog setUseCurrentNumber(boolean useCurrentNumber)
    {
        this.useCurrentNumber = useCurrentNumber;
        return this;
    }

    /**
     * Created when the dialog is constructed and bound to that thread's looper; r keeps the latest
     * countdown so other methods can cancel it with removeCallbacks.
     */
    public Handler h = new Handler();

    public Runnable r;

    /**
     * Each tick shows the label with the seconds left, (60) down to (1), then reposts itself one
     * second later; the run that finds 0 re-enables the button and restores the plain label, about
     * 60 seconds after the start.
     */
    public final void startResendCountdown()
    {
        resendCode.setEnabled(false);

        r = new Runnable()
        {
            // Held inside the runnable, so every call starts a fresh count at 60.
            public int counter = 60;

            @Override
            public void run()
            {
                if (counter <= 0)
                {
                    resendCode.setEnabled(true);
                    resendCode.setText(StringHelper.getString(R.string.resendCode));
                }
                else
                {
                    resendCode.setText(StringHelper.getString(R.string.resendCode) + " (" + counter + ")");
                    counter--;
                    h.postDelayed(this, 1000);
                }
            }
        };

        h.post(r);
    }

    /**
     * Shows the new-number entry and hides every other panel; stopping the countdown leaves the
     * resend button as it was at that moment.
     */
    public final void showChangeMobileUi()
    {
        phoneLayout.setVisibility(View.VISIBLE);
        changeMobileButtons.setVisibility(View.VISIBLE);
        backToVerification.setVisibility(View.VISIBLE);

        verifyMobileButtons.setVisibility(View.GONE);
        currentMobileNumberLayout.setVisibility(View.GONE);
        verificationCodeButtons.setVisibility(View.GONE);
        verificationCodeLayout.setVisibility(View.GONE);

        if (r != null)
            h.removeCallbacks(r);
    }

    /**
     * Clears the code field and resets the resend label but does not start the countdown; callers
     * that have just sent a code call startResendCountdown right after.
     */
    public final void showVerificationCodeUi()
    {
        currentMobileNumberLayout.setVisibility(View.VISIBLE);
        verificationCodeLayout.setVisibility(View.VISIBLE);
        verificationCodeButtons.setVisibility(View.VISIBLE);
        verificationCode.setText("");

        verifyMobileButtons.setVisibility(View.GONE);
        changeMobileButtons.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);

        resendCode.setText(StringHelper.getString(R.string.resendCode));
    }

    /**
     * Returns from the change panel to the verify-existing panel and stops any running countdown.
     */
    public final void showVerifyMobileUi()
    {
        verifyMobileButtons.setVisibility(View.VISIBLE);
        currentMobileNumberLayout.setVisibility(View.VISIBLE);

        changeMobileButtons.setVisibility(View.GONE);
        verificationCodeButtons.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        verificationCodeLayout.setVisibility(View.GONE);

        if (r != null)
            h.removeCallbacks(r);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The views must be bound before initializeViews and reloadProfile, since both use the
        // bound fields.
        dimBackground();

        View v = inflater.inflate(R.layout.dialog_verify_phone_number, container, false);
        ButterKnife.bind(this, v);

        initializeViews();
        reloadProfile();

        return v;
    }

    //region Listeners
    @OnClick({R.id.changeMobileNumber, R.id.changeMobileNumber2})
    public void onChangeMobileNumberPressed(View v)
    {
        showChangeMobileUi();
    }

    @OnClick({R.id.sendVerificationCodeToNewNumber})
    public void onSendVerificationCodeToNewNumberPressed(View v)
    {
        // The new number is saved through a profile update, not sent as a verification request;
        // the result is handled in onProfileUpdated.
        String fullNumber = countryCodePicker.getFullNumberWithPlus();
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        updateProfileRequest.setMobileNum(fullNumber);

        getDialogHelper().showLoadingDialog(getContext());
        UserManager userManager = new UserManager(getContext());
        userManager.updateProfile(updateProfileRequest, this);
    }

    @OnClick({R.id.sendVerificationCode, R.id.resendCode})
    public void onSendVerificationCodePressed(View v)
    {
        // Both the first send and the resend button come here; no number is passed, and the reply
        // goes to onVerificationCodeSent.
        getDialogHelper().showLoadingDialog(getContext());
        UserManager userManager = new UserManager(getContext());
        userManager.sendMobileVerificationCode(this);
    }

    @OnClick({R.id.backToVerification})
    public void onBackToVerificationPressed(View v)
    {
        showVerifyMobileUi();
    }

    @OnClick({R.id.verifyCode})
    public void onVerifyCodePressed(View v)
    {
        // Sent as typed, without trimming, even though the enable check trims; the reply goes to
        // onMobileNumberVerified.
        String code = verificationCode.getText().toString();

        getDialogHelper().showLoadingDialog(getContext());
        UserManager userManager = new UserManager(getContext());
        userManager.verifyMobile(code, this);
    }
    //endregion

    //region Callbacks
    @Override
    public void onProfileRetrieved(Profile profile, boolean success, String error)
    {
        // Used only for the initial load; the profile is stored before initializeMobile because
        // that method reads the field.
        if (success && profile != null)
        {
            this.profile = profile;
            initializeMobile();
            getLoadManager().finishProgress(true);
        }
        else
            getLoadManager().finishProgress(false, error);
    }

    @Override
    public void onProfileUpdated(boolean success, String error)
    {
        if (success)
        {
            // The server's error text is passed as the success dialog's message. The displayed
            // number is taken from the picker rather than waiting for the refetched profile.
            getDialogHelper().hideLoadingDialogSuccess(getContext(), getString(R.string.success), error);
            currentMobileNumber.setText(countryCodePicker.getFullNumberWithPlus());

            UserManager userManager = new UserManager(getContext());
            // A separate callback is used so this.profile and initializeMobile are left alone; the
            // fresh profile goes to the app-wide store and PROFILE_UPDATED is posted, while a
            // failed refetch is ignored.
            userManager.getProfile(new ProfileRetrieved()
            {
                @Override
                public void onProfileRetrieved(Profile profile, boolean success, String error)
                {
                    if (success && profile != null)
                    {
                        getCApp().setProfile(profile);

                        // inform listeners that profile is loaded
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.PROFILE_UPDATED));
                    }
                }
            });

            showVerificationCodeUi();
            startResendCountdown();
        }
        else
            getDialogHelper().hideLoadingDialogError(getContext(), getString(R.string.errorFailed), error);
    }

    @Override
    public void onVerificationCodeSent(boolean success, String error)
    {
        if (success)
        {
            getDialogHelper().hideLoadingDialogSuccess(getContext(), StringHelper.getString(R.string.success), error);

            showVerificationCodeUi();
            startResendCountdown();
        }
        else
            getDialogHelper().hideLoadingDialogError(getContext(), StringHelper.getString(R.string.errorFailed), error);
    }

    @Override
    public void onMobileNumberVerified(boolean success, String error)
    {
        if (success)
        {
            getDialogHelper().hideLoadingDialogSuccess(getContext(), StringHelper.getString(R.string.success), error);
            // The access token is invalidated before the event is posted, so listeners reacting to
            // MOBILE_VERIFIED see it already cleared.
            getSharedPreferencesManager().invalidateAccessToken();

            EventBus.getDefault().post(new MessageEvent(MessageEvent.MOBILE_VERIFIED));

            // The countdown is removed before dismissal so the runnable no longer touches the
            // resend button afterwards; dismissAllowingStateLoss avoids an exception if the host
            // state is already saved.
            if (r != null)
                h.removeCallbacks(r);
            dismissAllowingStateLoss();
        }
        else
            getDialogHelper().hideLoadingDialogError(getContext(), StringHelper.getString(R.string.errorFailed), error);
    }

    @Override
    public void onMobileValidated(String number, boolean valid, String error)
    {
        String fullNumber = countryCodePicker.getFullNumberWithPlus();

        // Drops stale replies: if digits 12 then 123 are typed and the reply for 12 arrives last,
        // it no longer equals the picker's full number and is ignored.
        if (!number.equals(fullNumber))
            return;

        // On an invalid reply numberValid stays false, since the keystroke that sent the request
        // already reset it.
        if (!valid)
            phone.setError(error);
        else
        {
            phone.setError(null);
            numberValid = true;

            refreshSendButton();
        }
    }
    //endregion
}
