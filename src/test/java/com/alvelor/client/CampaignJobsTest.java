/*
 * Robolectric tests that follow a campaign from a web link or a tapped push into the campaign
 * screen, then on to booking and paying with the campaign's coupon. Each step builds the next
 * activity from the intent the previous one started, which the started helper finds by polling
 * that activity's queue of started intents. The first test checks that the coupon rides along in
 * every intent and ends up in the stub server's booking and account records. The second checks
 * that an ended campaign shows its message with an empty list, and that a campaign screen given no
 * id finishes.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v2.Payment.PaymentConfirmationV2Activity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.Home.v2.Campaign.CampaignActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model;

/** Open a campaign from its link and book with its coupon. */
public class CampaignJobsTest extends TherapistTestBase {

    /**
     * On each poll this drains every intent the activity has started and keeps the last one whose
     * component class matches type. Intents for other screens are thrown away, so a later call on
     * the same activity cannot find them.
     */
    static Intent started(android.app.Activity from, Class<?> type) {
        // A one-element array lets the polling lambda store its result, since a captured local
        // must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent i;
            while ((i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void openACampaignAndBookWithItsCoupon() {
        logInAs("sara@example.com");
        // The link's path ends in campaign id 1, which the welcome screen must hand on as
        // CAMPAIGN_ID, as the next assertion checks.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/en/Campaign/Details/1"));
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        Intent open = started(w, CampaignActivity.class);
        assertEquals("1", open.getStringExtra("CAMPAIGN_ID"));

        CampaignActivity c = Robolectric.buildActivity(CampaignActivity.class, open).setup().get();
        // The screen's text is read only once the campaign answer has arrived and set this field.
        waitFor("the campaign", () -> c.campaign != null);
        List<String> seen = texts(c);
        assertTrue(seen.toString(), seen.containsAll(List.of("Spring care week", "20% off your first session with our senior therapists.",
                "Dr. Mona Adel", "Layla Hassan", "Dr. Omar Khaled")));

        RecyclerView rows = c.findViewById(R.id.recyclerView);
        // The first row is Dr. Mona Adel. Clicking the row opens her profile with the coupon. The
        // book button inside the same row goes straight to booking with the coupon.
        rows.getChildAt(0).performClick();
        Intent profile = started(c, TherapistProfileV2Activity.class);
        assertEquals("mona-adel", profile.getStringExtra("PERMALINK"));
        assertEquals("WELCOME20", profile.getStringExtra("COUPON"));

        rows.getChildAt(0).findViewById(R.id.book).performClick();
        Intent book = started(c, BookSessionV2Activity.class);
        assertEquals("WELCOME20", book.getStringExtra("COUPON"));
        BookSessionV2Activity b = Robolectric.buildActivity(BookSessionV2Activity.class, book).setup().get();
        waitFor("the time slots", () -> !b.visibleSlots.isEmpty());
        // a 60-minute session (late in the day the nearest slot, chosen first, is a 30-minute one), on the first day with one
        MatchingJobsTest.tap(b.findViewById(R.id.mins60));
        android.view.ViewGroup week = b.findViewById(R.id.weekDays);
        // Days are clicked in order while no slot is visible, so the loop stops on the first day
        // that has a 60-minute slot.
        for (int i = 0; i < week.getChildCount() && b.visibleSlots.isEmpty(); i++) week.getChildAt(i).performClick();
        RecyclerView slots = b.findViewById(R.id.recyclerView);
        waitFor("the day's slots", () -> slots.getChildCount() > 0);
        android.view.ViewGroup row = slots.getChildAt(0).findViewById(R.id.row);
        // This picks the first slot in the first row of that day.
        row.getChildAt(0).performClick();
        MatchingJobsTest.tap(b.findViewById(R.id.bookNowButton));
        Intent pay = started(b, PaymentV2Activity.class);
        assertEquals("WELCOME20", pay.getStringExtra("COUPON"));

        // the coupon is applied at checkout; paying from the wallet books the session at the campaign price
        PaymentV2Activity p = Robolectric.buildActivity(PaymentV2Activity.class, pay).setup().get();
        // With the coupon, the total is 480 EGP, which is 20% off 600.
        waitFor("the discounted total", () -> texts(p).containsAll(List.of("WELCOME20", "480 EGP")));
        MatchingJobsTest.tap(p.findViewById(R.id.walletView));
        MatchingJobsTest.tap(p.findViewById(R.id.completePayment));
        WalletPaymentActivity wallet = Robolectric.buildActivity(WalletPaymentActivity.class, started(p, WalletPaymentActivity.class)).setup().get();
        // This runs the main-thread work posted during the wallet screen's setup before its button
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        MatchingJobsTest.tap(wallet.findViewById(R.id.completePayment));
        started(wallet, PaymentConfirmationV2Activity.class);
        Model.Account sara = server.state.findAccount("sara@example.com");
        Model.Booking booked = null;
        // The last matching booking wins. If none matches, booked stays null and the next
        // assertion throws.
        for (Model.Booking x : server.state.bookings.values()) if (x.account == sara && x.method.equals("wallet") && x.therapist.perma.equals("mona-adel")) booked = x;
        assertEquals(480, booked.amount, 0.01);
        assertEquals("WELCOME20", booked.coupon);
        // The wallet starts at 1000, so paying 480 leaves 520.
        assertEquals(1000 - 480, sara.wallet, 0.01);
        assertTrue(sara.usedCoupons.contains("WELCOME20"));
    }

    @Test
    public void anEndedCampaignFromAPushSaysSoAndNoIdCloses() {
        java.util.HashMap<String, String> push = new java.util.HashMap<>();
        // This push data must lead the welcome screen to open the campaign screen, as the next
        // lines assert. The stub server reports campaign 7 as ended.
        push.put("action", "1");
        push.put("linkInfo", "7");
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("NOTIFICATION_DATA", push);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, tapped).setup().get();
        Intent open = started(w, CampaignActivity.class);
        CampaignActivity c = Robolectric.buildActivity(CampaignActivity.class, open).setup().get();
        waitFor("the answer", () -> texts(c).contains("This campaign has ended"));
        // An ended campaign lists no therapists.
        assertEquals(0, c.campaignAdapter.getItemCount());

        // Started with no campaign id, the screen finishes during setup.
        CampaignActivity none = Robolectric.buildActivity(CampaignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }
}
