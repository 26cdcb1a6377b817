package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Startup.v3.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Model.Account;

/** Jobs 6-10: register (three versions), quick sign-up, reset a password, recover an e-mail, verify an e-mail. */
public class AccountJobsTest extends AccountTestBase {

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    static void otp(Activity a, String code) {
        ViewGroup boxes = a.findViewById(R.id.otpView).findViewById(R.id.container);
        for (int i = 0; i < boxes.getChildCount(); i++) ((TextView) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    static void choose(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    @Test
    public void registerOnTheNewSignUpAndResumeItAfterARestart() {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(first, R.id.nickname, "laila");
        type(first, R.id.phone, "1009876543");
        waitFor("the nickname and phone checks", () -> enabled(first, R.id.sendVerificationCode));
        press(first, R.id.sendVerificationCode);
        waitFor("the code card", () -> shown(first, R.id.step2Card));
        String code = server.state.lastCode("+201009876543");
        assertNotNull(code);

        // The app starts again: the server names the step to resume and the welcome screen opens it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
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
        waitFor("the countries", () -> ((Spinner) register.findViewById(R.id.nationalitySpinner)).getCount() > 1);
        choose(register, R.id.nationalitySpinner, 1);
        choose(register, R.id.countryOfResidenceSpinner, 2);
        assertFalse(enabled(register, R.id.register));
        ((CheckBox) register.findViewById(R.id.agreementCheckBox)).setChecked(true);
        press(register, R.id.register);
        confirm(sweet());
        assertStarted(register, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        Account a = server.state.findAccount("laila@example.com");
        assertEquals("laila", a.username);
        assertEquals("female", a.gender);
        assertEquals("+201009876543", a.mobileNum);
        assertTrue(a.mobileVerified);
        assertEquals(Integer.valueOf(1), a.nationality);
    }

    private static View page(com.alvelor.client.Startup.v2.RegisterActivity r, int index, int id) {
        return r.pagerAdapter.getItem(index).getView().findViewById(id);
    }

    private static View page(com.alvelor.client.Startup.v1.RegisterActivity r, int index, int id) {
        return r.pagerAdapter.getItem(index).getView().findViewById(id);
    }

    private static void typeIn(View field, String text) {
        ((TextView) field).setText(text);
    }

    private com.alvelor.client.Startup.v2.RegisterActivity registerV2() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the start to settle", () -> welcome.configsLoaded);
        press(welcome, R.id.register);
        return next(welcome, com.alvelor.client.Startup.v2.RegisterActivity.class);
    }

    @Test
    public void registerANewAccount() {
        com.alvelor.client.Startup.v2.RegisterActivity r = registerV2();
        typeIn(page(r, 0, R.id.nickname), "nour");
        typeIn(page(r, 0, R.id.email), "nour@example.com");
        waitFor("the nickname check", () -> page(r, 0, R.id.next).isEnabled());
        click(page(r, 0, R.id.next));
        typeIn(page(r, 1, R.id.password), "Secret123");
        typeIn(page(r, 1, R.id.confirmPassword), "Secret123");
        waitFor("the password check", () -> page(r, 1, R.id.next).isEnabled());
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
    }

    @Test
    public void registerChecksEveryField() {
        com.alvelor.client.Startup.v2.RegisterActivity r = registerV2();
        String required = r.getString(R.string.required), invalid = r.getString(R.string.invalid);
        // page 1: a taken nickname (server), an e-mail without a domain, then an empty one
        typeIn(page(r, 0, R.id.nickname), "sara");
        waitFor("the nickname check", () -> ((TextView) page(r, 0, R.id.nickname)).getError() != null);
        assertEquals("This nickname is taken", ((TextView) page(r, 0, R.id.nickname)).getError().toString());
        typeIn(page(r, 0, R.id.email), "nour@");
        assertEquals(invalid, ((TextView) page(r, 0, R.id.email)).getError().toString());
        typeIn(page(r, 0, R.id.email), "");
        assertEquals(required, ((TextView) page(r, 0, R.id.email)).getError().toString());
        assertFalse(page(r, 0, R.id.next).isEnabled());
        // page 2: a weak password (server rules: 8+, upper and lower case, a digit) and a mismatching confirmation
        for (String weak : new String[]{"Sh0rt", "secret123", "Secretabc"}) {
            typeIn(page(r, 1, R.id.password), weak);
            waitFor("the password check", () -> ((TextView) page(r, 1, R.id.password)).getError() != null);
        }
        assertEquals("Password needs a digit", ((TextView) page(r, 1, R.id.password)).getError().toString());
        typeIn(page(r, 1, R.id.password), "Secret123");
        typeIn(page(r, 1, R.id.confirmPassword), "Secret124");
        assertEquals(r.getString(R.string.passwordsDonotMatch), ((TextView) page(r, 1, R.id.confirmPassword)).getError().toString());
        assertFalse(page(r, 1, R.id.next).isEnabled());
        ((androidx.viewpager.widget.ViewPager) r.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // page 3: a short phone number, a birth year out of 10-100 years, the agreement unticked
        typeIn(page(r, 2, R.id.phone), "12");
        waitFor("the phone check", () -> page(r, 2, R.id.phoneError).getVisibility() == View.VISIBLE);
        assertEquals("Enter a valid mobile number", ((TextView) page(r, 2, R.id.phoneError)).getText().toString());
        typeIn(page(r, 2, R.id.phone), "1001234567");
        typeIn(page(r, 2, R.id.birthYear), "1900");
        assertEquals(invalid, ((TextView) page(r, 2, R.id.birthYear)).getError().toString());
        waitFor("the phone check", () -> "This mobile number is used by another account".equals(((TextView) page(r, 2, R.id.phoneError)).getText().toString()));
        assertFalse(page(r, 2, R.id.register).isEnabled());
        // the server refuses an e-mail that has an account
        r.onCredentialsEntered("nour", "sara@example.com");
        r.onPasswordEntered("male", "Secret123");
        r.onRegister("+201001112233", 1999);
        assertEquals("An account with this email already exists", sweet().getContentText());
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void registerOnTheOldPath() {
        com.alvelor.client.Startup.v1.WelcomeActivity welcome = oldWelcome();
        press(welcome, R.id.register);
        com.alvelor.client.Startup.v1.RegisterActivity r = next(welcome, com.alvelor.client.Startup.v1.RegisterActivity.class);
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
        assertStarted(r, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        Account a = server.state.findAccount("hana@example.com");
        assertEquals("female", a.gender);
        assertEquals("+201005556677", a.mobileNum);
    }
}
