/*
 * Robolectric tests for "start now" instant sessions with an online therapist. A checkout opened
 * with only the therapist's permalink is paid from the wallet and leads to a screen that waits for
 * the therapist to accept. The stub server's state is changed mid-test to take the therapist
 * offline or online and to move its clock, and is then read for the booking and the wallet
 * balance. The click, follow, open, shown and text helpers come from PaymentJobsTest. Sara's
 * wallet goes from 1000 to 650 after a 350 EGP session, and back to 1000 on a refund.
 */
package com.alvelor.client;

import static com.alvelor.client.PaymentJobsTest.click;
import static com.alvelor.client.PaymentJobsTest.dialogShowing;
import static com.alvelor.client.PaymentJobsTest.follow;
import static com.alvelor.client.PaymentJobsTest.open;
import static com.alvelor.client.PaymentJobsTest.shown;
import static com.alvelor.client.PaymentJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvelor.client.BookSession.v1.Payment.PaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;
import com.alvelor.client.SessionRoom.v1.CheckAcceptanceActivity;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;
import com.alvelor.client.SessionRoom.v2.CheckAcceptanceV2Activity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;
import com.alvelor.client.Therapist.v2.TherapistReviewsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Booking;

/** "Start now" with an online therapist, paid, then waiting for the therapist to accept. */
public class InstantSessionJobsTest extends AppTestBase {

    /**
     * This is the permalink of the therapist who is online in these tests.
     */
    static final String MONA = "mona-adel";

    /**
     * This scans all bookings and keeps the last one whose account is Sara's, compared by
     * identity. "Last" follows the iteration order of the bookings map, and the result is null
     * when Sara has no booking.
     */
    Booking lastBooking() {
        Booking last = null;
        for (Booking b : server.state.bookings.values()) if (b.account == server.state.findAccount("sara@example.com")) last = b;
        return last;
    }

