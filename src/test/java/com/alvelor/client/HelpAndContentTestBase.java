package com.alvelor.client;

import helpers.SharedPreferencesManager;
import io.intercom.android.sdk.Intercom;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alvelor.client.Home.v2.Home.HomeActivity;

/**
 * Base of the support, notification, link and content job tests. The preferences singleton outlives a
 * test's app (it keeps the SharedPreferences it was built with), so each test starts signed out; the
 * Intercom stand-in's records start empty; ButterKnife's click debounce (a static flag that a posted task
 * sets back, lost when a test ends right after a click) starts open.
 */
public abstract class HelpAndContentTestBase extends AppTestBase {

    @Before
    public void startSignedOut() throws Exception {
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        Intercom.presentCount = 0;
        Intercom.lastSpace = null;
        Intercom.identifiedEmail = null;
        Intercom.loggedIn = false;
    }

    /** Home as the start hands over to it, once its tabs are shown. */
    static HomeActivity openHome(android.content.Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor("the home tabs", () -> home.findViewById(R.id.tab3) != null);
        return home;
    }
}
