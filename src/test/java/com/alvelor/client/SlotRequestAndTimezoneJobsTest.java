/*
 * Exercises two booking features under Robolectric against the stub server: a signed-in client
 * asking a therapist for a time slot the therapist has not listed, and changing the timezone that
 * times are shown in. The request tests drive RequestTimeSlotActivity through a duration, a date
 * and a time. They then read the SlotRequest the server stored to check what was sent, and check
 * the bookings tab of Home to see that it is listed. The timezone tests open SelectTimezoneDialog
 * through the static pickTimezone helper from several screens. They compare the shown times with
 * times computed from the server's own slot or booking records.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import CustomView.dialogs.MultipleSelectionDialog.MultipleSelectionDialog;
import com.alvelor.client.BookSession.dialogs.RequestNewTimeSlotDialog;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.BookSession.v1.RequestedTimeSlotsActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV3Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.RequestTimeSlotActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.dialogs.TimeSlotRequestSuccessDialog;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.LoginActivity;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;

import java.util.Arrays;
import java.util.Calendar;

import helpers.SharedPreferencesManager;
import networking.beans.PendingReservationRequest;
import networking.beans.Session;
import networking.beans.TimeSlot;
import networking.beans.TimeSlotSuggestion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Slot;
import stubserver.Model.SlotRequest;

/** Ask a therapist for a new time slot; change the timezone. */
public class SlotRequestAndTimezoneJobsTest extends BookingTestBase {

