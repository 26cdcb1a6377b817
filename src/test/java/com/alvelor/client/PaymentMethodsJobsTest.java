/*
 * Drives the saved-payment-methods screen against the stub server. Each test logs in the test
 * account and reaches the screen through the home screen's fourth tab. It then works the three add
 * forms in turn: a card, a mobile number with an email, and a mobile number alone. One test checks
 * each saved row and the server-side list, then deletes the card. The other sends bad input to
 * every form and expects field errors with nothing stored. The account returned by the lookup
 * helper at the bottom is what the assertions check against.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alvelor.client.Home.v1.PaymentInfoActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;

import java.util.Arrays;

import org.junit.Test;

/** Manage saved payment methods (v1 PaymentInfoActivity, opened from the live More tab). */
public class PaymentMethodsJobsTest extends AccountScreensBase {

    /**
     * Follows the real navigation path instead of opening the screen directly. It returns only
     * once the activity's paymentInfo field is set, so callers can tap the add buttons straight
     * away.
     */
    private PaymentInfoActivity openPaymentInfo() {
        logInAs("sara@example.com");
        HomeActivity home = open(HomeActivity.class);
        // The tab view can still be null just after the home activity opens, so the null check
        // runs before isShown and keeps the wait from throwing.
        waitFor("the tab bar", () -> home.findViewById(R.id.tab4) != null && home.findViewById(R.id.tab4).isShown());
        tap(home.findViewById(R.id.tab4));
        waitFor("the More tab", () -> home.findViewById(R.id.paymentInfo) != null && home.findViewById(R.id.paymentInfo).isShown());
        tap(home.findViewById(R.id.paymentInfo));
        // Passing the intent the home activity started means the screen runs with whatever extras
        // the tab put on it.
        PaymentInfoActivity info = open(PaymentInfoActivity.class, nextStarted(home));
        waitFor("the saved methods", () -> info.paymentInfo != null);
        return info;
    }

    /**
     * Submits one add form and returns its new row. It expects the success alert, dismisses it,
     * then waits until the given list holds exactly one row with a visible delete control. Because
     * the count must be one, each list can be filled only once per test. The returned row is what
     * later taps and text checks use.
     */
    private static View pressAndWait(PaymentInfoActivity info, int button, int list) {
        tap(info.findViewById(button));
        assertEquals("Payment method saved", alert().getContentText());
        alert().dismiss();
        ViewGroup rows = info.findViewById(list);
        // the reload ends with the card section open (the others collapse)
        waitFor("the new row", () -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.delete) != null
                && rows.getChildAt(0).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        return rows.getChildAt(0);
    }

    @Test
    public void manageSavedPaymentMethods() {
        PaymentInfoActivity info = openPaymentInfo();
        tap(info.findViewById(R.id.addNewCreditCard));
        type(info.findViewById(R.id.cardNumber), "4242 4242 4242 4242");
        type(info.findViewById(R.id.cardHolder), "Sara H");
        type(info.findViewById(R.id.expiryDate), "12/30");
        type(info.findViewById(R.id.cvv), "123");
        View card = pressAndWait(info, R.id.addCard, R.id.savedCreditCardsLayout);
        // The row shows the card kind and only the last four digits of the number typed above.
        assertTrue(visibleTexts(card).contains("Visa •••• 4242"));

        tap(info.findViewById(R.id.fawry));
        tap(info.findViewById(R.id.addNewFawryInfo));
        type(info.findViewById(R.id.fawryMobileNumber), "01001234567");
        type(info.findViewById(R.id.fawryEmail), "sara@example.com");
        View fawry = pressAndWait(info, R.id.addFawry, R.id.savedFawryInfoLayout);
        // The number typed as 01001234567 is shown as +201001234567: the leading zero is dropped
        // and +20 is put in front.
        assertTrue(find(fawry, "+201001234567 / sara@example.com") != null);

        tap(info.findViewById(R.id.vodafoneCash));
        tap(info.findViewById(R.id.addNewVodafoneCashInfo));
        type(info.findViewById(R.id.vodafoneCashMobileNumber), "01001234567");
        pressAndWait(info, R.id.addVodafoneCash, R.id.savedVodafoneCashInfoLayout);
        // The server keeps methods in the order they were added, so the list of kinds matches the
        // three forms in sequence.
        assertEquals(Arrays.asList("visa", "fawry", "vodafone cash"),
                Arrays.asList(sara().methods.stream().map(m -> m.kind).toArray()));

        tap(card.findViewById(R.id.delete));
        // The delete tap only opens a confirmation alert; the method is removed after its confirm
        // button is pressed.
        tap(alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        ViewGroup cards = info.findViewById(R.id.savedCreditCardsLayout);
        // Both conditions are needed, so the check covers both the stored list and the screen. The
        // server list must drop to two and the card list must empty. The first remaining entry
        // must then be the second kind, which shows the rest keep their order.
        waitFor("the card removed", () -> sara().methods.size() == 2 && cards.getChildCount() == 0);
        assertEquals("fawry", sara().methods.get(0).kind);
    }

    @Test
    public void paymentMethodFormsCheckTheirFields() {
        PaymentInfoActivity info = openPaymentInfo();
        tap(info.findViewById(R.id.addNewCreditCard));
        View number = info.findViewById(R.id.cardNumber), expiry = info.findViewById(R.id.expiryDate), cvv = info.findViewById(R.id.cvv);
        // This number differs from the valid one only in its last digit, and the form must mark it
        // Invalid.
        type(number, "4242 4242 4242 4241");
        tap(info.findViewById(R.id.addCard));
        assertEquals("Invalid", error(number));
        type(number, "4242 4242 4242 4242");
        // An expiry date in the past is reported as Required rather than Invalid.
        type(expiry, "01/21");
        tap(info.findViewById(R.id.addCard));
        assertEquals("Required", error(expiry));
        type(expiry, "12/30");
        type(cvv, "1");
        tap(info.findViewById(R.id.addCard));
        assertEquals("", error(cvv));

        tap(info.findViewById(R.id.fawry));
        tap(info.findViewById(R.id.addNewFawryInfo));
        View fawryMobile = info.findViewById(R.id.fawryMobileNumber), fawryEmail = info.findViewById(R.id.fawryEmail);
        // Submitting the empty form flags Required. A seven-digit number then gets Invalid. With a
        // full number, a bare name in the email field moves the error to that field.
        tap(info.findViewById(R.id.addFawry));
        assertEquals("Required", error(fawryMobile));
        type(fawryMobile, "0100123");
        tap(info.findViewById(R.id.addFawry));
        assertEquals("Invalid", error(fawryMobile));
        type(fawryMobile, "01001234567");
        type(fawryEmail, "sara");
        tap(info.findViewById(R.id.addFawry));
        assertEquals("Invalid", error(fawryEmail));

        tap(info.findViewById(R.id.vodafoneCash));
        tap(info.findViewById(R.id.addNewVodafoneCashInfo));
        View vodafone = info.findViewById(R.id.vodafoneCashMobileNumber);
        tap(info.findViewById(R.id.addVodafoneCash));
        assertEquals("Required", error(vodafone));
        type(vodafone, "9");
        tap(info.findViewById(R.id.addVodafoneCash));
        assertEquals("Invalid", error(vodafone));
        // None of the rejected submissions may reach the server, so the account still has no saved
        // methods.
        assertTrue(sara().methods.isEmpty());
    }

    private stubserver.Model.Account sara() {
        return server.state.findAccount("sara@example.com");
    }
}
