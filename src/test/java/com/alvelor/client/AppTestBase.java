package com.alvelor.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server, started in this JVM on one port that every test
 * reuses (the app's Retrofit instances keep the base URL they were built with); each test gets a new server
 * state. The app's server setting points at it before any screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static int port;
    protected StubServer server;

    static {
        // Retrofit delivers callbacks on the main looper only on Android's VM; Robolectric runs on the JVM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startServer() throws Exception {
        forgetPreferences();
        server = new StubServer();
        port = server.start(port);
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setDefaultServer(server.baseUrl());
        prefs.setBlogServer(server.blogBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        forgetPreferences();
    }

    /**
     * Each test is a new install: the preferences singleton would outlive the test's application, and
     * ButterKnife's click debounce (a static flag a posted task sets back, lost when a test ends right after a
     * click) starts open.
     */
    private static void forgetPreferences() throws Exception {
        java.lang.reflect.Field instance = SharedPreferencesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** Signs the app in as a seeded account, as a finished login leaves it. */
    protected void logInAs(String email) {
        com.google.gson.JsonObject tokens = server.loginTokens(server.state.findAccount(email));
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAccessToken(tokens.get("token").getAsString());
        prefs.setRefreshToken(tokens.get("refreshToken").getAsString());
    }

    /** Lets the main looper run (network callbacks arrive there) until the condition holds, 30 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the given one started (waits for it). */
    public static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor("an activity to start", () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    protected int nextId = 90_000;

    /** A bundle of the therapist's first offer bought by the account, paid or pending, with sessions left. */
    protected stubserver.Model.Purchase addBundle(String email, String therapist, int left, boolean paid) {
        stubserver.Model.Purchase p = new stubserver.Model.Purchase();
        p.id = nextId++;
        p.account = server.state.findAccount(email);
        p.therapist = server.state.therapists.get(therapist);
        p.offer = p.therapist.seed.getAsJsonArray("bundles").get(0).getAsJsonObject();
        p.servId = 1;
        p.total = p.offer.get("numberOfSessions").getAsInt();
        p.left = left;
        p.pricePerSession = p.therapist.fee(60) * (100 - p.offer.get("discountPercent").getAsDouble()) / 100;
        p.paid = p.pricePerSession * p.total;
        p.method = paid ? "visa" : "fawry";
        p.paymentStatus = paid ? "paid" : "pending";
        p.boughtAt = server.state.now();
        p.expiresAt = server.state.now() + 60 * 86_400_000L;
        server.state.purchases.put(p.id, p);
        return p;
    }

    /** The texts a user sees on a screen: every shown TextView (buttons included), in order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
