/*
 * Displays the signed-in user's profile screen: onCreate binds views, prepares the MFA switch and
 * the withdraw hint, registers for EventBus messages and starts a profile fetch through
 * UserManager. The fetch answers in onProfileRetrieved, which stores the Profile in the profile
 * field and renders it with showProfile, while the shared load manager shows progress and a retry
 * action that runs loadProfile again. Toggling the MFA switch calls UserManager.changeMFAStatus
 * behind a loading dialog that stays up until onMFAStatusChanged. The same fetch runs again when
 * the add-credit screen returns RESULT_OK and when a PROFILE_UPDATED message arrives.
 */
package com.alvelor.client.Home.v2.UserProfile;

import CustomView.HeaderLayout;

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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.AccessTokenHelper;
import helpers.IntentHelper;
import helpers.IntercomHelper;
import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.beans.Profile;
import networking.beans.WalletBalance;
import networking.interfaces.MFAStatusChanged;
import networking.interfaces.ProfileRetrieved;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user's name, email, avatar, wallet balance and MFA switch, and reloads the profile
 * after a successful top-up or on message event code PROFILE_UPDATED.
 */
public class ProfileActivity extends BaseActivity implements ProfileRetrieved, MFAStatusChanged {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.walletBalanceLabel)
    TextView walletBalanceLabel;
    @BindView(R.id.withdrawHintLabel)
    TextView withdrawHintLabel;
    @BindView(R.id.mfaSwitch)
    SwitchMaterial mfaSwitch;

    /**
     * Request code sent with the add-credit intent; onActivityResult reloads the profile only when
     * a result comes back under this code with RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD_CREDIT = 500;
    /**
     * Last profile from a successful fetch; it stays null until then, and showProfile does nothing
     * while it is null.
     */
    public Profile profile;
    /**
     * Raised only around programmatic switch changes in setMfaCheckedSilently, so the switch
     * listener skips the server call for them.
     */
    private boolean ignoreMfaChange = false;

    /** Life Cycle **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        setupViews();
        // Registered before loadProfile and unregistered in onDestroy, so PROFILE_UPDATED messages
        // reach onMessageEvent for the whole lifetime of the screen.
        EventBus.getDefault().register(this);
        loadProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Helpers **/

    private void loadProfile() {
        // Load Profile
        getLoadManager().setOnRetryClickListener(v -> retryLoadProfile(ProfileActivity.this));
        // The retry listener is set again on each load, so a failed fetch offers a retry that runs
        // this same method; progress stays up until onProfileRetrieved calls finishProgress.
        getLoadManager().startProgress();
        // This activity is the ProfileRetrieved callback, so the result arrives in
        // onProfileRetrieved.
        new UserManager(this).getProfile(this);
    }

    private void setupViews() {
        // Header
        headerLayout.showProfileButton(false);

        // MFA switch
        mfaSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips checked changes made by setMfaCheckedSilently, so only user taps reach the
            // server.
            if (ignoreMfaChange) return;
            getDialogHelper().showLoadingDialog(ProfileActivity.this);
            // The requested state is sent as is; onMFAStatusChanged closes the loading dialog when
            // the answer comes.
            new UserManager(ProfileActivity.this).changeMFAStatus(isChecked, ProfileActivity.this);
        });

        // Withdraw hint label
        String customerSupport = StringHelper.getString(R.string.customerSupport);
        // The support text goes after a space so its range can be found with indexOf; e.g. a
        // 30-character hint and a 16-character support text give a 47-character string whose span
        // covers 31 to 47.
        String text = StringHelper.getString(R.string.ifYouWantToWithdrawFromYourWallet) + " " + customerSupport;
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntercomHelper.displayIntercom();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the link color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        // Tapping this range opens Intercom through IntercomHelper; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the link.
        ss.setSpan(clickableSpan, text.indexOf(customerSupport), text.indexOf(customerSupport) + customerSupport.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema1)), text.indexOf(customerSupport), text.indexOf(customerSupport) + customerSupport.length(), 0);
        withdrawHintLabel.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        withdrawHintLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * setChecked calls the change listener synchronously, so raising the flag first keeps a
     * programmatic update from being sent to the server as a user toggle.
     */
    private void setMfaCheckedSilently(boolean checked) {
        ignoreMfaChange = true;
        mfaSwitch.setChecked(checked);
        ignoreMfaChange = false;
    }

    private void showProfile() {
        if (profile == null) return;
        username.setText(profile.getUsername());
        // Shows the verified email first, then the unverified one, and clears the field when
        // neither is set.
        if (profile.getEmail() != null) {
            email.setText(profile.getEmail());
        } else if (profile.getEmailUnverified() !=null ){
            email.setText(profile.getEmailUnverified());
        } else {
            email.setText("");
        }
        // Mirrors the MFA state from the profile without calling changeMFAStatus.
        setMfaCheckedSilently(profile.isMfaEnabled());

        // The balance is read through AccessTokenHelper, not from the fetched Profile.
        WalletBalance balance = AccessTokenHelper.getWalletBalance(this);
        if (balance != null && balance.getCurrency() != null && balance.getBalance() != null) {
            walletBalanceLabel.setText(Utils.localizeNumbers(Utils.numberToString(balance.getBalance().floatValue())) + " " + balance.getCurrency());
        } else {
            // A missing balance, amount or currency shows a localized zero with no currency.
            walletBalanceLabel.setText(Utils.localizeNumber(Integer.valueOf(0)));
        }

        // The lower-case comparison makes "Female" match too; any other or null gender leaves the
        // image the view already has.
        if(profile.getGender() != null && profile.getGender().toLowerCase().equals("female")){
            picture.setImageResource(R.drawable.ic_female_avatar);
        }
    }

    /** Callbacks **/

    public static void retryLoadProfile(ProfileActivity context) {
        // Static entry point used by the retry listener set in loadProfile; it reruns the full
        // load.
        context.loadProfile();
    }

    /** Actions **/

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed top-up refreshes the screen; a cancelled add-credit flow leaves it as
        // it is.
        if (requestCode == REQUEST_CODE_ADD_CREDIT && resultCode == RESULT_OK) {
            loadProfile();
        }
    }

    /** UI Actions **/

    @OnClick(R.id.editProfile)
    public void onEditProfilePressed(View view) {
        Intent intent = new Intent(this, EditProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.changePassword)
    public void onChangePasswordPressed(View view) {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.addMoreCredit)
    public void onAddMoreCreditPressed(View view) {
        Intent intent = IntentHelper.createAddWalletCreditIntent(this);
        // Started for a result so that a RESULT_OK return can trigger a profile reload in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_ADD_CREDIT);
    }

    /** API Callbacks **/

    @Override
    public void onProfileRetrieved(Profile profile, boolean success, String errorMessage) {
        if (success && profile != null){
            // Stored before showProfile because showProfile reads this field, not the parameter.
            this.profile = profile;
            showProfile();
            getLoadManager().finishProgress(true);
        } else {
            // A null profile reported with success is treated as a failure and shows the error
            // with the retry option.
            getLoadManager().finishProgress(false, errorMessage);
        }
    }

    @Override
    public void onMFAStatusChanged(boolean mfaEnabled, boolean success, String errorMessage) {
        // The switch listener opened this dialog; it is closed on both success and failure.
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(ProfileActivity.this, StringHelper.getString(R.string.errorFailed), errorMessage);
            mfaSwitch.setChecked(mfaEnabled);
        }
    }

    /** Events **/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only code PROFILE_UPDATED triggers a reload. Other codes are ignored.
        switch (messageEvent.getCode()) {
            // A profile change posted elsewhere reloads this screen on the main thread, as
            // ThreadMode.MAIN ensures, so view updates are made there.
            case MessageEvent.PROFILE_UPDATED:
                loadProfile();
                break;
        }
    }
}
