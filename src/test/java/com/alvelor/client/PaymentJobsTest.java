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
import com.alvelor.client.BookSession.v2.Payment.NewCreditCardPaymentActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentConfirmationV2Activity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.Payment.dialogs.FeeBreakdownDetailsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** Jobs 23-28: checkout and the payment methods, from the checkout screen the booking screens open. */
public class PaymentJobsTest extends AppTestBase {

    static final String MONA = "mona-adel";

    /* ---- helpers ---- */

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the next activity the given one started, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("view shown: " + a.getResources().getResourceEntryName(id), v.isShown());
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** What the newest dialog shows, once it shows the given text. */
    static List<String> dialogShowing(String part) {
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
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    Booking lastBooking(String email) {
        Account a = server.state.findAccount(email);
        Booking last = null;
        for (Booking b : server.state.bookings.values()) if (b.account == a) last = b;
        return last;
    }

    /** The checkout for the given slots, opened as the booking screen opens it (TIME_SLOT_IDS, COUPON). */
    PaymentV2Activity checkout(Slot... slots) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Slot s : slots) ids.add(s.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentV2Activity.class);
        intent.putExtra("TIME_SLOT_IDS", ids);
        intent.putExtra("COUPON", (String) null);
        PaymentV2Activity a = open(PaymentV2Activity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        return a;
    }

    Slot freeSlot() {
        return server.state.firstFreeSlot(MONA);
    }

    /* ---- job 23: check out ---- */

