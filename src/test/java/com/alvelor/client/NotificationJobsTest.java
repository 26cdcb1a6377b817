/*
 * Checks the notifications list and push handling against the test server's stored notices and
 * CFirebaseService. The list tests seed Model.Notice rows through notice(), open
 * NotificationsActivity from the bell on the home screen, and page through it with
 * XRecyclerView.loadMore. The push tests build RemoteMessage bundles with push() and deliver them
 * with tapOf(), which finds the single local notification posted and returns its tap intent. They
 * then open WelcomeActivity with that intent and read, through started(), the activities it
 * launches. started() is also called before each delivery to drain earlier launches, so later
 * reads see only the new ones.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Home.v1.NotificationsActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;
import com.google.firebase.messaging.RemoteMessage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;

/** Read notifications, and receive a push notification and open its target. */
public class NotificationJobsTest extends HelpAndContentTestBase {

    /**
     * Adds a news notice for the given account to the server state; the id is 5000 plus the count
     * already stored, so notices added in turn get consecutive ids, and both languages get the
     * same title and body.
     */
    private Model.Notice notice(String email, String action, String linkInfo, String body) {
        Model.Notice n = new Model.Notice();
        n.id = 5000 + server.state.notices.size();
        n.accountId = server.state.findAccount(email).id;
        n.type = "news";
        n.action = action;
        n.linkInfo = linkInfo;
        n.titleEn = n.titleAr = "News";
        n.bodyEn = n.bodyAr = body;
        n.at = System.currentTimeMillis();
        server.state.notices.add(n);
        return n;
    }

