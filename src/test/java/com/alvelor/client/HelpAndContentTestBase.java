package com.alvelor.client;

import io.intercom.android.sdk.Intercom;

import org.junit.Before;
import org.robolectric.Robolectric;

import com.alvelor.client.Home.v2.Home.HomeActivity;

/**
 * Base of the support, notification, link and content job tests: the Intercom stand-in's records start
 * empty.
 */
public abstract class HelpAndContentTestBase extends AppTestBase {

    @Before
    public void startWithNoSupportChats() {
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
