/*
 * Collects a phone number, a birth year and privacy-policy consent, and hands the number and year
 * to a listener when register is pressed. Each edit of the phone field asks UserManager to
 * validate the full international number and clears mobileValidated until onMobileValidated
 * reports a valid result for the number still shown. The birth year is checked on every edit, or
 * set from a year picker. Both flags and the checkbox feed one enable check for the register
 * button, reached through refreshRegisterButton or updateRegisterButton.
 */
package com.alvelor.client.Startup.v2.fragments;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.PickerPopWin;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.LinksHelper;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Calendar;

import networking.interfaces.MobileValidated;
import networking.managers.UserManager;

public class Register3Fragment extends BaseFragment implements MobileValidated
{
    /**
     * Implemented by the host, which receives the number with its country prefix (or an empty
     * string when the phone field is blank) and the parsed birth year.
     */
    public interface RegisterListener
    {
        void onRegister(String mobile, int birthYear);
    }

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.phoneError)
    TextView phoneError;

    @BindView(R.id.birthYear)
    CEditText birthYear;

    @BindView(R.id.privacyPolicyCheckBox)
    CheckBox privacyPolicyCheckBox;

    @BindView(R.id.register)
    ShadowButton register;

    /**
     * May be null, in which case pressing register reads the fields but notifies no one.
     */
    public RegisterListener callback;

    /**
     * Set true only by onMobileValidated for a matching valid response, and reset to false on
     * every phone edit.
     */
    public boolean mobileValidated = false;
    /**
     * Written by the birth-year watcher and by the year picker, read by updateRegisterButton.
     */
    public boolean birthYearValid = false;

    private void initializeViews()
    {
        // Registers the phone field with the picker, whose getFullNumberWithPlus is then read on
        // each edit and on register.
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
                String fullNumber;

                // Every keystroke issues a new validation request; answers for numbers no longer
                // in the field are dropped in onMobileValidated.
                fullNumber = countryCodePicker.getFullNumberWithPlus();
                new UserManager(getContext()).validateMobile(fullNumber, Register3Fragment.this);
                // Discards the earlier result so the button stays disabled until the answer for
                // this exact number arrives.
                mobileValidated = false;
                refreshRegisterButton(Register3Fragment.this);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        birthYear.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String value;

                value = birthYear.getText().toString().trim();
                try
                {
                    // An empty value gets the required message, distinct from the invalid message
                    // used for out-of-range or unparsable input.
                    if (value.isEmpty())
                    {
                        birthYear.setError(getString(R.string.required));
                        birthYearValid = false;
                        refreshRegisterButton(Register3Fragment.this);
                        return;
                    }

                    // Accept only ages between 10 and 100 years
                    if (Integer.parseInt(value) < Calendar.getInstance().get(Calendar.YEAR) - 100 ||
                            Integer.parseInt(value) > Calendar.getInstance().get(Calendar.YEAR) - 10)
                    {
                        // Reached when the year lies outside current year − 100 to current year −
                        // 10; a year 5 before the current one is rejected, while exactly 10 or 100
                        // before is accepted.
                        birthYear.setError(getString(R.string.invalid));
                        birthYearValid = false;
                        refreshRegisterButton(Register3Fragment.this);
                        return;
                    }
                }
                catch (Exception e)
                {
                    // parseInt throws for non-digit text or a value beyond int range, and such
                    // input is reported the same way as an out-of-range year.
                    birthYear.setError(getString(R.string.invalid));
                    birthYearValid = false;
                    refreshRegisterButton(Register3Fragment.this);
                    return;
                }

                // Only reached once the value parsed and lay within range.
                birthYearValid = true;
                refreshRegisterButton(Register3Fragment.this);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        privacyPolicyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Consent is read directly through isChecked in the enable check, so no separate
                // flag is kept for it.
                refreshRegisterButton(Register3Fragment.this);
            }
        });
    }

    private void updateRegisterButton()
    {
        // All three conditions must hold; any one failing leaves the button disabled.
        register.setEnabled(mobileValidated && birthYearValid && privacyPolicyCheckBox.isChecked());
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public Register3Fragment setCallback(RegisterListener callback)
    {
        this.callback = callback;
        return this;
    }

    @OnClick(R.id.back)
    public void onBackPressed(View view)
    {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;

        // The layout must be inflated and bound before initializeViews, because the listeners are
        // attached to the bound fields.
        view = inflater.inflate(R.layout.fragment_register_3_v2, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    @Override
    public void onMobileValidated(String mobile, boolean valid, String message)
    {
        // Ignores answers for a number the user has since changed, so an older request cannot mark
        // the current number valid.
        if (!mobile.equals(countryCodePicker.getFullNumberWithPlus()))
            return;

        if (!valid)
        {
            // mobileValidated stays false here, and the error line is shown only when the message
            // has text.
            phoneError.setText(message);
            phoneError.setVisibility(message != null && !message.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }

        phoneError.setText(null);
        phoneError.setVisibility(View.GONE);
        mobileValidated = true;
        updateRegisterButton();
    }

    @OnClick(R.id.privacyPolicy)
    public void onPrivacyPolicyPressed(View view)
    {
        Intent intent;

        intent = new Intent(getContext(), WebViewActivity.class);
        // WebViewActivity receives the page address and title through the LINK and TITLE extras.
        intent.putExtra("LINK", LinksHelper.getPrivacyPolicyUrl());
        intent.putExtra("TITLE", StringHelper.getString(R.string.privacyPolicy));
        startActivity(intent);
    }

    @OnClick(R.id.register)
    public void onRegisterPressed(View view)
    {
        String mobile;
        int yearOfBirth;

        // A blank phone field yields an empty string rather than the picker's full number.
        mobile = phone.getText().toString().trim().isEmpty() ? "" : countryCodePicker.getFullNumberWithPlus();
        yearOfBirth = Integer.parseInt(birthYear.getText().toString().trim());

        if (callback != null)
            callback.onRegister(mobile, yearOfBirth);
    }

    @OnClick(R.id.selectBirthYear)
    public void onSelectBirthYearPressed(View view)
    {
        int currentYear;
        ArrayList<String> years;
        int selectedItemIndex;

        dismissKeyboard();

        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        years = new ArrayList<>();
        // Builds 70 entries, newest first, from current year − 10 down to current year − 79.
        for (int i = 0; i < 70; i++)
            years.add(String.valueOf(currentYear - 10 - i));

        // indexOf gives −1 when the field is empty or holds a year not listed; the picker then
        // opens on index 0, the year ten years back.
        selectedItemIndex = years.indexOf(birthYear.getText().toString());
        new PickerPopWin.Builder(getContext(), new PickerPopWin.OnItemPickedListener()
        {
            @Override
            public void onItemPicked(String item, int index)
            {
                birthYear.setText(item);
                // Every listed year lies inside the range the text watcher accepts, so a pick is
                // marked valid directly.
                birthYearValid = true;
                refreshRegisterButton(Register3Fragment.this);
            }
        })
                .textConfirm(StringHelper.getString(R.string.select))
                .textCancel(StringHelper.getString(R.string.cancel))
                .btnTextSize(14)
                .viewTextSize(50)
                .colorCancel(ContextCompat.getColor(getContext(), R.color.colorSchema33))
                .colorConfirm(ContextCompat.getColor(getContext(), R.color.colorSchema1))
                .colorConfirm(ContextCompat.getColor(getContext(), R.color.colorSchema1))
                .setLineColor(ContextCompat.getColor(getContext(), R.color.borderSchema8))
                .setSelectedColor(ContextCompat.getColor(getContext(), R.color.colorSchema8))
                .setUnselectedColor(ContextCompat.getColor(getContext(), R.color.colorSchema27))
                .items(years)
                .selectedItem(selectedItemIndex >= 0 ? selectedItemIndex : 0)
                .build()
                .showPopWin(getActivity());
    }

    /**
     * Static entry point for the anonymous listeners, which pass the fragment explicitly.
     */
    public static void refreshRegisterButton(Register3Fragment viewController)
    {
        viewController.updateRegisterButton();
    }
}