    /**
     * Opens home, waits for the bell to show, taps it, checks the target class of the intent the
     * tap started and builds NotificationsActivity from that intent.
     */
    private NotificationsActivity openNotificationsFromTheBell() {
        HomeActivity home = openHome(null);
        waitFor("the bell", () -> home.findViewById(R.id.notifications).isShown());
        home.findViewById(R.id.notifications).performClick();
        Intent next = nextStarted(home);
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationsActivity.class, next).setup().get();
    }

    @Test
    public void readNotifications() {
        logInAs("sara@example.com");
        // Twelve notices in all: eleven plain updates with action 4, then one with action 3 whose
        // linkInfo is a therapist permalink.
        for (int i = 1; i <= 11; i++) notice("sara@example.com", "4", null, "Update " + i);
        notice("sara@example.com", "3", "mona-adel", "Mona Adel has new times this week");
        // The first notice, Update 1, is moved to the other account, leaving eleven for the
        // logged-in user.
        server.state.notices.get(0).accountId = server.state.findAccount("omar@example.com").id;

        NotificationsActivity screen = openNotificationsFromTheBell();
        waitFor("the first page", () -> screen.adapter.getItemCount() == 10);
        XRecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measured and laid out at 1080x4000 so the rows are bound and visibleTexts can read them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> shown = visibleTexts(list);
        // Of the eleven, the last added comes first, then Update 11 down to Update 3 fill the ten
        // rows of the first page; Update 2 is left for the next page.
        assertEquals("Mona Adel has new times this week", shown.get(0));
        assertEquals("Update 3", shown.get(9));

        // scrolled to the end: the next (last) page, then no more requests
        list.loadMore();
        waitFor("the second page", () -> screen.adapter.getItemCount() == 11);
        // page stands at 3 once the second page has arrived.
        assertEquals(3, screen.page);
        // the server holds them read now, the other account's one untouched
        assertTrue(server.state.notices.subList(1, 12).stream().allMatch(n -> n.read));
        assertFalse(server.state.notices.get(0).read);
        // A further loadMore after the short last page adds no rows and leaves page at 3.
        list.loadMore();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(11, screen.adapter.getItemCount());
        assertEquals(3, screen.page);

        // a tap opens the notification's target
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent target = nextStarted(screen);
        assertEquals(TherapistProfileV2Activity.class.getName(), target.getComponent().getClassName());
        assertEquals("mona-adel", target.getStringExtra(TherapistProfileV2Activity.PERMALINK_KEY));
    }

    @Test
    public void notificationsShowNoDataOrAnError() {
        logInAs("omar@example.com");
        NotificationsActivity empty = openNotificationsFromTheBell();
        // An account with no notices gets the noData view and an empty adapter.
        waitFor("the empty list", () -> empty.findViewById(R.id.noData).isShown());
        assertEquals(0, empty.adapter.getItemCount());

        server.stop();
        // Built without an intent while the server is stopped: the failure shows as a Connection
        // Error toast, the adapter stays empty and noData stays hidden, so an error is not shown
        // as an empty list.
        NotificationsActivity failed = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        waitFor("the error", () -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, failed.adapter.getItemCount());
        assertFalse(failed.findViewById(R.id.noData).isShown());
    }

    /* ---- push ---- */

    private static RemoteMessage push(String action, String linkInfo) {
        // The gcm.n entries give the message a notification title and body, so the service posts a
        // local notification; action, linkInfo and coupon are data entries, and action and
        // linkInfo are left out when null.
        Bundle b = new Bundle();
        b.putString("google.c.sender.id", "4242");
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "For you");
        b.putString("gcm.n.body", "Open to see");
        if (action != null) b.putString("action", action);
        if (linkInfo != null) b.putString("linkInfo", linkInfo);
        b.putString("coupon", "WELCOME20");
        return new RemoteMessage(b);
    }

    /** Delivers the push to the service; the intent its local notification opens when tapped. */
    private static Intent tapOf(CFirebaseService service, RemoteMessage message) {
        // Snapshot of the notifications already posted, so the one this delivery adds can be found
        // by difference.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = new ArrayList<>(shadowOf(nm).getAllNotifications());
        // Drains any recorded activity starts, so a later started() call returns only what this
        // push leads to.
        started();
        service.onMessageReceived(message);
        List<Notification> now = new ArrayList<>(shadowOf(nm).getAllNotifications());
        now.removeAll(all);
        // Exactly one new notification must appear; its content intent, read back from the
        // PendingIntent shadow, is asserted to target WelcomeActivity whatever the action.
        assertEquals(1, now.size());
        Notification posted = now.get(0);
        assertEquals("For you", shadowOf(posted).getContentTitle().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    /** The start a tapped push notification opens. */
    private WelcomeActivity receiveAndTap(CFirebaseService service, RemoteMessage message) {
        // Starts the welcome screen with the tap intent and waits for configsLoaded; the tests
        // read the launches that follow a push only after this wait.
        WelcomeActivity start = Robolectric.buildActivity(WelcomeActivity.class, tapOf(service, message)).setup().get();
        waitFor("the start", () -> start.configsLoaded);
        return start;
    }

    private List<Intent> openedBy(CFirebaseService service, RemoteMessage message) {
        receiveAndTap(service, message);
        return started();
    }

    /** The activities started since the last call, in order (Robolectric hands the newest first). */
    static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        // getNextStartedActivity returns and removes the newest start on each call; inserting at
        // index 0 reverses that, so the list ends oldest first and the queue is left empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) out.add(0, i);
        return out;
    }

    @Test
    public void receiveAPushNotificationAndOpenItsTarget() {
        logInAs("sara@example.com");
        CFirebaseService service = Robolectric.buildService(CFirebaseService.class).create().get();

        // Action 3 with a permalink: the welcome screen records that it was opened from a push,
        // then starts HomeActivity and, above it, the therapist profile, which also gets the
        // push's coupon as the COUPON extra.
        WelcomeActivity start = receiveAndTap(service, push("3", "mona-adel"));
        assertTrue(SharedPreferencesManager.getInstance(start).isOpenedFromPushNotification());
        List<Intent> opened = started();
        assertEquals(HomeActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Intent profile = opened.get(1);
        assertEquals(TherapistProfileV2Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals("WELCOME20", profile.getStringExtra("COUPON"));
        TherapistProfileV2Activity screen = Robolectric.buildActivity(TherapistProfileV2Activity.class, profile).setup().get();
        waitFor("the therapist", () -> visibleTexts(screen.getWindow().getDecorView()).toString().contains("Mona Adel"));

        // every other action NotificationHandler knows: {action, linkInfo, target, extra checked, its value}
        String[][] cases = {
                {"1", "1", "com.alvelor.client.Home.v2.Campaign.CampaignActivity", "CAMPAIGN_ID", "1"},
                {"2", "mona-adel", "com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity", "PERMALINK", "mona-adel"},
                {"4", null, HomeActivity.class.getName(), HomeActivity.TAB_EXTRA, "BOOKINGS"},
                {"5", null, HomeActivity.class.getName(), HomeActivity.SESSIONS_TAB_EXTRA, "1"},
                {"6", "specialty=anxiety", HomeActivity.class.getName(), HomeActivity.THERAPISTS_FILTERS_EXTRA, "specialty=anxiety"},
                {"7", null, HomeActivity.class.getName(), HomeActivity.TAB_EXTRA, "ONLINE_THERAPISTS"},
                {"8", null, "com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity", null, null},
                {"10", null, HomeActivity.class.getName(), HomeActivity.TAB_EXTRA, "SUPPORT"},
        };
        // Each case checks only the last started activity, the one on top, and when an extra key
        // is given compares its value as text, so non-string extras compare by their string form.
        for (String[] c : cases) {
            opened = openedBy(service, push(c[0], c[1]));
            Intent last = opened.get(opened.size() - 1);
            assertEquals("action " + c[0] + " " + opened, c[2], last.getComponent().getClassName());
            if (c[3] != null) assertEquals("action " + c[0], c[4], String.valueOf(last.getExtras().get(c[3])));
        }
        // the Support tab shown by the last one
        HomeActivity home = openHome(opened.get(opened.size() - 1));
        waitFor("the support tab", () -> home.findViewById(R.id.chatOnTheApp).isShown());

        // sign-up (9) is for guests only; a signed-in user just goes Home
        opened = openedBy(service, push("9", null));
        // Action 9 is sign-up; for a logged-in user it starts Home alone.
        assertEquals(1, opened.size());
        assertEquals(HomeActivity.class.getName(), opened.get(0).getComponent().getClassName());
    }

    @Test
    public void pushesWithoutATargetOrForGuests() {
        // No logInAs here, so every push in this test is handled for a guest.
        CFirebaseService service = Robolectric.buildService(CFirebaseService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // a guest: sign-up opens registration over the start's choices
        WelcomeActivity start = receiveAndTap(service, push("9", null));
        List<Intent> opened = started();
        assertEquals(1, opened.size());
        assertEquals("com.alvelor.client.Startup.v2.RegisterActivity", opened.get(0).getComponent().getClassName());
        // The start's button layout stays visible beneath the registration screen.
        assertEquals(android.view.View.VISIBLE, start.findViewById(R.id.buttonsLayout).getVisibility());

        // a push tapped while the start is open reaches it as a new intent
        WelcomeActivity open = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the start", () -> open.configsLoaded);
        // The tap intent goes to an already open welcome screen through onNewIntent rather than to
        // a new activity, and it still launches the action 8 target and sets the push flag.
        Intent tap = tapOf(service, push("8", null));
        open.onNewIntent(tap);
        assertEquals("com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity", started().get(0).getComponent().getClassName());
        assertTrue(SharedPreferencesManager.getInstance(open).isOpenedFromPushNotification());

        // an unknown action, or a profile push with no therapist, opens nothing beyond the start
        assertEquals("[]", openedBy(service, push("99", null)).toString());
        assertTrue(openedBy(service, push("3", null)).isEmpty());

        // data-only and Intercom pushes post no local notification
        int before = shadowOf(nm).getAllNotifications().size();
        // A bundle with only an action and no gcm.n title or body, and a bundle whose receiver is
        // intercom_sdk, both leave the notification count unchanged.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("action", "4");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        Bundle intercom = new Bundle();
        intercom.putString("receiver", "intercom_sdk");
        intercom.putString("gcm.n.e", "1");
        service.onMessageReceived(new RemoteMessage(intercom));
        assertEquals(before, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aNewPushTokenGoesToTheServer() {
        logInAs("sara@example.com");
        CFirebaseService service = Robolectric.buildService(CFirebaseService.class).create().get();
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(service);
        // With a user logged in, the new token reaches the server's account record and the sent
        // flag is set; the wait ends on that flag.
        service.onNewToken("fcm-token-1");
        waitFor("the token sent", prefs::isFirebaseTokenSentToServer);
        assertEquals("fcm-token-1", server.state.findAccount("sara@example.com").firebaseToken);

        // signed out: kept on the device only
        prefs.logout();
        service.onNewToken("fcm-token-2");
        // Idling the main looper lets any posted work run first; signed out, the flag stays false
        // and the server keeps the first token.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(prefs.isFirebaseTokenSentToServer());
        assertEquals("fcm-token-1", server.state.findAccount("sara@example.com").firebaseToken);
    }
}
