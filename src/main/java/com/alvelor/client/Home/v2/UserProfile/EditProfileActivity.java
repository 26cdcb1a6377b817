/*
 * Lets the user edit their profile: nickname, email, phone, birth year and gender. The flow is:
 * onCreate binds the views and attaches the field watchers, then loadProfile asks UserManager for
 * the profile, and onProfileRetrieved fills the form through populateFields. Nickname and phone
 * edits start server checks whose callbacks, onUsernameValidated and onMobileValidated, set the
 * shared validity flags. updateSaveButton turns those flags into the Save button's enabled state.
 * Saving sends an UpdateProfileRequest, and a successful update posts PROFILE_UPDATED through
 * EventBus, which lands back in onMessageEvent and reloads the form.
 */
package com.alvelor.client.Home.v2.UserProfile;

import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.PickerPopWin;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Base.MultiSelectSpinnerAdapter;
import com.alvelor.client.R;

import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Calendar;

import networking.beans.MessageEvent;
import networking.beans.Profile;
import networking.interfaces.MobileValidated;
import networking.interfaces.ProfileRetrieved;
import networking.interfaces.ProfileUpdated;
import networking.interfaces.UsernameValidated;
import networking.managers.UserManager;
import networking.queries.UpdateProfileRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseActivity implements UsernameValidated, MobileValidated, ProfileRetrieved, ProfileUpdated {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.nickname)
    CEditText nickname;

    @BindView(R.id.email)
    CEditText email;

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.phoneError)
    TextView phoneError;

    @BindView(R.id.birthYear)
    CEditText birthYear;

    @BindView(R.id.gender)
    TextView gender;

    @BindView(R.id.genderSpinner)
    Spinner genderSpinner;

    @BindView(R.id.verifiedEmailView)
    View verifiedEmailView;

    @BindView(R.id.unverifiedEmailView)
    View unverifiedEmailView;

    @BindView(R.id.verificationEmailSentView)
    View verificationEmailSentView;

    @BindView(R.id.verifiedPhoneView)
    View verifiedPhoneView;

    @BindView(R.id.unverifiedPhoneView)
    View unverifiedPhoneView;

    @BindView(R.id.saveChanges)
    ShadowButton saveChanges;

    /**
     * Stays null until the first successful load. Watchers and callbacks compare the edited values
     * against it.
     */
    public Profile profile;

    /**
     * Per-field validity flags read by updateSaveButton. Each starts true, and each is set false
     * while its field is empty, malformed or waiting on a server check.
     */
    public boolean emailValid = true;
    public boolean nicknameValid = true;
    public boolean phoneValid = true;
    public boolean birthYearValid = true;
    public boolean genderValid = true;

    /**
     * Holds the stored gender value ("male", "female" or "other") rather than the translated label
     * shown in the gender TextView.
     */
    public String selectedGender = null;

    /**
     * Once set, this stays true for the life of the activity, so every later reload keeps showing
     * the sent notice while the email is unverified.
     */
    public boolean emailVerificationSent = false;

    /**
     * Runs just before saving and sets error messages on the fields. It returns false if the
     * nickname is blank or still carries an error from the server check, or if the email is blank
     * or fails Utils.isValidEmail. Birth year, gender and phone are covered only by the button
     * flags.
     */
    private boolean validateForm() {

        boolean valid = true;

        // validate nickname
        if (nickname.getText().toString().trim().isEmpty()) {
            valid = false;
            nickname.setError(StringHelper.getString(R.string.required));
        } else if (nickname.getError() == null) {
            nickname.setError(null);
            valid = true;
        } else {
            valid = false;
        }

        // validate email
        String _email = email.getText().toString().trim();
        if (_email.isEmpty()) {
            valid = false;
            email.setError(StringHelper.getString(R.string.required));
        } else if (!Utils.isValidEmail(_email)) {
            valid = false;
            email.setError(StringHelper.getString(R.string.invalid));
        } else {
            email.setError(null);
        }

        return valid;
    }

    /**
     * Save is enabled only when all five flags are true, so one pending server check is enough to
     * keep it disabled.
     */
    private void updateSaveButton() {
        if (nicknameValid && emailValid && phoneValid && birthYearValid && genderValid) {
            saveChanges.setEnabled(true);
        } else {
            saveChanges.setEnabled(false);
        }
    }

    /**
     * The retry listener is reinstalled on every call and simply repeats the load. The spinner
     * runs until onProfileRetrieved calls finishProgress.
     */
    private void loadProfile() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoadProfile(EditProfileActivity.this);
            }
        });

        getLoadManager().startProgress();

        UserManager userManager = new UserManager(this);
        userManager.getProfile(this);
    }

    private void setupListeners() {
        // The picker is given the phone field here, before any watcher or save reads
        // getFullNumberWithPlus from it.
        headerLayout.showProfileButton(false);
        countryCodePicker.registerPhoneNumberTextView(phone);

        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing back the saved username counts as valid without a server round trip.
                // populateFields depends on this: it sets the loaded name after profile has been
                // assigned.
                if (profile != null && nickname.getText().toString().trim().equals(profile.getUsername())) {
                    nicknameValid = true;
                    updateSaveButtonStatic(EditProfileActivity.this);
                } else {
                    // Any other text starts an asynchronous check and blocks Save until
                    // onUsernameValidated confirms that same text. This includes text entered
                    // before the profile loads.
                    UserManager userManager = new UserManager(EditProfileActivity.this);
                    userManager.validateUsername(nickname.getText().toString().trim(), EditProfileActivity.this);
                    nicknameValid = false;
                    updateSaveButtonStatic(EditProfileActivity.this);
                }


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
                // Any edit hides the "verification sent" notice, since it describes the address
                // that was last saved.
                verificationEmailSentView.setVisibility(View.GONE);
                String _email = email.getText().toString().trim();
                if (_email.isEmpty()) {
                    email.setError(getString(R.string.required));
                    emailValid = false;
                    updateSaveButtonStatic(EditProfileActivity.this);
                } else if (!Utils.isValidEmail(_email)) {
                    email.setError(getString(R.string.invalid));
                    emailValid = false;
                    updateSaveButtonStatic(EditProfileActivity.this);
                } else {
                    emailValid = true;
                    updateSaveButtonStatic(EditProfileActivity.this);
                }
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
                // An empty phone is allowed, and it is sent as "" when saving.
                if (s.toString().trim().isEmpty()) {
                    phoneValid = true;
                    updateSaveButtonStatic(EditProfileActivity.this);
                } else {
                    // The lookup uses the number with the country prefix. onMobileValidated
                    // compares against that same form to ignore answers for numbers that were
                    // edited since.
                    String fullPhoneNumber = countryCodePicker.getFullNumberWithPlus();

                    UserManager userManager = new UserManager(EditProfileActivity.this);
                    userManager.validateMobile(fullPhoneNumber, EditProfileActivity.this);
                    phoneValid = false;
                    updateSaveButtonStatic(EditProfileActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the initial button state from the starting flags, before any profile data arrives.
        updateSaveButton();

    }

    /**
     * Static forwarders so the anonymous listeners can reach the private instance methods through
     * an explicit activity reference.
     */
    public static void retryLoadProfile(EditProfileActivity editProfileActivity) {

        editProfileActivity.loadProfile();
    }

    public static void updateSaveButtonStatic(EditProfileActivity editProfileActivity) {

        editProfileActivity.updateSaveButton();
    }

    /**
     * Setting text on each field fires the watchers above, so the email flag is recalculated and a
     * loaded phone may start a server check. The assignments below then override flags for missing
     * data.
     */
    private void populateFields() {
        if (profile == null) return;

        nickname.setText(profile.getUsername());

        email.setText(profile.getEmail());
        // A pending unverified email takes priority over the verified one, both in the field and
        // in which badge is shown.
        if (profile.getEmailUnverified() != null) {
            unverifiedEmailView.setVisibility(View.VISIBLE);
            verifiedEmailView.setVisibility(View.GONE);
            email.setText(profile.getEmailUnverified());
            verificationEmailSentView.setVisibility(emailVerificationSent ? View.VISIBLE : View.GONE);
        } else if (profile.getEmail() != null) {
            unverifiedEmailView.setVisibility(View.GONE);
            verifiedEmailView.setVisibility(View.VISIBLE);
            verificationEmailSentView.setVisibility(View.GONE);
            email.setText(profile.getEmail());
        } else {
            unverifiedEmailView.setVisibility(View.GONE);
            verifiedEmailView.setVisibility(View.GONE);
            verificationEmailSentView.setVisibility(View.GONE);
            // With no address at all, Save stays disabled until the user types a valid email.
            emailValid = false;
        }

        // The phone follows the same rule: an unverified number is shown in preference to the
        // verified one.
        if (profile.getMobileNumUnverified() != null) {
            unverifiedPhoneView.setVisibility(View.VISIBLE);
            verifiedPhoneView.setVisibility(View.GONE);
            countryCodePicker.setFullNumber(profile.getMobileNumUnverified());
        } else if (profile.getMobileNum() != null) {
            unverifiedPhoneView.setVisibility(View.GONE);
            verifiedPhoneView.setVisibility(View.VISIBLE);
            countryCodePicker.setFullNumber(profile.getMobileNum());
        } else {
            unverifiedPhoneView.setVisibility(View.GONE);
            verifiedPhoneView.setVisibility(View.GONE);
            phoneValid = true;
        }

        // A year of 1900 or less, including 0, is treated as not set. Save then stays blocked
        // until a year is picked.
        if (profile.getYearOfBirth() > 1900) {
            birthYear.setText(String.valueOf(profile.getYearOfBirth()));
        } else {
            birthYearValid = false;
        }

        // A missing gender likewise blocks Save until one is chosen in the spinner.
        if (profile.getGender() != null) {
            gender.setText(Utils.capitalizeFirstLetter(profile.getGender()));
        } else {
            genderValid = false;
        }

        selectedGender = profile.getGender();

        updateSaveButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_v2);
        ButterKnife.bind(this);
        setupListeners();

        // Registration happens before loadProfile, so a PROFILE_UPDATED event can always trigger a
        // reload. onDestroy undoes it.
        EventBus.getDefault().register(this);

        loadProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMobileValidated(String mobileNumber, boolean valid, String error) {
        String fullPhoneNumber = countryCodePicker.getFullNumberWithPlus();
        // Drops stale answers. For example, if the user typed more digits after the check started,
        // the returned number no longer matches the current one and the result is ignored.
        if (!mobileNumber.equals(fullPhoneNumber)) return;

        // The profile has a pending unverified number and the field is now empty. Clearing it in
        // this case is accepted.
        if (profile.getMobileNumUnverified() != null && phone.getText().toString().isEmpty()) {
            phoneValid = true;
            updateSaveButton();
        }
        // On failure phoneValid stays false, as set by the watcher. The error line is shown only
        // when the server supplied a non-empty message.
        if (!valid) {
            phoneError.setText(error);
            phoneError.setVisibility((error != null && !error.isEmpty()) ? View.VISIBLE : View.GONE);
        } else {
            phoneError.setText(null);
            phoneError.setVisibility(View.GONE);
            phoneValid = true;
            updateSaveButton();
        }
    }

    @Override
    public void onProfileRetrieved(Profile profile, boolean success, String error) {
        // A success flag with a null profile is handled like a failure, and the load manager shows
        // the error, whose retry calls loadProfile again.
        if (success && profile != null) {

            this.profile = profile;

            populateFields();

            loadManager.finishProgress(true);
        } else {

            getLoadManager().finishProgress(false, error);
        }
    }

    @Override
    public void onProfileUpdated(boolean success, String error) {
        if (!success) {
            // The loading dialog opened in onSaveChangesPressed is closed here on both outcomes.
            // On failure it shows the server's error text.
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), error);
        } else {
            // Set before posting event PROFILE_UPDATED, which reloads the profile here. populateFields then
            // shows the "verification sent" view if the email is still unverified.
            emailVerificationSent = true;
            getDialogHelper().hideLoadingDialogSuccess(this, getString(R.string.success), error);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.PROFILE_UPDATED));
        }
    }

    @OnClick(R.id.saveChanges)
    public void onSaveChangesPressed(View view) {

        if (!validateForm()) return;

        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setEmail(email.getText().toString().trim());
        request.setUsername(nickname.getText().toString().trim());
        // An empty phone field is sent as "" rather than the bare country code that the picker
        // would otherwise produce.
        request.setMobileNum(phone.getText().toString().trim().isEmpty() ? "" : countryCodePicker.getFullNumberWithPlus());

        try {
            // When the year field is empty or not numeric, the parse throws and the request goes
            // out without a year set.
            request.setYearOfBirth(Integer.parseInt(birthYear.getText().toString().trim()));
        } catch (Exception ignored) {

        }

        request.setGender(selectedGender);

        getDialogHelper().showLoadingDialog(this);
        UserManager manager = new UserManager(this);
        manager.updateProfile(request, this);
    }

    @OnClick(R.id.selectBirthYear)
    public void onSelectBirthYearPressed(View view) {
        hideKeyboard();
        // Offers 70 years, newest first: with current year Y the list runs from Y-10 down to Y-79.
        int baseYear = Calendar.getInstance().get(Calendar.YEAR);
        final ArrayList<String> birthYears = new ArrayList<>();
        for (int i = 0; i < 70; i++) {
            birthYears.add(String.valueOf(baseYear - 10 - i));
        }

        // If the current text is not in the list, for example an older stored year, indexOf
        // returns -1 and the picker opens on the first, newest entry.
        int position = birthYears.indexOf(birthYear.getText().toString());

        new PickerPopWin.Builder(this, new PickerPopWin.OnItemPickedListener() {
            @Override
            public void onItemPicked(String selectedItem, int index) {
                birthYear.setText(selectedItem);
                birthYearValid = true;
                updateSaveButtonStatic(EditProfileActivity.this);
            }
        })
                .textConfirm(StringHelper.getString(R.string.select))
                .textCancel(StringHelper.getString(R.string.cancel))
                .btnTextSize(14)
                .viewTextSize(50)
                .colorCancel(ContextCompat.getColor(this, R.color.colorSchema33))//color of cancel button
                .colorConfirm(ContextCompat.getColor(this, R.color.colorSchema1))//color of confirm button
                .colorConfirm(ContextCompat.getColor(this, R.color.colorSchema1))//color of confirm button
                .setLineColor(ContextCompat.getColor(this, R.color.borderSchema8))//color of divider
                .setSelectedColor(ContextCompat.getColor(this, R.color.colorSchema8))//color of selected item
                .setUnselectedColor(ContextCompat.getColor(this, R.color.colorSchema27))//color of unselected item
                .items(birthYears).selectedItem(position >= 0 ? position : 0)
                .build().showPopWin(EditProfileActivity.this);
    }

    @OnClick(R.id.selectGender)
    public void onSelectGenderPressed(View view) {

        // The two lists are kept in the same order, so a position picked from the translated
        // labels maps to the stored value at the same index.
        final ArrayList<String> adapterValues = new ArrayList<>();
        adapterValues.add(StringHelper.getString(R.string.male));
        adapterValues.add(StringHelper.getString(R.string.female));
        adapterValues.add(StringHelper.getString(R.string.other));

        final ArrayList<String> genderValues = new ArrayList<>();
        genderValues.add("male");
        genderValues.add("female");
        genderValues.add("other");

        ArrayList<Integer> preselected = new ArrayList<>();
        if (this.selectedGender != null) {
            // A stored value not in genderValues leaves nothing preselected.
            int index = genderValues.indexOf(this.selectedGender);
            if (index >= 0) {
                preselected.add(index);
            }
        }

        // A new adapter and listener are built on every press. The listener copies the picked
        // entry into both the visible label and selectedGender.
        MultiSelectSpinnerAdapter genderAdapter = new MultiSelectSpinnerAdapter(this, adapterValues, preselected, true);

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                gender.setText(adapterValues.get(position));
                selectedGender = genderValues.get(position);
                genderValid = true;
                updateSaveButtonStatic(EditProfileActivity.this);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genderSpinner.setAdapter(genderAdapter);
        // The spinner reports its selection once laid out, so it starts on the current gender.
        if (!preselected.isEmpty()) {
            genderSpinner.setSelection(preselected.get(0));
        }
        // Opens the spinner's dropdown straight away, so the hidden spinner acts as the gender
        // picker.
        genderSpinner.performClick();
    }

    /**
     * Closes the screen without sending anything, so unsaved edits are lost.
     */
    @OnClick(R.id.discard)
    public void onDiscardPressed(View view) {
        finish();
    }

    @Override
    public void onUsernameValidated(String username, boolean valid, String error) {
        // Answers for text that is no longer in the field are ignored, like the phone check above.
        if (!username.equals(nickname.getText().toString().trim())) return;
        if (!valid) {
            // An invalid name keeps nicknameValid false and shows the server's message on the
            // field. validateForm also treats that error as blocking.
            nickname.setError(error);
        } else {
            nickname.setError(null);
            nicknameValid = true;
            updateSaveButton();
        }
    }

    /**
     * Runs on the main thread because it reloads the profile and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int code = event.getCode();
        // Codes PROFILE_UPDATED and MOBILE_VERIFIED both reload the profile. Code PROFILE_UPDATED is also what onProfileUpdated posts.
        if (code == MessageEvent.PROFILE_UPDATED || code == MessageEvent.MOBILE_VERIFIED) {
            loadProfile();
        }
    }
}
