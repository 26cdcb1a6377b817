package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV3Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BundleSessionReservationConfirmationActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.RequestTimeSlotActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.dialogs.TimeSlotRequestSuccessDialog;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.dialogs.ReservationConfirmationDialog;
import CustomView.dialogs.MultipleSelectionDialog.MultipleSelectionDialog;

import com.alvelor.client.BookSession.dialogs.RequestNewTimeSlotDialog;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.BookSession.v1.RequestedTimeSlotsActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.dialogs.ShoppingBasketDialog;
import com.alvelor.client.BookSession.v1.SessionBooking.fragments.ThisWeekTimeSlotsFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.fragments.TimeSlotsCalendarFragment;
import com.alvelor.client.Startup.v2.LoginActivity;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import helpers.IntentHelper;
import helpers.SharedPreferencesManager;

import networking.beans.BookingBundle;
import networking.beans.PendingReservationRequest;
import networking.beans.Session;
import networking.beans.TimeSlotSuggestion;
import networking.beans.TimeSlot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Purchase;
import stubserver.Model.Slot;
import stubserver.Model.SlotRequest;

/** Jobs 20-22: pick time slots and book, buy a bundle, book from a prepaid bundle. */
public class BookingJobsTest extends AppTestBase {

    static final int[] COLUMNS = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3, R.id.recyclerView4};

    /** The preferences' holder outlives a test: each test starts as a guest in the device's timezone. */
    @Before
    public void asGuest() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.logout();
        prefs.setTimezone(java.util.TimeZone.getDefault().getID());
    }

    /** The launcher loads the server's flags (as a guest), then the therapist's profile opens the booking screen. */
    Intent bookingFromProfile(String permalink, String coupon) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the configs", () -> welcome.configsLoaded || welcome.isFinishing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TherapistProfileV2Activity.class)
                .putExtra("PERMALINK", permalink).putExtra("COUPON", coupon);
        TherapistProfileV2Activity profile = Robolectric.buildActivity(TherapistProfileV2Activity.class, intent).setup().get();
        profile.findViewById(R.id.selectTimeslot).performClick();
        return nextStarted(profile);
    }

    static BookSessionV3Activity openV3(Intent intent) {
        BookSessionV3Activity a = Robolectric.buildActivity(BookSessionV3Activity.class, intent).setup().get();
        waitFor("the time slots", () -> !a.awaitingNearestSlot && (!slotButtons(a).isEmpty() || !a.findViewById(R.id.timeSlotsView).isShown()));
        return a;
    }

    /** The slot buttons shown in the four day columns, in column order. */
    static List<View> slotButtons(Activity a) {
        List<View> out = new ArrayList<>();
        for (int id : COLUMNS) {
            RecyclerView rv = a.findViewById(id);
            for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i).findViewById(R.id.button));
        }
        return out;
    }

    /** The slot a shown button stands for. */
    static TimeSlot slotOf(View button) {
        View item = (View) button.getParent();
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        RecyclerView rv = (RecyclerView) item.getParent();
        return (TimeSlot) ((com.alvelor.client.Base.ArrayRecyclerAdapter<?>) rv.getAdapter()).getItem(rv.getChildAdapterPosition(item));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Clicks and lets the main looper run (bound buttons ignore a second click until it has). */
    static void tap(View v) {
        v.performClick();
        waitFor("the click", () -> true);
    }

    @Test
    public void pickTimeSlotsAndBookASession() {
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("mona-adel", "MONA50");
        assertEquals(BookSessionV3Activity.class.getName(), booking.getComponent().getClassName());
        BookSessionV3Activity a = openV3(booking);
        assertEquals("Mona Adel", text(a, R.id.name));
        assertFalse(a.findViewById(R.id.bookNowButton).isEnabled());

        click(a, R.id.mins60);
        List<View> buttons = slotButtons(a);
        assertTrue(buttons.size() >= 2);
        TimeSlot first = slotOf(buttons.get(0)), second = slotOf(buttons.get(1));
        assertEquals(60, first.getSlotDuration());
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        waitFor("the selection", () -> true);
        assertEquals("2", text(a, R.id.selectedSlotsCount));
        assertEquals("1200", text(a, R.id.timeSlotsPrice));
        assertTrue(a.findViewById(R.id.bookNowButton).isEnabled());

        // a guest is asked to log in first
        click(a, R.id.bookNowButton);
        Intent login = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Booking", login.getStringExtra("LOGIN_LOCATION"));

        logInAs("sara@example.com");
        click(a, R.id.bookNowButton);
        Intent checkout = nextStarted(a);
        assertEquals(PaymentV2Activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(Arrays.asList(first.getId(), second.getId()), checkout.getSerializableExtra("TIME_SLOT_IDS"));
        assertEquals("MONA50", checkout.getStringExtra("COUPON"));
        for (int id : Arrays.asList(first.getId(), second.getId())) {
            Slot s = server.state.slots.get(id);
            assertEquals("mona-adel", s.therapist.perma);
            assertEquals("available", s.status);
        }
    }

    /** All views of a type under a root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i), type));
        }
        return out;
    }

    /** The last day cell of the shown month whose badge counts its slots. */
    static View dayWithSlots(TimeSlotsCalendarFragment calendar) {
        View day = null;
        for (TextView badge : all(calendar.getView(), TextView.class)) {
            if (badge.getId() == R.id.badge && badge.getVisibility() == View.VISIBLE && ((View) badge.getParent()).isShown()) day = (View) badge.getParent();
        }
        return day;
    }

    @Test
    public void bookOnTheOldScreenWithTheBasket() {
        // Nothing in the live app starts the old screens (their starters run only without the new UI, which
        // GlobalConfigs always reports on): the test opens the old therapist screen and presses its Book.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), TherapistDetailsActivity.class).putExtra("PERMALINK", "mona-adel");
        TherapistDetailsActivity profile = Robolectric.buildActivity(TherapistDetailsActivity.class, details).setup().get();
        waitFor("the profile", () -> profile.therapist != null);
        click(profile, R.id.book);
        BookSessionActivity a = Robolectric.buildActivity(BookSessionActivity.class, nextStarted(profile)).setup().get();
        ThisWeekTimeSlotsFragment week = (ThisWeekTimeSlotsFragment) a.adapter.getItem(0);
        waitFor("this week's slots", () -> week.daysAdapter.getItemCount() > 0);
        RecyclerView firstDay = week.getView().findViewById(R.id.recyclerView);
        RecyclerView daySlots = ((RecyclerView) firstDay.getChildAt(0).findViewById(R.id.recyclerView));
        daySlots.getChildAt(0).performClick();

        // the calendar page: a day with slots carries a badge; its slots are listed below it
        ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.sessionsFilter)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        TimeSlotsCalendarFragment calendar = (TimeSlotsCalendarFragment) a.adapter.getItem(1);
        waitFor("the month's slots", () -> !calendar.currentSlotDates.isEmpty());
        View day = dayWithSlots(calendar);
        if (day == null) { // late on a month's last day: the slots left are next month's
            tap(calendar.getView().findViewById(R.id.nextMonthTitle));
            waitFor("next month's slots", () -> dayWithSlots(calendar) != null);
            day = dayWithSlots(calendar);
        }
        day.performClick();
        RecyclerView list = calendar.getView().findViewById(R.id.recyclerView);
        waitFor("the day's slots", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitFor("the badge", () -> true);
        assertEquals(2, a.selectedTimeSlots.size());
        assertTrue(visibleTexts(a.findViewById(R.id.timeSlotsBadge)).contains("2"));

        // the basket lists both; removing one leaves one
        click(a, R.id.shoppingBasket);
        ShoppingBasketDialog basket = shown(a, ShoppingBasketDialog.class);
        RecyclerView rows = basket.getView().findViewById(R.id.recyclerView);
        waitFor("the basket", () -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.remove).performClick();
        waitFor("the removal", () -> true);
        assertEquals(1, a.selectedTimeSlots.size());
        assertTrue(visibleTexts(a.findViewById(R.id.timeSlotsBadge)).contains("1"));

        click(a, R.id.continueBtn);
        assertEquals(com.alvelor.client.Startup.v1.LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        logInAs("sara@example.com");
        click(a, R.id.continueBtn);
        Intent pay = nextStarted(a);
        assertEquals(com.alvelor.client.BookSession.v1.Payment.PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(a.selectedTimeSlots.get(0).getId(), pay.getIntExtra("TIME_SLOT_ID", -1));
    }

    static BookSessionV2Activity openV2(Intent intent) {
        BookSessionV2Activity a = Robolectric.buildActivity(BookSessionV2Activity.class, intent).setup().get();
        waitFor("the time slots", () -> !a.firstLoad && !a.allTimeSlotDates.isEmpty());
        return a;
    }

    @Test
    public void bookOnTheWeekCalendarAfterSwitchingDesign() {
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("layla-hassan", null);
        logInAs("sara@example.com");
        BookSessionV3Activity v3 = openV3(booking);
        click(v3, R.id.switchDesign);
        Intent switched = nextStarted(v3);
        assertTrue(v3.isFinishing());
        assertEquals(BookSessionV2Activity.class.getName(), switched.getComponent().getClassName());
        assertTrue((switched.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        BookSessionV2Activity a = openV2(switched);
        assertEquals(View.VISIBLE, a.findViewById(R.id.calenderSwitcherView).getVisibility());

        // 30 minutes, then the first day of the week that has such a slot
        click(a, R.id.mins30);
        android.view.ViewGroup week = a.findViewById(R.id.weekDays);
        for (int i = 0; i < week.getChildCount() && a.visibleSlots.isEmpty(); i++) week.getChildAt(i).performClick();
        waitFor("the day's slots", () -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() > 0);
        TimeSlot slot = a.visibleSlots.get(0);
        assertEquals(30, slot.getSlotDuration());
        ((android.view.ViewGroup) ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.row)).getChildAt(0).performClick();
        assertEquals("1", text(a, R.id.selectedSlotsCount));
        assertEquals("400", text(a, R.id.timeSlotsPrice));

        click(a, R.id.bookNowButton);
        Intent checkout = nextStarted(a);
        assertEquals(PaymentV2Activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(Arrays.asList(slot.getId()), checkout.getSerializableExtra("TIME_SLOT_IDS"));
        assertTrue(server.state.slots.get(slot.getId()).minutes == 30);

        // back to the vertical design
        click(a, R.id.switchDesign);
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
        click(a, R.id.bundle);
        waitFor("the bundles", () -> bundleRadios(a).getChildCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.getBundleButton).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.timeSlotsView).getVisibility());
        assertTrue(((TextView) bundleRadios(a).getChildAt(0)).getText().toString().startsWith("4 sessions (10% "));
        assertTrue(text(a, R.id.bundleLifeTime).contains(expiry(60)));

        // 30-minute sessions: the offers are asked again; the larger one is chosen
        click(a, R.id.mins30);
        waitFor("the bundles again", () -> a.bundles != null && bundleRadios(a).getChildCount() == 2);
        bundleRadios(a).getChildAt(1).performClick();
        assertTrue(text(a, R.id.bundleLifeTime).contains(expiry(120)));
        assertTrue(a.findViewById(R.id.getBundleButton).isEnabled());

        click(a, R.id.getBundleButton);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        logInAs("sara@example.com");
        click(a, R.id.getBundleButton);
        Intent checkout = nextStarted(a);
        assertEquals(PaymentV2Activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("mona-adel", checkout.getStringExtra("PERMALINK"));
        assertEquals(12, checkout.getIntExtra("BUNDLE_ID", -1));
        assertEquals(2, checkout.getIntExtra("SERVICE_ID", -1));
    }

    /** A bought bundle of the therapist's first offer, as a paid checkout leaves it on the server. */
    Purchase seedBundle(String email, String permalink, int left, String paymentStatus) {
        Purchase p = new Purchase();
        p.id = 900;
        p.account = server.state.findAccount(email);
        p.therapist = server.state.therapists.get(permalink);
        p.offer = p.therapist.seed.getAsJsonArray("bundles").get(0).getAsJsonObject();
        p.servId = 1;
        p.total = p.offer.get("numberOfSessions").getAsInt();
        p.left = left;
        p.pricePerSession = 540;
        p.paid = p.total * 540;
        p.paymentStatus = paymentStatus;
        p.boughtAt = server.state.now();
        p.expiresAt = p.boughtAt + 60L * 86_400_000L;
        server.state.purchases.put(p.id, p);
        return p;
    }

    @Test
    public void bookSessionsFromAPrepaidBundle() {
        server.state.setFlag("showVerticalView", true);
        Purchase bundle = seedBundle("sara@example.com", "mona-adel", 4, "paid");
        Intent booking = bookingFromProfile("mona-adel", null);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(booking);
        waitFor("the client bundle", () -> a.clientBundle != null && !slotButtons(a).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.clientBundleView).getVisibility());
        assertTrue(text(a, R.id.remainingBundleSlotsLabel).startsWith("4 of 4 "));
        assertEquals(View.GONE, a.findViewById(R.id.bookNowView).getVisibility());
        assertFalse(a.findViewById(R.id.reserveBundleButton).isEnabled());

        List<View> buttons = slotButtons(a);
        TimeSlot first = slotOf(buttons.get(0)), second = slotOf(buttons.get(1));
        assertEquals(60, first.getSlotDuration());
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        click(a, R.id.reserveBundleButton);
        ReservationConfirmationDialog confirm = shown(a, ReservationConfirmationDialog.class);
        assertEquals(2, ((android.view.ViewGroup) confirm.getView().findViewById(R.id.timeSlotsSimpleLayout)).getChildCount());
        tap(confirm.getView().findViewById(R.id.done));

        Intent done = nextStarted(a);
        assertEquals(BundleSessionReservationConfirmationActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, bundle.left);
        for (TimeSlot t : Arrays.asList(first, second)) {
            Slot s = server.state.slots.get(t.getId());
            assertEquals("reserved", s.status);
            assertEquals(Integer.valueOf(bundle.account.id), s.heldBy);
        }
        BundleSessionReservationConfirmationActivity shown = Robolectric.buildActivity(BundleSessionReservationConfirmationActivity.class, done).setup().get();
        assertTrue(text(shown, R.id.remainingBundleSlotsLabel).startsWith("2 of 4 "));
        assertEquals("Mona Adel", text(shown, R.id.therapistName));
        assertEquals(2, ((android.view.ViewGroup) shown.findViewById(R.id.timeSlotsSimpleLayout)).getChildCount());
    }

    static String latestDialogText() {
        return ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void bookingScreenChecks() {
        // no therapist named: both designs close
        assertTrue(Robolectric.buildActivity(BookSessionV3Activity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(BookSessionV2Activity.class).setup().get().isFinishing());

        Intent booking = bookingFromProfile("mona-adel", null);
        assertEquals(BookSessionV2Activity.class.getName(), booking.getComponent().getClassName());
        booking.setClass(RuntimeEnvironment.getApplication(), BookSessionV3Activity.class);
        BookSessionV3Activity a = openV3(booking);
        click(a, R.id.mins60);
        // a second tap takes the slot back out; with none chosen Book stays off
        View slot = slotButtons(a).get(1);
        TimeSlot picked = slotOf(slot);
        slot.performClick();
        assertTrue(a.findViewById(R.id.bookNowButton).isEnabled());
        slot.performClick();
        assertEquals("0", text(a, R.id.selectedSlotsCount));
        assertFalse(a.findViewById(R.id.bookNowButton).isEnabled());

        // a slot someone else has taken on the server is not offered; shown as reserved it cannot be picked
        Slot taken = server.state.slots.get(picked.getId());
        taken.status = "reserved";
        taken.heldBy = server.state.findAccount("omar@example.com").id;
        BookSessionV3Activity again = openV3(booking);
        click(again, R.id.mins60);
        for (View b : slotButtons(again)) assertFalse(slotOf(b).getId() == taken.id);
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
        assertEquals(bundleRadios(offer).getChildAt(1).getId(), bundleRadios(offer).getCheckedRadioButtonId());

        // one session left: a second pick is refused
        Purchase bundle = seedBundle("sara@example.com", "mona-adel", 1, "paid");
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(IntentHelper.createSessionBookingIntent(RuntimeEnvironment.getApplication(), "mona-adel", "EGP", "MyTherapy"));
        waitFor("the client bundle", () -> a.clientBundle != null && !slotButtons(a).isEmpty());
        List<View> buttons = slotButtons(a);
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        assertEquals("You can select 1 time slots only.", latestDialogText());
        assertEquals(1, a.selectedTimeSlots.size());

        // the slot is taken before the reservation reaches the server
        Slot taken = server.state.slots.get(a.selectedTimeSlots.get(0).getId());
        taken.status = "reserved";
        click(a, R.id.reserveBundleButton);
        tap(shown(a, ReservationConfirmationDialog.class).getView().findViewById(R.id.done));
        waitFor("the server's answer", () -> "One of the time slots is not available, choose another".equals(latestDialogText()));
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

    /** Picks the row of the shown selection dialog that starts with the text (the first row for null) and confirms. */
    static void choose(FragmentActivity a, String startsWith) {
        waitFor("the list", () -> shown(a, MultipleSelectionDialog.class) != null);
        MultipleSelectionDialog dialog = shown(a, MultipleSelectionDialog.class);
        RecyclerView rows = dialog.getView().findViewById(R.id.recyclerView);
        waitFor("the choices", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String name = ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString();
            if (startsWith == null || name.startsWith(startsWith)) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        tap(dialog.getView().findViewById(R.id.select));
        waitFor("the choice", () -> true);
    }

    /** Opens the date picker of the request screen and sets a day from today. */
    static void pickDate(RequestTimeSlotActivity r, int daysFromToday) {
        click(r, R.id.dateLayout);
        DatePickerDialog picker = (DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertTrue(picker.getDatePicker().getMinDate() >= today.getTimeInMillis() - 60_000);
        today.add(Calendar.DATE, daysFromToday);
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the suggestions", () -> !r.timeSlotSuggestions.isEmpty());
    }

    @Test
    public void askATherapistForANewTimeSlot() {
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("mona-adel", null);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(booking);
        assertEquals(View.VISIBLE, a.findViewById(R.id.requestTimeSlotView).getVisibility());
        click(a, R.id.requestTimeSlot);
        Intent request = nextStarted(a);
        assertEquals("mona-adel", request.getStringExtra("PERMALINK"));
        RequestTimeSlotActivity r = Robolectric.buildActivity(RequestTimeSlotActivity.class, request).setup().get();
        assertFalse(r.submitButton.isEnabled());

        click(r, R.id.mins30);
        pickDate(r, 2);
        click(r, R.id.timeSlotLayout);
        choose(r, null);
        TimeSlotSuggestion chosen = r.selectedTimeSlot;
        assertEquals(chosen.getSlotTime() + " — " + chosen.getSlotEndTime(), text(r, R.id.selectedTimeSlotLabel));
        assertTrue(r.submitButton.isEnabled());
        click(r, R.id.submitButton);
        waitFor("the confirmation", () -> shown(r, TimeSlotRequestSuccessDialog.class) != null);
        SlotRequest sent = server.state.requests.values().iterator().next();
        assertEquals("sara@example.com", sent.account.email);
        assertEquals("mona-adel", sent.therapist.perma);
        assertEquals(30, sent.minutes);
        assertEquals("pending", sent.status);
        assertEquals(chosen.getDateTime(), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(java.time.Instant.ofEpochMilli(sent.start).atZone(java.time.ZoneId.of("UTC"))));
        tap(shown(r, TimeSlotRequestSuccessDialog.class).getView().findViewById(R.id.done));
        assertTrue(r.isFinishing());

        // the request is listed with the upcoming sessions
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitFor("the request in My Therapy", () -> {
            for (RecyclerView rv : all(h.getWindow().getDecorView(), RecyclerView.class)) {
                if (!(rv.getAdapter() instanceof com.alvelor.client.Home.v1.adapters.SessionsAdapter)) continue;
                for (Object item : ((com.alvelor.client.Home.v1.adapters.SessionsAdapter) rv.getAdapter()).getList()) {
                    if (item instanceof PendingReservationRequest && ((PendingReservationRequest) item).getPcrId() == sent.pcrId) return true;
                }
            }
            return false;
        });
    }

    @Test
    public void slotRequestChecks() {
        server.state.setFlag("showVerticalView", true);
        // a therapist who takes no requests offers none; a guest is asked to log in
        assertEquals(View.GONE, openV3(bookingFromProfile("karim-nabil", null)).findViewById(R.id.requestTimeSlotView).getVisibility());
        BookSessionV3Activity a = openV3(bookingFromProfile("mona-adel", null));
        click(a, R.id.requestTimeSlot);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        logInAs("sara@example.com");
        Intent request = new Intent(RuntimeEnvironment.getApplication(), RequestTimeSlotActivity.class).putExtra("PERMALINK", "mona-adel");
        RequestTimeSlotActivity r = Robolectric.buildActivity(RequestTimeSlotActivity.class, request).setup().get();
        // no date yet: the time list does not open
        click(r, R.id.timeSlotLayout);
        assertNull(shown(r, MultipleSelectionDialog.class));

        // the time is taken by another client's request before this one is sent: the server refuses
        pickDate(r, 3);
        click(r, R.id.timeSlotLayout);
        choose(r, null);
        SlotRequest other = new SlotRequest();
        other.pcrId = 990;
        other.account = server.state.findAccount("omar@example.com");
        other.therapist = server.state.therapists.get("mona-adel");
        other.minutes = 60;
        other.start = java.time.LocalDateTime.parse(r.selectedTimeSlot.getDateTime().replace(' ', 'T')).atZone(java.time.ZoneId.of("UTC")).toInstant().toEpochMilli();
        server.state.requests.put(other.pcrId, other);
        click(r, R.id.submitButton);
        waitFor("the refusal", () -> "This time is not available, choose another".equals(latestDialogText()));
        assertFalse(r.isFinishing());
        assertEquals(1, server.state.requests.size());
    }

    @Test
    public void askForAnotherTimeOnTheOldScreen() {
        // as far as the old code goes: the dialog collects a date, a time and a duration, and the next screen
        // lists two blank preferences for the therapist; nothing is sent
        Intent details = new Intent(RuntimeEnvironment.getApplication(), TherapistDetailsActivity.class).putExtra("PERMALINK", "mona-adel");
        TherapistDetailsActivity profile = Robolectric.buildActivity(TherapistDetailsActivity.class, details).setup().get();
        waitFor("the profile", () -> profile.therapist != null);
        click(profile, R.id.book);
        BookSessionActivity a = Robolectric.buildActivity(BookSessionActivity.class, nextStarted(profile)).setup().get();
        click(a, R.id.requestChange);
        RequestNewTimeSlotDialog dialog = shown(a, RequestNewTimeSlotDialog.class);
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date()),
                ((TextView) dialog.getView().findViewById(R.id.date)).getText().toString());
        assertTrue(visibleTexts(dialog.getView()).containsAll(Arrays.asList("30 min", "60 min")));
        tap(dialog.getView().findViewById(R.id.confirmRequest));
        Intent next = nextStarted(a);
        assertEquals(RequestedTimeSlotsActivity.class.getName(), next.getComponent().getClassName());
        RequestedTimeSlotsActivity listed = Robolectric.buildActivity(RequestedTimeSlotsActivity.class, next).setup().get();
        assertEquals("Mona Adel will choose one of your preferred times.", text(listed, R.id.therapistHint));
        assertEquals(2, listed.preferencesAdapter.getItemCount());
        assertTrue(server.state.requests.isEmpty());
    }

    /** Opens the timezone dialog from a screen's change button and picks a zone there. */
    static SelectTimezoneDialog pickTimezone(FragmentActivity a, FragmentActivity host, String zone) {
        click(a, R.id.changeTimezone);
        waitFor("the timezone dialog", () -> dialogIn(host, SelectTimezoneDialog.class) != null);
        SelectTimezoneDialog dialog = dialogIn(host, SelectTimezoneDialog.class);
        tap(dialog.getView().findViewById(R.id.timezoneLayout));
        choose(a, zone);
        assertEquals(zone, ((TextView) dialog.getView().findViewById(R.id.timezone)).getText().toString());
        return dialog;
    }

    /** A dialog shown by the activity or by one of its fragments, at any depth. */
    static <T> T dialogIn(FragmentActivity a, Class<T> type) {
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static String timeIn(Slot s, String zone) {
        return java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US).format(java.time.Instant.ofEpochMilli(s.start).atZone(java.time.ZoneId.of(zone)));
    }

    @Test
    public void changeTimezone() {
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("mona-adel", null);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(booking);
        TimeSlot first = slotOf(slotButtons(a).get(0));
        Slot slot = server.state.slots.get(first.getId());
        assertEquals(timeIn(slot, "UTC"), ((TextView) slotButtons(a).get(0)).getText().toString());

        SelectTimezoneDialog dialog = pickTimezone(a, a, "Asia/Dubai");
        tap(dialog.getView().findViewById(R.id.change));
        waitFor("the slots in the new zone", () -> {
            for (View b : slotButtons(a)) if (slotOf(b).getId() == slot.id) return ((TextView) b).getText().toString().equals(timeIn(slot, "Asia/Dubai"));
            return false;
        });
        assertEquals("Asia/Dubai", server.state.findAccount("sara@example.com").timezone);
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(a);
        assertEquals("Asia/Dubai", prefs.getTimezone());
        assertEquals("Asia/Dubai", text(a, R.id.timezoneLabel));
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    /** The upcoming sessions the old My Therapy list holds. */
    static List<Session> listedSessions(HomeActivity h) {
        List<Session> out = new ArrayList<>();
        for (RecyclerView rv : all(h.getWindow().getDecorView(), RecyclerView.class)) {
            if (!(rv.getAdapter() instanceof com.alvelor.client.Home.v1.adapters.SessionsAdapter)) continue;
            for (Object item : ((com.alvelor.client.Home.v1.adapters.SessionsAdapter) rv.getAdapter()).getList()) {
                if (item instanceof Session) out.add((Session) item);
            }
        }
        return out;
    }

    @Test
    public void timezoneChecks() throws Exception {
        // a guest's choice stays on the device; the week calendar's slots follow it
        BookSessionV2Activity guest = openV2(bookingFromProfile("mona-adel", null));
        click(guest, R.id.mins60);
        TimeSlot shownSlot = guest.visibleSlots.get(0);
        Slot slot = server.state.slots.get(shownSlot.getId());
        SelectTimezoneDialog dialog = pickTimezone(guest, guest, "Asia/Dubai");
        tap(dialog.getView().findViewById(R.id.change));
        waitFor("the slots in the new zone", () -> {
            for (TimeSlot t : guest.visibleSlots) if (t.getId() == slot.id) return timeIn(slot, "Asia/Dubai").equals(t.getSlotTime());
            return false;
        });
        assertEquals("Asia/Dubai", text(guest, R.id.timezoneLabel));
        assertEquals("Africa/Cairo", server.state.findAccount("sara@example.com").timezone);

        // logged in, from the sessions list: without a pick Change does nothing; when the server cannot be
        // reached the choice is not kept; once saved there, the sessions are listed in the new zone
        logInAs("sara@example.com");
        SharedPreferencesManager.getInstance(guest).setTimezone("UTC");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitFor("the upcoming sessions", () -> !listedSessions(h).isEmpty());
        click(h, R.id.changeTimezone);
        waitFor("the timezone dialog", () -> dialogIn(h, SelectTimezoneDialog.class) != null);
        SelectTimezoneDialog sessionsDialog = dialogIn(h, SelectTimezoneDialog.class);
        tap(sessionsDialog.getView().findViewById(R.id.change));
        assertTrue(sessionsDialog.isAdded());
        tap(sessionsDialog.getView().findViewById(R.id.timezoneLayout));
        choose(h, "Asia/Dubai");
        int port = server.port();
        server.stop();
        tap(sessionsDialog.getView().findViewById(R.id.change));
        waitFor("the failure", () -> ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getAlertType()
                == cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE);
        server.start(port);
        assertTrue(sessionsDialog.isAdded());
        assertEquals("UTC", SharedPreferencesManager.getInstance(h).getTimezone());

        Thread.sleep(3000); // the list reloads at most once in 3 seconds
        tap(sessionsDialog.getView().findViewById(R.id.change));
        stubserver.Model.Booking next = null;
        for (stubserver.Model.Booking b : server.state.bookings.values()) if (b.start > server.state.now() && b.account.email.equals("sara@example.com")) next = b;
        String expected = java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US).format(java.time.Instant.ofEpochMilli(next.start).atZone(java.time.ZoneId.of("Asia/Dubai")));
        int csId = next.csId;
        waitFor("the sessions in the new zone", () -> {
            for (Session x : listedSessions(h)) if (x.getCsId() == csId) return x.getTimePhrase().startsWith(expected);
            return false;
        });
        assertEquals("Asia/Dubai", server.state.findAccount("sara@example.com").timezone);
        assertEquals("Asia/Dubai", SharedPreferencesManager.getInstance(h).getTimezone());
    }
}
