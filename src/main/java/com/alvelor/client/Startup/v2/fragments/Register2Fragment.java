/*
 * Runs the second registration step: a gender choice between three cards, plus a password and its
 * confirmation. Next is enabled only when a gender is selected, the server has accepted the
 * current password, and the confirmation matches it exactly. Each password edit goes to
 * UserManager for validation, clears passwordValid, recolours three requirement rows and re-checks
 * the confirmation. Validation results come back through onPasswordValidated, which drops answers
 * for text that is no longer in the field. initializeViews preselects the male card, so a gender
 * counts as chosen from the start.
 */
package com.alvelor.client.Startup.v2.fragments;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.interfaces.PasswordValidated;
import networking.managers.UserManager;

public class Register2Fragment extends BaseFragment implements PasswordValidated {

    @BindView(R.id.male)
    MaterialCardView male;
    @BindView(R.id.female)
    MaterialCardView female;
    @BindView(R.id.other)
    MaterialCardView other;
    @BindView(R.id.password)
    CEditText password;
    @BindView(R.id.confirmPassword)
    CEditText confirmPassword;
    @BindView(R.id.passwordRequirements)
    LinearLayout passwordRequirements;
    @BindView(R.id.next)
    ShadowButton next;
    public PasswordListener listener;
    /**
     * Holds only "male", "female" or "other", as set by onGenderPressed.
     */
    public String gender = "male";
    public boolean passwordValid = false;
    public boolean confirmPasswordValid = false;
    /**
     * Set true by onGenderPressed and never cleared; because initializeViews calls that handler,
     * it is true once the view exists.
     */
    public boolean genderSelected = false;

    public Register2Fragment setListener(PasswordListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_2_v2, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    private void initializeViews() {
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not trimmed, so exactly this text is both sent for validation and compared in
                // onPasswordValidated.
                String p = s.toString();
                new UserManager(getContext()).validatePassword(p, Register2Fragment.this);
                passwordValid = false;
                updateNextButton();
                // Rows 0, 1 and 2 of passwordRequirements stand for at least 8 characters, a
                // letter and a digit, each with an icon at child 0 and a label at child 1. A met
                // row gets colorSchema1 and colorSchema8, and an unmet row gets colorSchema27 on
                // both. For example, "abcdefg" lights only the letter row, while "abc12345" lights
                // all three.
                if (p.length() >= 8) {
                    // The cast assumes each requirement row is a LinearLayout; any other layout
                    // throws ClassCastException here.
                    ViewGroup elem = (LinearLayout) passwordRequirements.getChildAt(0);
                    ((ImageView) elem.getChildAt(0)).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema1));
                    ((TextView) elem.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
                } else {
                    ViewGroup elem = (LinearLayout) passwordRequirements.getChildAt(0);
                    ((ImageView) elem.getChildAt(0)).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                    ((TextView) elem.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                }
                if (Utils.containsAtLeastOneLetter(p)) {
                    ViewGroup elem = (LinearLayout) passwordRequirements.getChildAt(1);
                    ((ImageView) elem.getChildAt(0)).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema1));
                    ((TextView) elem.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
                } else {
                    ViewGroup elem = (LinearLayout) passwordRequirements.getChildAt(1);
                    ((ImageView) elem.getChildAt(0)).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                    ((TextView) elem.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                }
                if (Utils.containsAtLeastOneDigit(p)) {
                    ViewGroup elem = (LinearLayout) passwordRequirements.getChildAt(2);
                    ((ImageView) elem.getChildAt(0)).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema1));
                    ((TextView) elem.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
                } else {
                    ViewGroup elem = (LinearLayout) passwordRequirements.getChildAt(2);
                    ((ImageView) elem.getChildAt(0)).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                    ((TextView) elem.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                }
                // re-check the confirmation against the new password
                validateConfirmPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateConfirmPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watchers are attached, so the initial selection sets genderSelected and
        // refreshes the button as any later click does.
        onGenderPressed(male);
    }

    /**
     * Compares the raw texts of both fields and is called from both watchers, so editing either
     * side re-checks the match. For example, password "abc12345" with confirmation "abc1234" gives
     * the mismatch error, and an empty confirmation gives the required error first.
     */
    private void validateConfirmPassword() {
        String confirmPassword = this.confirmPassword.getText().toString();

        if (confirmPassword.isEmpty()) {
            this.confirmPassword.setError(StringHelper.getString(R.string.required));
            confirmPasswordValid = false;
            updateNextButton();
            return;
        }

        if (!confirmPassword.equals(password.getText().toString())) {
            this.confirmPassword.setError(StringHelper.getString(R.string.passwordsDonotMatch));
            confirmPasswordValid = false;
            updateNextButton();
            return;
        }

        this.confirmPassword.setError(null);
        confirmPasswordValid = true;
        updateNextButton();
    }

    private void updateNextButton() {
        next.setEnabled(genderSelected && passwordValid && confirmPasswordValid);
    }

    @OnClick(R.id.back)
    public void onBackPressed(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Shared by all three cards, which are told apart by identity against the bound fields. The
     * pressed card is highlighted and the other two are reset.
     */
    @OnClick({R.id.male, R.id.female, R.id.other})
    public void onGenderPressed(View view) {
        selectGenderCard((MaterialCardView) view);
        if (view == male) {
            gender = "male";
            deselectGenderCard(female);
            deselectGenderCard(other);
        } else if (view == female) {
            gender = "female";
            deselectGenderCard(male);
            deselectGenderCard(other);
        } else if (view == other) {
            gender = "other";
            deselectGenderCard(female);
            deselectGenderCard(male);
        }
        genderSelected = true;
        updateNextButton();
    }

    @OnClick(R.id.next)
    public void onNextPressed(View view) {
        // The value passed on is untrimmed, so the listener receives exactly the text that was
        // validated and confirmed.
        String p = password.getText().toString();
        if (listener != null)
            listener.onPasswordEntered(gender, p);
    }

    /**
     * Selected style: the card's first child gets the colorSchema37 background, and the stroke
     * becomes colorSchema25 at 2dp.
     */
    private void selectGenderCard(MaterialCardView card) {
        card.getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema37));
        card.setStrokeColor(ContextCompat.getColor(getContext(), R.color.colorSchema25));
        card.setStrokeWidth(Utils.dpToPx(getContext(), 2));
    }

    /**
     * Unselected style: a transparent inner background and a 1dp colorSchema8 stroke, undoing
     * selectGenderCard.
     */
    private void deselectGenderCard(MaterialCardView card) {
        card.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        card.setStrokeColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
        card.setStrokeWidth(Utils.dpToPx(getContext(), 1));
    }

    /**
     * For example, an answer for "abc1234" that arrives after the field became "abc12345" is
     * ignored. On failure only the error is shown, because passwordValid was already cleared by
     * the watcher.
     */
    @Override
    public void onPasswordValidated(String value, boolean valid, String message) {
        if (!value.equals(password.getText().toString()))
            return;

        if (!valid) {
            password.setError(message);
        } else {
            password.setError(null);
            passwordValid = true;
            updateNextButton();
        }
    }

    /**
     * Receives the chosen gender ("male", "female" or "other") and the password as typed.
     */
    public interface PasswordListener {
        void onPasswordEntered(String gender, String password);
    }
}
