/*
 * Robolectric tests that drive the session booking screens against the in-process stub server and
 * check what those screens show, which screen they start and with which extras, and what changes
 * in `server.state`. Each test seeds the server (flags, bundles, slot status), enters through the
 * therapist profile or a built intent, presses views, and waits for the main looper with `waitFor`
 * before asserting. Guests are always sent to a login screen first; after `logInAs` the same
 * activity is pressed again and goes on to checkout. The `showVerticalView` flag decides which
 * design the profile opens: with it the vertical screen, without it the week calendar.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.dialogs.ShoppingBasketDialog;
import com.alvelor.client.BookSession.v1.SessionBooking.fragments.ThisWeekTimeSlotsFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.fragments.TimeSlotsCalendarFragment;
import com.alvelor.client.BookSession.v2.Payment.PaymentConfirmationV2Activity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV3Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BundleSessionReservationConfirmationActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.dialogs.ReservationConfirmationDialog;
import com.alvelor.client.Startup.v2.LoginActivity;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;

import java.util.Arrays;
import java.util.List;

import helpers.IntentHelper;
import networking.beans.BookingBundle;
import networking.beans.TimeSlot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Purchase;
import stubserver.Model.Slot;

/** Pick time slots and book (both designs and the old screen), buy a bundle, book from a prepaid bundle. */
public class BookingJobsTest extends BookingTestBase {

    @Test
    public void pickTimeSlotsAndBookASession() {
        // With the flag set, the profile's button starts the vertical design, as the next
        // assertion checks.
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("mona-adel", "MONA50");
        assertEquals(BookSessionV3Activity.class.getName(), booking.getComponent().getClassName());
        BookSessionV3Activity a = openV3(booking);
        assertEquals("Mona Adel", text(a, R.id.name));
        // Book stays disabled until at least one slot is picked.
        assertFalse(a.findViewById(R.id.bookNowButton).isEnabled());

        // Picking the 60-minute length limits the listed slots to 60-minute ones, which the
        // duration check below depends on.
        click(a, R.id.mins60);
        List<View> buttons = slotButtons(a);
        assertTrue(buttons.size() >= 2);
        TimeSlot first = slotOf(buttons.get(0)), second = slotOf(buttons.get(1));
        assertEquals(60, first.getSlotDuration());
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        // The condition is always true, so this only lets the main looper run until the count and
        // price views reflect both picks.
        waitFor("the selection", () -> true);
        assertEquals("2", text(a, R.id.selectedSlotsCount));
        // The price shown for the two 60-minute slots chosen above.
        assertEquals("1200", text(a, R.id.timeSlotsPrice));
        assertTrue(a.findViewById(R.id.bookNowButton).isEnabled());

        // a guest is asked to log in first
        click(a, R.id.bookNowButton);
        // `nextStarted` returns the intent the activity just started, so each step checks which
        // screen would open next.
        Intent login = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told the request came from booking.
        assertEquals("Booking", login.getStringExtra("LOGIN_LOCATION"));

        // After logging in, the same screen is pressed again rather than reopened, so the
        // selection must survive the login.
        logInAs("sara@example.com");
        click(a, R.id.bookNowButton);
        Intent checkout = nextStarted(a);
        assertEquals(PaymentV2Activity.class.getName(), checkout.getComponent().getClassName());
        // The checkout gets the slot ids in the order they were picked, plus the coupon handed to
        // the profile.
        assertEquals(Arrays.asList(first.getId(), second.getId()), checkout.getSerializableExtra("TIME_SLOT_IDS"));
        assertEquals("MONA50", checkout.getStringExtra("COUPON"));
        // Picking slots on screen reserves nothing: both server slots still belong to the
        // therapist and stay `available` until payment.
        for (int id : Arrays.asList(first.getId(), second.getId())) {
            Slot s = server.state.slots.get(id);
            assertEquals("mona-adel", s.therapist.perma);
            assertEquals("available", s.status);
        }
    }

