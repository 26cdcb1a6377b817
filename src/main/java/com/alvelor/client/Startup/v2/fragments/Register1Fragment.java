/*
 * Collects a nickname and an email on the first registration step and passes them on to a
 * CredentialsListener when Next is pressed. The email is checked locally on every edit. Each
 * nickname edit is sent to UserManager, and the verdict comes back through onUsernameValidated.
 * Next is enabled only while both the emailValid and nicknameValid flags are true. Other buttons
 * switch to the login screen, finishing this activity, or open a web page. setSource and
 * setListener return the fragment so they can be chained when it is created.
 */
package com.alvelor.client.Startup.v2.fragments;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.IntentHelper;
import helpers.LinksHelper;
import helpers.StringHelper;

import networking.interfaces.UsernameValidated;
import networking.managers.UserManager;

public class Register1Fragment extends BaseFragment implements UsernameValidated {

    public static final int LOGIN_REQUEST_CODE = 300;
    /**
     * Receives the trimmed nickname and email from onNextPressed; while null, pressing Next does
     * nothing.
     */
    public CredentialsListener listener;
    @BindView(R.id.email)
    CEditText email;
    @BindView(R.id.next)
    ShadowButton next;
    @BindView(R.id.nickname)
    CEditText nickname;
    /**
     * Both flags start false and are combined by updateNextButton; each watcher resets its own
     * flag before deciding again.
     */
    public boolean emailValid = false;
    public boolean nicknameValid = false;
    /**
     * Passed to the login intent in onSignInPressed; stays "Login Button" unless setSource is
     * called.
     */
    public String source = "Login Button";

    public Register1Fragment setSource(String source) {
        this.source = source;
        return this;
    }

    public Register1Fragment setListener(CredentialsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_1_v2, container, false);
        // Binding has to come before initializeViews, because the watchers are attached to the
        // bound nickname and email fields.
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    private void initializeViews() {
        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a new request, so answers for earlier text can still
                // arrive; onUsernameValidated drops those by comparing values. The flag is cleared
                // at once so Next stays disabled until a success for the current text comes back.
                new UserManager(getContext()).validateUsername(nickname.getText().toString().trim(), Register1Fragment.this);
                nicknameValid = false;
                updateNextButton();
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
                // This local shadows the email field, which is why the view is reached through
                // Register1Fragment.this.
                String email = Register1Fragment.this.email.getText().toString().trim();
                // Whitespace-only input trims to empty and gets the required error rather than the
                // invalid one; each branch updates emailValid and then refreshes the button.
                if (email.isEmpty()) {
                    Register1Fragment.this.email.setError(getString(R.string.required));
                    emailValid = false;
                    updateNextButton();
                } else if (!Utils.isValidEmail(email)) {
                    Register1Fragment.this.email.setError(getString(R.string.invalid));
                    emailValid = false;
                    updateNextButton();
                } else {
                    emailValid = true;
                    updateNextButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called after every flag change, so the button always reflects the latest pair of results.
     */
    private void updateNextButton() {
        next.setEnabled(nicknameValid && emailValid);
    }

    /**
     * Treats a non-empty nickname as valid only while no error is shown on it, so the answer
     * depends on the last server result that set or cleared that error.
     */
    private boolean validateInputs() {
        String nicknameInput = nickname.getText().toString().trim();
        boolean nicknameValidation, emailValidation;

        if (nicknameInput.isEmpty()) {
            nickname.setError(getString(R.string.required));
            nicknameValidation = false;
        } else {
            nicknameValidation = nickname.getError() == null;
        }

        String emailInput = email.getText().toString().trim();
        if (emailInput.isEmpty()) {
            email.setError(getString(R.string.required));
            emailValidation = false;
        } else if (!Utils.isValidEmail(emailInput)) {
            email.setError(getString(R.string.invalid));
            emailValidation = false;
        } else
            emailValidation = true;

        return nicknameValidation && emailValidation;
    }

    @OnClick(R.id.signIn)
    public void onSignInPressed(View view) {
        // If this screen's activity was started for a result, login forwards its result to that
        // caller. Otherwise login is started normally.
        if (getActivity().getCallingActivity() == null)
            startActivity(IntentHelper.createLoginIntent(getContext(), source));
        else
            startActivity(IntentHelper.createLoginIntent(getContext(), source).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

        // Finishing after login starts means going back from login does not return here; with the
        // forward flag, the login result goes to whoever started this activity.
        getActivity().finish();
    }

    @OnClick(R.id.next)
    public void onNextPressed(View view) {
        // Trimmed in the same way as the text that was validated, so the listener receives the
        // checked values.
        String nicknameInput = nickname.getText().toString().trim();
        String emailInput = email.getText().toString().trim();

        if (listener != null)
            listener.onCredentialsEntered(nicknameInput, emailInput);
    }

    @OnClick(R.id.joinAsTherapist)
    public void onJoinAsTherapistPressed(View view) {
        // The URL and title travel as the LINK and TITLE extras.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("LINK", LinksHelper.getJoinAsTherapistUrl());
        intent.putExtra("TITLE", StringHelper.getString(R.string.joinAsATherapist));
        startActivity(intent);
    }

    /**
     * value is the nickname the request was made for. For example, if the answer for "ann" arrives
     * while the field holds "anna", it is ignored. On failure only the message is shown, because
     * the text watcher has already cleared nicknameValid.
     */
    @Override
    public void onUsernameValidated(String value, boolean valid, String message) {
        if (!value.equals(nickname.getText().toString().trim()))
            return;

        if (!valid) {
            nickname.setError(message);
        } else {
            nickname.setError(null);
            nicknameValid = true;
            updateNextButton();
        }
    }

    public interface CredentialsListener {
        void onCredentialsEntered(String username, String email);
    }
}