    @Test
    public void checkOutAFreeBookingWithAFullCoupon() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        PaymentV2Activity a = checkout(slot);
        List<String> seen = visibleTexts(a.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Mona Adel", "600 EGP", "Credit card", "Local cards", "Mobile wallet",
                "Fawry", "Your wallet", "Installment payment")));

        type(a, R.id.couponInput, "FREE100");
        click(a, R.id.applyCoupon);
        waitFor("the discount", () -> shown(a, R.id.discountLayout));
        assertEquals("0 EGP", text(a, R.id.total));
        assertEquals("600 EGP", text(a, R.id.discountOldPrice));
        assertFalse(shown(a, R.id.paymentMethodsView));

        click(a, R.id.completePayment);
        Intent next = nextStarted(a);
        assertEquals(PaymentConfirmationV2Activity.class.getName(), next.getComponent().getClassName());
        Booking b = lastBooking("sara@example.com");
        assertEquals(slot, b.slot);
        assertEquals("free", b.payment);
        assertEquals("reserved", slot.status);
        assertTrue(server.state.findAccount("sara@example.com").usedCoupons.contains("FREE100"));
    }

    @Test
    public void couponChecksAtCheckout() {
        logInAs("sara@example.com");
        PaymentV2Activity a = checkout(freeSlot());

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
        assertEquals("300 EGP", text(a, R.id.total));
        assertEquals("MONA50", a.appliedCoupon);

        // several slots: no coupon field at all
        List<Slot> two = new ArrayList<>();
        for (Slot s : server.state.slots.values()) if (s.therapist.perma.equals(MONA) && s.status.equals("available") && two.size() < 2) two.add(s);
        PaymentV2Activity multi = checkout(two.toArray(new Slot[0]));
        assertFalse(shown(multi, R.id.couponView));
    }

    @Test
    public void checkoutNeedsAMethodAndExplainsTheFees() {
        logInAs("sara@example.com");
        PaymentV2Activity a = checkout(freeSlot());

        click(a, R.id.completePayment);
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.creditCardView);
        assertEquals("615 EGP", text(a, R.id.total));
        assertTrue(shown(a, R.id.transactionFeesLayout));
        assertEquals("15 EGP", text(a, R.id.transactionFees));

        click(a, R.id.feeBreakdownDetails1);
        FeeBreakdownDetailsDialog fees = fragment(a, FeeBreakdownDetailsDialog.class);
        assertEquals(View.VISIBLE, fees.getView().findViewById(R.id.serviceFeesView).getVisibility());
        assertEquals(View.GONE, fees.getView().findViewById(R.id.vatView).getVisibility());

        click(a, R.id.howToGetBestSessionExp);
        HowToDialog tips = fragment(a, HowToDialog.class);
        assertTrue(visibleTexts(tips.getView()).contains("Before your session"));
    }

    @Test
    public void checkOutOnTheOldScreen() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.TIME_SLOT_ID_EXTRA, slot.id);
        PaymentActivity a = open(PaymentActivity.class, intent);
        waitFor("the checkout", () -> a.therapist != null);
        assertEquals("600 EGP", text(a, R.id.total));

        click(a, R.id.applyCoupon);
        assertEquals(a.getString(R.string.required), ((TextView) a.findViewById(R.id.coupon)).getError().toString());

        type(a, R.id.coupon, "NOPE");
        click(a, R.id.applyCoupon);
        waitFor("the coupon status", () -> shown(a, R.id.couponStatusLayout));
        assertEquals("Invalid coupon code", text(a, R.id.couponStatus));

        type(a, R.id.coupon, "FREE100");
        click(a, R.id.applyCoupon);
        waitFor("the free price", () -> !shown(a, R.id.paymentMethodsLayout));
        assertEquals("0 EGP", text(a, R.id.total));
        click(a, R.id.completePayment);
        Intent next = nextStarted(a);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("free", lastBooking("sara@example.com").payment);
    }

    /* ---- job 24: pay by card ---- */

    void gatewayPays() {
        server.gateway = (method, amount, currency, details) -> PaymentGateway.Outcome.PAID;
    }

    /** The checkout with the given method chosen, and the screen its "complete payment" opens. */
    <T extends Activity> T payWith(int methodView, Class<T> screen, Slot slot) {
        PaymentV2Activity a = checkout(slot);
        click(a, methodView);
        click(a, R.id.completePayment);
        return follow(a, screen);
    }

    @Test
    public void payByCardWithANewCard() {
        logInAs("sara@example.com");
        Slot slot = freeSlot();
        NewCreditCardPaymentActivity card = payWith(R.id.creditCardView, NewCreditCardPaymentActivity.class, slot);
        assertEquals("615", text(card, R.id.amountLabel));
        assertFalse(card.findViewById(R.id.completePayment).isEnabled());
        type(card, R.id.cardNumber, "4242424242424242");
        type(card, R.id.expiryDate, "12/30");
        type(card, R.id.cvv, "123");
        assertTrue(card.findViewById(R.id.completePayment).isEnabled());
        click(card, R.id.rememberInfo);

        click(card, R.id.completePayment);
        waitFor("the decline", () -> shown(card, R.id.errorLabel));
        assertEquals("Your payment was declined", text(card, R.id.errorLabel));
        assertNull(lastBooking("sara@example.com").slot == slot ? "booked" : null);
        assertEquals("available", slot.status);

        gatewayPays();
        click(card, R.id.completePayment);
        follow(card, PaymentConfirmationV2Activity.class);
        Booking b = lastBooking("sara@example.com");
        assertEquals(slot, b.slot);
        assertEquals("paid", b.payment);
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
        type(card, R.id.cardNumber, "4242424242424241");
        assertFalse(complete.isEnabled());
        assertTrue(((TextView) card.findViewById(R.id.cardNumber)).getError() != null);
        type(card, R.id.cardNumber, "4242424242424242");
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
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // card.io's classes carry no stack map frames, so its scan result cannot be loaded on this JVM: the fields
        // get the text the scan result would set
        type(a, R.id.cardNumber, "4242424242424242");
        type(a, R.id.expiryDate, "7/2030");
        type(a, R.id.cvv, "123");
        assertEquals("7/2030", text(a, R.id.expiryDate));
        assertEquals("4242424242424242", text(a, R.id.cardNumber));

        click(a, R.id.completePayment);
        waitFor("the decline", () -> shown(a, R.id.creditCardError));
        assertEquals("Your payment was declined", text(a, R.id.creditCardError));
    }
}
