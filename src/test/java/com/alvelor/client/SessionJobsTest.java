/*
 * Robolectric tests walk a signed-in client through its session screens: the v1 bookings pages,
 * the v2 My Therapy list and AllSessionsActivity. The tests run against the stub server, whose
 * state the tests both seed and inspect. Each test logs in, changes the server's Booking or Slot
 * objects, and only then opens a screen, so that the screen's first fetch already sees those
 * changes. It then taps views through the SessionTestSupport helpers and waits for dialogs or
 * reloads. Finally it asserts on the texts shown and on the same Booking objects, which the server
 * updates in place.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.Home.dialogs.CancelSessionReasonDialog;
import com.alvelor.client.Home.v1.fragments.SessionsFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.MyTherapy.AllSessionsActivity;
import com.alvelor.client.Home.v2.MyTherapy.MyTherapyFragment;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.RefundSessionSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.RescheduleSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionRescheduleSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionCancelSuccessDialog;
import com.alvelor.client.Home.v2.dialogs.DifferentCurrencyNoticeDialog;
import com.alvelor.client.WebView.WebViewActivity;

import networking.beans.SessionObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import stubserver.Model.Booking;

/** See my sessions, cancel, reschedule, a therapist no-show. */
public class SessionJobsTest extends SessionTestSupport {

    /**
     * The upcoming page should list Karim's session alone, and the previous page should list
     * Mona's and Karim's finished sessions.
     */
    @Test
    public void seeMySessions() {
        logInAs("sara@example.com");
        SessionsFragment upcoming = bookingsPage(0);
        RecyclerView list = upcoming.getView().findViewById(R.id.recyclerView);
        View karim = row(list, "Karim Nabil");
        assertTrue(visibleTexts(karim).contains("upcoming"));
        // row() has already laid the list out on a tall screen, so this count covers every row and
        // not only those that fit a phone screen.
        assertEquals(1, list.getChildCount());

        // The previous page is the second child of the bookings pager's fragment manager;
        // bookingsPage only waited for page 0, so this page is fetched from the parent.
        SessionsFragment previous = (SessionsFragment) upcoming.getParentFragment().getChildFragmentManager().getFragments().get(1);
        // The previous page runs its own fetch, and lastLoadTime stays null until that fetch has
        // been handled.
        waitFor("the previous sessions", () -> previous.lastLoadTime != null);
        RecyclerView past = previous.getView().findViewById(R.id.recyclerView);
        assertTrue(visibleTexts(row(past, "Mona Adel")).contains("finished"));
        assertTrue(visibleTexts(row(past, "Karim Nabil")).contains("finished"));
        assertEquals(2, laidOut(past).getChildCount());
    }

    @Test
    public void guestIsAskedToLogIn() {
        // With the login cleared, bookingsPage takes its guest branch and waits only for the view,
        // since no session fetch is expected.
        helpers.SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        SessionsFragment guest = bookingsPage(0);
        assertEquals(View.VISIBLE, guest.getView().findViewById(R.id.loginLayout).getVisibility());
        tap(guest.getView().findViewById(R.id.login));
        Intent login = shadowOf(guest.getActivity()).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().contains("Login"));

