/*
 * Drives the account screens under Robolectric against a stub server whose state the tests read:
 * registration on three generations of register screen, quick sign-up, password reset, e-mail
 * recovery and e-mail verification links. Each test builds an activity, fills fields through the
 * inherited helpers or the small ones here, and uses waitFor wherever a check answers
 * asynchronously from the server. It then asserts on the screen and on server.state (accounts, the
 * last code sent to an address, password hashes). Tests that build the welcome screen a second
 * time show that a half-done sign-up or an opened link resumes on the matching screen and card.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Startup.dialogs.ForgotPasswordDialog;
import com.alvelor.client.Startup.v1.VerifyEmailActivity;
import com.alvelor.client.Startup.v3.ForgotEmailActivity;
import com.alvelor.client.Startup.v3.ForgotPasswordActivity;
import com.alvelor.client.Startup.v3.ForgotPasswordByEmailActivity;
import com.alvelor.client.Startup.v3.QuickSignUpActivity;
import com.alvelor.client.Startup.v3.RegisterActivity;
import com.alvelor.client.Startup.v3.dialogs.ResetPasswordSuccessDialog;

import org.junit.Test;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Account;

/** Register (three versions), quick sign-up, reset a password, recover an e-mail, verify an e-mail. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * True only for View.VISIBLE, so INVISIBLE and GONE both count as hidden; an id missing from
     * the layout makes findViewById return null and this throws.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    /**
     * Writes character i of code into the i-th child box of the OTP container, so with six boxes
     * "123456" puts "1" in box 0 and "6" in box 5. A code shorter than the box count throws
     * StringIndexOutOfBoundsException.
     */
    static void otp(Activity a, String code) {
        ViewGroup boxes = a.findViewById(R.id.otpView).findViewById(R.id.container);
        for (int i = 0; i < boxes.getChildCount(); i++) ((TextView) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    /**
     * Selects by adapter position, not by value, so the chosen year or country is whatever row
     * sits at that index.
     */
    static void choose(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // Spinner selection callbacks are delivered through the main looper, so the queued work
        // has to run before callers read the screen.
        idle();
    }

    @Test
    public void registerOnTheNewSignUpAndResumeItAfterARestart() {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(first, R.id.nickname, "laila");
        type(first, R.id.phone, "1009876543");
        // Send stays disabled until both the nickname and the phone checks come back, so the test
        // waits instead of pressing at once.
        waitFor("the nickname and phone checks", () -> enabled(first, R.id.sendVerificationCode));
        press(first, R.id.sendVerificationCode);
        waitFor("the code card", () -> shown(first, R.id.step2Card));
        // The typed 1009876543 is looked up as +201009876543, which shows that the app prefixes
        // +20 before sending the number.
        String code = server.state.lastCode("+201009876543");
        assertNotNull(code);

        // The app starts again: the server names the step to resume and the welcome screen opens it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A fresh welcome screen opens the register screen itself, and that screen shows the code
        // card. So the step comes from the server, not from the first activity's state.
        RegisterActivity register = next(welcome, RegisterActivity.class);
        assertTrue(shown(register, R.id.step2Card));
        otp(register, code);
        press(register, R.id.verify);
        waitFor("the password card", () -> shown(register, R.id.step3Card));
        type(register, R.id.password, "Secret123");
        type(register, R.id.confirmPassword, "Secret123");
        press(register, R.id.female);
        press(register, R.id.step3Next);
        waitFor("the last card", () -> shown(register, R.id.step4Card));
        type(register, R.id.email, "laila@example.com");
        choose(register, R.id.birthYearSpinner, 10);
        // The country spinners fill asynchronously; more than one row means the list has arrived
        // and positions 1 and 2 exist.
        waitFor("the countries", () -> ((Spinner) register.findViewById(R.id.nationalitySpinner)).getCount() > 1);
        choose(register, R.id.nationalitySpinner, 1);
        choose(register, R.id.countryOfResidenceSpinner, 2);
        // Every field is filled, yet register stays disabled until the agreement box is ticked.
        assertFalse(enabled(register, R.id.register));
        ((CheckBox) register.findViewById(R.id.agreementCheckBox)).setChecked(true);
        press(register, R.id.register);
        // confirm closes the success dialog, and only then does Home open.
        confirm(sweet());
        assertStarted(register, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        Account a = server.state.findAccount("laila@example.com");
        assertEquals("laila", a.username);
        assertEquals("female", a.gender);
        assertEquals("+201009876543", a.mobileNum);
        assertTrue(a.mobileVerified);
        // Nationality position 1 ends up stored as id 1 on the server account.
        assertEquals(Integer.valueOf(1), a.nationality);
    }

    @Test
    public void registerOnTheNewSignUpChecksEachCard() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.nickname, "sara");
        // sara is an existing stub account, so the asynchronous nickname check sets an error on
        // the field.
        waitFor("the nickname check", () -> error(r, R.id.nickname) != null);
        assertEquals("This nickname is taken", error(r, R.id.nickname));
        type(r, R.id.nickname, "laila");
        type(r, R.id.phone, "1001234567");
        waitFor("the phone check", () -> shown(r, R.id.phoneError));
        // 1001234567 becomes +201001234567, a number an existing account already holds, so the
        // phone error view is shown and send stays disabled.
        assertEquals("This mobile number is used by another account", text(r, R.id.phoneError));
        assertFalse(enabled(r, R.id.sendVerificationCode));
        type(r, R.id.phone, "1009876543");
        waitFor("the checks", () -> enabled(r, R.id.sendVerificationCode));
        press(r, R.id.sendVerificationCode);
        waitFor("the code card", () -> shown(r, R.id.step2Card));
        String code = server.state.lastCode("+201009876543");
        // Picks a code sure to be wrong: 111111 when the real code happens to be 000000, otherwise
        // 000000.
        otp(r, code.equals("000000") ? "111111" : "000000");
        press(r, R.id.verify);
        waitFor("the answer", () -> shown(r, R.id.step2ErrorView));
        assertEquals("Error! Wrong or expired code", text(r, R.id.step2ErrorView));
        otp(r, code);
        press(r, R.id.verify);
        waitFor("the password card", () -> shown(r, R.id.step3Card));
        // Each candidate breaks one rule: Secret1 has only 7 characters, secret12 has no upper
        // case, SECRET12 has no lower case and Secretab has no digit.
        for (String weak : new String[]{"Secret1", "secret12", "SECRET12", "Secretab"}) {
            type(r, R.id.password, weak);
            type(r, R.id.confirmPassword, weak);
            assertFalse(weak, enabled(r, R.id.step3Next));
        }
        type(r, R.id.password, "Secret12");
        type(r, R.id.confirmPassword, "Secret13");
        // No waitFor here: the mismatch error is set as soon as the confirmation text changes.
        assertEquals(r.getString(R.string.passwordsDonotMatch), error(r, R.id.confirmPassword));
        type(r, R.id.confirmPassword, "Secret12");
        press(r, R.id.step3Next);
        waitFor("the last card", () -> shown(r, R.id.step4Card));
        // The e-mail format is checked on the device as the text changes; laila@ has no domain.
        type(r, R.id.email, "laila@");
        assertEquals("Invalid", error(r, R.id.email));
        // An address that already has an account, so the refusal comes only when register is
        // pressed.
        type(r, R.id.email, "sara@example.com");
        choose(r, R.id.birthYearSpinner, 3);
        waitFor("the countries", () -> ((Spinner) r.findViewById(R.id.nationalitySpinner)).getCount() > 1);
        choose(r, R.id.nationalitySpinner, 1);
        choose(r, R.id.countryOfResidenceSpinner, 1);
        assertFalse(enabled(r, R.id.register));
        ((CheckBox) r.findViewById(R.id.agreementCheckBox)).setChecked(true);
        press(r, R.id.register);
        waitFor("the answer", () -> shown(r, R.id.step4ErrorView));
        assertEquals("Error! An account with this email already exists", text(r, R.id.step4ErrorView));

        // resumed at the last card after a restart, the password is not known here: the account is made and sign-in opens
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RegisterActivity resumed = next(welcome, RegisterActivity.class);
        // The second welcome screen resumes at the last card, because the first run got past the
        // password card.
        assertTrue(shown(resumed, R.id.step4Card));
        type(resumed, R.id.email, "laila@example.com");
        choose(resumed, R.id.birthYearSpinner, 3);
        waitFor("the countries", () -> ((Spinner) resumed.findViewById(R.id.nationalitySpinner)).getCount() > 1);
        choose(resumed, R.id.nationalitySpinner, 1);
        choose(resumed, R.id.countryOfResidenceSpinner, 1);
        ((CheckBox) resumed.findViewById(R.id.agreementCheckBox)).setChecked(true);
        press(resumed, R.id.register);
        // This time the app opens the v2 sign-in screen instead of Home, and the user stays logged
        // out.
        assertStarted(resumed, com.alvelor.client.Startup.v2.LoginActivity.class);
        assertNotNull(server.state.findAccount("laila@example.com"));
        assertFalse(prefs().isLoggedIn());
    }

    /**
     * Pager fields live in the fragment the adapter returns for index; getView() is null until
     * that fragment's view exists, and then this throws.
     */
    private static View page(com.alvelor.client.Startup.v2.RegisterActivity r, int index, int id) {
        return r.pagerAdapter.getItem(index).getView().findViewById(id);
    }

    /**
     * Same lookup for the v1 register screen, a separate type that also exposes pagerAdapter.
     */
    private static View page(com.alvelor.client.Startup.v1.RegisterActivity r, int index, int id) {
        return r.pagerAdapter.getItem(index).getView().findViewById(id);
    }

    /**
     * setText fires the field's TextWatchers, which run the checks the tests then wait for.
     */
    private static void typeIn(View field, String text) {
        ((TextView) field).setText(text);
    }

    private com.alvelor.client.Startup.v2.RegisterActivity registerV2() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Pressing register only after configsLoaded is true means the press acts on a welcome
        // screen that has finished its startup loading.
        waitFor("the start to settle", () -> welcome.configsLoaded);
        press(welcome, R.id.register);
        return next(welcome, com.alvelor.client.Startup.v2.RegisterActivity.class);
    }

    @Test
    public void registerANewAccount() {
        com.alvelor.client.Startup.v2.RegisterActivity r = registerV2();
        typeIn(page(r, 0, R.id.nickname), "nour");
        typeIn(page(r, 0, R.id.email), "nour@example.com");
        // Next enables only once the server has accepted the nickname.
        waitFor("the nickname check", () -> page(r, 0, R.id.next).isEnabled());
        click(page(r, 0, R.id.next));
        // a trailing space, as keyboards often add, is part of the password
        typeIn(page(r, 1, R.id.password), "Secret123 ");
        typeIn(page(r, 1, R.id.confirmPassword), "Secret123 ");
        waitFor("the password check", () -> page(r, 1, R.id.next).isEnabled());
        // Picks the third gender option, which the server stores as "other".
        click(page(r, 1, R.id.other));
        click(page(r, 1, R.id.next));
        typeIn(page(r, 2, R.id.phone), "1001112233");
        typeIn(page(r, 2, R.id.birthYear), "1999");
        ((CheckBox) page(r, 2, R.id.privacyPolicyCheckBox)).setChecked(true);
        waitFor("the phone check", () -> page(r, 2, R.id.register).isEnabled());
        click(page(r, 2, R.id.register));
        confirm(sweet());
        assertStarted(r, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        Account a = server.state.findAccount("nour@example.com");
        assertEquals("nour", a.username);
        assertEquals("other", a.gender);
        assertEquals(Integer.valueOf(1999), a.yearOfBirth);
        assertEquals("+201001112233", a.mobileNum);
        // The stored hash matches the password with its trailing space, so the app sent it
        // untrimmed.
        assertTrue(server.state.checkPassword(a, "Secret123 "));
    }

    @Test
    public void registerChecksEveryField() {
        com.alvelor.client.Startup.v2.RegisterActivity r = registerV2();
        // Local error strings come from resources, so the assertions hold in any locale.
        String required = r.getString(R.string.required), invalid = r.getString(R.string.invalid);
        // page 1: a taken nickname (server), an e-mail without a domain, then an empty one
        typeIn(page(r, 0, R.id.nickname), "sara");
        // The error is null until the server answers, hence the wait.
        waitFor("the nickname check", () -> ((TextView) page(r, 0, R.id.nickname)).getError() != null);
        assertEquals("This nickname is taken", ((TextView) page(r, 0, R.id.nickname)).getError().toString());
        typeIn(page(r, 0, R.id.email), "nour@");
        // E-mail errors are set at once: "invalid" for a missing domain, "required" for empty
        // text.
        assertEquals(invalid, ((TextView) page(r, 0, R.id.email)).getError().toString());
        typeIn(page(r, 0, R.id.email), "");
        assertEquals(required, ((TextView) page(r, 0, R.id.email)).getError().toString());
        assertFalse(page(r, 0, R.id.next).isEnabled());
        typeIn(page(r, 0, R.id.nickname), "nour");
        typeIn(page(r, 0, R.id.email), "sara@example.com");
        waitFor("the nickname check", () -> page(r, 0, R.id.next).isEnabled());
        click(page(r, 0, R.id.next));
        // page 2: a weak password (server rules: 8+, upper and lower case, a digit) and a mismatching confirmation
        String[][] weak = {{"Sh0rt", "Password must be at least 8 characters"},
                {"secret123", "Password needs upper and lower case letters"}, {"Secretabc", "Password needs a digit"}};
        // Each weak password must bring the server's matching message onto the field; each row
        // pairs the typed text with its expected error.
        for (String[] w : weak) {
            typeIn(page(r, 1, R.id.password), w[0]);
            // String.valueOf turns a null error into "null", so polling before any error appears
            // throws nothing and simply keeps waiting.
            waitFor(w[1], () -> String.valueOf(((TextView) page(r, 1, R.id.password)).getError()).equals(w[1]));
        }
        typeIn(page(r, 1, R.id.password), "Secret123");
        typeIn(page(r, 1, R.id.confirmPassword), "Secret124");
        // The mismatch check is local and synchronous, so it asserts with no wait.
        assertEquals(r.getString(R.string.passwordsDonotMatch), ((TextView) page(r, 1, R.id.confirmPassword)).getError().toString());
        assertFalse(page(r, 1, R.id.next).isEnabled());
        typeIn(page(r, 1, R.id.confirmPassword), "Secret123");
        waitFor("the password check", () -> page(r, 1, R.id.next).isEnabled());
        click(page(r, 1, R.id.next));
        // page 3: a short phone number, a birth year out of 10-100 years, a phone of another account, the agreement unticked
        typeIn(page(r, 2, R.id.phone), "12");
        // A two-digit number gets the phone error view asynchronously.
        waitFor("the phone check", () -> page(r, 2, R.id.phoneError).getVisibility() == View.VISIBLE);
        assertEquals("Enter a valid mobile number", ((TextView) page(r, 2, R.id.phoneError)).getText().toString());
        typeIn(page(r, 2, R.id.birthYear), "1900");
        // 1900 is outside the accepted age range, and the field error is set at once.
        assertEquals(invalid, ((TextView) page(r, 2, R.id.birthYear)).getError().toString());
        typeIn(page(r, 2, R.id.phone), "1001234567");
        // The view stays visible, so the wait is on its text changing to the used-number message.
        waitFor("the phone check", () -> "This mobile number is used by another account".equals(((TextView) page(r, 2, R.id.phoneError)).getText().toString()));
        typeIn(page(r, 2, R.id.phone), "1001112233");
        typeIn(page(r, 2, R.id.birthYear), "1999");
        // With a free number and a valid year, the error view goes to GONE, not merely INVISIBLE.
        waitFor("the phone check", () -> page(r, 2, R.id.phoneError).getVisibility() == View.GONE);
        assertFalse(page(r, 2, R.id.register).isEnabled());
        ((CheckBox) page(r, 2, R.id.privacyPolicyCheckBox)).setChecked(true);
        // the server refuses an e-mail that has an account
        click(page(r, 2, R.id.register));
        // The duplicate e-mail is refused in a SweetAlert dialog rather than on a field, and no
        // session is stored.
        assertEquals("An account with this email already exists", sweet().getContentText());
        assertFalse(prefs().isLoggedIn());
    }

    /** Builds a screen as started for a result by another (e.g. sign-in asked by the old booking screen). */
    static <T extends Activity> T forResult(Intent intent, Class<T> screen) {
        // The calling activity is set on the shadow before setup(), so the screen sees a caller
        // from onCreate on, as if started for a result.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        shadowOf(c.get()).setCallingActivity(new android.content.ComponentName(RuntimeEnvironment.getApplication(), "BookSessionActivity"));
        return c.setup().get();
    }

    @Test
    public void signInFromASignUpScreenOpenedForAResultHandsTheResultOn() {
        Activity[] screens = {forResult(new Intent(), QuickSignUpActivity.class), forResult(new Intent(), RegisterActivity.class),
                forResult(new Intent(), com.alvelor.client.Startup.v2.RegisterActivity.class)};
        // The v2 register screen keeps its sign-in link on pager page 0; the other two have it in
        // the activity layout.
        for (Activity signUp : screens) {
            View signIn = signUp instanceof com.alvelor.client.Startup.v2.RegisterActivity
                    ? page((com.alvelor.client.Startup.v2.RegisterActivity) signUp, 0, R.id.signIn) : signUp.findViewById(R.id.signIn);
            click(signIn);
            Intent login = nextStarted(signUp);
            String name = signUp.getClass().getName();
            // FLAG_ACTIVITY_FORWARD_RESULT makes sign-in answer the original caller, which holds
            // together only because the sign-up screen then finishes itself.
            assertTrue(name, (login.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
            assertTrue(name, signUp.isFinishing());
        }
    }

    @Test
    public void signUpFromASignInOpenedForAResultHandsTheResultOn() {
        com.alvelor.client.Startup.v3.LoginActivity login = forResult(new Intent(), com.alvelor.client.Startup.v3.LoginActivity.class);
        press(login, R.id.signup);
        // Sign-in opens sign-up for a result instead of forwarding, so it stays open until that
        // result comes back.
        org.robolectric.shadows.ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertNotNull(register);
        assertFalse(login.isFinishing());
        // Delivers RESULT_OK as the register screen would; idle runs the callback, after which
        // sign-in finishes and passes RESULT_OK to its own caller.
        shadowOf(login).receiveResult(register.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void registerOnTheOldPath() {
        // The v1 welcome screen opens the v1 register screen.
        com.alvelor.client.Startup.v1.WelcomeActivity welcome = oldWelcome();
        press(welcome, R.id.register);
        assertStarted(welcome, com.alvelor.client.Startup.v1.RegisterActivity.class);

        // from the old sign-in screen that the old booking screen opened for a result
        com.alvelor.client.Startup.v1.LoginActivity login = forResult(new Intent(), com.alvelor.client.Startup.v1.LoginActivity.class);
        press(login, R.id.signup);
        Intent started = nextStarted(login);
        // Built from the exact intent sign-in started, and given a caller, so it behaves as the
        // for-result child; registerLater is then hidden.
        com.alvelor.client.Startup.v1.RegisterActivity r = forResult(started, com.alvelor.client.Startup.v1.RegisterActivity.class);
        assertFalse(page(r, 0, R.id.registerLater).isShown());
        typeIn(page(r, 0, R.id.nickname), "hana");
        typeIn(page(r, 0, R.id.email), "hana@example.com");
        typeIn(page(r, 0, R.id.password), "Secret123");
        typeIn(page(r, 0, R.id.confirmPassword), "Secret123");
        waitFor("the nickname and password checks", () -> page(r, 0, R.id.next).isEnabled());
        click(page(r, 0, R.id.next));
        typeIn(page(r, 1, R.id.phone), "1005556677");
        typeIn(page(r, 1, R.id.birthYear), "1990");
        click(page(r, 1, R.id.female));
        waitFor("the phone check", () -> page(r, 1, R.id.register).isEnabled());
        click(page(r, 1, R.id.register));
        confirm(sweet());
        // Hands the register screen's result back to sign-in for the started intent; sign-in then
        // finishes with RESULT_OK.
        returnResult(login, started, r);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(prefs().isLoggedIn());
        Account a = server.state.findAccount("hana@example.com");
        assertEquals("female", a.gender);
        assertEquals("+201005556677", a.mobileNum);
    }

    /** The dialog fragment of this type the screen now shows. */
    static <T extends androidx.fragment.app.Fragment> T shownDialog(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        // A one-slot array lets the lambda keep the match, since captured locals must be
        // effectively final. If several fragments match, the last one in the list wins.
        Object[] found = new Object[1];
        waitFor("the dialog", () -> {
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null;
        });
        // Returns only after waitFor has seen a match, so found[0] is not null here.
        return type.cast(found[0]);
    }

    @Test
    public void resetAForgottenPassword() {
        Account sara = server.state.findAccount("sara@example.com");
        // Keeps the old hash to prove the reset replaced it.
        String oldHash = sara.passwordHash;
        // "need help" on the sign-in screen (opened by the test: nothing opens it while the new sign-up is off)
        com.alvelor.client.Startup.v3.LoginActivity login = Robolectric.buildActivity(com.alvelor.client.Startup.v3.LoginActivity.class).setup().get();
        press(login, R.id.needHelp);
        ForgotPasswordByEmailActivity ask = next(login, ForgotPasswordByEmailActivity.class);
        type(ask, R.id.email, "sara@example.com");
        press(ask, R.id.sendInstructions);
        waitFor("the check-your-mail card", () -> shown(ask, R.id.step2Card));
        // For an e-mail address, the last code the server recorded is the reset token.
        String token = server.state.lastCode("sara@example.com");

        // the e-mailed link opens the app at the welcome screen, which hands it on
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/user/reset-password?token=" + token));
        // The token in the link's query is what the welcome screen hands on; the reset screen
        // opens straight on its third card.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        ForgotPasswordByEmailActivity reset = next(welcome, ForgotPasswordByEmailActivity.class);
        assertTrue(shown(reset, R.id.step3Card));
        type(reset, R.id.password, "NewSecret1");
        type(reset, R.id.confirmPassword, "NewSecret1");
        press(reset, R.id.resetPassword);
        ResetPasswordSuccessDialog done = shownDialog(reset, ResetPasswordSuccessDialog.class);
        click(done.getView().findViewById(R.id.done));
        // Done leads back to the welcome screen already signed in, with a new hash stored.
        assertStarted(reset, WelcomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        assertFalse(oldHash.equals(sara.passwordHash));
    }

    @Test
    public void resetPasswordChecks() {
        ForgotPasswordByEmailActivity ask = Robolectric.buildActivity(ForgotPasswordByEmailActivity.class).setup().get();
        type(ask, R.id.email, "nobody@");
        // A malformed e-mail keeps send disabled with no server call.
        assertFalse(enabled(ask, R.id.sendInstructions));
        type(ask, R.id.email, "nobody@example.com");
        press(ask, R.id.sendInstructions);
        waitFor("the error", () -> shown(ask, R.id.step1ErrorView));
        assertEquals("Error! No account uses this email", text(ask, R.id.step1ErrorView));

        // A token the server never issued: the screen checks the link when it opens and shows the
        // expiry text in its load manager view.
        Intent stale = ForgotPasswordByEmailActivity.createIntent(RuntimeEnvironment.getApplication(), "0123456789abcdef");
        ForgotPasswordByEmailActivity reset = Robolectric.buildActivity(ForgotPasswordByEmailActivity.class, stale).setup().get();
        waitFor("the link check", () -> text(reset, R.id.loadManager).contains("This link is invalid or has expired"));
        // Secret1, secret12 and Secretab each miss one rule: length, an upper-case letter and a
        // digit.
        for (String weak : new String[]{"Secret1", "secret12", "Secretab"}) {
            type(reset, R.id.password, weak);
            type(reset, R.id.confirmPassword, weak);
            assertFalse(weak, enabled(reset, R.id.resetPassword));
        }
        type(reset, R.id.password, "NewSecret1");
        type(reset, R.id.confirmPassword, "NewSecret2");
        assertEquals(reset.getString(R.string.passwordsDonotMatch), error(reset, R.id.confirmPassword));
        assertFalse(enabled(reset, R.id.resetPassword));
        type(reset, R.id.confirmPassword, "NewSecret1");
        press(reset, R.id.resetPassword);
        waitFor("the error", () -> shown(reset, R.id.step3ErrorView));
        // Even a valid password is refused on submit, because the token is still the stale one,
        // and no session is stored.
        assertEquals("Error! This link is invalid or has expired", text(reset, R.id.step3ErrorView));
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void resetPasswordFromTheOtherScreens() {
        // the forgot-password dialog of the sign-in screen, filled with the e-mail typed there
        com.alvelor.client.Startup.v2.LoginActivity login = Robolectric.buildActivity(com.alvelor.client.Startup.v2.LoginActivity.class).setup().get();
        type(login, R.id.email, "sara@example.com");
        press(login, R.id.forgotPassword);
        ForgotPasswordDialog dialog = shownDialog(login, ForgotPasswordDialog.class);
        // The dialog starts with the e-mail already typed on the sign-in screen.
        assertEquals("sara@example.com", ((TextView) dialog.getView().findViewById(R.id.email)).getText().toString());
        click(dialog.getView().findViewById(R.id.send));
        assertEquals("We sent you a link to reset your password", sweet().getContentText());
        String token = server.state.lastCode("sara@example.com");
        assertNotNull(token);

        // the old reset screen takes the link
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/user/reset-password?token=" + token));
        // setClass pins the link to the v1 reset screen instead of leaving intent resolution to
        // choose.
        link.setClass(RuntimeEnvironment.getApplication(), com.alvelor.client.Startup.v1.ResetPasswordActivity.class);
        com.alvelor.client.Startup.v1.ResetPasswordActivity reset = Robolectric.buildActivity(com.alvelor.client.Startup.v1.ResetPasswordActivity.class, link).setup().get();
        type(reset, R.id.password, "short");
        // The length error here arrives asynchronously, unlike on the newer reset screen.
        waitFor("the password check", () -> error(reset, R.id.password) != null);
        assertEquals("Password must be at least 8 characters", error(reset, R.id.password));
        type(reset, R.id.password, "NewSecret1");
        type(reset, R.id.confirmPassword, "NewSecret1");
        waitFor("the password check", () -> enabled(reset, R.id.changePassword));
        press(reset, R.id.changePassword);
        confirm(sweet());
        // A successful v1 reset signs the user in and opens Home.
        assertStarted(reset, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());

        // the newer forgot-password screen of the sign-in screen
        com.alvelor.client.Startup.v3.LoginActivity signIn = Robolectric.buildActivity(com.alvelor.client.Startup.v3.LoginActivity.class).setup().get();
        press(signIn, R.id.forgotPassword);
        ForgotPasswordActivity forgot = next(signIn, ForgotPasswordActivity.class);
        type(forgot, R.id.email, "omar@example.com");
        press(forgot, R.id.sendRequest);
        SweetAlertDialog sent = sweet();
        assertEquals("We sent you a link to reset your password", sent.getContentText());
        confirm(sent);
        // Confirming the sent dialog finishes the screen, and the server has recorded a reset
        // token for omar.
        assertTrue(forgot.isFinishing());
        assertNotNull(server.state.lastCode("omar@example.com"));
    }

    @Test
    public void quickSignUpWithPhone() {
        // Opened by the test: the quick sign-up is picked only when the new sign-up is on (a constant false).
        int accounts = server.state.accounts.size();
        QuickSignUpActivity quick = Robolectric.buildActivity(QuickSignUpActivity.class).setup().get();
        type(quick, R.id.phone, "1234");
        waitFor("the phone check", () -> shown(quick, R.id.phoneError));
        // A four-digit number gets the invalid-number message.
        assertEquals("Enter a valid mobile number", text(quick, R.id.phoneError));
        type(quick, R.id.phone, "1007778899");
        type(quick, R.id.password, "secret12");
        waitFor("the phone check", () -> !shown(quick, R.id.phoneError));
        // A valid phone is not enough: a password with no upper-case letter keeps send disabled.
        assertFalse(enabled(quick, R.id.sendVerificationCode));
        type(quick, R.id.password, "Secret12");
        assertTrue(enabled(quick, R.id.sendVerificationCode));
        press(quick, R.id.sendVerificationCode);
        assertTrue(shown(quick, R.id.step2Card));
        // The hint shows the number with its +20 prefix, followed by the link text "Change" in the
        // same view.
        assertEquals("Enter the code sent to your mobile number +201007778899 Change", text(quick, R.id.step2Hint));
        // its code sends the device id to "resend", and starts no sign-up the server could send a code for
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        press(quick, R.id.resendCode);
        waitFor("the answer", () -> shown(quick, R.id.step2ErrorView));
        // The server refuses the resend because it has no sign-up under way for this device.
        assertEquals("Error! Complete the previous step first", text(quick, R.id.step2ErrorView));
        otp(quick, "123456");
        assertTrue(enabled(quick, R.id.verify));
        press(quick, R.id.verify);
        // Verify finishes the screen at once, and the account count is unchanged, so no account
        // was made.
        assertTrue(quick.isFinishing());
        assertEquals(accounts, server.state.accounts.size());
    }

    @Test
    public void recoverAForgottenEmail() {
        com.alvelor.client.Startup.v3.LoginActivity login = Robolectric.buildActivity(com.alvelor.client.Startup.v3.LoginActivity.class).setup().get();
        press(login, R.id.forgotEmail);
        ForgotEmailActivity forgot = next(login, ForgotEmailActivity.class);
        assertTrue(shown(forgot, R.id.step1Card));
        // Recovery starts from a phone number that belongs to the seeded account with the nickname
        // sara.
        type(forgot, R.id.recoveryLogin, "+201001234567");
        press(forgot, R.id.submitRecoveryLogin);
        assertTrue(shown(forgot, R.id.step2Card));
        type(forgot, R.id.username, "sara");
        press(forgot, R.id.submitUsername);
        // After the nickname, the hint repeats the phone the code will go to.
        assertEquals("We will send a verification code to +201001234567", text(forgot, R.id.step3Hint));
        press(forgot, R.id.send);
        assertEquals("Enter the verification code sent to +201001234567 Change", text(forgot, R.id.step4Hint));
        // back4 returns from the code card to the send card, and send is pressed again to move
        // forward.
        press(forgot, R.id.back4);
        assertTrue(shown(forgot, R.id.step3Card));
        press(forgot, R.id.send);
        press(forgot, R.id.verify);
        // its code ends here: the found-account card, filled by no call
        assertTrue(shown(forgot, R.id.accountFoundCard));
        press(forgot, R.id.login);
        assertTrue(forgot.isFinishing());
    }

    /** Registers an account the way the register screens do (the server mails it a verification link). */
    private String registerByServer(String email) throws Exception {
        // Posts straight to the stub server's registerUser endpoint with hand-built JSON, under
        // the fixed nickname reem and password Secret123.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "registerUser").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"username\":\"reem\",\"password\":\"Secret123\"}").getBytes());
        // getResponseCode sends the request and waits for the reply; anything but 200 fails the
        // test before the token is read.
        assertEquals(200, c.getResponseCode());
        // The last code recorded for the address is its verification token.
        return server.state.lastCode(email);
    }

    @Test
    public void verifyAnEmailFromItsLink() throws Exception {
        String token = registerByServer("reem@example.com");
        // A newly registered account starts unverified, so the later true comes only from opening
        // the link.
        assertFalse(server.state.findAccount("reem@example.com").emailVerified);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/user/verify-registration?token=" + token));
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, link).setup().get();
        SweetAlertDialog done = sweet();
        // A verify-registration link verifies at once and reports it in a dialog; confirming it
        // leads to the v2 sign-in screen.
        assertEquals("Your email is verified", done.getContentText());
        assertTrue(server.state.findAccount("reem@example.com").emailVerified);
        confirm(done);
        assertStarted(verify, com.alvelor.client.Startup.v2.LoginActivity.class);

        // the same link again: the token is spent
        VerifyEmailActivity again = Robolectric.buildActivity(VerifyEmailActivity.class, link).setup().get();
        // The second use of the spent token shows the invalid-link error on the screen instead of
        // a dialog.
        waitFor("the answer", () -> !text(again, R.id.error).isEmpty());
        assertEquals("This link is invalid or has expired", text(again, R.id.error));
    }

    @Test
    public void verifyAChangedEmailFromItsLink() throws Exception {
        logInAs("sara@example.com");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "updateProfile").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The request is authorised by the stored access token, sent in the alvelorToken header.
        c.setRequestProperty("alvelorToken", prefs().getAccessToken());
        c.getOutputStream().write("{\"email\":\"sara.new@example.com\"}".getBytes());
        assertEquals(200, c.getResponseCode());
        // Changing the e-mail sends a token to the new address, not the old one.
        String token = server.state.lastCode("sara.new@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/user/verify-change?token=" + token));
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, link).setup().get();
        // A verify-change link shows the home button and, once confirmed, opens Home.
        assertTrue(shown(verify, R.id.home));
        confirm(sweet());
        assertStarted(verify, HomeActivity.class);
        // Index 1 of the stored accounts is sara's account; it carries the new address once the
        // link has been opened.
        assertEquals("sara.new@example.com", server.state.accounts.get(1).email);
    }
}
