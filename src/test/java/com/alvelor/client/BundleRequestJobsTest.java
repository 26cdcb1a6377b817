/*
 * Robolectric tests of the bundle and slot-request rows in the client's session lists, using the
 * old bookings page and the home screen's My Therapy list. Each test logs sara in, seeds the stub
 * server with bundles or slot requests, opens a list, and finds rows by a text they show. It then
 * presses their buttons and checks the dialogs shown, the intents started and the changed server
 * objects: `Purchase.state`, `left`, the wallet, and `SlotRequest.status`.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.Home.v1.fragments.SessionsFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelBundleSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelPartialBundleDialog;

import java.util.ArrayList;

import org.junit.Test;

import stubserver.Model.Purchase;
import stubserver.Model.SlotRequest;

/** Cancel or refund a bundle; pay or cancel a slot request. */
public class BundleRequestJobsTest extends SessionTestSupport {

    @Test
    public void cancelOrRefundABundle() {
        logInAs("sara@example.com");
        // One bundle with each therapist; the second call passes false, and that bundle shows
        // later as unpaid.
        Purchase mona = addBundle("sara@example.com", "mona-adel", 4, true);
        Purchase omar = addBundle("sara@example.com", "omar-khaled", 4, false);
        SessionsFragment upcoming = bookingsPage(0);
        waitFor("the bundles", () -> upcoming.sessionsAdapter.getItemCount() == 3);
        RecyclerView list = upcoming.getView().findViewById(R.id.recyclerView);
        // The full bundle shows all four sessions left.
        assertTrue(visibleTexts(row(list, "Mona Adel")).toString().contains("4 of 4"));
        tap(row(list, "Mona Adel").findViewById(R.id.cancel));
        tap(waitShown(upcoming.getActivity(), ConfirmCancelFullBundleDialog.class).getView().findViewById(R.id.cancel));
        waitFor("the success", () -> shown(upcoming.getActivity(), CancelBundleSuccessDialog.class) != null);
        assertEquals("refunded", mona.state);
        // A full refund puts 4 × 540 = 2160 back, so the wallet is expected at 1000 + 2160 = 3160.
        assertEquals(1000 + 4 * 540, mona.account.wallet, 0.001);

        // Opening the page again reloads it, and the refunded bundle drops out.
        SessionsFragment again = bookingsPage(0);
        waitFor("the unpaid bundle", () -> again.sessionsAdapter.getItemCount() == 2);
        // The unpaid bundle's row is found by its "Cancel bundle" text and shows its reference id.
        View unpaid = row(again.getView().findViewById(R.id.recyclerView), "Cancel bundle");
        assertTrue(visibleTexts(unpaid).toString().contains("Reference " + omar.id));
        tap(unpaid.findViewById(R.id.cancel));
        tap(waitShown(again.getActivity(), ConfirmCancelFullBundleDialog.class).getView().findViewById(R.id.cancel));
        waitFor("the success", () -> shown(again.getActivity(), CancelBundleSuccessDialog.class) != null);
        // An unpaid bundle ends up cancelled, not refunded.
        assertEquals("cancelled", omar.state);
    }

    @Test
    public void refundPartOfABundleInMyTherapy() {
        logInAs("sara@example.com");
        Purchase layla = addBundle("sara@example.com", "layla-hassan", 4, true);
        Purchase mona = addBundle("sara@example.com", "mona-adel", 4, true);
        Purchase omar = addBundle("sara@example.com", "omar-khaled", 4, false);
        HomeActivity home = home();
        RecyclerView list = myTherapy(home).getView().findViewById(R.id.recyclerView);

        // With no sessions left, the server answers that nothing can be refunded and leaves the
        // bundle active.
        mona.left = 0;
        tap(row(list, "Mona Adel").findViewById(R.id.cancel));
        tap(waitShown(home, ConfirmCancelFullBundleDialog.class).getView().findViewById(R.id.cancel));
        waitForDialog("Nothing left to refund in this bundle");
        assertEquals("active", mona.state);

        tap(row(list, "Layla Hassan").findViewById(R.id.cancel));
        ConfirmCancelPartialBundleDialog partial = waitShown(home, ConfirmCancelPartialBundleDialog.class);
        // The partial dialog shows the amounts 3696, 1232 and 2464 EGP, where 3696 − 1232 = 2464.
        assertTrue(visibleTexts(partial.getView()).containsAll(java.util.Arrays.asList("3696 EGP", "1232 EGP", "2464 EGP")));
        tap(partial.getView().findViewById(R.id.cancel));
        waitFor("the success", () -> shown(home, CancelBundleSuccessDialog.class) != null);
        assertEquals("refunded", layla.state);
        // The 2464 EGP is added to the wallet, which is expected to go from 1000 to 3464.
        assertEquals(1000 + 2464, layla.account.wallet, 0.001);

        // The refreshed list has to drop Layla before the unpaid row is looked up, or a stale row
        // could be tapped.
        waitFor("the list again", () -> !rows(laidOut(list)).contains("Layla Hassan"));
        tap(row(list, "Cancel bundle").findViewById(R.id.cancel));
        tap(waitShown(home, ConfirmCancelFullBundleDialog.class).getView().findViewById(R.id.cancel));
        waitFor("the unpaid bundle cancelled", () -> "cancelled".equals(omar.state));
    }

