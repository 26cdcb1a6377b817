/*
 * Drives the app's start-up screens under Robolectric against the stub server: update offers on
 * the current and v1 paths, switching language from several screens, browsing as a guest, the PIN
 * and the onboarding tour. Server replies are steered by editing the seeded app config before a
 * screen is built. Each check then reads the intent the screen started and builds the next screen
 * from it by hand. A language switch is checked in up to three places: the device setting read
 * through SharedPreferencesManager, the account on the server when signed in, and a restart intent
 * that clears the task.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v1.OnBoardingActivity;
import com.alvelor.client.Startup.v1.PinActivity;
import com.alvelor.client.Startup.v2.LoginActivity;
import com.alvelor.client.Startup.v2.NewUpdateActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.jalvelio.android.pin.util.PinHelper;

import helpers.SharedPreferencesManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update screens, switching language, browsing as a guest, the PIN, the onboarding tour. */
public class StartJobsTest extends AccountTestBase {

    private WelcomeActivity welcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Assertions start only after the welcome screen reports its configs loaded.
        waitFor("the start to settle", () -> activity.configsLoaded);
        return activity;
    }

    private static String language() {
        return SharedPreferencesManager.getLanguage(RuntimeEnvironment.getApplication());
    }

    /** Asserts the app restarts on the given screen in a new task. */
    private static void assertRestartsOn(Activity from, Class<?> screen) {
        Intent restart = nextStarted(from);
        assertEquals(screen.getName(), restart.getComponent().getClassName());
        // A bitmask test, so the restart passes as long as the clear-task bit is set, whatever
        // other flags come with it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Picks a row of the list dialog now showing (the language choice). */
    private static void chooseItem(int position) {
        android.widget.ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row's position is passed as its id too; the null view is accepted by
        // performItemClick.
        list.performItemClick(null, position, position);
        // Idles so work posted by the click runs before the caller checks.
        idle();
    }

    @Test
    public void optionalUpdate() {
        // Raising the latest version in the seed makes the welcome screen start the update offer.
        // The browser recommendation threshold is set to the same value.
        server.state.seed.getAsJsonObject("app").addProperty("latestVersion", "1.4.0");
        server.state.seed.getAsJsonObject("app").addProperty("recommendBrowserBelow", "1.4.0");
        WelcomeActivity welcome = welcome();
        Intent offer = nextStarted(welcome);
        assertEquals(NewUpdateActivity.class.getName(), offer.getComponent().getClassName());
        // The offer is optional: the welcome screen still shows its buttons and stays open.
        assertTrue(welcome.findViewById(R.id.buttonsLayout).isShown());
        assertFalse(welcome.isFinishing());
        NewUpdateActivity update = Robolectric.buildActivity(NewUpdateActivity.class, offer).setup().get();
        assertEquals("A new update is available.", text(update, R.id.info));
        press(update, R.id.updateNow);
        // The update button opens the store details link for the app's package.
        assertEquals("market://details?id=com.alvelor.client", nextStarted(update).getDataString());
        press(update, R.id.recommendBrowserButton);
        assertEquals(Intent.ACTION_VIEW, nextStarted(update).getAction());
        press(update, R.id.later);
        assertTrue(update.isFinishing());

        // a version no longer supported gets the same screen without "later"
        Intent forced = new Intent(RuntimeEnvironment.getApplication(), NewUpdateActivity.class).putExtra("SUPPORTED", false);
        NewUpdateActivity required = Robolectric.buildActivity(NewUpdateActivity.class, forced).setup().get();
        assertEquals("A new update is required to continue.", text(required, R.id.info));
        assertFalse(required.findViewById(R.id.later).isShown());
    }

    @Test
    public void updateOnTheOldPath() {
        server.state.seed.getAsJsonObject("app").addProperty("latestVersion", "1.4.0");
        logInAs("sara@example.com");
        Activity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        com.alvelor.client.Startup.v1.WelcomeActivity welcome = next(onBoarding, com.alvelor.client.Startup.v1.WelcomeActivity.class);
        // The v1 welcome starts both the update offer and Home; nextStarted takes the offer first,
        // and assertStarted then checks Home.
        Intent offer = nextStarted(welcome);
        assertStarted(welcome, HomeActivity.class);
        com.alvelor.client.Startup.v1.NewUpdateActivity update = Robolectric.buildActivity(com.alvelor.client.Startup.v1.NewUpdateActivity.class, offer).setup().get();
        assertEquals("A new update is available.", text(update, R.id.info));
        press(update, R.id.later);
        assertTrue(update.isFinishing());

        // With the minimum supported version raised, the v1 welcome finishes itself after its
        // version check and starts the required update.
        server.state.seed.getAsJsonObject("app").addProperty("minimumSupportedVersion", "1.4.0");
        com.alvelor.client.Startup.v1.WelcomeActivity again = Robolectric.buildActivity(com.alvelor.client.Startup.v1.WelcomeActivity.class).setup().get();
        waitFor("the version check", again::isFinishing);
        update = next(again, com.alvelor.client.Startup.v1.NewUpdateActivity.class);
        assertEquals("A new update is required to continue.", text(update, R.id.info));
        assertFalse(update.findViewById(R.id.later).isShown());
    }

    @Test
    public void switchLanguageOnTheWelcomeScreen() {
        WelcomeActivity welcome = welcome();
        // The label names the language to switch to, so an English screen shows the Arabic name.
        assertEquals("العربية", text(welcome, R.id.languageLabel));
        press(welcome, R.id.switchLanguage);
        assertEquals("ar", language());
        assertRestartsOn(welcome, WelcomeActivity.class);
        // the restarted start screen speaks Arabic, right to left
        WelcomeActivity arabic = welcome();
        assertEquals("English", text(arabic, R.id.languageLabel));
        // Lists every visible text of the restarted screen in order.
        assertEquals(List.of("أهلًا بك", "تسجيل الدخول", "إنشاء حساب", "تخطي الآن", "English"), visibleTexts(arabic.getWindow().getDecorView()));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.findViewById(R.id.login).getLayoutDirection());

        // and back to English, left to right
        press(arabic, R.id.switchLanguage);
        assertEquals("en", language());
        assertRestartsOn(arabic, WelcomeActivity.class);
        WelcomeActivity english = welcome();
        assertEquals(List.of("Welcome", "Sign in", "Sign up", "Skip for now", "العربية"), visibleTexts(english.getWindow().getDecorView()));
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.findViewById(R.id.login).getLayoutDirection());
    }

    @Test
    public void switchLanguageWhenLoggedIn() {
        logInAs("sara@example.com");
        // Home is opened straight on the More tab through createTabIntent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createTabIntent(RuntimeEnvironment.getApplication(), HomeActivity.HomeTab.MORE)).setup().get();
        waitFor("the More tab", () -> home.findViewById(R.id.selectLanguage) != null && home.findViewById(R.id.selectLanguage).isShown());
        press(home, R.id.selectLanguage);
        // Row 1 gives Arabic here; row 0 gives English in
        // switchLanguageOnTheNewSignInAndTheOldMore.
        chooseItem(1);
        // Polls until the device reads Arabic; the account on the server is checked right after.
        waitFor("the server", () -> "ar".equals(language()));
        assertEquals("ar", server.state.findAccount("sara@example.com").language);
        assertRestartsOn(home, WelcomeActivity.class);
    }

    @Test
    public void switchLanguageFromTheHeader() {
        // a guest: the header of the login screen switches on the device and restarts at the onboarding screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(login, R.id.language);
        // For a guest the device setting changes at once, without waiting on the server.
        assertEquals("ar", language());
        assertRestartsOn(login, OnBoardingActivity.class);
        // signed in: the server is told first
        logInAs("omar@example.com");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After the first switch the device is in Arabic, so the header offers English.
        assertEquals("English", text(again, R.id.language));
        press(again, R.id.language);
        waitFor("the server", () -> "en".equals(language()));
        assertEquals("en", server.state.findAccount("omar@example.com").language);
        assertRestartsOn(again, OnBoardingActivity.class);
    }

    @Test
    public void switchLanguageOnTheNewSignInAndTheOldMore() {
        // The v3 sign-in screen restarts on the v2 welcome, not on onboarding.
        com.alvelor.client.Startup.v3.LoginActivity login = Robolectric.buildActivity(com.alvelor.client.Startup.v3.LoginActivity.class).setup().get();
        press(login, R.id.switchLanguage);
        assertEquals("ar", language());
        assertRestartsOn(login, WelcomeActivity.class);

        logInAs("sara@example.com");
        LoginJobsTest.OldMore more = Robolectric.buildActivity(LoginJobsTest.OldMore.class).setup().get();
        press(more, R.id.language);
        // Row 0 switches back to English.
        chooseItem(0);
        waitFor("the server", () -> "en".equals(language()));
        assertEquals("en", server.state.findAccount("sara@example.com").language);
        assertRestartsOn(more, OnBoardingActivity.class);
    }

    @Test
    public void browseAsAGuest() {
        WelcomeActivity welcome = welcome();
        press(welcome, R.id.registerLater);
        Intent started = nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // Skipping sends the guest to Home and closes the welcome screen.
        assertTrue(welcome.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        waitFor("the header", () -> home.findViewById(R.id.profile) != null);
        // A guest sees no profile header; sign in and notifications both lead to LoginActivity.
        assertFalse(home.findViewById(R.id.profile).isShown());
        press(home, R.id.signIn);
        assertStarted(home, LoginActivity.class);
        press(home, R.id.notifications);
        assertStarted(home, LoginActivity.class);
        assertFalse(prefs().isLoggedIn());
    }

    private static void enterPin(Activity pin, String digits) {
        // Each key is found by a view tag equal to its digit character.
        for (char d : digits.toCharArray()) click(pin.findViewById(R.id.pin_keyboard).findViewWithTag(String.valueOf(d)));
    }

    @Test
    public void protectTheAppWithAPin() {
        logInAs("sara@example.com");
        LoginJobsTest.OldMore more = Robolectric.buildActivity(LoginJobsTest.OldMore.class).setup().get();
        press(more, R.id.pinCode);
        Intent create = nextStarted(more);
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, create).setup().get();
        assertEquals("Create a 4-digit PIN", text(pin, R.id.pin_header_label));
        enterPin(pin, "1234");
        // After the first four digits the screen asks for a confirmation.
        assertEquals("Confirm your 4-digit PIN", text(pin, R.id.pin_header_label));
        enterPin(pin, "1243");
        assertEquals("The PINs do not match", ShadowToast.getTextOfLatestToast());
        // After a mismatch the PIN is entered and confirmed again, hence two more entries.
        enterPin(pin, "1234");
        enterPin(pin, "1234");
        waitFor("the PIN to be saved", pin::isFinishing);
        // Hands the PIN screen's result back to the More screen that started it.
        returnResult(more, create, pin);
        assertEquals("PIN created", sweet().getTitleText());
        assertTrue(PinHelper.hasDefaultPinSaved(more));

        // changing it asks for the current one first, then for a new one
        press(more, R.id.pinCode);
        Intent verify = nextStarted(more);
        // getIntExtra falls back to 0 when the mode extra is missing.
        assertEquals(PinActivity.PinMode.MODE_VERIFY, verify.getIntExtra(PinActivity.EXTRA_PIN_MODE, 0));
        PinActivity check = Robolectric.buildActivity(PinActivity.class, verify).setup().get();
        enterPin(check, "4321");
        assertEquals("The PINs do not match", ShadowToast.getTextOfLatestToast());
        // A wrong current PIN shows the mismatch toast and keeps the screen open.
        assertFalse(check.isFinishing());
        enterPin(check, "1234");
        returnResult(more, verify, check);
        // Once the current PIN is verified, More starts the screen again in create mode.
        assertEquals(PinActivity.PinMode.MODE_CREATE, nextStarted(more).getIntExtra(PinActivity.EXTRA_PIN_MODE, 0));

        // a forgotten PIN signs out
        PinActivity forgot = Robolectric.buildActivity(PinActivity.class, verify).setup().get();
        press(forgot, R.id.forgot_password);
        // Confirming the alert signs out and removes the saved PIN.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertStarted(forgot, WelcomeActivity.class);
        assertFalse(prefs().isLoggedIn());
        assertFalse(PinHelper.hasDefaultPinSaved(forgot));

        // as a start screen (nothing opens it so: the test does), with no PIN saved it goes on to the old welcome
        assertStarted(Robolectric.buildActivity(PinActivity.class).setup().get(), com.alvelor.client.Startup.v1.WelcomeActivity.class);
    }

    @Test
    public void theOnboardingTour() {
        Activity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // The onboarding screen finishes at once and hands over to the v1 welcome.
        assertTrue(onBoarding.isFinishing());
        com.alvelor.client.Startup.v1.WelcomeActivity welcome = next(onBoarding, com.alvelor.client.Startup.v1.WelcomeActivity.class);
        // The v1 welcome shows its buttons only after its version check.
        waitFor("the version check", () -> welcome.findViewById(R.id.buttonsLayout).isShown());
        assertTrue(visibleTexts(welcome.findViewById(R.id.viewPager)).size() > 0);
        press(welcome, R.id.registerLater);
        assertStarted(welcome, HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
