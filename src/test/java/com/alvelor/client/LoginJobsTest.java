/*
 * Runs sign-in against the stub server end to end: the v2, v3 and v1 login screens, the second
 * factor on two paths, and logout from the new and old More screens. Tests build activities with
 * Robolectric and type and press through the base-class helpers. They check the app's stored login
 * state through prefs() and the account's refresh tokens and trusted devices on the server.
 * Second-factor tests read the issued code from server.state, then pass the finished MFA screen's
 * result back to the login screen with returnResult before checking where login goes.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.LoginActivity;
import com.alvelor.client.Startup.v2.MFAActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Account;

/** Log in with e-mail and password, the second factor, log out. */
public class LoginJobsTest extends AccountTestBase {

    /**
     * Waits for configsLoaded so that a press on the start acts on a settled screen.
     */
    private WelcomeActivity welcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the start to settle", () -> activity.configsLoaded);
        return activity;
    }

    @Test
    public void logInWithEmailAndPassword() {
        WelcomeActivity welcome = welcome();
        press(welcome, R.id.login);
        LoginActivity login = next(welcome, LoginActivity.class);
        // The e-mail is padded with spaces and the login still succeeds, so the padding must be
        // tolerated.
        type(login, R.id.email, " sara@example.com ");
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        assertStarted(login, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        // One successful login leaves exactly one refresh token for the account on the server, and
        // the app stores one too.
        assertEquals(1, server.state.findAccount("sara@example.com").refreshTokens.size());
        assertNotNull(prefs().getRefreshToken());
    }

    @Test
    public void loginChecksTheEmailAndPasswordAndRefusesAWrongOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(login, R.id.login);
        assertEquals("Required", error(login, R.id.email));
        assertEquals("Required", error(login, R.id.password));
        type(login, R.id.email, "sara@example");
        // A password of a single space gets no error while the bad e-mail does. So the space
        // counts as entered, and the later wrong-password attempt still sends it.
        type(login, R.id.password, " ");
        press(login, R.id.login);
        assertEquals("Invalid", error(login, R.id.email));
        assertNull(error(login, R.id.password));
        type(login, R.id.email, "sara@example.com");
        press(login, R.id.login);
        SweetAlertDialog dialog = sweet();
        assertEquals("Failed", dialog.getTitleText());
        assertEquals("Wrong email or password", dialog.getContentText());
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void logInOnTheNewSignInScreen() {
        // Nothing in the app opens this screen while the new sign-up is off (GlobalConfigs.isEnableNewSignUp is
        // a constant false), so the test opens it.
        com.alvelor.client.Startup.v3.LoginActivity login = Robolectric.buildActivity(com.alvelor.client.Startup.v3.LoginActivity.class).setup().get();
        // The agreement box is checked first because the button's enabled state follows it, as the
        // last assertion shows. "sara@" is then judged Invalid and the empty password Required.
        type(login, R.id.email, "sara@");
        type(login, R.id.password, "");
        ((CheckBox) login.findViewById(R.id.agreementCheckBox)).setChecked(true);
        assertTrue(login.findViewById(R.id.login).isEnabled());
        press(login, R.id.login);
        assertEquals("Invalid", error(login, R.id.email));
        assertEquals("Required", error(login, R.id.password));
        type(login, R.id.email, "sara@example.com");
        // This password differs from PASSWORD only in case, so the server refuses it. The v3
        // screen shows this in its error view rather than a dialog.
        type(login, R.id.password, "passw0rd");
        press(login, R.id.login);
        waitFor("the error", () -> login.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
        assertEquals("Error! Wrong email or password", text(login, R.id.errorView));
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        assertStarted(login, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        ((CheckBox) login.findViewById(R.id.agreementCheckBox)).setChecked(false);
        assertFalse(login.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void logInOnTheOldPath() {
        com.alvelor.client.Startup.v1.WelcomeActivity welcome = oldWelcome();
        press(welcome, R.id.login);
        com.alvelor.client.Startup.v1.LoginActivity login = next(welcome, com.alvelor.client.Startup.v1.LoginActivity.class);
        press(login, R.id.login);
        assertEquals("Required", error(login, R.id.email));
        type(login, R.id.email, "sara@example.com");
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        assertStarted(login, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
    }

    @Test
    public void twoFactorLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "omar@example.com");
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        // Omar's account needs a second factor, so login starts the MFA screen instead of Home.
        // That intent is built into a real MFAActivity.
        Intent started = nextStarted(login);
        MFAActivity mfa = Robolectric.buildActivity(MFAActivity.class, started).setup().get();
        assertEquals("Send the code to email o***@example.com", ((TextView) mfa.findViewById(R.id.email)).getText().toString());
        assertEquals("Send the code to mobile *********3334", ((TextView) mfa.findViewById(R.id.mobile)).getText().toString());
        // Send stays disabled until an e-mail or mobile target is chosen.
        assertFalse(mfa.findViewById(R.id.send).isEnabled());
        ((RadioButton) mfa.findViewById(R.id.email)).setChecked(true);
        press(mfa, R.id.send);
        waitFor("the code field", () -> mfa.findViewById(R.id.submitLayout).getVisibility() == View.VISIBLE);
        String code = server.state.lastCode("omar@example.com");
        type(mfa, R.id.codeInput, code);
        ((CheckBox) mfa.findViewById(R.id.rememberDevice)).setChecked(true);
        press(mfa, R.id.submit);
        waitFor("the second factor", mfa::isFinishing);
        // MFA finishes with a result that login needs before it can open Home.
        returnResult(login, started, mfa);
        assertStarted(login, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        Account omar = server.state.findAccount("omar@example.com");
        assertTrue(omar.trustedDevices.contains(prefs().getDeviceId()));

        // the remembered device signs in without the second factor
        prefs().setAccessToken(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.email, "omar@example.com");
        type(again, R.id.password, PASSWORD);
        press(again, R.id.login);
        assertStarted(again, HomeActivity.class);
    }

    @Test
    public void twoFactorChecksTheCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "omar@example.com");
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        MFAActivity mfa = Robolectric.buildActivity(MFAActivity.class, nextStarted(login)).setup().get();
        ((RadioButton) mfa.findViewById(R.id.mobile)).setChecked(true);
        press(mfa, R.id.send);
        waitFor("the code field", () -> mfa.findViewById(R.id.submitLayout).getVisibility() == View.VISIBLE);
        assertNotNull(server.state.lastCode("+201112223334"));
        // The typed code is chosen to differ from the issued one: "111111" if the server issued
        // "000000", otherwise "000000".
        type(mfa, R.id.codeInput, "000000".equals(server.state.lastCode("+201112223334")) ? "111111" : "000000");
        press(mfa, R.id.submit);
        assertEquals("Wrong code", sweet().getContentText());
        assertFalse(mfa.isFinishing());
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void twoFactorLoginOnTheOldPath() {
        com.alvelor.client.Startup.v1.LoginActivity login = Robolectric.buildActivity(com.alvelor.client.Startup.v1.LoginActivity.class).setup().get();
        type(login, R.id.email, "omar@example.com");
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        Intent started = nextStarted(login);
        com.alvelor.client.Startup.v1.MFAActivity mfa = Robolectric.buildActivity(com.alvelor.client.Startup.v1.MFAActivity.class, started).setup().get();
        ((RadioButton) mfa.findViewById(R.id.email)).setChecked(true);
        press(mfa, R.id.send);
        waitFor("the code field", () -> mfa.findViewById(R.id.submitLayout).getVisibility() == View.VISIBLE);
        // Submitting with an empty code only shows Required on the field, so no second-factor call
        // is checked yet.
        press(mfa, R.id.submit);
        assertEquals("Required", error(mfa, R.id.codeInput));
        type(mfa, R.id.codeInput, server.state.lastCode("omar@example.com"));
        press(mfa, R.id.submit);
        waitFor("the second factor", mfa::isFinishing);
        returnResult(login, started, mfa);
        assertStarted(login, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        // The old MFA screen's remember box was never checked, so no device is trusted.
        assertTrue(server.state.findAccount("omar@example.com").trustedDevices.isEmpty());
    }

    @Test
    public void logOut() {
        logInAs("sara@example.com");
        String refresh = prefs().getRefreshToken();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createTabIntent(RuntimeEnvironment.getApplication(), HomeActivity.HomeTab.MORE)).setup().get();
        // The More tab builds its views after setup, so the test waits until the logout button
        // exists and is shown.
        waitFor("the More tab", () -> home.findViewById(R.id.logout) != null && home.findViewById(R.id.logout).isShown());
        press(home, R.id.logout);
        SweetAlertDialog ask = sweet();
        assertEquals("Are you sure you want to log out?", ask.getContentText());
        confirm(ask);
        assertStarted(home, WelcomeActivity.class);
        assertFalse(prefs().isLoggedIn());
        // Logout revokes the stored refresh token on the server, not only locally.
        assertFalse(server.state.findAccount("sara@example.com").refreshTokens.contains(refresh));
    }

    /** Hosts the old Home's More tab, which nothing opens while the new UI is on (GlobalConfigs.isEnableNewUI is a constant true). */
    public static class OldMore extends com.alvelor.client.Base.BaseActivity {
        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            // The theme is set before setContentView so the fragment's views inflate with
            // AppTheme.
            setTheme(R.style.AppTheme);
            android.widget.FrameLayout box = new android.widget.FrameLayout(this);
            box.setId(R.id.container);
            setContentView(box);
            // commitNow adds the fragment before onCreate returns, so its logout button exists
            // once setup is done.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new com.alvelor.client.Home.v1.fragments.MoreFragment()).commitNow();
        }
    }

    @Test
    public void logOutOnTheOldPath() {
        logInAs("sara@example.com");
        OldMore more = Robolectric.buildActivity(OldMore.class).setup().get();
        press(more, R.id.logout);
        confirm(sweet());
        assertStarted(more, WelcomeActivity.class);
        assertFalse(prefs().isLoggedIn());
        // Sara had a single refresh token from logInAs, so after the old logout the list is empty.
        assertTrue(server.state.findAccount("sara@example.com").refreshTokens.isEmpty());
    }

    @Test
    public void anExpiredSignInOutsideASessionLogsOut() {
        logInAs("sara@example.com");
        // Clearing the server's refresh tokens and moving its clock ahead leaves the app no way to
        // renew its sign-in.
        server.state.findAccount("sara@example.com").refreshTokens.clear();
        // 31 days is 2,678,400,000 ms, above the int maximum of 2,147,483,647, so the L makes the
        // product a long.
        server.state.advance(31L * 24 * 3600 * 1000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertStarted(home, WelcomeActivity.class);
        assertFalse(prefs().isLoggedIn());
    }
}