    @Test
    public void payOrCancelASlotRequest() {
        logInAs("sara@example.com");
        // Times are shown in the stored zone, so fixing it to Cairo makes the expected "01:00 PM"
        // hold.
        helpers.SharedPreferencesManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setTimezone("Africa/Cairo");
        SlotRequest accepted = addRequest("sara@example.com", "layla-hassan", 3);
        // Approving the request creates a slot on the server; its id is what checkout should
        // receive.
        int slot = server.state.approveRequest(accepted.pcrId).id;
        SlotRequest waiting = addRequest("sara@example.com", "mona-adel", 4);
        SessionsFragment upcoming = bookingsPage(0);
        waitFor("the requests", () -> upcoming.sessionsAdapter.getItemCount() == 3);
        RecyclerView list = upcoming.getView().findViewById(R.id.recyclerView);
        View layla = row(list, "Layla Hassan");
        assertTrue(visibleTexts(layla).toString().contains("01:00 PM"));
        // The row is tapped before its approve button is pressed.
        tap(layla);
        tap(layla.findViewById(R.id.approve));
        // The payment screen is started for a result.
        Intent pay = shadowOf(upcoming.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(PaymentV2Activity.class.getName(), pay.getComponent().getClassName());
        // The checkout gets a one-element list holding the approved slot's id.
        assertEquals(new ArrayList<>(java.util.Collections.singletonList(slot)), pay.getIntegerArrayListExtra("TIME_SLOT_IDS"));
        PaymentV2Activity payment = org.robolectric.Robolectric.buildActivity(PaymentV2Activity.class, pay).setup().get();
        waitFor("the slot to pay", () -> visibleTexts(payment.getWindow().getDecorView()).contains("Layla Hassan"));

        // the request not yet answered shows its therapist and the time and duration asked for
        View mona = row(list, "Mona Adel");
        assertTrue(visibleTexts(mona).toString(), visibleTexts(mona).toString().contains("01:00 PM"));
        // The unanswered request shows its price per length and session type.
        assertEquals("600 EGP/60 min video session", ((android.widget.TextView) mona.findViewById(R.id.payAmount)).getText().toString());
        tap(mona);
        tap(mona.findViewById(R.id.cancel));
        waitForDialog("Do you want to cancel");
        pressConfirm();
        // The cancelled request leaves the list, going from three items to two.
        waitFor("the request gone", () -> upcoming.sessionsAdapter.getItemCount() == 2);
        assertEquals("cancelled", waiting.status);
    }

    @Test
    public void paySuggestedSlotOrCheckARequestAndCancelAGoneOne() {
        logInAs("sara@example.com");
        SlotRequest accepted = addRequest("sara@example.com", "layla-hassan", 3);
        int slot = server.state.approveRequest(accepted.pcrId).id;
        SlotRequest waiting = addRequest("sara@example.com", "mona-adel", 4);
        HomeActivity home = home();
        RecyclerView list = myTherapy(home).getView().findViewById(R.id.recyclerView);
        // In My Therapy, Pay Now on the approved request goes straight to checkout with its slot.
        tap(row(list, "Layla Hassan").findViewById(R.id.payNow));
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentV2Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(slot, (int) pay.getIntegerArrayListExtra("TIME_SLOT_IDS").get(0));
        assertTrue(visibleTexts(row(list, "Mona Adel")).contains("Pending"));
        tap(row(list, "Mona Adel").findViewById(R.id.checkAvailability));
        // Checking availability on the pending request opens a screen for that therapist's
        // permalink.
        assertEquals("mona-adel", shadowOf(home).getNextStartedActivity().getStringExtra("PERMALINK"));

        Intent open = new Intent(home, com.alvelor.client.Home.v2.MyTherapy.AllSessionsActivity.class);
        com.alvelor.client.Home.v2.MyTherapy.AllSessionsActivity all = org.robolectric.Robolectric.buildActivity(
                com.alvelor.client.Home.v2.MyTherapy.AllSessionsActivity.class, open).setup().get();
        // `lastLoadTime` is set once the list has loaded.
        waitFor("the sessions", () -> all.lastLoadTime != null);
        // The request is cancelled on the server after the list loaded, so the row's cancel hits a
        // request the server no longer has.
        accepted.status = "cancelled";
        tap(row(all.findViewById(R.id.recyclerView), "Layla Hassan").findViewById(R.id.cancel));
        waitForDialog("Do you want to cancel");
        pressConfirm();
        waitForDialog("Request not found");
        // The other request is untouched by the failed cancel.
        assertEquals("pending", waiting.status);
    }
}
