/*
 * Runs the first registration step, which collects a nickname, an email, a password and its
 * confirmation. Each edit resets and rechecks that field's flag. The nickname and password are
 * sent to UserManager and come back through onUsernameValidated and onPasswordValidated. The email
 * and the confirmation are checked on the spot. All four flags meet in refreshNextButton, which is
 * the only place that turns the next button on. The views must be bound in onCreateView before
 * initializeViews attaches the watchers. Pressing next hands the trimmed values to the
 * RegisterDetailsListener, if one is set.
 */
package com.alvelor.client.Startup.v1.fragments;

import CustomView.CPasswordStrengthMeter;

import CustomViews.ShadowButton;

import Helpers.Utils;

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

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.LoginActivity;

import networking.interfaces.PasswordValidated;
import networking.interfaces.UsernameValidated;
import networking.managers.UserManager;

public class Register1Fragment extends BaseFragment implements UsernameValidated, PasswordValidated {
    /**
     * Receives the values from this step when next is pressed; the password arrives trimmed, like
     * the other two.
     */
    public interface RegisterDetailsListener {
        void submit(String nickname, String email, String password);
    }

    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.passwordStrengthMeter)
    CPasswordStrengthMeter passwordStrengthMeter;
    @BindView(R.id.next)
    ShadowButton next;
    @BindView(R.id.registerLater)
    View registerLater;

    /**
     * Each flag is true only while its field has passed its latest check; the next button is
     * enabled only when all four are true.
     */
    public boolean emailValid = false;
    public boolean nicknameValid = false;
    public boolean passwordValid = false;
    public boolean confirmPasswordValid = false;

    /**
     * Sent as the LOGIN_LOCATION extra when login opens LoginActivity; setLoginLocation can
     * replace it.
     */
    public String loginLocation = "Login Button";

    /**
     * May stay null, in which case pressing next does nothing.
     */
    public RegisterDetailsListener detailsListener;

    //region Initialization Methods

    private void initializeViews() {
        // Hide register later button if activity was started as result ( not first activity )
        registerLater.setVisibility(getActivity().getCallingActivity() == null ? View.VISIBLE : View.GONE);

        // hook up strength meter with password text view
        passwordStrengthMeter.setEditText(password);

        // Each keystroke starts a new server check, so several requests can be in flight at once;
        // onUsernameValidated drops replies for older text.
        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate nickname
                UserManager manager = new UserManager(getContext());
                manager.validateUsername(nickname.getText().toString().trim(), Register1Fragment.this);
                // The flag goes false until a reply for the current text arrives, so next stays
                // off while the check is pending.
                nicknameValid = false;
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate password
                UserManager manager = new UserManager(getContext());
                // The text sent is trimmed, and onPasswordValidated compares the reply against the
                // trimmed field so that it matches.
                manager.validatePassword(password.getText().toString().trim(), Register1Fragment.this);
                passwordValid = false;
                // The button is turned off directly here; it comes back on only through
                // refreshNextButton, from the match branch below or from the server reply.
                next.setEnabled(false);

                // A change to the password can break or restore a match with an unchanged
                // confirmation, so the confirmation is checked again here as well.
                String confirmPasswordText = confirmPassword.getText().toString();
                if (confirmPasswordText.isEmpty()) {
                    confirmPassword.setError(getString(R.string.required));
                    confirmPasswordValid = false;
                } else if (!password.getText().toString().equals(confirmPasswordText)) {
                    confirmPassword.setError(getString(R.string.passwordsDonotMatch));
                    confirmPasswordValid = false;
                } else {
                    // refreshNextButton sees the texts as equal, so it sets confirmPasswordValid
                    // and clears the mismatch error.
                    refreshNextButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the nickname and password fields, the confirmation is checked locally,
                // without a server call.
                next.setEnabled(false);
                String confirmPasswordText = confirmPassword.getText().toString();
                if (confirmPasswordText.isEmpty()) {
                    confirmPassword.setError(getString(R.string.required));
                    confirmPasswordValid = false;
                } else if (!password.getText().toString().equals(confirmPasswordText)) {
                    confirmPassword.setError(getString(R.string.passwordsDonotMatch));
                    confirmPasswordValid = false;
                } else {
                    confirmPasswordValid = true;
                    refreshNextButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The email is checked entirely on the device with Utils.isValidEmail, and only
                // the valid branch can turn the button back on.
                next.setEnabled(false);
                String emailText = email.getText().toString().trim();
                if (emailText.isEmpty()) {
                    email.setError(getString(R.string.required));
                    emailValid = false;
                } else if (!Utils.isValidEmail(emailText)) {
                    email.setError(getString(R.string.invalid));
                    emailValid = false;
                } else {
                    emailValid = true;
                    refreshNextButton();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //endregion

    //region Helper Methods

    private void refreshNextButton() {
        // Equality alone sets the confirmation flag and clears the error left by the watchers.
        // Because of this, the password watcher's match branch needs no flag assignment of its
        // own.
        if (password.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPasswordValid = true;
            confirmPassword.setError(null);
        }
        next.setEnabled(nicknameValid && emailValid && passwordValid && confirmPasswordValid);
    }

    /**
     * Returns this so that callers can chain the setters when building the fragment.
     */
    public Register1Fragment setLoginLocation(String loginLocation) {
        this.loginLocation = loginLocation;
        return this;
    }

    public Register1Fragment setDetailsListener(RegisterDetailsListener detailsListener) {
        this.detailsListener = detailsListener;
        return this;
    }

    //endregion

    //region Validation

    public final boolean validateForm() {
        // Checks all fields in one pass and shows an error on each failing one, instead of
        // stopping at the first failure. For the nickname and password it does not re-query the
        // server; an error already set by a callback counts as failure.
        boolean valid = true;

        String nicknameText = nickname.getText().toString().trim();
        if (nicknameText.isEmpty()) {
            valid = false;
            nickname.setError(getString(R.string.required));
        } else if (nickname.getError() != null) {
            valid = false;
        }

        String emailText = email.getText().toString().trim();
        if (emailText.isEmpty()) {
            valid = false;
            email.setError(getString(R.string.required));
        } else if (!Utils.isValidEmail(emailText)) {
            valid = false;
            email.setError(getString(R.string.invalid));
        }

        String passwordText = password.getText().toString();
        if (passwordText.isEmpty()) {
            valid = false;
            password.setError(getString(R.string.required));
        } else if (password.getError() != null) {
            valid = false;
        }

        String confirmPasswordText = confirmPassword.getText().toString();
        if (confirmPasswordText.isEmpty()) {
            valid = false;
            confirmPassword.setError(getString(R.string.required));
        } else if (!passwordText.equals(confirmPasswordText)) {
            valid = false;
            confirmPassword.setError(getString(R.string.passwordsDonotMatch));
        }

        return valid;
    }

    /**
     * Replies are matched by text, not by request. For example, if the user types "ab" and then
     * "abc", a late reply for "ab" no longer equals the field and is ignored.
     */
    @Override
    public void onUsernameValidated(final String username, boolean valid, final String errorMessage) {
        // 1. check if returned error is for the same nickname in the edit text
        if (!username.equals(nickname.getText().toString().trim())) {
            return;
        }

        // 2. return error if any
        if ( ! valid ) {
            // nicknameValid is left false, which the watcher set when the text changed, so next
            // stays disabled.
            nickname.setError(errorMessage);
            return;
        }

        // 3. mark nickname valid and update next button state
        nickname.setError(null);
        nicknameValid = true;
        refreshNextButton();
    }

    /**
     * The parameter hides the field of the same name, so the EditText is reached through
     * this.password.
     */
    @Override
    public void onPasswordValidated(String password, boolean valid, final String errorMessage) {
        // 1. check if returned error is for the same password in the edit text
        if (!password.equals(this.password.getText().toString().trim())) {
            return;
        }

        // 2. return error if any
        if ( ! valid ) {
            // passwordValid stays false from the watcher, so the button stays off until a valid
            // reply arrives for the current text.
            this.password.setError(errorMessage);
            return;
        }

        // 3. mark password valid and update next button state
        this.password.setError(null);
        passwordValid = true;
        refreshNextButton();
    }

    //endregion

    //region Event Handler

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_register_1, container, false);
        // The fields must be bound before initializeViews uses them.
        ButterKnife.bind(this, baseView);

        initializeViews();

        return baseView;
    }

    @OnClick(R.id.next)
    public void onNextPressed(View view) {
        String nicknameText = nickname.getText().toString().trim();
        String emailText = email.getText().toString().trim();
        // The password is trimmed before submission, as it was for the server check, so
        // surrounding spaces typed by the user are dropped.
        String passwordText = password.getText().toString().trim();

        if (detailsListener != null) {
            detailsListener.submit(nicknameText, emailText, passwordText);
        }
    }

    @OnClick(R.id.registerLater)
    public void onRegisterLaterPressed(View view) {
        // The activity and the ones below it in its task with the same affinity are finished
        // first, so the new home screen is not stacked on top of the registration flow.
        getActivity().finishAffinity();
        startActivity(new Intent(getContext(), HomeActivity.class));
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View view) {
        // A null calling activity means the screen was not started for a result, so login is
        // opened as a new screen and carries the login location. Otherwise finishing alone returns
        // the user to the screen that asked for the result.
        if (getActivity().getCallingActivity() == null) {
            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
            loginIntent.putExtra("LOGIN_LOCATION", loginLocation);
            startActivity(loginIntent);
        }
        getActivity().finish();
    }

    //endregion
}
