/*
 * Runs the four-card sign-up. Text watchers and server validation replies set flags that
 * updateButtons reads to enable each card's button. Each button sends one UserManager request, and
 * its callback either shows the card's error view or moves on through showStep. username and
 * userPassword are captured on cards 1 and 3 and reused for the greeting and the final login. A
 * main-thread Handler drives the resend countdown and is cleared in onDestroy.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.WebView.WebViewActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import helpers.AccessTokenHelper;
import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;
import helpers.LinksHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Calendar;

import networking.beans.Country;
import networking.beans.MFA;
import networking.beans.MessageEvent;
import networking.interfaces.CountriesRetrieved;
import networking.interfaces.MobileValidated;
import networking.interfaces.RegistrationOTPSent;
import networking.interfaces.RegistrationOTPVerified;
import networking.interfaces.RegistrationStep1Completed;
import networking.interfaces.RegistrationStep2Completed;
import networking.interfaces.RegistrationStep3Completed;
import networking.interfaces.UserLoggedIn;
import networking.interfaces.UsernameValidated;
import networking.managers.GeneralManager;
import networking.managers.UserManager;
import networking.queries.LoginRequest;
import networking.queries.RegistrationStep1Request;
import networking.queries.RegistrationStep2Request;
import networking.queries.RegistrationStep3Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-up in four cards, each sent on its own: 1 nickname and mobile (completeRegistrationStep1,
 * which texts a code), 2 the code (verifyRegistrationOTP with the device UUID), 3 gender and
 * password (step 2), 4 email, birth year, nationality, country of residence and agreement
 * (step 3). A guest who left midway is brought back to the card of the call the server names in
 * GlobalConfigs.redirectToStep ("step1", "otp", "step2" or "step3"). The finished account is
 * signed in with the email and the password typed here; when the password is not known (resumed
 * at card 4) the login screen opens instead.
 */
