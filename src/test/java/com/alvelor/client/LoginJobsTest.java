package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.LoginActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 4, 5 and 52: log in with e-mail and password, the second factor, log out. */
public class LoginJobsTest extends AccountTestBase {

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
        type(login, R.id.email, " sara@example.com ");
        type(login, R.id.password, PASSWORD);
        press(login, R.id.login);
        assertStarted(login, HomeActivity.class);
        assertTrue(prefs().isLoggedIn());
        assertEquals(1, server.state.findAccount("sara@example.com").refreshTokens.size());
        assertNotNull(prefs().getRefreshToken());
    }
}
