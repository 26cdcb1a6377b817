package com.alvelor.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Home.v1.fragments.MyBookingsFragment;
import com.alvelor.client.Home.v1.fragments.SessionsFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.Home.fragments.HomeV2Fragment;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Model.Booking;

/** Screens and lookups the session jobs share: the bookings tab, list rows, dialogs, the seeded sessions. */
public abstract class SessionTestSupport extends AppTestBase {

    protected HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitFor("the home", () -> home.currentFragment != null && home.currentFragment.getView() != null);
        return home;
    }

    /** Home, the bookings tab pressed: the upcoming (0) or previous (1) page of the v1 bookings. */
    protected SessionsFragment bookingsPage(int page) {
        HomeActivity home = home();
        tap(home.findViewById(R.id.tab2));
        MyBookingsFragment bookings = (MyBookingsFragment) ((HomeV2Fragment) home.currentFragment).pagerAdapter.getItem(2);
        SessionsFragment f = (SessionsFragment) bookings.pagerAdapter.getItem(page);
        boolean guest = !helpers.SharedPreferencesManager.getInstance(home).isLoggedIn();
        waitFor("the sessions", () -> f.getView() != null && (guest || f.lastLoadTime != null));
        return f;
    }

    /** The list laid out on a tall screen, so every row has its view. */
    protected static RecyclerView laidOut(RecyclerView r) {
        shadowOf(Looper.getMainLooper()).idle();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 20000);
        return r;
    }

    /** The first row of the list whose shown texts include the given one. */
    protected static View row(RecyclerView r, String text) {
        laidOut(r);
        for (int i = 0; i < r.getChildCount(); i++) {
            if (visibleTexts(r.getChildAt(i)).contains(text)) return r.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + rows(r));
    }

    protected static String rows(RecyclerView r) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++) b.append(visibleTexts(r.getChildAt(i))).append('\n');
        return b.toString();
    }

    /** A tap, and the main looper run after it (ButterKnife ignores a second tap until then). */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog shown last (SweetAlert dialogs included). */
    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? java.util.Collections.emptyList() : visibleTexts(d.getWindow().getDecorView());
    }

    protected static void waitForDialog(String text) {
        waitFor("a dialog saying " + text, () -> dialogTexts().toString().contains(text));
    }

    protected static void pressConfirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** A dialog fragment shown on the activity, by its class (its tag). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) a.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    protected static <T extends Fragment> T waitShown(FragmentActivity a, Class<T> type) {
        waitFor("the " + type.getSimpleName(), () -> shown(a, type) != null && shown(a, type).getView() != null);
        return shown(a, type);
    }

    /** Picks segment n of a segmented control (its rows of segments). */
    protected static void pickSegment(View control, int n) {
        ViewGroup g = (ViewGroup) control;
        for (int r = 0; r < g.getChildCount(); r++) {
            ViewGroup rowOf = (ViewGroup) g.getChildAt(r);
            if (n < rowOf.getChildCount()) {
                tap(rowOf.getChildAt(n));
                return;
            }
            n -= rowOf.getChildCount();
        }
        throw new AssertionError("no segment " + n);
    }

    /** The v2 My Therapy tab (reached when isNewMyTherapy), hosted on the home screen. */
    protected com.alvelor.client.Home.v2.MyTherapy.MyTherapyFragment myTherapy(HomeActivity home) {
        com.alvelor.client.Home.v2.MyTherapy.MyTherapyFragment f = new com.alvelor.client.Home.v2.MyTherapy.MyTherapyFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor("my therapy", () -> f.adapter.getItemCount() > 3);
        return f;
    }

    /**
     * The booking screen opened for a reschedule: the user picks the first day of the week with a free slot, its first
     * slot, and presses "reschedule"; the result it hands back.
     */
    protected static android.content.Intent rescheduleOn(android.content.Intent booking) {
        com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity b =
                Robolectric.buildActivity(com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity.class, booking).setup().get();
        waitFor("the time slots", () -> !b.allTimeSlotDates.isEmpty());
        ViewGroup days = b.findViewById(R.id.weekDays);
        for (int i = 0; i < days.getChildCount() && b.visibleSlots.isEmpty(); i++) tap(days.getChildAt(i));
        RecyclerView slots = laidOut(b.findViewById(R.id.recyclerView));
        tap(((ViewGroup) slots.getChildAt(0).findViewById(R.id.row)).getChildAt(0));
        tap(b.findViewById(R.id.rescheduleButton));
        assertTrue(b.isFinishing());
        return shadowOf(b).getResultIntent();
    }

    /** Another paid session of the account, as a booking leaves it: its slot held, start in minutes from now. */
    protected Booking addSession(String email, String therapist, long inMinutes, int minutes, double amount) {
        int id = 1 + java.util.Collections.max(server.state.bookings.keySet()) + java.util.Collections.max(server.state.slots.keySet());
        stubserver.Model.Slot slot = new stubserver.Model.Slot();
        slot.id = id;
        slot.therapist = server.state.therapists.get(therapist);
        slot.start = server.state.now() + inMinutes * 60_000L;
        slot.minutes = minutes;
        slot.status = "reserved";
        server.state.slots.put(id, slot);
        Booking b = new Booking();
        b.csId = id;
        b.account = server.state.findAccount(email);
        b.therapist = slot.therapist;
        b.slot = slot;
        b.start = slot.start;
        b.minutes = minutes;
        b.amount = amount;
        b.currency = "EGP";
        b.method = "wallet";
        b.createdAt = server.state.now();
        server.state.bookings.put(id, b);
        return b;
    }

    /** The account's request to the therapist for a time in the given days, at 13:00 Cairo time, for an hour. */
    protected stubserver.Model.SlotRequest addRequest(String email, String therapist, int inDays) {
        stubserver.Model.SlotRequest r = new stubserver.Model.SlotRequest();
        r.pcrId = nextId++;
        r.account = server.state.findAccount(email);
        r.therapist = server.state.therapists.get(therapist);
        r.start = java.time.LocalDate.now(stubserver.State.HOME_ZONE).plusDays(inDays).atTime(13, 0)
                .atZone(stubserver.State.HOME_ZONE).toInstant().toEpochMilli();
        r.minutes = 60;
        server.state.requests.put(r.pcrId, r);
        return r;
    }

    /** The seeded account's session with the therapist, the upcoming one or the latest past one. */
    protected Booking session(String email, String therapist, boolean upcoming) {
        for (Booking b : server.state.bookings.values()) {
            if (b.account.email.equals(email) && b.therapist.perma.equals(therapist) && (b.start > server.state.now()) == upcoming) return b;
        }
        throw new AssertionError("no such session");
    }
}