    /** The checkout "start now" opens: only the therapist's permalink. */
    PaymentV2Activity startNowCheckout(String perma) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentV2Activity.class);
        intent.putExtra(PaymentV2Activity.PERMALINK_KEY, perma);
        PaymentV2Activity a = open(PaymentV2Activity.class, intent);
        // The wait ends either when the therapist has loaded or when the offline layout shows, so
        // this helper works for online and offline therapists alike.
        waitFor("the checkout", () -> a.therapist != null || shown(a, R.id.therapistIsOfflineLayout));
        return a;
    }

    /** Pays a "start now" checkout from the wallet; returns the start of the acceptance screen the payment leads to. */
    Intent payFromWallet(PaymentV2Activity a) {
        // Choosing the wallet and completing opens a separate wallet screen, whose own complete
        // button makes the payment.
        click(a, R.id.walletView);
        click(a, R.id.completePayment);
        WalletPaymentActivity wallet = follow(a, WalletPaymentActivity.class);
        click(wallet, R.id.completePayment);
        Intent next = nextStarted(wallet);
        assertEquals(CheckAcceptanceV2Activity.class.getName(), next.getComponent().getClassName());
        // The acceptance screen must carry the cs id of the booking that was just made.
        assertEquals(lastBooking().csId, next.getIntExtra("CS_ID", 0));
        return next;
    }

    @Test
    public void startAnInstantSessionWithAnOnlineTherapist() {
        logInAs("sara@example.com");
        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), TherapistProfileV2Activity.class);
        profileIntent.putExtra(TherapistProfileV2Activity.PERMALINK_KEY, MONA);
        TherapistProfileV2Activity profile = open(TherapistProfileV2Activity.class, profileIntent);
        waitFor("the profile", () -> shown(profile, R.id.onlineBookingLayout));
        click(profile, R.id.startNow);
        PaymentV2Activity a = follow(profile, PaymentV2Activity.class);
        waitFor("the checkout", () -> a.therapist != null);
        assertEquals(MONA, a.permalink);
        // A start-now checkout shows no coupon field.
        assertFalse(shown(a, R.id.couponView));
        assertEquals("350 EGP", text(a, R.id.total));

        Intent next = payFromWallet(a);
        server.state.setOnline(MONA, false);   // busy a moment: the first checks find no answer
        CheckAcceptanceV2Activity waiting = open(CheckAcceptanceV2Activity.class, next);
        // remainingSeconds is set once the countdown has started.
        waitFor("the wait", () -> waiting.remainingSeconds != null);
        server.state.setOnline(MONA, true);    // back, and accepts at the next check
        // Ten seconds of main-looper time let the screen's repeated checks run and find the
        // acceptance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent room = nextStarted(waiting);
        assertEquals(SessionRoomWherebyActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(lastBooking().csId, room.getIntExtra("CS_ID", 0));
        Booking b = lastBooking();
        assertTrue(b.instant);
        assertEquals("paid", b.payment);
        // 1000 minus the 350 EGP session leaves 650.
        assertEquals(650, server.state.findAccount("sara@example.com").wallet, 0.001);
    }

    @Test
    public void instantSessionRunsOutWhenTheTherapistDoesNotAccept() {
        logInAs("sara@example.com");
        PaymentV2Activity a = startNowCheckout(MONA);
        Intent next = payFromWallet(a);
        server.state.setOnline(MONA, false);   // the therapist leaves before accepting
        CheckAcceptanceV2Activity waiting = open(CheckAcceptanceV2Activity.class, next);
        waitFor("the wait", () -> waiting.remainingSeconds != null);
        assertEquals("Waiting for the therapist to accept", text(waiting, R.id.messageView));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.counterView).getVisibility());
        // The payment is taken before acceptance, so the wallet already reads 650 while waiting.
        assertEquals(650, server.state.findAccount("sara@example.com").wallet, 0.001);

        // This moves the stub server's clock on by 121 seconds. The 10 seconds of looper time then
        // let the next check see that the wait has run out.
        server.state.advance(121_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        dialogShowing("The therapist could not accept. Your payment was refunded to your wallet");
        ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent bookings = nextStarted(waiting);
        assertEquals(HomeActivity.class.getName(), bookings.getComponent().getClassName());
        // Home opens on its bookings tab.
        assertEquals(HomeActivity.HomeTab.BOOKINGS, bookings.getSerializableExtra("TAB"));
        assertEquals("refunded", lastBooking().state);
        // The booking is marked refunded, and the 350 goes back to the wallet.
        assertEquals(1000, server.state.findAccount("sara@example.com").wallet, 0.001);
    }

    /**
     * This searches depth-first through the fragments and their child fragment managers, and
     * returns the first fragment of the class that passes the test, or null. It descends only into
     * added fragments, because a detached fragment has no usable child manager.
     */
    static <F extends Fragment> F find(FragmentManager fm, Class<F> cls, java.util.function.Predicate<F> which) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && which.test(cls.cast(f))) return cls.cast(f);
            F inner = f.isAdded() ? find(f.getChildFragmentManager(), cls, which) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * This searches the view tree depth-first, checking each view before its children, and returns
     * the first view with the id, or null.
     */
    static View firstWithId(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startNowFromTheOnlineTabAndTheReviewsAndItsChecks() {
        logInAs("sara@example.com");
        Intent homeIntent = HomeActivity.createTabIntent(RuntimeEnvironment.getApplication(), HomeActivity.HomeTab.ONLINE_THERAPISTS);
        HomeActivity home = open(HomeActivity.class, homeIntent);
        TherapistsV2Fragment[] online = new TherapistsV2Fragment[1];
        // Home can hold more than one therapist list, so the one in ONLINE mode is picked. The
        // wait also requires its adapter to be non-empty.
        waitFor("the online therapists", () -> (online[0] = find(home.getSupportFragmentManager(), TherapistsV2Fragment.class,
                f -> f.displayMode == TherapistsV2Fragment.DisplayMode.ONLINE)) != null && !online[0].adapter.isEmpty());
        // Idling lets the list bind its rows before the book button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View book = firstWithId(online[0].getView().findViewById(R.id.recyclerView), R.id.book);
        book.performClick();
        Intent fromTab = nextStarted(home);
        assertEquals(PaymentV2Activity.class.getName(), fromTab.getComponent().getClassName());
        // The first row's book button opens checkout with that row's permalink.
        assertEquals(online[0].adapter.getItem(0).getPermaLink(), fromTab.getStringExtra(PaymentV2Activity.PERMALINK_KEY));

        Intent reviewsIntent = new Intent(RuntimeEnvironment.getApplication(), TherapistReviewsActivity.class);
        reviewsIntent.putExtra(TherapistReviewsActivity.PERMALINK_KEY, MONA);
        TherapistReviewsActivity reviews = open(TherapistReviewsActivity.class, reviewsIntent);
        waitFor("the reviews", () -> shown(reviews, R.id.onlineBookingLayout));
        click(reviews, R.id.startNow);
        Intent fromReviews = nextStarted(reviews);
        assertEquals(PaymentV2Activity.class.getName(), fromReviews.getComponent().getClassName());
        assertEquals(MONA, fromReviews.getStringExtra(PaymentV2Activity.PERMALINK_KEY));

        // an offline therapist cannot start now
        PaymentV2Activity offline = startNowCheckout("karim-nabil");
        // For an offline therapist, the checkout shows its offline layout instead of a payment.
        assertTrue(shown(offline, R.id.therapistIsOfflineLayout));

        // a guest signs in first
        helpers.SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        TherapistProfileV2Activity profile = open(TherapistProfileV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), TherapistProfileV2Activity.class).putExtra(TherapistProfileV2Activity.PERMALINK_KEY, MONA));
        waitFor("the profile", () -> shown(profile, R.id.onlineBookingLayout));
        click(profile, R.id.startNow);
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(profile).getNextStartedActivityForResult();
        // The login screen is started for a result with request code 500.
        assertEquals(500, login.requestCode);
        assertTrue(login.intent.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void checkAvailableTherapistsFromAnOfflineTherapistGoesHomeOnly() {
        logInAs("sara@example.com");
        PaymentV2Activity offline = startNowCheckout("karim-nabil");
        click(offline, R.id.checkAvailableTherapists);
        assertEquals(HomeActivity.class.getName(), nextStarted(offline).getComponent().getClassName());
        // Checking available therapists starts home and nothing else.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void startNowOnTheOldCheckout() {
        logInAs("sara@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        // The older checkout takes the permalink under its own extra key.
        intent.putExtra(PaymentActivity.PERMA_LINK_EXTRA, MONA);
        PaymentActivity a = open(PaymentActivity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        assertEquals("350 EGP", text(a, R.id.total));
        click(a, R.id.wallet);
        click(a, R.id.completePayment);
        // Here the wallet payment goes straight to the older acceptance screen, without a separate
        // wallet screen.
        Intent next = nextStarted(a);
        assertEquals(CheckAcceptanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lastBooking().csId, next.getIntExtra("CS_ID", 0));
        assertEquals(650, server.state.findAccount("sara@example.com").wallet, 0.001);
    }
}