        // The fragment is added directly with commitNow so its view exists at once; the myTherapy
        // helper would wait for more than three list items, which is not what a guest is shown
        // here.
        MyTherapyFragment f = new MyTherapyFragment();
        guest.getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.loginLayout).getVisibility());
        tap(f.getView().findViewById(R.id.loginButton));
        assertTrue(shadowOf(guest.getActivity()).getNextStartedActivity().getComponent().getClassName().contains("Login"));
        // The same login prompt is expected on the all-sessions screen when it is opened without
        // an extra.
        AllSessionsActivity all = Robolectric.buildActivity(AllSessionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, all.findViewById(R.id.loginLayout).getVisibility());
    }

    @Test
    public void aDifferentCurrencyIsNoticed() {
        logInAs("sara@example.com");
        // The currency is changed on the server's booking before the page loads, so the fetched
        // session comes back in USD rather than the account's EGP and the notice dialog is raised.
        session("sara@example.com", "karim-nabil", true).currency = "USD";
        SessionsFragment upcoming = bookingsPage(0);
        assertNotNull(shown(upcoming.getActivity(), DifferentCurrencyNoticeDialog.class));
    }

    @Test
    public void seeMySessionsInMyTherapy() {
        logInAs("sara@example.com");
        HomeActivity home = home();
        RecyclerView list = myTherapy(home).getView().findViewById(R.id.recyclerView);
        assertTrue(visibleTexts(row(list, "Upcoming sessions")).contains("See all"));
        // 800 EGP and wallet are the seeded amount and payment method of Karim's upcoming booking.
        assertTrue(visibleTexts(row(list, "Karim Nabil")).containsAll(java.util.Arrays.asList("upcoming", "800 EGP - wallet", "Reschedule", "Cancel")));
        assertTrue(visibleTexts(row(list, "Your last session")).containsAll(java.util.Arrays.asList("Mona Adel", "Rate session")));
        // row() throws when no row shows the text, so this call alone checks that the suggestion
        // card is present.
        row(list, "3 therapists are ready to start now");
        assertTrue(visibleTexts(row(list, "Mona Adel")).contains("Book again"));

        // The Previous sessions header's button should start AllSessionsActivity with SESSION_TYPE
        // "previous". That same intent is then used to build the activity, so it reads the same
        // extra.
        tap(row(list, "Previous sessions").findViewById(R.id.button));
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(AllSessionsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("previous", all.getStringExtra("SESSION_TYPE"));
        AllSessionsActivity sessions = Robolectric.buildActivity(AllSessionsActivity.class, all).setup().get();
        waitFor("all previous sessions", () -> sessions.lastLoadTime != null);
        RecyclerView past = sessions.findViewById(R.id.recyclerView);
        assertTrue(visibleTexts(row(past, "Mona Adel")).containsAll(java.util.Arrays.asList("finished", "Homework", "Rate this session")));
        assertTrue(visibleTexts(row(past, "Karim Nabil")).contains("Prescription"));
        assertEquals(2, laidOut(past).getChildCount());
    }

    @Test
    public void aSecondPullWhileLoadingDoesNotListSessionsTwice() {
        logInAs("sara@example.com");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllSessionsActivity.class).putExtra("SESSION_TYPE", "previous");
        // Unlike setup(), this start does not wait for the first load. That lets the refresh below
        // overlap the request that is still on its way.
        AllSessionsActivity all = Robolectric.buildActivity(AllSessionsActivity.class, open).create().start().resume().get();
        com.jcodecraeer.xrecyclerview.XRecyclerView list = all.findViewById(R.id.recyclerView);
        list.refresh(); // pulled while the first page is still on its way
        waitFor("the sessions", () -> all.lastLoadTime != null);
        // One second of wall-clock time is allowed to pass so that a reply to the second request
        // would also arrive. If both replies were appended, the count below would be 4 rather than
        // 2.
        long settle = System.currentTimeMillis() + 1000;
        waitFor("any second answer", () -> System.currentTimeMillis() > settle);
        assertEquals(2, laidOut(list).getChildCount());
    }

    @Test
    public void cancelASession() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        SessionsFragment upcoming = bookingsPage(0);
        View row = row(upcoming.getView().findViewById(R.id.recyclerView), "Karim Nabil");
        tap(row);
        tap(row.findViewById(R.id.cancel));
        // A SweetAlert dialog states the refund before the cancel goes ahead; pressConfirm taps
        // its confirm button.
        waitForDialog("800 EGP will be refunded to your wallet.");
        pressConfirm();

        CancelSessionReasonDialog reason = shown(upcoming.getActivity(), CancelSessionReasonDialog.class);
        View reasons = reason.getView();
        assertEquals("Why are you cancelling?", ((android.widget.TextView) reasons.findViewById(R.id.questionTitle)).getText().toString());
        // Submit stays disabled until an answer is picked.
        assertFalse(reasons.findViewById(R.id.submit).isEnabled());
        // Index 1 is counted across all rows of segments, so it selects the second segment
        // overall.
        pickSegment(reasons.findViewById(R.id.answersSegment), 1);
        ((EditText) reasons.findViewById(R.id.commentEditText)).setText(" Exams week ");
        tap(reasons.findViewById(R.id.submit));

        waitForDialog("Your session was cancelled and 800 EGP was refunded to your wallet");
        assertTrue(dialogTexts().contains("Session canceled"));
        assertEquals("refunded", karim.state);
        // The server keeps the reason as the answer's number, starting at 1, followed by the
        // trimmed comment. Segment index 1 with " Exams week " therefore becomes "2: Exams week".
        assertEquals("2: Exams week", karim.cancelReason);
        // The seeded wallet holds 1000 (see the late-cancel test, where it stays 1000), so the 800
        // refund brings it to 1800.
        assertEquals(1800, karim.account.wallet, 0.001);
        assertTrue(visibleTexts(row(upcoming.getView().findViewById(R.id.recyclerView), "Karim Nabil")).contains("refunded"));
    }

    @Test
    public void cancelASessionFromMyTherapy() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        // Mona's session starts 3 * 24 * 60 = 4320 minutes from now, lasts 60 minutes and costs
        // 600. That is far enough ahead for its cancel to be refunded as well.
        Booking mona = addSession("sara@example.com", "mona-adel", 3 * 24 * 60, 60, 600);
        HomeActivity home = home();
        MyTherapyFragment f = myTherapy(home);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        tap(row(list, "Karim Nabil").findViewById(R.id.cancel));
        CancelSessionDialog policy = waitShown(home, CancelSessionDialog.class);
        assertTrue(visibleTexts(policy.getView()).contains("800 EGP will be refunded to your wallet."));
        // The policy link opens the web view; the dialog stays up for the cancel tap that follows.
        tap(policy.getView().findViewById(R.id.cancellationPolicy));
        assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(policy.getView().findViewById(R.id.cancelSession));
        // Running the main looper completes the fragment transaction that swaps the policy dialog
        // for the reason dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog reason =
                waitShown(home, com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog.class);
        // The v2 reason dialog can be submitted at once, and the reason stored then begins with
        // the first answer's number, 1.
        assertTrue(reason.getView().findViewById(R.id.submit).isEnabled());
        tap(reason.getView().findViewById(R.id.submit));

        waitFor("the success", () -> shown(home, SessionCancelSuccessDialog.class) != null);
        assertEquals("refunded", karim.state);
        assertTrue(karim.cancelReason.startsWith("1"));
        // The list is fetched again after the cancel and redrawn, and a row should then show the
        // refunded state.
        waitFor("the list again", () -> visibleTexts(row(list, "Previous sessions")) != null && rows(laidOut(list)).contains("refunded"));

        // a second cancel right after the first: the list is fetched again as well
        shown(home, SessionCancelSuccessDialog.class).dismiss();
        tap(row(list, "Mona Adel").findViewById(R.id.cancel));
        tap(waitShown(home, CancelSessionDialog.class).getView().findViewById(R.id.cancelSession));
        tap(waitShown(home, com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog.class).getView().findViewById(R.id.submit));
        // The check searches the adapter's data rather than the drawn rows and matches Mona's
        // booking by csId. It passes once the refetched item reports "refunded" as its absolute
        // status.
        waitFor("the list showing that session refunded", () -> {
            for (Object o : f.adapter.getList()) {
                if (o instanceof SessionObject && ((SessionObject) o).getSessionInfo().getCsId() == mona.csId) {
                    return "refunded".equals(((SessionObject) o).getSessionInfo().getAbsoluteStatus());
                }
            }
            return false;
        });
        assertEquals("refunded", mona.state);
    }

    @Test
    public void lateCancelIsNotRefundedAndAStartedSessionCannotBeCancelled() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        // This session starts in 60 minutes, inside the window where cancelling is not refunded.
        Booking soon = addSession("sara@example.com", "mona-adel", 60, 60, 600);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllSessionsActivity.class).putExtra("SESSION_TYPE", "upcoming");
        AllSessionsActivity all = Robolectric.buildActivity(AllSessionsActivity.class, open).setup().get();
        waitFor("the sessions", () -> all.lastLoadTime != null);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        tap(row(list, "Mona Adel").findViewById(R.id.cancel));
        waitForDialog("hours before the session is not refunded");
        pressConfirm();
        tap(waitShown(all, com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog.class).getView().findViewById(R.id.submit));
        waitFor("the success", () -> shown(all, SessionCancelSuccessDialog.class) != null);
        assertEquals("cancelled", soon.state);
        // The state is "cancelled" rather than "refunded", and the wallet keeps its starting 1000.
        assertEquals(1000, soon.account.wallet, 0.001);

        // Adding start − now + 60 000 ms moves the server clock to one minute after Karim's
        // session began.
        server.state.advance(karim.start - server.state.now() + 60_000L);
        tap(row(list, "Karim Nabil").findViewById(R.id.cancel));
        waitForDialog("is not refunded");
        pressConfirm();
        tap(waitShown(all, com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog.class).getView().findViewById(R.id.submit));
        waitForDialog("This session can no longer be cancelled");
        // The server refuses to cancel a started session, so the booking is left as it was.
        assertEquals("booked", karim.state);
    }

    @Test
    public void rescheduleASession() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        SessionsFragment upcoming = bookingsPage(0);
        View row = row(upcoming.getView().findViewById(R.id.recyclerView), "Karim Nabil");
        tap(row);
        tap(row.findViewById(R.id.reschedule));
        // The reschedule starts the booking screen for a result, so it is read from the
        // started-for-result queue.
        Intent booking = shadowOf(upcoming.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(BookSessionV2Activity.class.getName(), booking.getComponent().getClassName());
        // rescheduleOn picks the first free slot of the week on that screen and returns its result
        // intent. The TIME_SLOT_ID extra in that intent is the key of the chosen slot in
        // server.state.slots.
        Intent chosen = rescheduleOn(booking);
        stubserver.Model.Slot slot = server.state.slots.get(chosen.getIntExtra("TIME_SLOT_ID", 0));
        // Delivering RESULT_OK to the bookings activity is what sends the reschedule request to
        // the server.
        shadowOf(upcoming.getActivity()).receiveResult(booking, android.app.Activity.RESULT_OK, chosen);

        waitForDialog("Your session was moved to");
        assertTrue(dialogTexts().contains("Session rescheduled"));
        assertEquals(slot, karim.slot);
        assertEquals(slot.start, karim.start);
        // The booking now points at the chosen slot and starts at its time, and that slot is now
        // held.
        assertEquals("reserved", slot.status);
    }

    @Test
    public void rescheduleIsRefusedForATakenSlot() {
        logInAs("sara@example.com");
        HomeActivity home = home();
        RecyclerView list = myTherapy(home).getView().findViewById(R.id.recyclerView);
        View karim = row(list, "Karim Nabil");
        tap(karim.findViewById(R.id.reschedule));
        RescheduleSessionDialog ask = waitShown(home, RescheduleSessionDialog.class);
        // Keep it closes the question with no change; the next lines open it again and go ahead
        // with the reschedule.
        tap(ask.getView().findViewById(R.id.keepIt));
        assertNull(shown(home, RescheduleSessionDialog.class));

        tap(karim.findViewById(R.id.reschedule));
        tap(waitShown(home, RescheduleSessionDialog.class).getView().findViewById(R.id.reschedule));
        Intent booking = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent chosen = rescheduleOn(booking);
        // The chosen slot is marked reserved on the server after it was picked but before the
        // result arrives, so the server sees it as taken.
        server.state.slots.get(chosen.getIntExtra("TIME_SLOT_ID", 0)).status = "reserved";
        shadowOf(home).receiveResult(booking, android.app.Activity.RESULT_OK, chosen);
        waitForDialog("This time slot is not available, choose another");
        // The refused reschedule leaves the booking's start equal to its own slot's start.
        assertEquals(session("sara@example.com", "karim-nabil", true).slot.start, session("sara@example.com", "karim-nabil", true).start);
    }

    @Test
    public void handleATherapistNoShow() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        // The clock moves to ten minutes after Karim's start, and the booking is flagged as a
        // therapist no-show, so its row offers a refund.
        server.state.advance(karim.start - server.state.now() + 10 * 60_000L);
        karim.therapistNoShow = true;
        // Mona's session began five minutes ago, and it is also flagged as a therapist no-show.
        Booking mona = addSession("sara@example.com", "mona-adel", -5, 60, 600);
        mona.therapistNoShow = true;
        HomeActivity home = home();
        RecyclerView list = myTherapy(home).getView().findViewById(R.id.recyclerView);
        assertTrue(visibleTexts(row(list, "Karim Nabil")).contains("Get refunded"));

        tap(row(list, "Karim Nabil").findViewById(R.id.getRefunded));
        waitFor("the refund", () -> shown(home, RefundSessionSuccessDialog.class) != null);
        assertEquals("refunded", karim.state);
        // As with a cancel, the 800 refund takes the wallet from 1000 to 1800.
        assertEquals(1800, karim.account.wallet, 0.001);

        waitFor("the list again", () -> rows(laidOut(list)).contains("refunded"));
        // A no-show session can also be rescheduled, through the same dialog and booking screen as
        // an upcoming one.
        tap(row(list, "Mona Adel").findViewById(R.id.reschedule));
        tap(waitShown(home, RescheduleSessionDialog.class).getView().findViewById(R.id.reschedule));
        Intent booking = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent chosen = rescheduleOn(booking);
        shadowOf(home).receiveResult(booking, android.app.Activity.RESULT_OK, chosen);
        waitFor("the new time", () -> shown(home, SessionRescheduleSuccessDialog.class) != null);
        assertEquals(chosen.getIntExtra("TIME_SLOT_ID", 0), mona.slot.id);
        // Moving the session to the new slot clears its no-show flag on the server.
        assertFalse(mona.therapistNoShow);
    }
}
