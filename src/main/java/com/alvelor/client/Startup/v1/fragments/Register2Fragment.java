/*
 * Runs the second registration step, which collects a phone number, a birth year and a gender. The
 * phone number is combined with the country picker's code and checked by UserManager, and the
 * result arrives in onMobileValidated. The birth year is checked locally against a range that
 * moves with the current year. Gender becomes valid once any radio button is checked. The three
 * flags gate the register button through refreshRegisterButton, and pressing it passes the values
 * to the ProfileDetailsListener.
 */
package com.alvelor.client.Startup.v1.fragments;

import CustomViews.ErrorTextView;
import CustomViews.RecursiveRadioGroup;
import CustomViews.ShadowButton;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.LoginActivity;

import java.util.Calendar;

import networking.interfaces.MobileValidated;
import networking.managers.UserManager;

public class Register2Fragment extends BaseFragment implements MobileValidated {
    public interface ProfileDetailsListener {
        /**
         * The phone number is an empty string when the field is blank, and the gender is "male",
         * "female", "other" or "na".
         */
        void submit(String phoneNumber, int birthYear, String gender);
    }

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.birthYear)
    EditText birthYear;
    @BindView(R.id.gender)
    RecursiveRadioGroup genderRadioGroup;
    @BindView(R.id.genderTitle)
    ErrorTextView genderTitle;
    @BindView(R.id.register)
    ShadowButton register;

    public ProfileDetailsListener detailsListener;

    /**
     * Register is enabled only when all three flags are true.
     */
    public boolean phoneValid = false;
    public boolean birthYearValid = false;
    public boolean genderValid = false;

    //region Initialization Methods

    private void initializeViews() {
        // Links the phone field to the picker, so that getFullNumberWithPlus reads this field
        // together with the selected country code.
        countryCodePicker.registerPhoneNumberTextView(phone);

        genderRadioGroup.setOnCheckedChangeListener(new RecursiveRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RecursiveRadioGroup group, int checkedId) {
                // Any checked change counts as a choice, which clears the error shown by
                // validateForm and sets the gender flag.
                genderTitle.showError(false);
                genderValid = true;
                refreshRegisterButton();
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate mobile
                UserManager manager = new UserManager(getContext());
                // The callback compares its reply against this same full form, so the text sent
                // and the text compared stay in step.
                String phoneText = countryCodePicker.getFullNumberWithPlus();
                manager.validateMobile(phoneText, Register2Fragment.this);
                // The flag stays false until a reply for the current number arrives.
                phoneValid = false;
                refreshRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        birthYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Accepts years from Y-100 through Y-10, where Y is the current year; for example,
                // a year eleven years ago passes and a year nine years ago is rejected.
                String birthYearText = birthYear.getText().toString().trim();
                try {
                    if (birthYearText.isEmpty()) {
                        birthYear.setError(getString(R.string.required));
                        birthYearValid = false;
                        refreshRegisterButton();
                    } else if (Integer.parseInt(birthYearText) < Calendar.getInstance().get(Calendar.YEAR) - 100 || Integer.parseInt(birthYearText) > Calendar.getInstance().get(Calendar.YEAR) - 10) {
                        birthYear.setError(getString(R.string.invalid));
                        birthYearValid = false;
                        refreshRegisterButton();
                    } else {
                        birthYearValid = true;
                        refreshRegisterButton();
                    }
                } catch (Exception e) {
                    birthYear.setError(getString(R.string.invalid));
                    birthYearValid = false;
                    refreshRegisterButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    //endregion

    //region Helper Methods

    private void refreshRegisterButton() {
        register.setEnabled(phoneValid && birthYearValid && genderValid);
    }

    private boolean validateForm() {
        boolean valid = true;

        // The phone check relies on the error set by onMobileValidated, not on a new server call.
        String phoneText = phone.getText().toString();
        if (phoneText.isEmpty()) {
            valid = false;
            phone.setError(getString(R.string.required));
        } else if (phone.getError() != null) {
            valid = false;
        }

        String birthYearText = birthYear.getText().toString().trim();
        if (birthYearText.isEmpty()) {
            valid = false;
            birthYear.setError(getString(R.string.required));
        } else if (Integer.parseInt(birthYearText) < Calendar.getInstance().get(Calendar.YEAR) - 100 || Integer.parseInt(birthYearText) > Calendar.getInstance().get(Calendar.YEAR) - 10) {
            valid = false;
            birthYear.setError(getString(R.string.invalid));
        }

        // A result of -1 from getCheckedItemId is treated as no choice, which turns on the title
        // error.
        if (genderRadioGroup.getCheckedItemId() == -1) {
            genderTitle.showError(true);
            valid = false;
        }

        return valid;
    }

    public Register2Fragment setDetailsListener(ProfileDetailsListener detailsListener) {
        this.detailsListener = detailsListener;
        return this;
    }

    //endregion

    //region Networking Callbacks

    @Override
    public void onMobileValidated(final String mobile, boolean valid, final String errorMessage) {
        // 1. check if returned error is for the same mobile number in edit text
        if (!mobile.equals(countryCodePicker.getFullNumberWithPlus())) {
            return;
        }

        if ( ! valid ) {
            phone.setError(errorMessage);
            return;
        }

        phone.setError(null);
        phoneValid = true;
        refreshRegisterButton();
    }

    //endregion

    //region Event Handler

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_register_2, container, false);
        ButterKnife.bind(this, baseView);

        initializeViews();

        return baseView;
    }

    @OnClick(R.id.back)
    public void onBackPressed(View view) {
        // Delegates to the activity's back handling, so the host decides where the user goes.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.register)
    public void onRegisterPressed(View view) {
        // 1. extract fields
        String phoneNumber = phone.getText().toString().trim().isEmpty() ? "" : countryCodePicker.getFullNumberWithPlus();
        int birthYearInt = Integer.parseInt(birthYear.getText().toString().trim());
        // Stays "na" if the checked id matches none of the three options.
        String genderString = "na";
        switch (genderRadioGroup.getCheckedItemId()) {
            case R.id.male:
                genderString = "male";
                break;
            case R.id.female:
                genderString = "female";
                break;
            case R.id.other:
                genderString = "other";
                break;
        }

        // 2. callback the listener
        if (detailsListener != null) {
            detailsListener.submit(phoneNumber, birthYearInt, genderString);
        }
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View view) {
        // Behaves the same as in the first step, except that no login location extra is passed.
        if (getActivity().getCallingActivity() == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
        getActivity().finish();
    }

    //endregion
}
