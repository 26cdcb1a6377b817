/*
 * Walks the booking checkout and each payment method through the real screens against the test
 * server's slots, bookings, accounts and gateway. Tests log in, pick a slot with freeSlot(), and
 * open PaymentV2Activity (or the older PaymentActivity) as the booking screens do. They choose a
 * method and follow each started intent into the next screen with follow(), then check both the
 * texts shown and what the server recorded for bookings and slots. server.gateway decides each
 * charge; tests that need a paid outcome replace it, and the unchanged gateway declines.
 * Hosted-page methods go through payOnTheHostedPage, which fetches the page, follows its Continue
 * link and returns the caught redirect to the screen that asked.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvelor.client.BookSession.dialogs.HowToDialog;
import com.alvelor.client.BookSession.v1.Payment.PaymentActivity;
import com.alvelor.client.BookSession.v1.Payment.PaymentConfirmationActivity;
import com.alvelor.client.BookSession.v2.Payment.CreditCardPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.FawryPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.NewCreditCardPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.NewFawryPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.NewMobileWalletPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.NewVodafoneCashPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentConfirmationV2Activity;
import com.alvelor.client.BookSession.v2.Payment.PaymentFailureActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.Payment.PendingPaymentConfirmationActivity;
import com.alvelor.client.BookSession.v2.Payment.VerifyPayMobPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.VodafoneCashPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.dialogs.FeeBreakdownDetailsDialog;
import com.alvelor.client.Home.v2.Wallet.AddWalletCreditActivity;
import com.alvelor.client.WebView.WebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.card.payment.CardIOActivity;

import stubserver.Model.Account;
import stubserver.Model.Booking;
import stubserver.Model.SavedMethod;
import stubserver.Model.Slot;
import stubserver.PaymentGateway;

/** Checkout and the payment methods, from the checkout screen the booking screens open. */
public class PaymentJobsTest extends AppTestBase {

    /**
     * Permalink that freeSlot and the multi-slot checkout filter slots by.
     */
    static final String MONA = "mona-adel";

