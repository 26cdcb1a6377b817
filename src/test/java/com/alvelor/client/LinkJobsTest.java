/*
 * Checks which screen each web or app link reaches, first through the manifest's intent filters
 * and then through the screens themselves. linkTarget asks the package manager which activity
 * takes a browsable VIEW intent. open asserts that activity is the v2 start, builds it with the
 * link and waits for its configs. lastOpenedBy returns the last intent that start launched. Reset
 * and verification tests first post to the stub server to create a code, then read that code from
 * server.state to build the link.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v1.ResetPasswordActivity;
import com.alvelor.client.Startup.v1.VerifyEmailActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Startup.v3.ForgotPasswordByEmailActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Open a web or app deep link, and rate the app. */
public class LinkJobsTest extends HelpAndContentTestBase {

    /**
     * The web links are this prefix plus a path. Links under it that no filter matches, such as
     * about, resolve to null.
     */
    private static final String WEB = "https://www.app.example/en/";

    /** The activity the manifest's intent filters give a tapped link to (null if none). */
    private static String linkTarget(String link) {
        // The BROWSABLE category makes the intent match only the filters a browser-tapped link
        // could reach. resolveActivity returns null when none match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** Opens a link as the system does: the start (v2 WelcomeActivity) with the link as its data. */
    private static WelcomeActivity open(String link) {
        assertEquals(link, WelcomeActivity.class.getName(), linkTarget(link));
        // The result is discarded before the start is built. The list read afterwards therefore
        // holds only what the start opened, and the guest test expects exactly one entry there.
        NotificationJobsTest.started();
        WelcomeActivity start = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        waitFor("the start", () -> start.configsLoaded);
        return start;
    }

    /**
     * Returns null when the start opened nothing. Otherwise it returns the newest intent, which
     * for a logged-in user is the link's target.
     */
    private static Intent lastOpenedBy(String link) {
        open(link);
        List<Intent> opened = NotificationJobsTest.started();
        return opened.isEmpty() ? null : opened.get(opened.size() - 1);
    }

    /**
     * Calls the stub server directly, outside the app, to make it issue a reset or registration
     * code. The response is closed and not read.
     */
    private void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void openAWebOrAppDeepLink() {
        // The links are opened as a logged-in user. linksForGuestsAndLinksNotTaken covers the
        // guest case, where the target opens over the start.
        logInAs("sara@example.com");
        // {link, the screen it opens, an extra it carries, that extra's value}
        String[][] links = {
                {"com.alvelor.client://therapists", HomeActivity.class.getName(), null, null},
                {"com.alvelor.client://support", HomeActivity.class.getName(), HomeActivity.TAB_EXTRA, "SUPPORT"},
                {WEB + "therapist/details/layla-hassan", "com.alvelor.client.Therapist.v2.TherapistProfileV2Activity", "PERMALINK", "layla-hassan"},
                {WEB + "therapist/time-slots/layla-hassan", "com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity", "PERMALINK", "layla-hassan"},
                {WEB + "therapist/search?category=1", HomeActivity.class.getName(), HomeActivity.THERAPISTS_FILTERS_EXTRA, WEB + "therapist/search?category=1"},
                {WEB + "mysessions/upcoming", HomeActivity.class.getName(), HomeActivity.TAB_EXTRA, "BOOKINGS"},
                {WEB + "mysessions/previous", HomeActivity.class.getName(), HomeActivity.SESSIONS_TAB_EXTRA, "1"},
                {WEB + "triage", "com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity", null, null},
        };
        // A null extra name in l[2] means only the target screen is checked. String.valueOf lets a
        // non-string extra, such as the sessions tab, be compared to text like "1".
        for (String[] l : links) {
            Intent target = lastOpenedBy(l[0]);
            assertEquals(l[0], l[1], target.getComponent().getClassName());
            if (l[2] != null) assertEquals(l[0], l[3], String.valueOf(target.getExtras().get(l[2])));
        }

        // a campaign link, followed to the campaign it names
        Intent campaign = lastOpenedBy(WEB + "Campaign/Details/1");
        // Following Campaign/Details/1 carries the campaign id as the string "1". Building
        // CampaignActivity from that same intent must load and show the campaign's title.
        assertEquals("1", campaign.getStringExtra("CAMPAIGN_ID"));
        Activity screen = Robolectric.buildActivity(com.alvelor.client.Home.v2.Campaign.CampaignActivity.class, campaign).setup().get();
        waitFor("the campaign", () -> visibleTexts(screen.getWindow().getDecorView()).contains("Spring care week"));
    }

    @Test
    public void linksForGuestsAndLinksNotTaken() {
        // no filter takes these
        assertNull(linkTarget("com.alvelor.client://unknown"));
        // A path under the web prefix with no filter also resolves to nothing.
        assertNull(linkTarget("https://www.app.example/en/about"));
        // a guest: the target opens over the start, without Home
        WelcomeActivity start = open(WEB + "therapist/details/layla-hassan");
        List<Intent> opened = NotificationJobsTest.started();
        // A guest gets just the target intent, with no Home before it, and the start stays open
        // beneath it.
        assertEquals(1, opened.size());
        assertEquals("layla-hassan", opened.get(0).getStringExtra("PERMALINK"));
        assertFalse(start.isFinishing());
        // a reset link without a token: the reset screen starts at its first step (ask for the e-mail)
        ForgotPasswordByEmailActivity reset = Robolectric.buildActivity(ForgotPasswordByEmailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + "user/reset-password"))).setup().get();
        // Without a token the reset screen has no token to check and starts at step 1. The token
        // test below expects step 3.
        assertNull(reset.resetToken);
        assertEquals(1, reset.currentStep);
    }

    @Test
    public void emailLinksOpenTheirScreens() throws Exception {
        // a password-reset link goes straight to the reset screen, which checks the token
        post("sendForgotPassword?email=sara@example.com", "{}");
        // The token is the code the stub server recorded for this e-mail when the reset was
        // requested.
        String reset = WEB + "user/reset-password?token=" + server.state.lastCode("sara@example.com");
        assertEquals(ForgotPasswordByEmailActivity.class.getName(), linkTarget(reset));
        ForgotPasswordByEmailActivity resetScreen = Robolectric.buildActivity(ForgotPasswordByEmailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(reset))).setup().get();
        assertEquals(server.state.lastCode("sara@example.com"), resetScreen.resetToken);
        assertEquals(3, resetScreen.currentStep);

        // the older reset screen reads the same link; nothing in the app or manifest starts it
        ResetPasswordActivity v1 = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(reset))).setup().get();
        // The old screen checks the token while its load view shows, so the error layout is only
        // judged once that view is GONE.
        waitFor("the token check", () -> v1.getLoadManager().getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, v1.findViewById(R.id.errorLayout).getVisibility());
        ResetPasswordActivity bad = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + "user/reset-password?token=nope"))).setup().get();
        // An unknown token makes the same screen show its error layout with the invalid-or-expired
        // text.
        waitFor("the token check", () -> bad.findViewById(R.id.errorLayout).getVisibility() == android.view.View.VISIBLE);
        assertEquals("This link is invalid or has expired", ((TextView) bad.findViewById(R.id.error)).getText().toString());

        // an e-mail verification link verifies the new account on the server
        post("registerUser", "{\"email\":\"nour@example.com\",\"username\":\"nour\",\"password\":\"Passw0rd\"}");
        String verify = WEB + "user/verify/registration?token=" + server.state.lastCode("nour@example.com");
        assertEquals(VerifyEmailActivity.class.getName(), linkTarget(verify));
        // The new account starts unverified, so verification can only come from opening the link.
        // The success dialog showing marks the end of that call.
        assertFalse(server.state.findAccount("nour@example.com").emailVerified);
        Robolectric.buildActivity(VerifyEmailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(verify))).setup();
        waitFor("the success message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state.findAccount("nour@example.com").emailVerified);
    }

    @Test
    public void rateTheApp() {
        logInAs("sara@example.com");
        // The rateApp link reaches Home with the show-rate-app flag set to true.
        Intent home = lastOpenedBy("com.alvelor.client://rateApp");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(HomeActivity.SHOW_RATE_APP_EXTRA, false));
        HomeActivity screen = openHome(home);
        assertFalse(screen.isFinishing());
        // the Play review library runs; with no Play Store here its request fails quietly and no card shows
        waitFor("the review request", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(l -> l.msg.contains("ReviewService : Play Store app is either not installed")));
        List<Intent> opened = NotificationJobsTest.started();
        // The review flow opened nothing. The one intent is Home's own permission request.
        assertEquals(1, opened.size()); // Home's notification-permission request only
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", opened.get(0).getAction());
    }
}
