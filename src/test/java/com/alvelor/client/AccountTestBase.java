package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import helpers.SharedPreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Small steps the start, login and account job tests share: typing, pressing, the dialog shown, the next screen. */
public abstract class AccountTestBase extends AppTestBase {

    static final String PASSWORD = "Passw0rd";

    static SharedPreferencesManager prefs() {
        return SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void press(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    /** The SweetAlert dialog now showing (loading, error or success), after waiting for it to leave the loading state. */
    static SweetAlertDialog sweet() {
        SweetAlertDialog[] d = new SweetAlertDialog[1];
        waitFor("a message dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            d[0] = latest instanceof SweetAlertDialog && latest.isShowing() ? (SweetAlertDialog) latest : null;
            return d[0] != null && d[0].getAlertType() != SweetAlertDialog.PROGRESS_TYPE;
        });
        return d[0];
    }

    static void confirm(SweetAlertDialog dialog) {
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitFor("the confirm to settle", () -> true);
    }

    /** Asserts the next screen the activity started and builds it, passing a result back when started for one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        // a request with no screen (Home asks for the notification permission) may come first
        while (next.getComponent() == null) next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    static String error(Activity activity, int id) {
        CharSequence e = ((TextView) activity.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The old welcome screen, as its starter (the onboarding screen) opens it, once the version check let it show its buttons. */
    static com.alvelor.client.Startup.v1.WelcomeActivity oldWelcome() {
        Activity onBoarding = Robolectric.buildActivity(com.alvelor.client.Startup.v1.OnBoardingActivity.class).setup().get();
        com.alvelor.client.Startup.v1.WelcomeActivity w = next(onBoarding, com.alvelor.client.Startup.v1.WelcomeActivity.class);
        waitFor("the version check", () -> w.findViewById(R.id.buttonsLayout).getVisibility() == android.view.View.VISIBLE);
        return w;
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    static void returnResult(Activity caller, Intent started, Activity callee) {
        assertEquals(true, callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** What a view shows: its visible texts joined by spaces. */
    static String text(Activity activity, int id) {
        return String.join(" ", visibleTexts(activity.findViewById(id)));
    }
}