    /* ---- helpers ---- */

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through its whole start-up with the given intent, so it is
        // resumed and visible when returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the next activity the given one started, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Fails if the next started activity is not of the expected class, then builds it from
        // that exact intent so its extras arrive.
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails with the view's resource name when it is not shown, so a click never lands on a
        // view the user could not tap; idling the main looper afterwards runs what the click
        // posted.
        assertTrue("view shown: " + a.getResources().getResourceEntryName(id), v.isShown());
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        // Casts to TextView, so it reads buttons and edit fields alike; the view must exist on the
        // screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        // Checks only this view's own visibility, unlike isShown in click, which also needs every
        // ancestor visible and the view attached.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** What the newest dialog shows, once it shows the given text. */
    @SuppressWarnings("unchecked")
    public static List<String> dialogShowing(String part) {
        // A one-element array lets the polling lambda hand back what it saw; each poll reads the
        // latest dialog, treats a missing or hidden one as no texts, and looks for the part in the
        // texts joined with |.
        List<String>[] texts = new List[1];
        waitFor("a dialog with " + part, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            texts[0] = d == null || !d.isShowing() ? null : visibleTexts(d.getWindow().getDecorView());
            return texts[0] != null && String.join("|", texts[0]).contains(part);
        });
        return texts[0];
    }

    static <F extends Fragment> F fragment(AppCompatActivity a, Class<F> cls) {
        Fragment[] found = new Fragment[1];
        waitFor(cls.getSimpleName(), () -> {
            // Waits until a fragment of the class has a view; when several match, the last in the
            // manager's list is returned.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    Booking lastBooking(String email) {
        Account a = server.state.findAccount(email);
        Booking last = null;
        // Returns the account's last booking in the bookings map's iteration order, or null if it
        // has none; payFromTheWalletBalance expects this to be the booking created second.
        for (Booking b : server.state.bookings.values()) if (b.account == a) last = b;
        return last;
    }

    /** The checkout for the given slots, opened as the booking screen opens it (TIME_SLOT_IDS, COUPON). */
    PaymentV2Activity checkout(Slot... slots) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Slot s : slots) ids.add(s.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentV2Activity.class);
        // Slot ids go as an ArrayList of Integer, and COUPON is put explicitly as a null string.
        intent.putExtra("TIME_SLOT_IDS", ids);
        intent.putExtra("COUPON", (String) null);
        PaymentV2Activity a = open(PaymentV2Activity.class, intent);
        // The checkout loads its therapist from the server; waiting on that field keeps assertions
        // from reading the screen before its prices are filled.
        waitFor("the checkout", () -> a.therapist != null);
        return a;
    }

    /** Mona's first free 60-minute slot (600 EGP). */
    Slot freeSlot() {
        return freeSlot(60);
    }

    Slot freeSlot(int minutes) {
        Slot first = null;
        for (Slot s : server.state.slots.values()) {
            // Among the permalink's future available slots of the given length, keeps the one with
            // the smallest start, so freeSlot() and freeSlot(30) each give the earliest of their
            // length; null if none match.
            if (s.therapist.perma.equals(MONA) && s.minutes == minutes && s.status.equals("available") && s.start > server.state.now()
                    && (first == null || s.start < first.start)) first = s;
        }
        return first;
    }

    /* ---- check out ---- */

    @Test
    public void checkOutAFreeBookingWithAFullCoupon() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        PaymentV2Activity a = checkout(slot);
        List<String> seen = visibleTexts(a.getWindow().getDecorView());
        // The single-slot checkout lists the therapist, the 600 EGP price and all six method
        // labels.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Mona Adel", "600 EGP", "Credit card", "Local cards", "Mobile wallet",
                "Fawry", "Your wallet", "Installment payment")));

        type(a, R.id.couponInput, "FREE100");
        // Applying a coupon asks the server; the wait on the discount layout ends when its answer
        // is on screen.
        click(a, R.id.applyCoupon);
        waitFor("the discount", () -> shown(a, R.id.discountLayout));
        // FREE100 brings the 600 EGP price to 0, keeps 600 shown as the old price and hides the
        // method list, since nothing is left to pay.
        assertEquals("0 EGP", text(a, R.id.total));
        assertEquals("600 EGP", text(a, R.id.discountOldPrice));
        assertFalse(shown(a, R.id.paymentMethodsView));

        click(a, R.id.completePayment);
        Intent next = nextStarted(a);
        assertEquals(PaymentConfirmationV2Activity.class.getName(), next.getComponent().getClassName());
        Booking b = lastBooking("sara@example.com");
        assertEquals(slot, b.slot);
        // The free booking takes the slot and marks it reserved, and the coupon is recorded as
        // used on the account.
        assertEquals("free", b.payment);
        assertEquals("reserved", slot.status);
        assertTrue(server.state.findAccount("sara@example.com").usedCoupons.contains("FREE100"));
    }

    @Test
    public void couponChecksAtCheckout() {
        logInAs("sara@example.com");
        PaymentV2Activity a = checkout(freeSlot());

        // Input of only spaces counts as no coupon: no error, and the total stays 600.
        type(a, R.id.couponInput, "   ");
        click(a, R.id.applyCoupon);
        assertFalse(shown(a, R.id.couponError));
        assertEquals("600 EGP", text(a, R.id.total));

        type(a, R.id.couponInput, "NOPE");
        click(a, R.id.applyCoupon);
        waitFor("the coupon error", () -> shown(a, R.id.couponError));
        assertEquals("Invalid coupon code", text(a, R.id.couponError));
        assertEquals("600 EGP", text(a, R.id.total));

        type(a, R.id.couponInput, "MONA50");
        click(a, R.id.applyCoupon);
        waitFor("the discount", () -> shown(a, R.id.discountLayout));
        assertFalse(shown(a, R.id.couponError));
        // The half-price coupon turns 600 into 300 EGP; removing it returns to 600, hides the
        // discount and clears appliedCoupon.
        assertEquals("300 EGP", text(a, R.id.total));
        assertEquals("MONA50", a.appliedCoupon);
        click(a, R.id.removeCoupon);
        assertEquals("600 EGP", text(a, R.id.total));
        assertFalse(shown(a, R.id.discountLayout));
        assertNull(a.appliedCoupon);

        // several slots: no coupon field at all
        List<Slot> two = new ArrayList<>();
        // Takes the first two available slots in map order, without the future check freeSlot
        // makes; with more than one slot the coupon view is hidden.
        for (Slot s : server.state.slots.values()) if (s.therapist.perma.equals(MONA) && s.status.equals("available") && two.size() < 2) two.add(s);
        PaymentV2Activity multi = checkout(two.toArray(new Slot[0]));
        assertFalse(shown(multi, R.id.couponView));
    }

    @Test
    public void checkoutNeedsAMethodAndExplainsTheFees() {
        logInAs("sara@example.com");
        PaymentV2Activity a = checkout(freeSlot());

        click(a, R.id.completePayment);
        // With no method chosen, completing starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.creditCardView);
        // Choosing the card adds a 15 EGP fee: 600 + 15 = 615 EGP, with the fee line shown.
        assertEquals("615 EGP", text(a, R.id.total));
        assertTrue(shown(a, R.id.transactionFeesLayout));
        assertEquals("15 EGP", text(a, R.id.transactionFees));

        click(a, R.id.feeBreakdownDetails1);
        FeeBreakdownDetailsDialog fees = fragment(a, FeeBreakdownDetailsDialog.class);
        // The fee breakdown dialog shows the service fee row and hides the VAT row for this
        // checkout.
        assertEquals(View.VISIBLE, fees.getView().findViewById(R.id.serviceFeesView).getVisibility());
        assertEquals(View.GONE, fees.getView().findViewById(R.id.vatView).getVisibility());

        click(a, R.id.howToGetBestSessionExp);
        HowToDialog tips = fragment(a, HowToDialog.class);
        // The tips link opens HowToDialog, whose view includes the Before your session text.
        assertTrue(visibleTexts(tips.getView()).contains("Before your session"));
    }

    @Test
    public void checkOutOnTheOldScreen() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        // The older screen takes one slot id through TIME_SLOT_ID_EXTRA instead of the id list.
        intent.putExtra(PaymentActivity.TIME_SLOT_ID_EXTRA, slot.id);
        PaymentActivity a = open(PaymentActivity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        assertEquals("600 EGP", text(a, R.id.total));

        click(a, R.id.applyCoupon);
        // An empty coupon sets the required error on the field itself.
        assertEquals(a.getString(R.string.required), ((TextView) a.findViewById(R.id.coupon)).getError().toString());

        type(a, R.id.coupon, "NOPE");
        click(a, R.id.applyCoupon);
        waitFor("the coupon status", () -> shown(a, R.id.couponStatusLayout));
        assertEquals("Invalid coupon code", text(a, R.id.couponStatus));

        type(a, R.id.coupon, "FREE100");
        click(a, R.id.applyCoupon);
        // On this screen a full coupon hides the methods layout; once it is hidden the total reads
        // 0 EGP and the booking made is free.
        waitFor("the free price", () -> !shown(a, R.id.paymentMethodsLayout));
        assertEquals("0 EGP", text(a, R.id.total));
        click(a, R.id.completePayment);
        Intent next = nextStarted(a);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("free", lastBooking("sara@example.com").payment);
    }

    /* ---- pay by card ---- */

    void gatewayPays() {
        // Replaces the gateway so every charge is paid, whatever the method, amount or currency.
        server.gateway = (method, amount, currency, details) -> PaymentGateway.Outcome.PAID;
    }

    /** The checkout with the given method chosen, and the screen its "complete payment" opens. */
    <T extends Activity> T payWith(int methodView, Class<T> screen, Slot slot) {
        PaymentV2Activity a = checkout(slot);
        click(a, methodView);
        click(a, R.id.completePayment);
        // follow asserts the class of the screen opened, so a method that routes to the wrong
        // screen fails here.
        return follow(a, screen);
    }

    @Test
    public void payByCardWithANewCard() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        NewCreditCardPaymentActivity card = payWith(R.id.creditCardView, NewCreditCardPaymentActivity.class, slot);
        // The card screen shows the total with the fee, 615, without the currency.
        assertEquals("615", text(card, R.id.amountLabel));
        // The button stays disabled until number, expiry and CVV all pass their checks.
        assertFalse(card.findViewById(R.id.completePayment).isEnabled());
        type(card, R.id.cardNumber, "4242424242424242");
        type(card, R.id.expiryDate, "12/30");
        type(card, R.id.cvv, "123");
        assertTrue(card.findViewById(R.id.completePayment).isEnabled());
        click(card, R.id.rememberInfo);

        click(card, R.id.completePayment);
        // The first attempt meets the default gateway and is declined: no booking holds the slot
        // and it stays available.
        waitFor("the decline", () -> shown(card, R.id.errorLabel));
        assertEquals("Your payment was declined", text(card, R.id.errorLabel));
        assertTrue(server.state.bookings.values().stream().noneMatch(b -> b.slot == slot));
        assertEquals("available", slot.status);

        gatewayPays();
        click(card, R.id.completePayment);
        follow(card, PaymentConfirmationV2Activity.class);
        Booking b = lastBooking("sara@example.com");
        assertEquals(slot, b.slot);
        assertEquals("paid", b.payment);
        // With the paying gateway the booking is paid by visa, and because rememberInfo was ticked
        // the account's first saved method keeps the card's last four digits.
        assertEquals("visa", b.method);
        assertEquals("4242", server.state.findAccount("sara@example.com").methods.get(0).info);
    }

    @Test
    public void cardChecksGateTheButton() {
        logInAs("sara@example.com");
        NewCreditCardPaymentActivity card = payWith(R.id.creditCardView, NewCreditCardPaymentActivity.class, freeSlot());
        View complete = card.findViewById(R.id.completePayment);
        type(card, R.id.expiryDate, "12/30");
        type(card, R.id.cvv, "123");
        // A number differing from the valid one only in its last digit fails the number check and
        // sets an error on the field.
        type(card, R.id.cardNumber, "4242424242424241");
        assertFalse(complete.isEnabled());
        assertTrue(((TextView) card.findViewById(R.id.cardNumber)).getError() != null);
        type(card, R.id.cardNumber, "4242424242424242");
        // A past expiry is refused the same way; a one-digit CVV keeps the button off, and no
        // field error is checked for it.
        type(card, R.id.expiryDate, "01/20");
        assertFalse(complete.isEnabled());
        assertTrue(((TextView) card.findViewById(R.id.expiryDate)).getError() != null);
        type(card, R.id.expiryDate, "12/30");
        type(card, R.id.cvv, "1");
        assertFalse(complete.isEnabled());
        type(card, R.id.cvv, "123");
        assertTrue(complete.isEnabled());
    }

    @Test
    public void payWithASavedCard() {
        logInAs("sara@example.com");
        SavedMethod saved = new SavedMethod();
        saved.id = "card_1";
        saved.kind = "visa";
        saved.brand = "Visa";
        saved.info = "4242";
        saved.expMonth = 12;
        saved.expYear = 2030;
        // With a saved card on the account, choosing the card opens CreditCardPaymentActivity
        // instead of the new-card screen, and the saved row must be tapped before the button
        // enables.
        server.state.findAccount("sara@example.com").methods.add(saved);
        gatewayPays();
        Slot slot = freeSlot();
        CreditCardPaymentActivity card = payWith(R.id.creditCardView, CreditCardPaymentActivity.class, slot);
        android.view.ViewGroup rows = card.findViewById(R.id.saveInfoLayout);
        assertTrue(visibleTexts(rows).contains("Visa •••• 4242"));
        assertFalse(card.findViewById(R.id.completePayment).isEnabled());
        rows.getChildAt(0).performClick();
        click(card, R.id.completePayment);
        follow(card, PaymentConfirmationV2Activity.class);
        assertEquals("paid", lastBooking("sara@example.com").payment);
    }

    @Test
    public void payByCardOnTheOldScreen() {
        logInAs("sara@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.TIME_SLOT_ID_EXTRA, freeSlot().id);
        PaymentActivity a = open(PaymentActivity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        click(a, R.id.creditCard);
        assertEquals("615 EGP", text(a, R.id.total));
        click(a, R.id.scanCard);
        // The scan button starts the card-scanning activity; only that intent is checked.
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // card.io's classes carry no stack map frames, so its scan result cannot be loaded on this JVM: the fields
        // get the text the scan result would set
        type(a, R.id.cardNumber, "4242424242424242");
        type(a, R.id.expiryDate, "7/2030");
        type(a, R.id.cvv, "123");
        assertEquals("7/2030", text(a, R.id.expiryDate));
        assertEquals("4242424242424242", text(a, R.id.cardNumber));

        // Paying on this screen with the default gateway is declined, and the message appears in
        // creditCardError.
        click(a, R.id.completePayment);
        waitFor("the decline", () -> shown(a, R.id.creditCardError));
        assertEquals("Your payment was declined", text(a, R.id.creditCardError));
    }

    /* ---- the hosted payment page (Paymob card, Sympl, mobile wallet) ---- */

    /**
     * The hosted page the app opened, followed as a browser would: its link leads to the callback address, which the
     * page screen catches and hands back; the result is delivered to the screen that asked for it.
     */
    void payOnTheHostedPage(Activity from) throws Exception {
        // The asking screen must have started WebViewActivity with the page address in the LINK
        // extra.
        Intent page = nextStarted(from);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = open(WebViewActivity.class, page);
        String html;
        // The page is fetched over its real URL, so the test server must be serving it.
        try (InputStream in = new URL(page.getStringExtra("LINK")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The Continue link's target sits between href=' and '>Continue; adding 6, the length of
        // href=', skips past the opening quote.
        String next = html.substring(html.indexOf("href='") + 6, html.indexOf("'>Continue"));
        android.webkit.WebView view = web.findViewById(R.id.webView);
        // The first page's load callbacks run before the link is loaded, as they would once a
        // browser finished showing it.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        view.loadUrl(next);
        // Loading the callback address makes the web screen finish with that address in
        // CAPTURE_REDIRECT_URL; its result code and intent are then delivered to the asking screen
        // as the answer to the page intent.
        waitFor("the redirect to be caught", web::isFinishing);
        assertEquals(next, shadowOf(web).getResultIntent().getStringExtra("CAPTURE_REDIRECT_URL"));
        shadowOf(from).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }

    @Test
    public void payByLocalCardOnTheHostedPageIsDeclinedByTheStandIn() throws Exception {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        PaymentV2Activity a = checkout(slot);
        click(a, R.id.paymobCreditCardView);
        // This method totals 618.81 EGP on the 600 EGP price.
        assertEquals("618.81 EGP", text(a, R.id.total));
        click(a, R.id.completePayment);
        payOnTheHostedPage(a);
        Booking b = lastBooking("sara@example.com");
        // After the hosted page the booking exists but is pending until verified.
        assertEquals("pending", b.payment);

        VerifyPayMobPaymentActivity verify = follow(a, VerifyPayMobPaymentActivity.class);
        // Verification with the default gateway leads to PaymentFailureActivity; the booking state
        // becomes cancelled and the slot status canceled, spelled as the model spells each.
        PaymentFailureActivity failure = follow(verify, PaymentFailureActivity.class);
        assertEquals("Your payment was declined", text(failure, R.id.messageLabel));
        assertEquals("cancelled", b.state);
        assertEquals("canceled", slot.status);
    }

    @Test
    public void payInInstalmentsWithSymplOnceTheGatewayConfirms() throws Exception {
        logInAs("sara@example.com");
        int[] asked = {0};
        double[] charged = {0};
        // The first gateway call answers pending and every later one paid; charged keeps the
        // amount of the latest call.
        server.gateway = (method, amount, currency, details) -> {
            charged[0] = amount;
            return asked[0]++ == 0 ? PaymentGateway.Outcome.PENDING : PaymentGateway.Outcome.PAID;
        };
        PaymentV2Activity a = checkout(freeSlot());
        click(a, R.id.symplView);
        // This method adds no fee: the total stays 600 EGP and the gateway is charged 600.
        assertEquals("600 EGP", text(a, R.id.total));
        click(a, R.id.completePayment);
        payOnTheHostedPage(a);

        VerifyPayMobPaymentActivity verify = follow(a, VerifyPayMobPaymentActivity.class);
        // The first verification sees pending and shows the waiting message; advancing the looper
        // clock 5 seconds lets the delayed re-check run, which sees paid and opens the
        // confirmation.
        waitFor("the first answer", () -> asked[0] == 1 && shown(verify, R.id.confirmationMessage));
        assertEquals("Waiting for the payment to complete", text(verify, R.id.confirmationMessage));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        follow(verify, PaymentConfirmationV2Activity.class);
        Booking b = lastBooking("sara@example.com");
        assertEquals("paid", b.payment);
        assertEquals("sympl", b.method);
        assertEquals(600, charged[0], 0.001);
    }

    @Test
    public void closingTheVerificationScreenStopsAskingTheServer() throws Exception {
        logInAs("sara@example.com");
        int[] asked = {0};
        // The gateway never settles; asked counts every call made to it.
        server.gateway = (method, amount, currency, details) -> {
            asked[0]++;
            return PaymentGateway.Outcome.PENDING;
        };
        PaymentV2Activity a = checkout(freeSlot());
        click(a, R.id.symplView);
        click(a, R.id.completePayment);
        payOnTheHostedPage(a);
        org.robolectric.android.controller.ActivityController<VerifyPayMobPaymentActivity> verify =
                Robolectric.buildActivity(VerifyPayMobPaymentActivity.class, nextStarted(a)).setup();
        waitFor("the first answer", () -> asked[0] == 1 && shown(verify.get(), R.id.confirmationMessage));
        // After the first answer the screen goes through pause, stop and destroy; 15 seconds of
        // looper time plus 1.5 real seconds then leave room for any re-check on the main or
        // another thread, and the count must still be 1.
        verify.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        long until = System.currentTimeMillis() + 1_500;
        waitFor("any late request", () -> System.currentTimeMillis() > until);
        assertEquals(1, asked[0]);
    }

    @Test
    public void payWithANewMobileWalletNumber() throws Exception {
        logInAs("sara@example.com");
        gatewayPays();
        NewMobileWalletPaymentActivity wallet = payWith(R.id.mobileWalletView, NewMobileWalletPaymentActivity.class, freeSlot());
        View complete = wallet.findViewById(R.id.completePayment);
        // A five-digit number keeps the button off; an eleven-digit one enables it.
        type(wallet, R.id.numberInput, "01234");
        assertFalse(complete.isEnabled());
        type(wallet, R.id.numberInput, "01001234567");
        assertTrue(complete.isEnabled());
        click(wallet, R.id.completePayment);
        // Here the hosted page is opened by the wallet-number screen, so its result returns there
        // and verification is started from that screen.
        payOnTheHostedPage(wallet);

        VerifyPayMobPaymentActivity verify = follow(wallet, VerifyPayMobPaymentActivity.class);
        follow(verify, PaymentConfirmationV2Activity.class);
        Booking b = lastBooking("sara@example.com");
        assertEquals("paid", b.payment);
        assertEquals("mobile wallet", b.method);
    }

    /* ---- Fawry ---- */

    /** Another free slot of the same therapist than the given one. */
    Slot anotherFreeSlot(Slot not) {
        // Returns the first slot in map order that belongs to the same therapist object, is
        // available and in the future, and is not the given one, or null; unlike freeSlot it
        // ignores length and start order.
        for (Slot s : server.state.slots.values()) if (s != not && s.therapist == not.therapist && s.status.equals("available") && s.start > server.state.now()) return s;
        return null;
    }

    @Test
    public void payWithFawryThenWithTheSavedInfo() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        NewFawryPaymentActivity fawry = payWith(R.id.fawryView, NewFawryPaymentActivity.class, slot);
        // This method's amount is 605.7, shown without currency.
        assertEquals("605.7", text(fawry, R.id.amountLabel));
        View complete = fawry.findViewById(R.id.completePayment);
        type(fawry, R.id.emailInput, "sara@example.com");
        type(fawry, R.id.numberInput, "01234");
        assertFalse(complete.isEnabled());
        type(fawry, R.id.numberInput, "01001234567");
        // An address with no top-level domain part keeps the button off even with a valid number.
        type(fawry, R.id.emailInput, "sara@example");
        assertFalse(complete.isEnabled());
        type(fawry, R.id.emailInput, "sara@example.com");
        assertTrue(complete.isEnabled());
        click(fawry, R.id.rememberInfo);
        click(fawry, R.id.completePayment);

        PendingPaymentConfirmationActivity pending = follow(fawry, PendingPaymentConfirmationActivity.class);
        Booking b = lastBooking("sara@example.com");
        // The pending screen quotes the booking's csId as the payment reference with a 3-hour
        // limit, and the slot stays reserved while payment is pending.
        assertEquals("Pay with reference " + b.csId + " within 3 hours to confirm your reservation", text(pending, R.id.confirmationMessage));
        assertEquals("pending", b.payment);
        assertEquals("fawry", b.method);
        assertEquals("reserved", slot.status);

        // the next checkout offers Fawry again, with the saved number and e-mail
        FawryPaymentActivity saved = payWith(R.id.fawryView, FawryPaymentActivity.class, anotherFreeSlot(slot));
        android.view.ViewGroup rows = saved.findViewById(R.id.saveInfoLayout);
        assertEquals(Arrays.asList("01001234567 / sara@example.com"), visibleTexts(rows));
        assertFalse(saved.findViewById(R.id.completePayment).isEnabled());
        rows.getChildAt(0).performClick();
        click(saved, R.id.completePayment);
        follow(saved, PendingPaymentConfirmationActivity.class);
        assertEquals("fawry", lastBooking("sara@example.com").method);
    }

    /* ---- Vodafone Cash ---- */

    @Test
    public void payWithVodafoneCashOnTheOldScreen() {
        logInAs("sara@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.TIME_SLOT_ID_EXTRA, freeSlot().id);
        PaymentActivity a = open(PaymentActivity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        click(a, R.id.vodafoneCash);
        // Choosing this method shows the number to transfer to, after the string resource and a
        // space.
        assertEquals(a.getString(R.string.transferThePaymentToThisVodafoneCashNumber) + " 01000000000", text(a, R.id.vodafoneCashNumber));
        type(a, R.id.vodafoneCashMobileNumber, "0100123");
        click(a, R.id.completePayment);
        // A seven-digit number is refused on the field with the invalid error, and nothing starts.
        assertEquals(a.getString(R.string.invalid), ((TextView) a.findViewById(R.id.vodafoneCashMobileNumber)).getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.vodafoneCashMobileNumber, "01001234567");
        click(a, R.id.completePayment);
        Intent next = nextStarted(a);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        Booking b = lastBooking("sara@example.com");
        // The pending instructions reach the confirmation screen as the PENDING_PAYMENT_MESSAGE
        // extra, with the booking's csId as reference.
        assertEquals("Transfer the amount to 01000000000 within 3 hours to confirm (reference " + b.csId + ")",
                next.getStringExtra("PENDING_PAYMENT_MESSAGE"));
        assertEquals("pending", b.payment);
        assertEquals("vodafone cash", b.method);
    }

    @Test
    public void walletBecomesPayableAfterACouponOnTheOldScreen() {
        logInAs("sara@example.com");
        server.state.findAccount("sara@example.com").wallet = 400;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.TIME_SLOT_ID_EXTRA, freeSlot().id);
        PaymentActivity a = open(PaymentActivity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        click(a, R.id.wallet);
        // A 400 balance cannot cover 600 EGP, so the warning shows and the button is off; after
        // the half-price coupon the total is 300, which 400 covers.
        assertTrue(shown(a, R.id.walletCannotAfford));
        assertFalse(a.findViewById(R.id.completePayment).isEnabled());
        type(a, R.id.coupon, "MONA50");
        click(a, R.id.applyCoupon);
        waitFor("the coupon price", () -> "300 EGP".equals(text(a, R.id.total)));
        assertFalse(shown(a, R.id.walletCannotAfford));
        assertTrue(a.findViewById(R.id.completePayment).isEnabled());
    }

    @Test
    public void payWithVodafoneCashAgainWithASavedNumber() {
        logInAs("sara@example.com");
        Account sara = server.state.findAccount("sara@example.com");
        SavedMethod saved = new SavedMethod();
        saved.id = "vodafone_cash_1";
        saved.kind = "vodafone cash";
        saved.info = "+201001234567";
        sara.methods.add(saved);
        sara.lastMethod = "vodafone cash";
        PaymentV2Activity a = checkout(freeSlot());
        // lastMethod makes the checkout preselect this method, so completing needs no method click
        // and opens the saved-number screen.
        assertEquals("vodafone cash", a.paymentMethod);
        click(a, R.id.completePayment);
        VodafoneCashPaymentActivity cash = follow(a, VodafoneCashPaymentActivity.class);
        // The label shows the number to transfer to, not the account's saved number.
        assertEquals("01000000000", text(cash, R.id.vodafoneCashNumberLabel));

        click(cash, R.id.addNew);
        // addNew opens the new-number screen above the saved-number screen; it is checked and
        // left, and the payment then completes on the first screen with its saved row.
        NewVodafoneCashPaymentActivity other = follow(cash, NewVodafoneCashPaymentActivity.class);
        type(other, R.id.numberInput, "01234");
        assertFalse(other.findViewById(R.id.completePayment).isEnabled());
        type(other, R.id.numberInput, "01112223334");
        assertTrue(other.findViewById(R.id.completePayment).isEnabled());

        ((android.view.ViewGroup) cash.findViewById(R.id.saveInfoLayout)).getChildAt(0).performClick();
        click(cash, R.id.completePayment);
        PendingPaymentConfirmationActivity pending = follow(cash, PendingPaymentConfirmationActivity.class);
        assertTrue(text(pending, R.id.confirmationMessage).startsWith("Transfer the amount to 01000000000"));
        assertEquals("vodafone cash", lastBooking("sara@example.com").method);
    }

    /* ---- wallet balance ---- */

    @Test
    public void payFromTheWalletBalance() {
        logInAs("sara@example.com");
        // a 60-minute and a 30-minute slot paid together: each booking keeps its own slot's price
        Slot slot = freeSlot(), half = freeSlot(30);
        // One checkout for two slots: the earliest 60-minute slot and the earliest 30-minute one.
        PaymentV2Activity a = checkout(slot, half);
        click(a, R.id.walletView);
        click(a, R.id.completePayment);
        WalletPaymentActivity wallet = follow(a, WalletPaymentActivity.class);
        assertEquals("1000 EGP", text(wallet, R.id.balance));
        // The account's 1000 EGP covers 600 + 350 = 950 for the two slots, leaving 50 after
        // payment.
        assertEquals("950", text(wallet, R.id.amountLabel));
        assertFalse(shown(wallet, R.id.errorLabel));
        click(wallet, R.id.completePayment);
        follow(wallet, PaymentConfirmationV2Activity.class);
        assertEquals(50, server.state.findAccount("sara@example.com").wallet, 0.001);
        for (Booking b : server.state.bookings.values()) {
            if (b.slot != slot && b.slot != half) continue;
            assertEquals("paid", b.payment);
            assertEquals("wallet", b.method);
            // Each booking records its own slot's price, 600 for the hour and 350 for the half
            // hour, rather than a share of the 950.
            assertEquals(b.slot == slot ? 600 : 350, b.amount, 0.001);
        }
        assertEquals(half, lastBooking("sara@example.com").slot);
    }

    @Test
    public void walletChecksTheBalanceAndCurrencyAndHandsOnToTheTopUp() {
        logInAs("omar@example.com");
        Account omar = server.state.findAccount("omar@example.com");
        WalletPaymentActivity wallet = payWith(R.id.walletView, WalletPaymentActivity.class, freeSlot());
        // This account's balance is below the 600 EGP price, so the error shows and the button is
        // off.
        assertEquals(wallet.getString(R.string.youDonotHaveEnoughMoney), text(wallet, R.id.errorLabel));
        assertFalse(wallet.findViewById(R.id.completePayment).isEnabled());

        click(wallet, R.id.addMoreCredit);
        Intent topUp = nextStarted(wallet);
        assertEquals(AddWalletCreditActivity.class.getName(), topUp.getComponent().getClassName());
        omar.wallet = 700;   // topped up meanwhile; the app reads the new balance from the new access token
        // Logging in again issues an access token carrying the 700 balance; the RESULT_OK from the
        // top-up screen then has the wallet screen show 700, which covers 600.
        logInAs("omar@example.com");
        shadowOf(wallet).receiveResult(topUp, Activity.RESULT_OK, null);
        assertEquals("700 EGP", text(wallet, R.id.balance));
        assertFalse(shown(wallet, R.id.errorLabel));
        assertTrue(wallet.findViewById(R.id.completePayment).isEnabled());

        // a wallet in another currency is not compared on the phone; the server refuses the short balance
        omar.wallet = 10;
        omar.currency = "USD";
        // A second checkout, for a different slot of the same therapist, reopens the wallet screen
        // with the changed account.
        WalletPaymentActivity other = payWith(R.id.walletView, WalletPaymentActivity.class, anotherFreeSlot(freeSlot()));
        assertEquals("10 USD", text(other, R.id.balance));
        assertTrue(other.findViewById(R.id.completePayment).isEnabled());
        click(other, R.id.completePayment);
        waitFor("the refusal", () -> shown(other, R.id.errorLabel));
        assertEquals("Your wallet balance is not enough", text(other, R.id.errorLabel));
        assertEquals(10, omar.wallet, 0.001);
    }
}
