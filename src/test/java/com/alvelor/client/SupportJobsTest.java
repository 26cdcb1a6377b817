/*
 * Checks that each support entry point opens the Intercom messenger, using Intercom.presentCount
 * as the record of each open. The signed-in run opens it from the Support tab, from a web page
 * screen's help button and from the profile's wallet hint link, so the count climbs 1, 2, 3 within
 * one test. The guest run reuses chatFromSupportTab after skipping registration and checks that
 * Intercom is logged in but never given an email.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.UserProfile.ProfileActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.LinksHelper;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomSpace;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Chat with support, from the Support tab, a screen's help button and the profile's link. */
public class SupportJobsTest extends HelpAndContentTestBase {

    /** Taps the Support tab and the chat entry it shows. */
    private static void chatFromSupportTab(HomeActivity home) {
        // The chat row appears only once the Support tab's page is shown, so the test waits for it
        // before reading texts or clicking.
        home.findViewById(R.id.tab3).performClick();
        waitFor("the support tab", () -> home.findViewById(R.id.chatOnTheApp) != null
                && home.findViewById(R.id.chatOnTheApp).isShown());
        assertTrue(visibleTexts(home.findViewById(R.id.viewPager)).contains("Chat with us in the app"));
        // The support page offers chat but keeps the bug report row hidden.
        assertTrue(!home.findViewById(R.id.reportBug).isShown());
        home.findViewById(R.id.chatOnTheApp).performClick();
    }

    @Test
    public void chatWithSupport() {
        logInAs("sara@example.com");
        HomeActivity home = openHome(null);
        // The chat is opened only after Intercom holds this user's email, so the checks below run
        // against an identified session.
        waitFor("the Intercom login", () -> "sara@example.com".equals(Intercom.identifiedEmail));

        chatFromSupportTab(home);
        // First open of the test, made in the Home space.
        assertEquals(1, Intercom.presentCount);
        assertEquals(IntercomSpace.Home, Intercom.lastSpace);

        // the help button of a screen (the web page screen here)
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(home, LinksHelper.getTermsAndConditionsUrl(), "Terms", null)).setup().get();
        page.findViewById(R.id.help).performClick();
        // The count carries across screens in one test, so the help button's open makes it 2.
        assertEquals(2, Intercom.presentCount);

        // the profile's "customer support" link in the wallet hint
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView hint = profile.findViewById(R.id.withdrawHintLabel);
        // The hint must hold exactly one clickable span; calling its onClick with the hint view
        // acts as a tap on the link text.
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(hint);
        assertEquals(3, Intercom.presentCount);
    }

    @Test
    public void guestChatsUnidentified() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Intercom is already logged in once the start screen has loaded its configs, yet with no
        // email.
        waitFor("the start", () -> welcome.configsLoaded);
        assertTrue(Intercom.loggedIn);
        assertNull(Intercom.identifiedEmail);

        // Registering later leads straight to Home as a guest, where the profile entry is hidden.
        welcome.findViewById(R.id.registerLater).performClick();
        android.content.Intent next = nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = openHome(next);
        assertEquals(View.GONE, home.findViewById(R.id.profile).getVisibility());
        chatFromSupportTab(home);
        assertEquals(1, Intercom.presentCount);
        // Chatting as a guest still leaves Intercom without an email.
        assertNull(Intercom.identifiedEmail);
    }
}