    /** The last day cell of the shown month whose badge counts its slots. */
    static View dayWithSlots(TimeSlotsCalendarFragment calendar) {
        View day = null;
        for (TextView badge : all(calendar.getView(), TextView.class)) {
            if (badge.getId() == R.id.badge && badge.getVisibility() == View.VISIBLE && ((View) badge.getParent()).isShown()) day = (View) badge.getParent();
        }
        return day;
    }

    /**
     * Covers the old week/calendar pager, its selection badge, the basket dialog and the old login
     * and payment screens.
     */
    @Test
    public void bookOnTheOldScreenWithTheBasket() {
        // Nothing in the live app starts the old screens (their starters run only without the new UI, which
        // GlobalConfigs always reports on): the test opens the old therapist screen and presses its Book.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), TherapistDetailsActivity.class).putExtra("PERMALINK", "mona-adel");
        TherapistDetailsActivity profile = Robolectric.buildActivity(TherapistDetailsActivity.class, details).setup().get();
        // The profile loads its therapist asynchronously, and Book needs it.
        waitFor("the profile", () -> profile.therapist != null);
        click(profile, R.id.book);
        // Opens the old booking screen from the intent the profile's Book started.
        BookSessionActivity a = Robolectric.buildActivity(BookSessionActivity.class, nextStarted(profile)).setup().get();
        // Page 0 of the pager is the current week.
        ThisWeekTimeSlotsFragment week = (ThisWeekTimeSlotsFragment) a.adapter.getItem(0);
        waitFor("this week's slots", () -> week.daysAdapter.getItemCount() > 0);
        RecyclerView firstDay = week.getView().findViewById(R.id.recyclerView);
        // Each day row holds its own list of slots; this takes the first slot of the first day as
        // the first pick.
        RecyclerView daySlots = ((RecyclerView) firstDay.getChildAt(0).findViewById(R.id.recyclerView));
        daySlots.getChildAt(0).performClick();

        // the calendar page: a day with slots carries a badge; its slots are listed below it
        ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.sessionsFilter)).getChildAt(0)).getChildAt(1).performClick();
        // The second filter option moves the pager to page 1, the month calendar.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        TimeSlotsCalendarFragment calendar = (TimeSlotsCalendarFragment) a.adapter.getItem(1);
        // Until the month's slot dates arrive, no day carries a badge.
        waitFor("the month's slots", () -> !calendar.currentSlotDates.isEmpty());
        View day = dayWithSlots(calendar);
        if (day == null) { // late on a month's last day: the slots left are next month's
            tap(calendar.getView().findViewById(R.id.nextMonthTitle));
            // After moving to the next month, the badges appear only once that month's slots load.
            waitFor("next month's slots", () -> dayWithSlots(calendar) != null);
            day = dayWithSlots(calendar);
        }
        day.performClick();
        RecyclerView list = calendar.getView().findViewById(R.id.recyclerView);
        waitFor("the day's slots", () -> list.getChildCount() > 0);
        // The first slot of that day becomes the second pick, beside the one taken from the week
        // page.
        list.getChildAt(0).performClick();
        waitFor("the badge", () -> true);
        assertEquals(2, a.selectedTimeSlots.size());
        assertTrue(visibleTexts(a.findViewById(R.id.timeSlotsBadge)).contains("2"));

        // the basket lists both; removing one leaves one
        click(a, R.id.shoppingBasket);
        // `shown` finds the basket among the activity's fragments.
        ShoppingBasketDialog basket = shown(a, ShoppingBasketDialog.class);
        RecyclerView rows = basket.getView().findViewById(R.id.recyclerView);
        waitFor("the basket", () -> rows.getChildCount() == 2);
        // Removing the second row leaves only the week page's slot selected.
        rows.getChildAt(1).findViewById(R.id.remove).performClick();
        waitFor("the removal", () -> true);
        assertEquals(1, a.selectedTimeSlots.size());
        assertTrue(visibleTexts(a.findViewById(R.id.timeSlotsBadge)).contains("1"));

        // As a guest, continue opens the old login screen.
        click(a, R.id.continueBtn);
        assertEquals(com.alvelor.client.Startup.v1.LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        logInAs("sara@example.com");
        click(a, R.id.continueBtn);
        Intent pay = nextStarted(a);
        assertEquals(com.alvelor.client.BookSession.v1.Payment.PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The old payment takes a single slot id, the one remaining selection.
        assertEquals(a.selectedTimeSlots.get(0).getId(), pay.getIntExtra("TIME_SLOT_ID", -1));
    }

    @Test
    public void rescheduleOnTheOldScreenAfterLoggingIn() {
        // A session built from JSON with an id, therapist permalink and duration; passing it as
        // `SESSION_EXTRA` opens the old screen to pick a new time for that session.
        networking.beans.Session s = new com.google.gson.Gson().fromJson("{\"csId\":1,\"permaLink\":\"mona-adel\",\"durationEn\":\"60 min\"}", networking.beans.Session.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BookSessionActivity.class).putExtra(BookSessionActivity.SESSION_EXTRA, s);
        BookSessionActivity a = Robolectric.buildActivity(BookSessionActivity.class, i).setup().get();
        ThisWeekTimeSlotsFragment week = (ThisWeekTimeSlotsFragment) a.adapter.getItem(0);
        waitFor("this week's slots", () -> week.daysAdapter.getItemCount() > 0);
        RecyclerView firstDay = week.getView().findViewById(R.id.recyclerView);
        ((RecyclerView) firstDay.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        click(a, R.id.continueBtn);
        Intent login = nextStarted(a);
        assertEquals(com.alvelor.client.Startup.v1.LoginActivity.class.getName(), login.getComponent().getClassName());
        logInAs("sara@example.com");
        // Hands the login screen's OK result back to the booking screen.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        // With a session to move, the screen finishes with a result instead of starting payment.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the picked slot id and the same session that came in.
        assertEquals(a.selectedTimeSlots.get(0).getId(), shadowOf(a).getResultIntent().getIntExtra(BookSessionActivity.TIME_SLOT_ID_EXTRA, -1));
        assertEquals(s, shadowOf(a).getResultIntent().getSerializableExtra(BookSessionActivity.SESSION_EXTRA));
    }

    @Test
    public void bookOnTheWeekCalendarAfterSwitchingDesign() {
        server.state.setFlag("showVerticalView", true);
        // No coupon this time; logging in before the screen opens means Book goes straight to
        // checkout.
        Intent booking = bookingFromProfile("layla-hassan", null);
        logInAs("sara@example.com");
        BookSessionV3Activity v3 = openV3(booking);
        // Switching design starts the week calendar and finishes the vertical screen.
        click(v3, R.id.switchDesign);
        Intent switched = nextStarted(v3);
        assertTrue(v3.isFinishing());
        assertEquals(BookSessionV2Activity.class.getName(), switched.getComponent().getClassName());
        // `FLAG_ACTIVITY_FORWARD_RESULT` passes the new screen's result to whatever started the
        // vertical screen.
        assertTrue((switched.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        BookSessionV2Activity a = openV2(switched);
        assertEquals(View.VISIBLE, a.findViewById(R.id.calenderSwitcherView).getVisibility());

        // 30 minutes, then the first day of the week that has such a slot
        click(a, R.id.mins30);
        android.view.ViewGroup week = a.findViewById(R.id.weekDays);
        // Presses the week's day cells in order and stops at the first one that lists a slot of
        // the chosen length.
        for (int i = 0; i < week.getChildCount() && a.visibleSlots.isEmpty(); i++) week.getChildAt(i).performClick();
        waitFor("the day's slots", () -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() > 0);
        TimeSlot slot = a.visibleSlots.get(0);
        assertEquals(30, slot.getSlotDuration());
        ((android.view.ViewGroup) ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.row)).getChildAt(0).performClick();
        assertEquals("1", text(a, R.id.selectedSlotsCount));
        // The price shown for one 30-minute slot with this therapist.
        assertEquals("400", text(a, R.id.timeSlotsPrice));

        click(a, R.id.bookNowButton);
        Intent checkout = nextStarted(a);
        assertEquals(PaymentV2Activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(Arrays.asList(slot.getId()), checkout.getSerializableExtra("TIME_SLOT_IDS"));
        // The server slot behind the picked id is a 30-minute one, matching the chosen length.
        assertTrue(server.state.slots.get(slot.getId()).minutes == 30);

        // back to the vertical design
        click(a, R.id.switchDesign);
        // The week calendar's switch goes back to the vertical design.
        assertEquals(BookSessionV3Activity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    static android.widget.RadioGroup bundleRadios(Activity a) {
        return a.findViewById(R.id.bundleRadioGroup);
    }

    /** The date an offer's bundle, bought now, must be used by (the server words it so). */
    String expiry(int days) {
        return java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.US)
                .format(java.time.Instant.ofEpochMilli(server.state.now() + days * 86_400_000L).atZone(stubserver.State.HOME_ZONE));
    }

    @Test
    public void buyASessionBundle() {
        server.state.setFlag("showVerticalView", true);
        BookSessionV3Activity a = openV3(bookingFromProfile("mona-adel", null));
        // Bundle mode loads the therapist's two offers, shows the get-bundle button and hides the
        // slot picker.
        click(a, R.id.bundle);
        waitFor("the bundles", () -> bundleRadios(a).getChildCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.getBundleButton).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.timeSlotsView).getVisibility());
        assertTrue(((TextView) bundleRadios(a).getChildAt(0)).getText().toString().startsWith("4 sessions (10% "));
        // Before any choice, the screen shows the first offer's 60-day expiry.
        assertTrue(text(a, R.id.bundleLifeTime).contains(expiry(60)));

        // 30-minute sessions: the offers are asked again; the larger one is chosen
        click(a, R.id.mins30);
        waitFor("the bundles again", () -> a.bundles != null && bundleRadios(a).getChildCount() == 2);
        // The second offer has a 120-day expiry.
        bundleRadios(a).getChildAt(1).performClick();
        assertTrue(text(a, R.id.bundleLifeTime).contains(expiry(120)));
        assertTrue(a.findViewById(R.id.getBundleButton).isEnabled());

        click(a, R.id.getBundleButton);
        // As a guest, getting a bundle opens the login screen first.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        logInAs("sara@example.com");
        click(a, R.id.getBundleButton);
        Intent checkout = nextStarted(a);
        assertEquals(PaymentV2Activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("mona-adel", checkout.getStringExtra("PERMALINK"));
        // The checkout gets the chosen offer's bundle id and service id, not slot ids.
        assertEquals(12, checkout.getIntExtra("BUNDLE_ID", -1));
        assertEquals(2, checkout.getIntExtra("SERVICE_ID", -1));

        // paid from the wallet (8 x 350 EGP, 15% off): the confirmation words the bundle
        server.state.findAccount("sara@example.com").wallet = 3000;
        // `PaymentJobsTest`'s static helpers open and step through the payment screens.
        PaymentV2Activity pay = PaymentJobsTest.open(PaymentV2Activity.class, checkout);
        waitFor("the checkout", () -> pay.therapist != null);
        PaymentJobsTest.click(pay, R.id.walletView);
        PaymentJobsTest.click(pay, R.id.completePayment);
        // Completing with the wallet option chosen leads to the wallet payment screen, which in
        // turn leads to the confirmation.
        WalletPaymentActivity wallet = PaymentJobsTest.follow(pay, WalletPaymentActivity.class);
        PaymentJobsTest.click(wallet, R.id.completePayment);
        PaymentConfirmationV2Activity done = PaymentJobsTest.follow(wallet, PaymentConfirmationV2Activity.class);
        // The hint is filled only after the confirmation loads the therapist's profile.
        waitFor("the summary after the profile", () -> !text(done, R.id.bundleHint).isEmpty());
        assertEquals("Book a bundle of 8 sessions and get 15% discount.", text(done, R.id.bundleHint));
        assertEquals(3000 - 2380, server.state.findAccount("sara@example.com").wallet, 0.01);
    }

    @Test
    public void bookSessionsFromAPrepaidBundle() {
        server.state.setFlag("showVerticalView", true);
        // Gives sara a four-session bundle with this therapist before the screen opens, so the
        // screen finds it.
        Purchase bundle = addBundle("sara@example.com", "mona-adel", 4, true);
        Intent booking = bookingFromProfile("mona-adel", null);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(booking);
        // The client bundle and the slots arrive separately, and both are needed below.
        waitFor("the client bundle", () -> a.clientBundle != null && !slotButtons(a).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.clientBundleView).getVisibility());
        assertTrue(text(a, R.id.remainingBundleSlotsLabel).startsWith("4 of 4 "));
        // With a usable bundle, reserving replaces the paid Book path.
        assertEquals(View.GONE, a.findViewById(R.id.bookNowView).getVisibility());
        assertFalse(a.findViewById(R.id.reserveBundleButton).isEnabled());

        List<View> buttons = slotButtons(a);
        TimeSlot first = slotOf(buttons.get(0)), second = slotOf(buttons.get(1));
        assertEquals(60, first.getSlotDuration());
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        // Reserving first asks for confirmation in a dialog that lists each picked slot.
        click(a, R.id.reserveBundleButton);
        ReservationConfirmationDialog confirm = shown(a, ReservationConfirmationDialog.class);
        assertEquals(2, ((android.view.ViewGroup) confirm.getView().findViewById(R.id.timeSlotsSimpleLayout)).getChildCount());
        // Pressing done sends the reservation and starts the bundle confirmation screen.
        tap(confirm.getView().findViewById(R.id.done));

        Intent done = nextStarted(a);
        assertEquals(BundleSessionReservationConfirmationActivity.class.getName(), done.getComponent().getClassName());
        // Two reservations take the bundle from 4 sessions left to 2.
        assertEquals(2, bundle.left);
        for (TimeSlot t : Arrays.asList(first, second)) {
            Slot s = server.state.slots.get(t.getId());
            assertEquals("reserved", s.status);
            // Each reserved slot is held by the bundle owner's account.
            assertEquals(Integer.valueOf(bundle.account.id), s.heldBy);
        }
        BundleSessionReservationConfirmationActivity shown = Robolectric.buildActivity(BundleSessionReservationConfirmationActivity.class, done).setup().get();
        // The confirmation screen shows the updated count, the therapist and both slots.
        assertTrue(text(shown, R.id.remainingBundleSlotsLabel).startsWith("2 of 4 "));
        assertEquals("Mona Adel", text(shown, R.id.therapistName));
        assertEquals(2, ((android.view.ViewGroup) shown.findViewById(R.id.timeSlotsSimpleLayout)).getChildCount());
    }

    @Test
    public void bookingScreenChecks() {
        // no therapist named: both designs close
        assertTrue(Robolectric.buildActivity(BookSessionV3Activity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(BookSessionV2Activity.class).setup().get().isFinishing());

        // without the vertical-view flag the week calendar is chosen; these checks run on the vertical design,
        // which takes the same extras
        Intent booking = bookingFromProfile("mona-adel", null);
        // Without the flag, the profile starts the week calendar.
        assertEquals(BookSessionV2Activity.class.getName(), booking.getComponent().getClassName());
        // Keeps the profile's extras but opens the vertical design.
        booking.setClass(RuntimeEnvironment.getApplication(), BookSessionV3Activity.class);
        BookSessionV3Activity a = openV3(booking);
        click(a, R.id.mins60);
        // a second tap takes the slot back out; with none chosen Book stays off
        View slot = slotButtons(a).get(1);
        TimeSlot picked = slotOf(slot);
        slot.performClick();
        // One pick is enough to enable Book.
        assertTrue(a.findViewById(R.id.bookNowButton).isEnabled());
        // A second tap takes the slot back out, leaving none selected.
        slot.performClick();
        assertEquals("0", text(a, R.id.selectedSlotsCount));
        assertFalse(a.findViewById(R.id.bookNowButton).isEnabled());

        // a slot someone else has taken on the server is not offered; shown as reserved it cannot be picked
        Slot taken = server.state.slots.get(picked.getId());
        taken.status = "reserved";
        taken.heldBy = server.state.findAccount("omar@example.com").id;
        BookSessionV3Activity again = openV3(booking);
        click(again, R.id.mins60);
        // Hidden by default: no listed button stands for the taken slot.
        for (View b : slotButtons(again)) assertFalse(slotOf(b).getId() == taken.id);
        // The switch lists reserved slots too; tapping one must not add it to the selection.
        click(again, R.id.showReservedSessionsSwitch);
        View reserved = null;
        for (View b : slotButtons(again)) if (slotOf(b).getId() == taken.id) reserved = b;
        reserved.performClick();
        assertEquals(0, again.selectedTimeSlots.size());
    }

    @Test
    public void bundleChecks() {
        server.state.setFlag("showVerticalView", true);
        // a therapist without bundle offers: no single/bundle choice
        BookSessionV3Activity none = openV3(bookingFromProfile("youssef-farid", null));
        assertEquals(View.GONE, none.findViewById(R.id.bookingTypeView).getVisibility());

        // the upsell's offer: bundle mode and the last offer are chosen
        Intent upsell = IntentHelper.createSessionBookingIntent(RuntimeEnvironment.getApplication(), "mona-adel", "EGP", new BookingBundle(), "RateSession");
        BookSessionV3Activity offer = openV3(upsell);
        waitFor("the offers", () -> bundleRadios(offer).getChildCount() == 2);
        assertEquals(R.id.bundle, ((android.widget.RadioGroup) offer.findViewById(R.id.slotsTypeRadioGroup)).getCheckedRadioButtonId());
        // The checked offer is the second of the two, the last one.
        assertEquals(bundleRadios(offer).getChildAt(1).getId(), bundleRadios(offer).getCheckedRadioButtonId());

        // one session left: a second pick is refused
        Purchase bundle = addBundle("sara@example.com", "mona-adel", 1, true);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(IntentHelper.createSessionBookingIntent(RuntimeEnvironment.getApplication(), "mona-adel", "EGP", "MyTherapy"));
        waitFor("the client bundle", () -> a.clientBundle != null && !slotButtons(a).isEmpty());
        List<View> buttons = slotButtons(a);
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        // The second pick is refused with a dialog, and the selection keeps only the first slot.
        assertEquals("You can select 1 time slots only.", latestDialogText());
        assertEquals(1, a.selectedTimeSlots.size());

        // the slot is taken before the reservation reaches the server
        Slot taken = server.state.slots.get(a.selectedTimeSlots.get(0).getId());
        taken.status = "reserved";
        click(a, R.id.reserveBundleButton);
        tap(shown(a, ReservationConfirmationDialog.class).getView().findViewById(R.id.done));
        waitFor("the server's answer", () -> "One of the time slots is not available, choose another".equals(latestDialogText()));
        // The failed reservation uses none of the bundle.
        assertEquals(1, bundle.left);

        // a bundle still unpaid: single booking only
        bundle.paymentStatus = "pending";
        BookSessionV3Activity pending = openV3(IntentHelper.createSessionBookingIntent(RuntimeEnvironment.getApplication(), "mona-adel", "EGP", "MyTherapy"));
        waitFor("the client bundle", () -> pending.clientBundle != null);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.pendingBundleNote).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.bookNowView).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.reserveBundleButton).getVisibility());
        assertFalse(pending.findViewById(R.id.bundle).isEnabled());
    }
}
