/*
 * Checks three outcomes of launching the welcome screen against the stub server. A guest stays on
 * it with sign in, sign up and skip. A signed-in user is sent on to Home, which loads the profile
 * and the countries into CApp. A version below the seeded minimum is sent to the forced update.
 * start() waits until configs load or the screen finishes, since the last two cases end by
 * finishing.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.NewUpdateActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start from the launcher, for a guest, a signed-in user and a version no longer supported. */
public class StartTest extends AppTestBase {

    private WelcomeActivity start() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the start to settle", () -> activity.configsLoaded || activity.isFinishing());
        return activity;
    }

    @Test
    public void guestSeesTheLoginRegisterAndLaterChoices() {
        WelcomeActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonsLayout).getVisibility());
        assertTrue(visibleTexts(activity.findViewById(R.id.buttonsLayout)).containsAll(
                java.util.Arrays.asList("Sign in", "Sign up", "Skip for now")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInUserGoesHomeAndHomeLoadsTheProfile() {
        logInAs("sara@example.com");
        WelcomeActivity activity = start();
        Intent next = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home fills CApp's profile asynchronously, so it is polled for.
        waitFor("the profile", () -> CApp.getInstance().getProfile() != null);
        assertEquals("sara@example.com", CApp.getInstance().getProfile().getEmail());
        assertTrue(CApp.getInstance().getCountries() != null && !CApp.getInstance().getCountries().isEmpty());
        assertFalse(home.isFinishing());
    }

    @Test
    public void unsupportedVersionOpensTheForcedUpdate() {
        // A seeded minimum of 2.0.0 makes this build unsupported here, as the checks below show.
        server.state.seed.getAsJsonObject("app").addProperty("minimumSupportedVersion", "2.0.0");
        server.state.seed.getAsJsonObject("app").addProperty("latestVersion", "2.1.0");
        WelcomeActivity activity = start();
        Intent next = nextStarted(activity);
        assertEquals(NewUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means a missing extra fails this check.
        assertFalse(next.getBooleanExtra("SUPPORTED", true));
        assertTrue(activity.isFinishing());
    }
}