    /** Opens the date picker of the request screen and sets a day from today. */
    static void pickDate(RequestTimeSlotActivity r, int daysFromToday) {
        click(r, R.id.dateLayout);
        DatePickerDialog picker = (DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // The picker must not allow days before now. The one-minute slack covers the clock moving
        // between building the dialog and reading this Calendar, so a minimum date set a few
        // seconds earlier still passes.
        assertTrue(picker.getDatePicker().getMinDate() >= today.getTimeInMillis() - 60_000);
        // The calendar is moved only after the minimum check; for example, daysFromToday 2 on the
        // 10th of a month sets the 12th.
        today.add(Calendar.DATE, daysFromToday);
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing a date loads suggestions, and the time list is opened only after this wait, so
        // callers have a non-empty timeSlotSuggestions to choose from.
        waitFor("the suggestions", () -> !r.timeSlotSuggestions.isEmpty());
    }

    @Test
    public void askATherapistForANewTimeSlot() {
        // Set on the server before the booking screen is built; each test in this class that opens
        // the V3 screen sets it first.
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("mona-adel", null);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(booking);
        // This therapist offers requests, unlike the one checked in slotRequestChecks, whose
        // request view is GONE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.requestTimeSlotView).getVisibility());
        click(a, R.id.requestTimeSlot);
        // The started intent is captured rather than followed, and the request screen is built
        // from it by hand. Its permalink extra is the only link back to the therapist.
        Intent request = nextStarted(a);
        assertEquals("mona-adel", request.getStringExtra("PERMALINK"));
        RequestTimeSlotActivity r = Robolectric.buildActivity(RequestTimeSlotActivity.class, request).setup().get();
        // Submit is disabled before any choice; it becomes enabled once a duration, a date and a
        // time have been picked.
        assertFalse(r.submitButton.isEnabled());

        click(r, R.id.mins30);
        pickDate(r, 2);
        click(r, R.id.timeSlotLayout);
        choose(r, null);
        TimeSlotSuggestion chosen = r.selectedTimeSlot;
        // The label joins start and end with a spaced dash, so a slot from 10:00 to 10:30 reads
        // "10:00 — 10:30".
        assertEquals(chosen.getSlotTime() + " — " + chosen.getSlotEndTime(), text(r, R.id.selectedTimeSlotLabel));
        assertTrue(r.submitButton.isEnabled());
        click(r, R.id.submitButton);
        waitFor("the confirmation", () -> shown(r, TimeSlotRequestSuccessDialog.class) != null);
        // Reads the first request in the store's iteration order; the checks below tie it to this
        // client, this therapist and the chosen duration.
        SlotRequest sent = server.state.requests.values().iterator().next();
        assertEquals("sara@example.com", sent.account.email);
        assertEquals("mona-adel", sent.therapist.perma);
        assertEquals(30, sent.minutes);
        assertEquals("pending", sent.status);
        // The server keeps the start as epoch milliseconds. Formatting it in UTC with the same
        // pattern as getDateTime makes the two strings comparable.
        assertEquals(chosen.getDateTime(), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(java.time.Instant.ofEpochMilli(sent.start).atZone(java.time.ZoneId.of("UTC"))));
        tap(shown(r, TimeSlotRequestSuccessDialog.class).getView().findViewById(R.id.done));
        // Tapping done on the success dialog finishes the request screen.
        assertTrue(r.isFinishing());

        // the request is listed with the upcoming sessions
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        // A fresh Home opened on the bookings tab, so the list is loaded from the server after the
        // request was stored.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The list is not looked up by id: every RecyclerView in the window is scanned, only those
        // backed by SessionsAdapter are read, and a pending request matches when its pcr id equals
        // the id on the stored request.
        waitFor("the request in My Therapy", () -> {
            for (RecyclerView rv : all(h.getWindow().getDecorView(), RecyclerView.class)) {
                if (!(rv.getAdapter() instanceof com.alvelor.client.Home.v1.adapters.SessionsAdapter)) continue;
                for (Object item : ((com.alvelor.client.Home.v1.adapters.SessionsAdapter) rv.getAdapter()).getList()) {
                    if (item instanceof PendingReservationRequest && ((PendingReservationRequest) item).getPcrId() == sent.pcrId) return true;
                }
            }
            // Returning false keeps waitFor polling until its limit.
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
        // A guest who taps request is sent to LoginActivity instead of the request screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        logInAs("sara@example.com");
        // The request screen is opened directly with only the permalink extra, skipping the
        // booking screen.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), RequestTimeSlotActivity.class).putExtra("PERMALINK", "mona-adel");
        RequestTimeSlotActivity r = Robolectric.buildActivity(RequestTimeSlotActivity.class, request).setup().get();
        // no date yet: the time list does not open
        click(r, R.id.timeSlotLayout);
        // With no date picked, tapping the time field shows no selection dialog.
        assertNull(shown(r, MultipleSelectionDialog.class));

        // the time is taken by another client's request before this one is sent: the server refuses
        pickDate(r, 3);
        click(r, R.id.timeSlotLayout);
        choose(r, null);
        // A rival request is planted straight into the server store after the time was chosen but
        // before submit, so the clash exists only on the server.
        SlotRequest other = new SlotRequest();
        other.pcrId = 990;
        other.account = server.state.findAccount("omar@example.com");
        other.therapist = server.state.therapists.get("mona-adel");
        other.minutes = 60;
        // The suggestion's text uses a space between date and time; replacing it with T gives ISO
        // form for LocalDateTime.parse, so "... 14:30:00" becomes "...T14:30:00", read as UTC.
        other.start = java.time.LocalDateTime.parse(r.selectedTimeSlot.getDateTime().replace(' ', 'T')).atZone(java.time.ZoneId.of("UTC")).toInstant().toEpochMilli();
        server.state.requests.put(other.pcrId, other);
        click(r, R.id.submitButton);
        // The refusal is found by the text of the latest dialog.
        waitFor("the refusal", () -> "This time is not available, choose another".equals(latestDialogText()));
        // The screen stays open for another choice.
        assertFalse(r.isFinishing());
        // Only the planted request is stored, so the refused submission added nothing.
        assertEquals(1, server.state.requests.size());
    }

    @Test
    public void askForAnotherTimeOnTheOldScreen() {
        // as far as the old code goes: the dialog collects a date, a time and a duration, and the next screen
        // lists two blank preferences for the therapist; nothing is sent
        Intent details = new Intent(RuntimeEnvironment.getApplication(), TherapistDetailsActivity.class).putExtra("PERMALINK", "mona-adel");
        TherapistDetailsActivity profile = Robolectric.buildActivity(TherapistDetailsActivity.class, details).setup().get();
        // The book button is pressed only after the profile has loaded its therapist.
        waitFor("the profile", () -> profile.therapist != null);
        click(profile, R.id.book);
        BookSessionActivity a = Robolectric.buildActivity(BookSessionActivity.class, nextStarted(profile)).setup().get();
        click(a, R.id.requestChange);
        RequestNewTimeSlotDialog dialog = shown(a, RequestNewTimeSlotDialog.class);
        // The date field starts at today in dd/MM/yyyy; Locale.US fixes the digits and separators
        // whatever the default locale is.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date()),
                ((TextView) dialog.getView().findViewById(R.id.date)).getText().toString());
        assertTrue(visibleTexts(dialog.getView()).containsAll(Arrays.asList("30 min", "60 min")));
        tap(dialog.getView().findViewById(R.id.confirmRequest));
        Intent next = nextStarted(a);
        assertEquals(RequestedTimeSlotsActivity.class.getName(), next.getComponent().getClassName());
        RequestedTimeSlotsActivity listed = Robolectric.buildActivity(RequestedTimeSlotsActivity.class, next).setup().get();
        assertEquals("Mona Adel will choose one of your preferred times.", text(listed, R.id.therapistHint));
        // The next screen lists two preference rows for the therapist.
        assertEquals(2, listed.preferencesAdapter.getItemCount());
        // Nothing reached the server's request store.
        assertTrue(server.state.requests.isEmpty());
    }

    /** Opens the timezone dialog from a screen's change button and picks a zone there. */
    static SelectTimezoneDialog pickTimezone(FragmentActivity a, FragmentActivity host, String zone) {
        // The button is clicked on a, while the dialog fragment is looked up in host; every caller
        // here passes the same activity for both.
        click(a, R.id.changeTimezone);
        // The dialog appears after the click is processed, so it is awaited before the lookup.
        waitFor("the timezone dialog", () -> dialogIn(host, SelectTimezoneDialog.class) != null);
        SelectTimezoneDialog dialog = dialogIn(host, SelectTimezoneDialog.class);
        tap(dialog.getView().findViewById(R.id.timezoneLayout));
        choose(a, zone);
        // Checks that the pick reached the dialog's label. Nothing is saved until the caller
        // presses change on the returned dialog.
        assertEquals(zone, ((TextView) dialog.getView().findViewById(R.id.timezone)).getText().toString());
        return dialog;
    }

    @Test
    public void changeTimezone() {
        server.state.setFlag("showVerticalView", true);
        Intent booking = bookingFromProfile("mona-adel", null);
        logInAs("sara@example.com");
        BookSessionV3Activity a = openV3(booking);
        // The first button's TimeSlot id finds the server's Slot, so expected times come from the
        // server record, not the screen.
        TimeSlot first = slotOf(slotButtons(a).get(0));
        Slot slot = server.state.slots.get(first.getId());
        // Before any change the button shows the slot's time formatted by timeIn for UTC.
        assertEquals(timeIn(slot, "UTC"), ((TextView) slotButtons(a).get(0)).getText().toString());

        SelectTimezoneDialog dialog = pickTimezone(a, a, "Asia/Dubai");
        tap(dialog.getView().findViewById(R.id.change));
        // Buttons may be rebuilt after the change, so the slot is found by id, not by position. A
        // slot at 10:00 UTC should then read as 14:00, since Asia/Dubai is UTC+4.
        waitFor("the slots in the new zone", () -> {
            for (View b : slotButtons(a)) if (slotOf(b).getId() == slot.id) return ((TextView) b).getText().toString().equals(timeIn(slot, "Asia/Dubai"));
            return false;
        });
        // The change is kept in three places: the account on the server, the device preferences
        // and the screen's label.
        assertEquals("Asia/Dubai", server.state.findAccount("sara@example.com").timezone);
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(a);
        assertEquals("Asia/Dubai", prefs.getTimezone());
        assertEquals("Asia/Dubai", text(a, R.id.timezoneLabel));
        // Any of the three states counts as the dialog having closed.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void timezoneChecks() throws Exception {
        // a guest's choice stays on the device; the week calendar's slots follow it
        BookSessionV2Activity guest = openV2(bookingFromProfile("mona-adel", null));
        // The 60-minute duration is picked before the visible slots are read.
        click(guest, R.id.mins60);
        TimeSlot shownSlot = guest.visibleSlots.get(0);
        Slot slot = server.state.slots.get(shownSlot.getId());
        SelectTimezoneDialog dialog = pickTimezone(guest, guest, "Asia/Dubai");
        tap(dialog.getView().findViewById(R.id.change));
        waitFor("the slots in the new zone", () -> {
            // Compares the slot's start text with timeIn for the new zone, as changeTimezone does
            // for the V3 buttons.
            for (TimeSlot t : guest.visibleSlots) if (t.getId() == slot.id) return timeIn(slot, "Asia/Dubai").equals(t.getSlotTime());
            return false;
        });
        assertEquals("Asia/Dubai", text(guest, R.id.timezoneLabel));
        // The account on the server keeps its seeded zone, because the guest's pick stays on the
        // device.
        assertEquals("Africa/Cairo", server.state.findAccount("sara@example.com").timezone);

        // logged in, from the sessions list: without a pick Change does nothing; when the server cannot be
        // reached the choice is not kept; once saved there, the sessions are listed in the new zone
        logInAs("sara@example.com");
        // The device zone is reset to UTC so that a later check can tell whether the failed save
        // changed it.
        SharedPreferencesManager.getInstance(guest).setTimezone("UTC");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The dialog is opened only after the sessions list has loaded.
        waitFor("the upcoming sessions", () -> !listedSessions(h).isEmpty());
        click(h, R.id.changeTimezone);
        waitFor("the timezone dialog", () -> dialogIn(h, SelectTimezoneDialog.class) != null);
        SelectTimezoneDialog sessionsDialog = dialogIn(h, SelectTimezoneDialog.class);
        // Pressing change with no zone picked leaves the dialog attached.
        tap(sessionsDialog.getView().findViewById(R.id.change));
        assertTrue(sessionsDialog.isAdded());
        tap(sessionsDialog.getView().findViewById(R.id.timezoneLayout));
        // the zone checked before typing in the search bar is the one picked
        waitFor("the zones", () -> shown(h, MultipleSelectionDialog.class) != null);
        View zones = shown(h, MultipleSelectionDialog.class).getView();
        RecyclerView rows = zones.findViewById(R.id.recyclerView);
        // Only rows laid out as children are checked, so the zone must be on screen; each row
        // showing it is tapped.
        for (int i = 0; i < rows.getChildCount(); i++) if (visibleTexts(rows.getChildAt(i)).contains("Asia/Dubai")) tap(rows.getChildAt(i));
        ((TextView) zones.findViewById(R.id.search)).setText("Asia");
        tap(zones.findViewById(R.id.select));
        assertEquals("Asia/Dubai", ((TextView) sessionsDialog.getView().findViewById(R.id.timezone)).getText().toString());
        // The port is kept so the server can come back at the same address the app already uses.
        int port = server.port();
        server.stop();
        tap(sessionsDialog.getView().findViewById(R.id.change));
        // Waits until the latest dialog is a SweetAlertDialog of error type; the cast expects the
        // latest dialog to be one.
        waitFor("the failure", () -> ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getAlertType()
                == cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE);
        server.start(port);
        // After the failure the dialog stays open and the device still holds UTC.
        assertTrue(sessionsDialog.isAdded());
        assertEquals("UTC", SharedPreferencesManager.getInstance(h).getTimezone());

        Thread.sleep(3000); // the list reloads at most once in 3 seconds
        tap(sessionsDialog.getView().findViewById(R.id.change));
        stubserver.Model.Booking next = null;
        // Keeps the last matching booking in the map's iteration order that starts after the
        // server's now and belongs to this client.
        for (stubserver.Model.Booking b : server.state.bookings.values()) if (b.start > server.state.now() && b.account.email.equals("sara@example.com")) next = b;
        // Expected text in 12-hour US form; for example, a start at 06:05 UTC gives "10:05 AM" in
        // Asia/Dubai.
        String expected = java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US).format(java.time.Instant.ofEpochMilli(next.start).atZone(java.time.ZoneId.of("Asia/Dubai")));
        // next is reassigned in the loop, so it cannot be captured by the lambda; its id is copied
        // into a local first.
        int csId = next.csId;
        waitFor("the sessions in the new zone", () -> {
            // startsWith is used because the phrase can carry more text after the time.
            for (Session x : listedSessions(h)) if (x.getCsId() == csId) return x.getTimePhrase().startsWith(expected);
            return false;
        });
        assertEquals("Asia/Dubai", server.state.findAccount("sara@example.com").timezone);
        assertEquals("Asia/Dubai", SharedPreferencesManager.getInstance(h).getTimezone());
    }
}
