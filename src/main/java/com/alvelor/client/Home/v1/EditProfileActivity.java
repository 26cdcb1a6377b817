/*
 * Profile editing screen that loads the user's profile, shows it read-only, and lets the user
 * unlock the fields, edit them and save. loadProfile asks UserManager for the profile;
 * onProfileRetrieved stores it on the app and posts a PROFILE_UPDATED event that this same
 * activity receives in onMessageEvent to fill the fields. Text watchers keep five validity flags,
 * with username and mobile checked by asynchronous server calls whose replies are matched against
 * the current text. The save button is enabled only while every flag is true and edit mode is on,
 * marked by the edit button being gone. A successful save locks the fields again and refetches the
 * profile, while the two-factor switch sends its change at once and reverts itself on failure.
 */
package com.alvelor.client.Home.v1;

import CustomViews.CorneredEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.dialogs.ChangePasswordDialog;
import com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog;
import com.alvelor.client.R;

import helpers.StringHelper;

import java.util.Calendar;

import networking.beans.MessageEvent;
import networking.beans.Profile;
import networking.interfaces.MFAStatusChanged;
import networking.interfaces.MobileValidated;
import networking.interfaces.ProfileRetrieved;
import networking.interfaces.ProfileUpdated;
import networking.interfaces.UsernameValidated;
import networking.managers.UserManager;
import networking.queries.UpdateProfileRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class EditProfileActivity extends BaseActivity implements UsernameValidated, MobileValidated, ProfileRetrieved, ProfileUpdated {

    @BindView(R.id.nickname)
    CorneredEditText nickname;

    @BindView(R.id.email)
    CorneredEditText email;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.birthYear)
    CorneredEditText birthYear;

    @BindView(R.id.twoFactorAuth)
    SwitchButton twoFactorAuth;

    @BindView(R.id.mfaLayout)
    View mfaLayout;

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.genderSegment)
    SegmentedControl genderSegment;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.phoneLayout)
    MaterialCardView phoneLayout;

    @BindView(R.id.editFab)
    FloatingActionButton editFab;

    @BindView(R.id.unverifiedPhone)
    CorneredEditText unverifiedPhone;

    @BindView(R.id.unverifiedPhoneLayout)
    View unverifiedPhoneLayout;

    @BindView(R.id.unverifiedEmail)
        CorneredEditText unverifiedEmail;

    @BindView(R.id.unverifiedEmailLayout)
    View unverifiedEmailLayout;

    @BindView(R.id.saveChanges)
    ShadowButton saveChanges;

    public Profile profile;

    /**
     * All five flags start true and refreshSaveButton ANDs them together; a watcher sets one false
     * until its input passes.
     */
    public boolean emailValid=true;
    public boolean usernameValid=true;
    public boolean mobileValid = true;
    public boolean birthYearValid = true;
    public boolean mfaValid = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        ButterKnife.bind(this);

        // Listeners are attached before any field is filled, so populateFields' setText calls also
        // run the watchers and recompute the flags for the loaded values.
        setupListeners();

        // Registration must precede loadProfile: fields are filled only when event code PROFILE_UPDATED arrives
        // in onMessageEvent, and onProfileRetrieved posts that event itself.
        EventBus.getDefault().register(this);

        loadProfile();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadProfile(){
        // The retry button of the load view repeats this whole load, including the progress view.
        getLoadManager().setOnRetryClickListener(view -> loadProfile());
        getLoadManager().startProgress();
        UserManager userManager = new UserManager(this);
        userManager.getProfile(this);
    }

    private void setupListeners(){

        // Link the phone field to the country code picker
        countryCodePicker.registerPhoneNumberTextView(phone);

        // The picker stays inert in read-only mode; onEditPressed turns it on.
        countryCodePicker.setClickable(false);

        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing back the saved username restores validity with no server check.
                if(profile!=null&&nickname.getText().toString().trim().equals(profile.getUsername())){
                    usernameValid = true;
                    refreshSaveButton();
                    return;
                }

                UserManager userManager = new UserManager(EditProfileActivity.this);
                userManager.validateUsername(nickname.getText().toString().trim(),EditProfileActivity.this);

                // The flag stays false until onUsernameValidated reports a valid result for the
                // text still in the field.
                usernameValid = false;

                refreshSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String emailText = email.getText().toString().trim();

                // Email is mandatory: an empty field shows the required error and blocks saving.
                if(emailText.isEmpty()){
                    email.setError(getString(R.string.required));
                    emailValid=false;
                    refreshSaveButton();
                    return;
                }

                boolean emailValide = Utils.isValidEmail(emailText);

                if(!emailValide){
                    email.setError(getString(R.string.invalid));
                    emailValid=false;
                    refreshSaveButton();
                    return;
                }

                emailValid=true;
                refreshSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone is accepted, so the mobile number is optional.
                if(s.toString().trim().isEmpty()){
                    mobileValid = true;
                    refreshSaveButton();
                    return;
                }
                // The full number with its plus prefix is what onMobileValidated compares against
                // to drop replies for older input.
                String numberWithCountryCode = countryCodePicker.getFullNumberWithPlus();

                UserManager userManager = new UserManager(EditProfileActivity.this);
                userManager.validateMobile(numberWithCountryCode,EditProfileActivity.this);
                mobileValid=false;
                refreshSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        birthYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String yearText = birthYear.getText().toString().trim();

                if(yearText.isEmpty()){
                    birthYear.setError(getString(R.string.required));
                    birthYearValid = false;
                    refreshSaveButton();
                    return;
                }

                // Accepted range is current year minus 100 up to current year minus 10, both
                // inclusive; in a year Y, an entry of Y-5 or Y-101 gets the invalid error.
                if(Integer.parseInt(yearText)<Calendar.getInstance().get(Calendar.YEAR)-100
                        ||Integer.parseInt(yearText)>Calendar.getInstance().get(Calendar.YEAR)-10
                ){
                    birthYear.setError(getString(R.string.invalid));
                    birthYearValid = false;
                    refreshSaveButton();
                    return;
                }

                birthYearValid = true;
                refreshSaveButton();
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        twoFactorAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {

                // The switch change is sent immediately, independent of edit mode and of the save
                // button.
                getDialogHelper().showLoadingDialog(EditProfileActivity.this);

                UserManager userManager = new UserManager(EditProfileActivity.this);
                userManager.changeMFAStatus(isChecked, new MFAStatusChanged() {
                    @Override
                    public void onMFAStatusChanged(boolean isEnabled, boolean valid, String message) {

                        getDialogHelper().hideLoadingDialog();

                        if(!valid){
                            getDialogHelper().showErrorDialog(EditProfileActivity.this,
                                    StringHelper.getString(R.string.errorFailed),message);
                            // On failure the switch is flipped back with setCheckedNoEvent so the
                            // revert does not send another request.
                            twoFactorAuth.setCheckedNoEvent(!isChecked);
                        }
                    }
                });

            }
        });
    }

    private void refreshSaveButton(){
        // editFab being GONE is the edit-mode marker, so saving stays off in read-only mode even
        // when all flags are true.
        saveChanges.setEnabled(emailValid&&usernameValid&&mobileValid&&birthYearValid&&mfaValid&&editFab.getVisibility()==View.GONE);
    }

    @OnClick(R.id.changePassword)
    public void onChangePasswordPressed(View v){
        new ChangePasswordDialog().show(getSupportFragmentManager());
    }

    @OnClick(R.id.verifyPhone)
    public void onVerifyPhonePressed(View v){
        new VerifyPhoneNumberDialog().setUseCurrentNumber(true).show(this);
    }

    @OnClick(R.id.editFab)
    public void onEditPressed(View v){
        // Only direct children of the container that are CorneredEditText are unlocked; the phone
        // field, picker and gender control are enabled separately below.
        for(int i=0;i<container.getChildCount();i++){
            if(container.getChildAt(i) instanceof CorneredEditText){
                container.getChildAt(i).setBackgroundColor(ContextCompat.getColor(this,R.color.backgroundSchema2));
                container.getChildAt(i).setFocusable(true);
                container.getChildAt(i).setClickable(true);
                container.getChildAt(i).setEnabled(true);
            }
        }
        phone.setClickable(true);
        phone.setFocusable(true);
        phone.setEnabled(true);
        phoneLayout.setCardBackgroundColor(ContextCompat.getColor(this,R.color.backgroundSchema2));

        countryCodePicker.setEnabled(true);
        countryCodePicker.setClickable(true);
        countryCodePicker.setFocusable(true);

        genderSegment.setEnabled(true);
        genderSegment.setFocusable(true);

        // Hiding the edit button puts the screen in edit mode, which refreshSaveButton now counts
        // as satisfied.
        editFab.setVisibility(View.GONE);

        refreshSaveButton();
    }

    @OnClick(R.id.saveChanges)
    public void onSaveChangesPressed(View v){
        getDialogHelper().showLoadingDialog(EditProfileActivity.this);

        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();

        updateProfileRequest.setEmail(email.getText().toString().trim());

        updateProfileRequest.setUsername(nickname.getText().toString().trim());

        // The mobile number is sent when the field has text or no unverified number is pending; an
        // empty field then sends an empty string. With the field empty and an unverified number
        // pending, the mobile number is left out of the request.
        if(!phone.getText().toString().isEmpty() || profile.getMobileNumUnverified() == null)
            updateProfileRequest.setMobileNum(phone.getText().toString().trim().isEmpty()?"":countryCodePicker.getFullNumberWithPlus());

        // Segment positions 0 to 3 map to the same gender strings populateFields maps back; any
        // other position leaves gender out of the request.
        switch (genderSegment.getSelectedAbsolutePosition()){
            case 0:
                updateProfileRequest.setGender("male");
                break;
            case 1:
                updateProfileRequest.setGender("female");
                break;
            case 2:
                updateProfileRequest.setGender("other");
                break;
            case 3:
                updateProfileRequest.setGender("na");
                break;
            default:
                break;
        }

        // Saving is enabled only while birthYearValid is true, so here the field holds a year
        // already checked against the accepted range.
        updateProfileRequest.setYearOfBirth(Integer.parseInt(birthYear.getText().toString().trim()));

        UserManager userManager = new UserManager(EditProfileActivity.this);
        userManager.updateProfile(updateProfileRequest,this);
    }

    @Override
    public void onUsernameValidated(String username, boolean valid, String message) {
        // Replies for text no longer in the field are dropped: typing "ab" then "abc" ignores the
        // reply for "ab".
        if(!username.equals(nickname.getText().toString().trim()))return;

        if(!valid){
            nickname.setError(message);
            return;
        }
        nickname.setError(null);
        usernameValid=true;
        refreshSaveButton();
    }

    @Override
    public void onMobileValidated(String mobileNum, boolean valid, String message) {
        if(!mobileNum.equals(countryCodePicker.getFullNumberWithPlus()))return;

        // A pending unverified number with an empty phone field counts as valid; the checks below
        // still run afterward.
        if(profile.getMobileNumUnverified()!=null&&phone.getText().toString().isEmpty()){
            mobileValid=true;
            refreshSaveButton();
        }

        if(!valid){
            phone.setError(message);
            return;
        }
        phone.setError(null);
        mobileValid=true;
        refreshSaveButton();
    }

    @Override
    public void onProfileRetrieved(Profile profile, boolean valid, String message) {
        if(!valid||profile==null){
            // The load view shows the failure message, and its retry button was set up in
            // loadProfile.
            loadManager.finishProgress(false,message);
        }
        else{
            loadManager.finishProgress(true);
            this.profile = profile;
            // Stored on the app because the PROFILE_UPDATED handler reads the profile back from
            // there, not from this field.
            getApp().setProfile(profile);
            // Code PROFILE_UPDATED makes onMessageEvent copy the app-level profile and fill the fields.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.PROFILE_UPDATED));
        }
    }

    private void populateFields(){
        // Nothing is filled until a profile has been loaded.
        if(profile==null)return;
        nickname.setText(profile.getUsername());
        unverifiedEmail.setText(profile.getEmailUnverified());
        // The unverified email row is shown only while the profile has a pending unverified email;
        // the phone row below follows the same rule.
        unverifiedEmailLayout.setVisibility(profile.getEmailUnverified()!=null?View.VISIBLE:View.GONE);
        email.setText(profile.getEmail());
        unverifiedPhone.setText(profile.getMobileNumUnverified());
        unverifiedPhoneLayout.setVisibility(profile.getMobileNumUnverified()!=null?View.VISIBLE:View.GONE);
        // Setting the full number on the picker also fills the linked phone field and selects its
        // country.
        countryCodePicker.setFullNumber(profile.getMobileNum());
        if(profile.getGender()!=null){
            switch (profile.getGender()){
                case "male":
                    genderSegment.setSelectedSegment(0);
                    break;
                case "female":
                    genderSegment.setSelectedSegment(1);
                    break;
                case "other":
                    genderSegment.setSelectedSegment(2);
                    break;
                case "na":
                    genderSegment.setSelectedSegment(3);
                    break;
                default:
                    break;
            }
        }

        birthYear.setText(String.valueOf(profile.getYearOfBirth()));
        // setCheckedNoEvent keeps the loaded state from triggering an MFA change request.
        twoFactorAuth.setCheckedNoEvent(profile.isMfaEnabled());
    }

    @Override
    public void onProfileUpdated(boolean valid, String message) {
        if(!valid){
            getDialogHelper().hideLoadingDialogError(this,getString(R.string.errorFailed),message);
        }
        else{
            getDialogHelper().hideLoadingDialogSuccess(this,getString(R.string.success),message);

            // Returns to read-only mode, the reverse of onEditPressed, for the same set of views.
            for(int i=0;i<container.getChildCount();i++){
                if(container.getChildAt(i) instanceof CorneredEditText){
                    container.getChildAt(i).setBackgroundColor(ContextCompat.getColor(this,R.color.backgroundSchema1));
                    container.getChildAt(i).setClickable(false);
                    container.getChildAt(i).setEnabled(false);
                }
            }
            phone.setClickable(false);
            phone.setEnabled(false);
            phoneLayout.setCardBackgroundColor(ContextCompat.getColor(this,R.color.backgroundSchema1));

            countryCodePicker.setEnabled(false);
            countryCodePicker.setClickable(false);
            countryCodePicker.setFocusable(false);

            genderSegment.setFocusable(false);
            genderSegment.setEnabled(false);

            editFab.setVisibility(View.VISIBLE);

            // Disabled directly; refreshSaveButton would give the same result now that editFab is
            // visible again.
            saveChanges.setEnabled(false);

            UserManager userManager = new UserManager(this);
            // Quiet refetch with no progress view; a failed reply leaves the fields as they are.
            userManager.getProfile(new ProfileRetrieved() {
                @Override
                public void onProfileRetrieved(Profile profile, boolean valid, String message) {
                    if(valid&&profile!=null){
                        EditProfileActivity.this.profile = profile;
                        getApp().setProfile(profile);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.PROFILE_UPDATED));
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code PROFILE_UPDATED refills the fields from the app-level profile; code MOBILE_VERIFIED reloads from the server
        // with the progress view.
        switch (event.getCode()){
            // The app-level profile may have been replaced elsewhere, so it is reloaded before
            // filling the fields.
            case MessageEvent.PROFILE_UPDATED:
                profile = getApp().getProfile();
                populateFields();
                break;
            case MessageEvent.MOBILE_VERIFIED:
                // A verified mobile number triggers a full reload with the progress view, so the
                // verified and unverified phone rows are refreshed from the server.
                loadProfile();
                break;
        }
    }

}
