package com.alvelor.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the profile and wallet job tests: screens they start are destroyed after each test (they hold EventBus registrations). */
public abstract class AccountScreensBase extends AppTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /** Waits for the latest SweetAlert message (not a loading one) and returns it. */
    protected static SweetAlertDialog alert() {
        waitFor("a message dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof SweetAlertDialog && d.isShowing() && ((SweetAlertDialog) d).getAlertType() != SweetAlertDialog.PROGRESS_TYPE;
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap; then the main looper runs (ButterKnife drops a second click until its posted re-enable has run). */
    protected static void tap(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    protected static String error(View field) {
        CharSequence e = ((TextView) field).getError();
        return e == null ? null : e.toString();
    }

    protected static void waitEnabled(View button) {
        waitFor("the button to be enabled", button::isEnabled);
    }

    protected static View shownDialog(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        androidx.fragment.app.Fragment[] found = new androidx.fragment.app.Fragment[1];
        waitFor(type.getSimpleName(), () -> (found[0] = activity.getSupportFragmentManager().findFragmentByTag(type.getName())) != null
                && found[0].getView() != null);
        return found[0].getView();
    }

    protected static void click(View root, String text) {
        View v = find(root, text);
        org.junit.Assert.assertTrue("no view shows " + text, v != null);
        v.performClick();
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Hands the result a finished screen set back to the screen that started it with the given intent. */
    protected static void returnResult(Activity parent, Intent started, Activity child) {
        waitFor("the screen to finish", child::isFinishing);
        org.robolectric.Shadows.shadowOf(parent).receiveResult(started, org.robolectric.Shadows.shadowOf(child).getResultCode(),
                org.robolectric.Shadows.shadowOf(child).getResultIntent());
    }

    /** Switches the billing stand-in to one that takes the money (test code only). */
    protected void gatewayPays() {
        server.gateway = (method, amount, currency, details) -> stubserver.PaymentGateway.Outcome.PAID;
    }
}