public class RegisterActivity extends BaseActivity implements UsernameValidated, MobileValidated,
        RegistrationStep1Completed, RegistrationOTPSent, RegistrationOTPVerified, RegistrationStep2Completed,
        RegistrationStep3Completed, CountriesRetrieved, UserLoggedIn {

    /**
     * The intent extra is read in onCreate, replaces the default location, and is passed on to the
     * login intent and the sign-up event.
     */
    public static final String LOGIN_LOCATION_EXTRA = "LOGIN_LOCATION";
    public static final int REQUEST_CODE_LOGIN = 300;

    /**
     * ButterKnife fills these fields in onCreate after setContentView; they are null before that.
     */
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.titleView)
    View titleView;
    @BindView(R.id.joinAsTherapistCard)
    View joinAsTherapistCard;
    @BindView(R.id.step1Card)
    View step1Card;
    @BindView(R.id.nickname)
    CEditText nickname;
    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.phoneError)
    TextView phoneError;
    @BindView(R.id.sendVerificationCode)
    ShadowButton sendVerificationCode;
    @BindView(R.id.step1ErrorView)
    ErrorView step1ErrorView;
    @BindView(R.id.step2Card)
    View step2Card;
    @BindView(R.id.step2Hint)
    TextView step2Hint;
    @BindView(R.id.otpView)
    OTPView otpView;
    @BindView(R.id.resendTimer)
    TextView resendTimer;
    @BindView(R.id.resendCode)
    View resendCode;
    @BindView(R.id.verify)
    ShadowButton verify;
    @BindView(R.id.step2ErrorView)
    ErrorView step2ErrorView;
    @BindView(R.id.step3Card)
    View step3Card;
    @BindView(R.id.helloNickname)
    TextView helloNickname;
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
    @BindView(R.id.step3Next)
    ShadowButton step3Next;
    @BindView(R.id.step3ErrorView)
    ErrorView step3ErrorView;
    @BindView(R.id.step4Card)
    View step4Card;
    @BindView(R.id.agreementCheckBox)
    CheckBox agreementCheckBox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.email)
    CEditText email;
    @BindView(R.id.birthYear)
    TextView birthYear;
    @BindView(R.id.birthYearSpinner)
    Spinner birthYearSpinner;
    @BindView(R.id.nationality)
    TextView nationality;
    @BindView(R.id.nationalitySpinner)
    Spinner nationalitySpinner;
    @BindView(R.id.countryOfResidence)
    TextView countryOfResidence;
    @BindView(R.id.countryOfResidenceSpinner)
    Spinner countryOfResidenceSpinner;
    @BindView(R.id.register)
    ShadowButton register;
    @BindView(R.id.step4ErrorView)
    ErrorView step4ErrorView;
    @BindView(R.id.languageLabel)
    TextView languageLabel;
    @BindView(R.id.languageLogo)
    ImageView languageLogo;

    /**
     * Holds 1 to 4; showStep sets it, and the back buttons move back from it.
     */
    public int currentStep = 1;
    /**
     * Set true only by a server reply that matches the text now in the field, and reset by every
     * edit.
     */
    public boolean nicknameValidated = false, phoneValidated = false;
    /**
     * Set by local checks as the user types, without a server call.
     */
    public boolean passwordValid = false, confirmPasswordValid = false, emailValid = false;
    /**
     * Starts as "male", which matches the card highlighted by onGenderPressed(male) in initViews.
     */
    public String gender = "male";
    /**
     * Null means no year chosen; the select row at position 0 maps to null.
     */
    public Integer yearOfBirth;
    public ArrayList<Country> countries = new ArrayList<>();
    /**
     * Null until a real country row is chosen; spinner position p maps to countries.get(p - 1)
     * because of the select row.
     */
    public Country nationalityCountry, residenceCountry;

    public String loginLocation = "Login Button";
    /**
     * username is set when card 1 is sent, and userPassword when card 3 is sent, so a guest
     * resumed at card 4 has a null password and is sent to the login screen. registeredMessage
     * keeps the step 3 reply for the final dialog. firebaseToken stays null if the fetch fails or
     * has not finished.
     */
    public String username, userPassword, firebaseToken, registeredMessage;

    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * looper and its ticks can touch views.
     */
    public Handler handler = new Handler();
    /**
     * Seconds left before the resend option shows again.
     */
    public int resendCountdownSeconds = 60;
    /**
     * Kept so that a new countdown can cancel the one still posted.
     */
    public Runnable resendTimerRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_v3);
        ButterKnife.bind(this);

        // Without the extra, "Login Button" stays as the location.
        if (getIntent().hasExtra(LOGIN_LOCATION_EXTRA)) {
            loginLocation = getIntent().getStringExtra(LOGIN_LOCATION_EXTRA);
        }

        // Must come before showStep, which reads the phone field, the picker and username for
        // cards 2 and 3.
        initViews();

        // Resume an unfinished sign-up at the card of the call the server expects next.
        String redirectToStep = getApp().getGlobalConfigs().getRedirectToStep();
        // For example, "otp" opens card 2, "step2" opens card 3 and "step3" opens card 4; "step1",
        // null or any other value stays on card 1.
        if ("otp".equals(redirectToStep)) {
            currentStep = 2;
        } else if ("step2".equals(redirectToStep)) {
            currentStep = 3;
        } else if ("step3".equals(redirectToStep)) {
            currentStep = 4;
        }
        showStep(currentStep);

        // The countries cached in the app are reused, and onCountriesRetrieved stores a fetched
        // list there so a later sign-up skips the request.
        if (getApp().getCountries() != null) {
            onCountriesRetrieved(getApp().getCountries(), true, null);
        } else {
            new GeneralManager(this).getCountries(this);
        }

        // The token is only needed for the sign-in at the end; a failed fetch sends null.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // A failed task leaves the field null.
                firebaseToken = task.getResult();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none runs against views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        // The header's login button is hidden here; sign-in is reached through the signIn view.
        headerLayout.showLoginButton(false);
        // Every button starts disabled, because no flag is set yet.
        updateButtons();

        nickname.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a reply for the text now in the field can set the flag again.
                nicknameValidated = false;
                // Every keystroke sends a request; replies for older text are dropped in
                // onUsernameValidated.
                new UserManager(RegisterActivity.this).validateUsername(nickname.getText().toString().trim(), RegisterActivity.this);
                updateButtons();
            }
        });

        // Links the field to the picker, so getFullNumberWithPlus combines the chosen country code
        // with the typed number.
        countryCodePicker.registerPhoneNumberTextView(phone);
        phone.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneValidated = false;
                // The same full-number string is compared in onMobileValidated to drop stale
                // replies.
                new UserManager(RegisterActivity.this).validateMobile(countryCodePicker.getFullNumberWithPlus(), RegisterActivity.this);
                updateButtons();
            }
        });

        // Both outcomes only refresh the buttons, because the verify button reads
        // otpView.isFilled() directly.
        otpView.setOtpListener(new OTPView.OTPListener() {
            @Override
            public void onOTPCompleted(String otp) {
                updateButtons();
            }

            @Override
            public void onOTPNotCompleted() {
                updateButtons();
            }
        });

        password.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "Abcdefg1" meets all three rows, while "abcdefgh" fails the letter
                // row and the digit row, so passwordValid stays false.
                String pass = s.toString();
                // Rows of passwordRequirements: 8 characters, upper and lower case letter, digit.
                boolean length = markRequirement(0, pass.length() >= 8);
                boolean letters = markRequirement(1, Utils.containsAtLeastOneUpperLetter(pass) && Utils.containsAtLeastOneLowerLetter(pass));
                boolean digit = markRequirement(2, Utils.containsAtLeastOneDigit(pass));
                passwordValid = length && letters && digit;
                // A changed password can break a match that already passed, so the confirm field
                // is checked again.
                validateConfirmPassword();
            }
        });
        confirmPassword.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateConfirmPassword();
            }
        });
        // Sets the first highlight and the gender value before the user touches the cards.
        onGenderPressed(male);

        email.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = email.getText().toString().trim();
                // The flag is cleared first, so only the valid branch sets it.
                emailValid = false;
                if (value.isEmpty()) {
                    email.setError(getString(R.string.required));
                } else if (!Utils.isValidEmail(value)) {
                    email.setError(getString(R.string.invalid));
                } else {
                    email.setError(null);
                    emailValid = true;
                }
                updateButtons();
            }
        });

        // Ages 10 to 100 only; the first row of each list means nothing chosen yet.
        ArrayList<String> years = new ArrayList<>();
        years.add(StringHelper.getString(R.string.select));
        // For current year Y, the rows run from Y-10 down to Y-100, 91 years, newest first, after
        // the select row at index 0.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = currentYear - 10; year >= currentYear - 100; year--) {
            years.add(String.valueOf(year));
        }
        birthYearSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years));
        birthYearSpinner.setOnItemSelectedListener(new SimpleItemSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A row above 0 always holds a year string, so parsing it cannot fail.
                yearOfBirth = position > 0 ? Integer.parseInt(years.get(position)) : null;
                birthYear.setText(position > 0 ? years.get(position) : "");
                updateButtons();
            }
        });
        nationalitySpinner.setOnItemSelectedListener(new SimpleItemSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The names list puts the select row first, so position 1 is countries.get(0).
                nationalityCountry = position > 0 ? countries.get(position - 1) : null;
                nationality.setText(nationalityCountry != null ? nationalityCountry.getName() : "");
                updateButtons();
            }
        });
        countryOfResidenceSpinner.setOnItemSelectedListener(new SimpleItemSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                residenceCountry = position > 0 ? countries.get(position - 1) : null;
                countryOfResidence.setText(residenceCountry != null ? residenceCountry.getName() : "");
                updateButtons();
            }
        });
        // Checking or unchecking the box re-evaluates the register button.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtons());

        String privacyPolicy = StringHelper.getString(R.string.privacyPolicy);
        String terms = StringHelper.getString(R.string.termsAndConditions);
        // The two labels are built into the sentence, so addLink can find them with indexOf.
        String agreementText = StringHelper.getString(R.string.iAgreeWithThe) + " " + privacyPolicy + " "
                + StringHelper.getString(R.string.andSymbol) + " " + terms;
        SpannableString agreementSpannable = new SpannableString(agreementText);
        addLink(agreementSpannable, agreementText, privacyPolicy, LinksHelper.getPrivacyPolicyUrl());
        addLink(agreementSpannable, agreementText, terms, LinksHelper.getTermsAndConditionsUrl());
        agreement.setText(agreementSpannable);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The label offers the other language.
        if ("ar".equals(SharedPreferencesManager.getLanguage(this))) {
            languageLabel.setText(StringHelper.getString(R.string.englishInEnglish));
            languageLogo.setImageResource(R.drawable.ic_flag_english);
        } else {
            languageLabel.setText(StringHelper.getString(R.string.arabicInArabic));
            languageLogo.setImageResource(R.drawable.ic_flag_arabic);
        }
    }

    private void addLink(SpannableString spannable, String text, String label, String link) {
        // indexOf takes the first place the label appears, so the span marks its first occurrence
        // in the sentence.
        int start = text.indexOf(label);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(link, label);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The underline is turned off; the label is marked by the color span added next.
                ds.setUnderlineText(false);
            }
        }, start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), start, start + label.length(), 0);
    }

    private void openWebPage(String link, String title) {
        // WebViewActivity reads the page from "LINK" and the title bar text from "TITLE".
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("LINK", link);
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

    /**
     * Tints one requirement row (icon, then label) and returns whether it is met.
     */
    private boolean markRequirement(int row, boolean met) {
        // Each row must be a LinearLayout with the icon at child 0 and the label at child 1.
        LinearLayout ll = (LinearLayout) passwordRequirements.getChildAt(row);
        ((ImageView) ll.getChildAt(0)).setColorFilter(ContextCompat.getColor(this, met ? R.color.colorSchema1 : R.color.colorSchema27));
        ((TextView) ll.getChildAt(1)).setTextColor(ContextCompat.getColor(this, met ? R.color.colorSchema8 : R.color.colorSchema27));
        return met;
    }

    private void validateConfirmPassword() {
        String value = confirmPassword.getText().toString();
        // The flag is cleared first, so only a non-empty exact match sets it.
        confirmPasswordValid = false;
        if (value.isEmpty()) {
            confirmPassword.setError(StringHelper.getString(R.string.required));
        } else if (!value.equals(password.getText().toString())) {
            confirmPassword.setError(StringHelper.getString(R.string.passwordsDonotMatch));
        } else {
            confirmPassword.setError(null);
            confirmPasswordValid = true;
        }
        updateButtons();
    }

    private void updateButtons() {
        // Each card's button has its own condition; only the button on the visible card matters,
        // but all four are updated together.
        sendVerificationCode.setEnabled(nicknameValidated && phoneValidated);
        verify.setEnabled(otpView.isFilled());
        step3Next.setEnabled(passwordValid && confirmPasswordValid);
        // The register button needs a valid email, a year, both countries and the checked
        // agreement.
        register.setEnabled(emailValid && yearOfBirth != null && nationalityCountry != null
                && residenceCountry != null && agreementCheckBox.isChecked());
    }

    private void showStep(int step) {
        // Stored so the back buttons step back from the card now shown.
        currentStep = step;
        // The title and the join-as-therapist card show only with card 1.
        titleView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        joinAsTherapistCard.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        step1Card.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        step2Card.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        step3Card.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        step4Card.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
        if (step == 2) {
            // An empty phone field gives an empty number instead of a bare country code.
            String mobileNumber = phone.getText().toString().trim().isEmpty() ? "" : countryCodePicker.getFullNumberWithPlus();
            String change = StringHelper.getString(R.string.change);
            // For example, a template "Enter the code sent to {account}" followed by " Change"
            // makes only the text from the last "Change" to the end clickable, even if the
            // template has the same word earlier.
            String hint = StringHelper.getString(R.string.enterCodeSentToYourMobileNumber).replace("{account}", mobileNumber) + " " + change;
            SpannableString hintSpannable = new SpannableString(hint);
            hintSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Goes back to card 1 to edit the number; the code already sent is not
                    // cancelled here.
                    showStep(1);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, hint.lastIndexOf(change), hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), hint.lastIndexOf(change), hint.length(), 0);
            step2Hint.setText(hintSpannable);
            step2Hint.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (step == 3) {
            // A guest resumed past card 1 has a null username, so the greeting text is empty.
            helloNickname.setText(username != null ? username : "");
        }
    }

    // Counts down once per second before the resend option shows again.
    private void startResendCountdown() {
        // The old chain is removed, so only one countdown ticks at a time.
        if (resendTimerRunnable != null) {
            handler.removeCallbacks(resendTimerRunnable);
        }
        resendCountdownSeconds = 60;
        resendCode.setVisibility(View.GONE);
        resendTimer.setVisibility(View.VISIBLE);
        resendTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // The counter is decremented before it is shown: the first run shows 59 at once, 1
                // appears about 58 s later, and resend shows a second after that.
                if (--resendCountdownSeconds <= 0) {
                    resendCode.setVisibility(View.VISIBLE);
                    resendTimer.setVisibility(View.GONE);
                } else {
                    resendTimer.setText(Utils.formatSecsToMinsSecs(resendCountdownSeconds));
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(resendTimerRunnable);
    }

    private void selectGenderCard(MaterialCardView card, boolean selected) {
        // Child 0 of the card takes the fill, and the stroke is drawn on the card itself.
        card.getChildAt(0).setBackgroundColor(selected ? ContextCompat.getColor(this, R.color.colorSchema37) : Color.TRANSPARENT);
        card.setStrokeColor(ContextCompat.getColor(this, selected ? R.color.colorSchema25 : R.color.colorSchema8));
        // A selected card gets a 2 dp stroke and the others 1 dp.
        card.setStrokeWidth(Utils.dpToPx(this, selected ? 2 : 1));
    }

    // Step 1

    @OnClick(R.id.sendVerificationCode)
    public void onSendVerificationCodePressed(View view) {
        // Kept for the greeting on card 3 and for the sign-up event.
        username = nickname.getText().toString().trim();
        RegistrationStep1Request request = new RegistrationStep1Request();
        request.setUsername(username);
        // Sends the same full number the validation used, or an empty string when the field is
        // empty.
        request.setMobileNum(phone.getText().toString().trim().isEmpty() ? "" : countryCodePicker.getFullNumberWithPlus());
        request.setLang(Utils.getDeviceLanguage());
        step1ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        // The reply comes back in onRegistrationStep1Completed.
        new UserManager(this).completeRegistrationStep1(request, this);
    }

    @Override
    public void onUsernameValidated(String userName, boolean validated, String message) {
        // Replies for text that has since changed are ignored.
        if (!userName.equals(nickname.getText().toString().trim()))
            return;
        // An empty name is marked required, and the flag stays false.
        if (userName.isEmpty()) {
            nickname.setError(getString(R.string.required));
        } else if (!validated) {
            nickname.setError(message);
        } else {
            nickname.setError(null);
            nicknameValidated = true;
            // Buttons are refreshed only on success, because each edit has already disabled the
            // button.
            updateButtons();
        }
    }

    @Override
    public void onMobileValidated(String mobile, boolean success, String message) {
        // A reply for a number that is no longer in the field is dropped.
        if (!mobile.equals(countryCodePicker.getFullNumberWithPlus()))
            return;
        if (!success) {
            phoneError.setText(message);
            // The error line shows only if the server sent a message.
            phoneError.setVisibility(message != null && !message.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            phoneError.setText(null);
            phoneError.setVisibility(View.GONE);
            phoneValidated = true;
            updateButtons();
        }
    }

    @Override
    public void onRegistrationStep1Completed(boolean result, String message) {
        // The loading dialog closes on both outcomes.
        getDialogHelper().hideLoadingDialog();
        if (!result) {
            step1ErrorView.setText(message);
            step1ErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // The server texts the code with this step, so the resend waits its minute.
        startResendCountdown();
        showStep(2);
    }

    // Step 2

    @OnClick(R.id.verify)
    public void onVerifyPressed(View view) {
        step2ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        // The device UUID from preferences identifies the pending sign-up, and resend sends the
        // same one.
        new UserManager(this).verifyRegistrationOTP(getSharedPreferencesManager().getUUID(), otpView.getOTP(), this);
    }

    @OnClick(R.id.resendCode)
    public void onResendCodePressed(View view) {
        step2ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).sendRegistrationOTP(getSharedPreferencesManager().getUUID(), this);
    }

    @Override
    public void onRegistrationOTPSent(boolean result, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!result) {
            step2ErrorView.setText(message);
            step2ErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // A successful resend restarts the countdown from 60.
        startResendCountdown();
    }

    @Override
    public void onRegistrationOTPVerified(boolean result, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!result) {
            step2ErrorView.setText(message);
            step2ErrorView.setVisibility(View.VISIBLE);
            return;
        }
        showStep(3);
    }

    // Step 3

    @OnClick({R.id.male, R.id.female, R.id.other})
    public void onGenderPressed(View view) {
        // Any view other than female or other counts as male.
        gender = view == female ? "female" : view == other ? "other" : "male";
        selectGenderCard(male, view == male);
        selectGenderCard(female, view == female);
        selectGenderCard(other, view == other);
    }

    @OnClick(R.id.step3Next)
    public void onStep3NextPressed(View view) {
        // Stored for the sign-in after step 3; it is the only source of userPassword.
        userPassword = password.getText().toString();
        RegistrationStep2Request request = new RegistrationStep2Request();
        request.setPassword(userPassword);
        // Both fields are sent, and the server compares them too.
        request.setCpassword(confirmPassword.getText().toString());
        request.setGender(gender);
        step3ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).completeRegistrationStep2(request, this);
    }

    @Override
    public void onRegistrationStep2Completed(boolean result, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!result) {
            step3ErrorView.setText(message);
            step3ErrorView.setVisibility(View.VISIBLE);
            return;
        }
        showStep(4);
    }

    // Step 4

    @Override
    public void onCountriesRetrieved(ArrayList<Country> countries, boolean success, String message) {
        // The error is shown on card 4 whichever card is visible; with no list the country
        // spinners have no rows to choose, so register stays disabled.
        if (!success || countries == null) {
            step4ErrorView.setText(message);
            step4ErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // Cached in the app so later sign-ups skip the request.
        getApp().setCountries(countries);
        this.countries = countries;
        ArrayList<String> names = new ArrayList<>();
        names.add(StringHelper.getString(R.string.select));
        for (Country country : countries) {
            names.add(country.getName());
        }
        // Both spinners get adapters built from the same names list, so the same position means
        // the same country.
        nationalitySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        countryOfResidenceSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @OnClick(R.id.birthYearLayout)
    public void onSelectBirthYearPressed(View view) {
        hideKeyboard();
        // The spinner opens from a tap on its layout, and its choice is copied to the label in its
        // listener.
        birthYearSpinner.performClick();
    }

    @OnClick(R.id.nationalityLayout)
    public void onSelectNationalityPressed(View view) {
        hideKeyboard();
        nationalitySpinner.performClick();
    }

    @OnClick(R.id.countryOfResidenceLayout)
    public void onSelectCountryOfResidencePressed(View view) {
        hideKeyboard();
        countryOfResidenceSpinner.performClick();
    }

    @OnClick(R.id.register)
    public void onRegisterPressed(View view) {
        RegistrationStep3Request request = new RegistrationStep3Request();
        request.setEmail(email.getText().toString().trim());
        request.setYearOfBirth(yearOfBirth);
        // Safe to read: register is enabled only when both countries are set.
        request.setNationality(nationalityCountry.getId());
        request.setCountryOfResidence(residenceCountry.getId());
        step4ErrorView.setVisibility(View.GONE);
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).completeRegistrationStep3(request, this);
    }

    @Override
    public void onRegistrationStep3Completed(boolean result, String message) {
        // The event is logged for both outcomes, with the location and the name from card 1.
        EventLogger.signup(this, result, loginLocation, username);
        if (!result) {
            // On success the loading dialog stays up through the sign-in and is closed in
            // onUserLoggedIn.
            getDialogHelper().hideLoadingDialog();
            step4ErrorView.setText(message);
            step4ErrorView.setVisibility(View.VISIBLE);
            return;
        }
        registeredMessage = message;
        // A null password means card 3 was not sent in this activity, so the user signs in on the
        // login screen.
        if (userPassword == null) {
            getDialogHelper().hideLoadingDialog();
            openLogin();
            return;
        }
        LoginRequest loginRequest = new LoginRequest();
        // The push token may still be null here.
        loginRequest.setFirebaseToken(firebaseToken);
        // Signs in with the email from card 4 and the password from card 3.
        new UserManager(this).login(email.getText().toString().trim(), userPassword, loginRequest, this);
    }

    @Override
    public void onUserLoggedIn(String username, String token, String refreshToken, boolean mfaRequired, MFA mfa, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        // The account exists now; any sign-in that does not hand back both tokens (for example
        // a second factor) is finished on the login screen.
        if (!success || mfaRequired || token == null || refreshToken == null) {
            openLogin();
            return;
        }
        // Tokens are stored before the event is posted, so subscribers see a logged-in state.
        getSharedPreferencesManager().setAccessToken(token);
        getSharedPreferencesManager().setRefreshToken(refreshToken);
        String timeZone = AccessTokenHelper.getTimezone(this);
        if (timeZone != null) {
            getSharedPreferencesManager().setTimezone(timeZone);
        }
        // Subscribers such as the sessions tab re-check the login state on this event.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_LOGGED_IN));
        EventLogger.identify(this);

        getDialogHelper().showSuccessDialog(this, getString(R.string.success), registeredMessage, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // When started for a result, the caller gets RESULT_OK; otherwise the task is
                // cleared and home opens.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finishAffinity();
                    startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                }
            }
        });
    }

    private void openLogin() {
        // With a caller waiting, the flag forwards the login screen's result to that caller.
        if (getCallingActivity() == null) {
            startActivity(IntentHelper.createLoginIntent(this, loginLocation));
        } else {
            startActivity(IntentHelper.createLoginIntent(this, loginLocation).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        }
        // This screen closes in both cases, so back does not return to sign-up.
        finish();
    }

    // Navigation

    @OnClick(R.id.signIn)
    public void onSignInPressed(View view) {
        openLogin();
    }

    @OnClick(R.id.joinAsTherapist)
    public void onJoinAsTherapistPressed(View view) {
        openWebPage(LinksHelper.getJoinAsTherapistUrl(), StringHelper.getString(R.string.joinAsATherapist));
    }

    @OnClick(R.id.switchLanguage)
    public void onSwitchLanguagePressed(View view) {
        // Sign-up is for guests, so the language only changes on the device; the app restarts in
        // it and the server brings the guest back to this card.
        SharedPreferencesManager.setLanguage(this, "ar".equals(SharedPreferencesManager.getLanguage(this)) ? "en" : "ar");
        getApp().applyLanguage();
        // All activities in the task close, and the welcome screen starts a fresh task in the new
        // language.
        finishAffinity();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.back3)
    public void onBackToFirstPressed(View view) {
        // The code is already verified, so the card before the password is the first one.
        showStep(1);
    }

    @OnClick({R.id.back2, R.id.back4})
    public void onBacksPressed(View view) {
        // Used only by back2 and back4, so card 2 goes back to 1 and card 4 goes back to 3.
        showStep(currentStep - 1);
    }

    /**
     * Empty before and after hooks, so each watcher overrides only onTextChanged.
     */
    public abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Nothing happens when the selection clears; only onItemSelected is overridden.
     */
    public abstract static class SimpleItemSelected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
