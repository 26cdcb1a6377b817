/*
 * Robolectric tests that run each wallet top-up screen against the stub server: each test logs in
 * as sara, opens a screen, picks an amount and a payment method, and reads the outcome from
 * alerts, dialogs and the account kept in server.state. The screens are chained by hand:
 * nextStarted takes the intent a screen asked to start, open builds the next activity from it, and
 * returnResult hands the child's result back to its parent, innermost screen first. Tests that pay
 * twice expect the first attempt to be declined and the second, after gatewayPays(), to succeed,
 * and the balance assertions assume a starting balance of 1000.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvelor.client.Home.v1.WalletActivity;
import com.alvelor.client.Home.v2.UserProfile.ProfileActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentFailureActivity;
import com.alvelor.client.BookSession.v2.Payment.VerifyPayMobPaymentActivity;
import com.alvelor.client.Home.v2.Wallet.AddWalletCreditActivity;
import com.alvelor.client.Home.v2.Wallet.AddWalletCreditV2Activity;
import com.alvelor.client.Home.v2.Wallet.CreditCardWalletPaymentActivity;
import com.alvelor.client.Home.v2.Wallet.NewCreditCardForWalletPaymentActivity;
import com.alvelor.client.Home.v2.Wallet.NewStripeCardForWalletPaymentActivity;
import com.alvelor.client.WebView.WebViewActivity;

import org.junit.Test;

import stubserver.Model.Account;
import stubserver.Model.SavedMethod;

/** Top up the wallet. */
public class WalletJobsTest extends AccountScreensBase {

    /**
     * Looks the account up in the server state on every call, so an assertion sees the balance and
     * saved methods as they stand after the server handled the last payment.
     */
    private Account sara() {
        return server.state.findAccount("sara@example.com");
    }

    /**
     * Taps on the profile only make sense once its data has loaded, so this helper waits until the
     * profile field is filled before handing the screen back.
     */
    private ProfileActivity openProfile() {
        logInAs("sara@example.com");
        ProfileActivity profile = open(ProfileActivity.class);
        waitFor("the profile", () -> profile.profile != null);
        return profile;
    }

    /**
     * Looks the three fields up under the given root view, so it serves every card screen and the
     * v1 wallet alike; each call retypes all three fields, which lets a check change one field
     * while the other two stay valid.
     */
    private static void enterCard(View screen, String number, String expiry, String cvc) {
        type(screen.findViewById(R.id.cardNumber), number);
        type(screen.findViewById(R.id.expiryDate), expiry);
        type(screen.findViewById(R.id.cvv), cvc);
    }

    /** The live path: profile, add credit (the app never takes the new wallet screen), a preset amount, a new card. */
    @Test
    public void topUpTheWallet() {
        ProfileActivity profile = openProfile();
        tap(profile.findViewById(R.id.addMoreCredit));
        // The profile only asks for the add-credit screen to start, so the intent is kept in order
        // to open that screen and, at the end, to return its result to the profile.
        Intent toAdd = nextStarted(profile);
        AddWalletCreditActivity add = open(AddWalletCreditActivity.class, toAdd);
        waitFor("the amounts", () -> add.payment != null);
        click(add.findViewById(R.id.amounts), "250 EGP");
        tap(add.findViewById(R.id.proceedButton));
        Intent toCard = nextStarted(add);
        // With no saved method on the account, proceed leads straight to the new-card screen; the
        // next test adds a saved card and gets the saved-card screen instead.
        assertEquals(NewCreditCardForWalletPaymentActivity.class.getName(), toCard.getComponent().getClassName());
        NewCreditCardForWalletPaymentActivity card = open(NewCreditCardForWalletPaymentActivity.class, toCard);
        View pay = card.findViewById(R.id.completePayment), screen = card.getWindow().getDecorView();
        assertTrue(visibleTexts(screen).contains("250"));
        enterCard(screen, "4242 4242 4242 4242", "12/30", "123");
        // Ticking rememberInfo is what makes the server store the card, which is checked below as
        // the first saved method with info "4242".
        tap(card.findViewById(R.id.rememberInfo));
        assertTrue(pay.isEnabled());

        // The first payment is declined, and the balance is left at 1000.
        tap(pay);
        assertEquals("Your card was declined", alert().getContentText());
        assertEquals(1000, sara().wallet, 0.001);
        alert().dismiss();

        // After gatewayPays() the same tap succeeds: 1000 + 250 = 1250.
        gatewayPays();
        tap(pay);
        assertEquals("Your wallet was topped up", alert().getContentText());
        assertEquals(1250, sara().wallet, 0.001);
        assertEquals("4242", sara().methods.get(0).info);
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Results are returned innermost first, card screen to add screen, then add screen to
        // profile, as the activity stack would do it; the profile then shows the new balance,
        // which may appear later, hence the wait.
        returnResult(add, toCard, card);
        returnResult(profile, toAdd, add);
        waitFor("the new balance", () -> "1250 EGP".equals(((TextView) profile.findViewById(R.id.walletBalanceLabel)).getText().toString()));
    }

    /** A typed amount paid with a saved card; the amount and card checks. */
    @Test
    public void topUpWithASavedCardAndTheChecks() {
        // The saved card is put straight into the server's account before login, so the screens
        // load it as an existing method.
        SavedMethod saved = new SavedMethod();
        saved.id = "card_saved";
        saved.kind = "visa";
        saved.brand = "Visa";
        saved.info = "1111";
        sara().methods.add(saved);
        ProfileActivity profile = openProfile();
        tap(profile.findViewById(R.id.addMoreCredit));
        AddWalletCreditActivity add = open(AddWalletCreditActivity.class, nextStarted(profile));
        waitFor("the amounts", () -> add.payment != null);
        View proceed = add.findViewById(R.id.proceedButton), other = add.findViewById(R.id.otherAmount);
        // Choosing "Other" shows the free amount field; proceed stays disabled while the field is
        // empty, "0" or not a number, and "75.5" enables it, so decimal amounts are accepted.
        click(add.findViewById(R.id.amounts), "Other");
        assertEquals(View.VISIBLE, other.getVisibility());
        assertFalse(proceed.isEnabled());
        type(other, "0");
        assertFalse(proceed.isEnabled());
        type(other, "abc");
        assertFalse(proceed.isEnabled());
        type(other, "75.5");
        assertTrue(proceed.isEnabled());
        tap(proceed);
        Intent toSaved = nextStarted(add);
        // With a saved method on the account, proceed opens the saved-card screen rather than the
        // new-card one.
        assertEquals(CreditCardWalletPaymentActivity.class.getName(), toSaved.getComponent().getClassName());
        CreditCardWalletPaymentActivity cards = open(CreditCardWalletPaymentActivity.class, toSaved);
        View pay = cards.findViewById(R.id.completePayment);
        assertFalse(pay.isEnabled());
        android.view.ViewGroup rows = cards.findViewById(R.id.saveInfoLayout);
        // The row text joins the saved method's brand and its info, the last four digits.
        assertTrue(visibleTexts(rows).contains("Visa •••• 1111"));
        // Pay stays disabled until a saved card row is picked.
        tap(rows.getChildAt(0));
        assertTrue(pay.isEnabled());
        tap(pay);
        assertEquals("Your card was declined", alert().getContentText());
        alert().dismiss();
        gatewayPays();
        tap(pay);
        assertEquals("Your wallet was topped up", alert().getContentText());
        // 1000 + 75.5 = 1075.5.
        assertEquals(1075.5, sara().wallet, 0.001);
        alert().dismiss();

        // The new-card screen opened from the saved-card list runs the same field checks as in the
        // first test.
        tap(cards.findViewById(R.id.addNew));
        NewCreditCardForWalletPaymentActivity card = open(NewCreditCardForWalletPaymentActivity.class, nextStarted(cards));
        View screen = card.getWindow().getDecorView(), cardPay = card.findViewById(R.id.completePayment);
        // This number differs from the valid one only in its last digit, and the field reports
        // "Invalid".
        enterCard(screen, "4242 4242 4242 4241", "12/30", "123");
        assertEquals("Invalid", error(card.findViewById(R.id.cardNumber)));
        // A past expiry gives "Required", not "Invalid".
        enterCard(screen, "4242 4242 4242 4242", "01/20", "123");
        assertEquals("Required", error(card.findViewById(R.id.expiryDate)));
        // A one-digit CVC shows an empty error text, yet pay stays disabled.
        enterCard(screen, "4242 4242 4242 4242", "12/30", "1");
        assertEquals("", error(card.findViewById(R.id.cvv)));
        assertFalse(cardPay.isEnabled());
    }

    /** The new wallet screen: nothing in the app starts it (isEnableNewWalletExperience is a constant false), so the test does. */
    private AddWalletCreditV2Activity openNewWalletScreen() {
        logInAs("sara@example.com");
        AddWalletCreditV2Activity add = open(AddWalletCreditV2Activity.class);
        // The payment options load from the server, so nothing can be tapped until payment is set.
        waitFor("the amounts", () -> add.payment != null);
        return add;
    }

    @Test
    public void topUpTheWalletWithANewStripeCard() {
        AddWalletCreditV2Activity add = openNewWalletScreen();
        View proceed = add.findViewById(R.id.proceedButton);
        click(add.findViewById(R.id.amounts), "Other");
        // An amount of 0 is only flagged once a payment option is tapped, which shows amountError.
        type(add.findViewById(R.id.otherAmount), "0");
        tap(add.findViewById(R.id.addNewStripeCard));
        assertEquals(View.VISIBLE, add.findViewById(R.id.amountError).getVisibility());
        type(add.findViewById(R.id.otherAmount), "300");
        // A valid amount alone does not enable proceed; the Stripe card option must be chosen too.
        assertFalse(proceed.isEnabled());
        tap(add.findViewById(R.id.stripeCardView));
        assertTrue(proceed.isEnabled());
        tap(proceed);

        Intent toCard = nextStarted(add);
        NewStripeCardForWalletPaymentActivity card = open(NewStripeCardForWalletPaymentActivity.class, toCard);
        View pay = card.findViewById(R.id.completePayment), screen = card.getWindow().getDecorView();
        enterCard(screen, "4242 4242 4242 4241", "12/30", "123");
        assertEquals("Invalid", error(card.findViewById(R.id.cardNumber)));
        // An invalid card number keeps pay disabled.
        assertFalse(pay.isEnabled());
        enterCard(screen, "4242 4242 4242 4242", "12/30", "123");
        tap(pay);
        assertEquals("Your card was declined", alert().getContentText());
        alert().dismiss();
        gatewayPays();
        tap(pay);
        // On this screen the confirmation is shown by the add screen after the card screen returns
        // its result, not by an alert on the card screen.
        returnResult(add, toCard, card);
        assertEquals("Your wallet was topped up", confirmation(add));
        // 1000 + 300 = 1300.
        assertEquals(1300, sara().wallet, 0.001);
    }

    @Test
    public void topUpWhenTheCardMethodIsNotOffered() {
        // Removing "visa" from the seeded payment methods before login makes the screen load
        // without the card option; gatewayPays() comes first, so the single attempt succeeds.
        server.state.seed.getAsJsonObject("payments").getAsJsonArray("methods").remove(new com.google.gson.JsonPrimitive("visa"));
        gatewayPays();
        AddWalletCreditV2Activity add = openNewWalletScreen();
        assertEquals(View.GONE, add.findViewById(R.id.stripeCardView).getVisibility());
        tap(add.findViewById(R.id.paymobCardView));
        tap(add.findViewById(R.id.proceedButton));
        VerifyPayMobPaymentActivity verify = payOnTheHostedPage(add);
        returnResult(add, verifyIntent, verify);
        // The dialog must be showing with the loading view hidden before the confirmation is read.
        shownDialog(add, com.alvelor.client.Dialogs.ConfirmationDialog.class);
        assertEquals(View.GONE, add.getLoadManager().getVisibility());
        assertEquals("Your wallet was topped up", confirmation(add));
        // No amount was picked, and the balance still rises by 100: 1000 + 100 = 1100.
        assertEquals(1100, sara().wallet, 0.001);

        WalletActivity wallet = openV1Wallet();
        // On the v1 screen the card section is hidden when the card method is not offered, and
        // Fawry is preselected.
        assertEquals(View.GONE, wallet.findViewById(R.id.creditCardLayout).getVisibility());
        assertTrue(((android.widget.CompoundButton) wallet.findViewById(R.id.fawryCheckBox)).isChecked());
        click(wallet.findViewById(R.id.amounts), "EGP 500");
        tap(wallet.findViewById(R.id.addNewFawryInfo));
        type(wallet.findViewById(R.id.fawryMobileNumber), "01001234567");
        type(wallet.findViewById(R.id.fawryEmail), "sara@example.com");
        tap(wallet.findViewById(R.id.completePayment));
        assertEquals("Your wallet was topped up", alert().getContentText());
        // Since gatewayPays() was called, this Fawry payment completes at once: 1100 + 500 = 1600;
        // the Fawry test below, without it, stays pending.
        assertEquals(1600, sara().wallet, 0.001);
    }

    @Test
    public void topUpTheWalletWithPaymob() {
        AddWalletCreditV2Activity add = openNewWalletScreen();
        tap(add.findViewById(R.id.paymobCardView));
        tap(add.findViewById(R.id.proceedButton));
        VerifyPayMobPaymentActivity verify = payOnTheHostedPage(add);
        // A declined Paymob payment makes the verification screen start the failure screen with
        // the server's message, and the balance stays at 1000.
        Intent failure = nextStarted(verify);
        assertEquals(PaymentFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals("Your payment was declined", failure.getStringExtra("ERROR_MESSAGE"));
        assertEquals(1000, sara().wallet, 0.001);
        returnResult(add, verifyIntent, verify);
        // The add screen stays open after the failure, so the same selection can be paid again.
        assertFalse(add.isFinishing());

        gatewayPays();
        tap(add.findViewById(R.id.proceedButton));
        verify = payOnTheHostedPage(add);
        returnResult(add, verifyIntent, verify);
        assertEquals("Your wallet was topped up", confirmation(add));
        // 1000 + 100 = 1100, with no amount picked.
        assertEquals(1100, sara().wallet, 0.001);
    }

    /**
     * Set by payOnTheHostedPage to the intent that opened the verification screen, so a test can
     * return that screen's result to the add screen; it holds a value only after that helper has
     * run.
     */
    private Intent verifyIntent;

    /** The 3-D Secure page in the app's web view, which the hosted page's redirect ends; then the verification screen. */
    private VerifyPayMobPaymentActivity payOnTheHostedPage(AddWalletCreditV2Activity add) {
        Intent toPage = nextStarted(add);
        WebViewActivity web = open(WebViewActivity.class, toPage);
        String redirect;
        // Reads the hosted page straight from its link and takes the meta refresh target: the
        // pattern keeps what follows "content='3;url=" up to the next quote, and (?s) lets it
        // match across lines; if the pattern is absent, replaceAll leaves the whole page as the
        // redirect.
        try (java.io.InputStream in = new java.net.URL(web.link).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            redirect = page.replaceAll("(?s).*content='3;url=([^']+)'.*", "$1");
        } catch (java.io.IOException e) {
            // Turns a failed read into a test failure, so the helper needs no throws clause.
            throw new AssertionError(e);
        }
        android.webkit.WebView view = web.findViewById(R.id.webView);
        // Hands the redirect URL to the web view's client as a page start, as the web view would
        // on following the redirect, so the app's client can act on it.
        org.robolectric.Shadows.shadowOf(view).getWebViewClient().onPageStarted(view, redirect, null);
        returnResult(add, toPage, web);
        // Returning the web page's result makes the add screen start the verification screen,
        // whose intent is kept for the caller.
        verifyIntent = nextStarted(add);
        VerifyPayMobPaymentActivity verify = open(VerifyPayMobPaymentActivity.class, verifyIntent);
        // The verification screen finishes by itself once it has checked the payment; the helper
        // waits for that.
        waitFor("the verification", verify::isFinishing);
        return verify;
    }

    /**
     * Reads the ConfirmationDialog's message, taps gotIt and checks that the screen then finishes
     * with RESULT_OK; the message is returned so the caller can compare it.
     */
    private static String confirmation(androidx.fragment.app.FragmentActivity screen) {
        View dialog = shownDialog(screen, com.alvelor.client.Dialogs.ConfirmationDialog.class);
        String message = ((TextView) dialog.findViewById(R.id.messageLabel)).getText().toString();
        tap(dialog.findViewById(R.id.gotIt));
        assertTrue(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        return message;
    }

    /** The v1 wallet screen: only the v1 More tab starts it, and the app never shows the v1 home, so the test does. */
    private WalletActivity openV1Wallet() {
        logInAs("sara@example.com");
        WalletActivity wallet = open(WalletActivity.class);
        // The top-up options come from the server, so the screen is only used once payment is set.
        waitFor("the top-up options", () -> wallet.payment != null);
        return wallet;
    }

    @Test
    public void topUpTheWalletOnTheV1Screen() {
        WalletActivity wallet = openV1Wallet();
        TextView balance = wallet.findViewById(R.id.balance);
        // The v1 screen shows the amount and the currency in separate labels.
        assertEquals("1000", balance.getText().toString());
        assertEquals("EGP", ((TextView) wallet.findViewById(R.id.currency)).getText().toString());
        click(wallet.findViewById(R.id.amounts), "EGP 500");
        tap(wallet.findViewById(R.id.addNewCreditCard));
        enterCard(wallet.getWindow().getDecorView(), "5555 5555 5555 4444", "11/29", "321");
        View pay = wallet.findViewById(R.id.completePayment);
        tap(pay);
        TextView cardError = wallet.findViewById(R.id.creditCardError);
        // On this screen a declined card shows as an inline error under the card fields, not as an
        // alert, and it appears later, hence the wait.
        waitFor("the card error", () -> cardError.getVisibility() == View.VISIBLE);
        assertEquals("Your card was declined", cardError.getText().toString());

        gatewayPays();
        tap(pay);
        assertEquals("Your wallet was topped up", alert().getContentText());
        // 1000 + 500 = 1500, and the balance label is updated to match.
        assertEquals(1500, sara().wallet, 0.001);
        waitFor("the new balance", () -> "1500".equals(balance.getText().toString()));
        alert().dismiss();
    }

    @Test
    public void topUpTheWalletByFawryOnTheV1Screen() {
        // Fawry is paid later by reference: the top-up stays pending
        WalletActivity wallet = openV1Wallet();
        View pay = wallet.findViewById(R.id.completePayment);
        click(wallet.findViewById(R.id.amounts), "EGP 500");
        tap(wallet.findViewById(R.id.fawry));
        tap(wallet.findViewById(R.id.addNewFawryInfo));
        type(wallet.findViewById(R.id.fawryMobileNumber), "01001234567");
        type(wallet.findViewById(R.id.fawryEmail), "sara@example.com");
        tap(pay);
        assertEquals("Waiting for the payment to complete", alert().getContentText());
        // A pending payment leaves the balance at 1000.
        assertEquals(1000, sara().wallet, 0.001);
    }

    @Test
    public void v1WalletChecksTheAmountAndTheNumbers() {
        WalletActivity wallet = openV1Wallet();
        View pay = wallet.findViewById(R.id.completePayment), other = wallet.findViewById(R.id.otherAmount);
        // Choosing "Enter another amount" shows the free amount field, and paying with it empty
        // marks it "Required".
        click(wallet.findViewById(R.id.amounts), "Enter another amount");
        assertEquals(View.VISIBLE, other.getVisibility());
        tap(pay);
        assertEquals("Required", error(other));
        type(other, "150");

        // Switching to Fawry checks its own fields: an empty mobile is "Required", "0100" is
        // "Invalid", and "sara@" is an invalid email.
        tap(wallet.findViewById(R.id.fawry));
        tap(wallet.findViewById(R.id.addNewFawryInfo));
        View fawryMobile = wallet.findViewById(R.id.fawryMobileNumber), fawryEmail = wallet.findViewById(R.id.fawryEmail);
        tap(pay);
        assertEquals("Required", error(fawryMobile));
        type(fawryMobile, "0100");
        tap(pay);
        assertEquals("Invalid", error(fawryMobile));
        type(fawryMobile, "01001234567");
        type(fawryEmail, "sara@");
        tap(pay);
        assertEquals("Invalid", error(fawryEmail));

        // Vodafone Cash runs the same checks on its mobile field: empty is "Required" and "12" is
        // "Invalid".
        tap(wallet.findViewById(R.id.vodafoneCash));
        tap(wallet.findViewById(R.id.addNewVodafoneCashInfo));
        View vodafone = wallet.findViewById(R.id.vodafoneCashMobileNumber);
        tap(pay);
        assertEquals("Required", error(vodafone));
        type(vodafone, "12");
        tap(pay);
        assertEquals("Invalid", error(vodafone));
        type(vodafone, "01001234567");
        tap(wallet.findViewById(R.id.saveVodafoneCash));
        tap(pay);
        assertEquals("Waiting for the payment to complete", alert().getContentText());
        // The saved number is stored with the leading 0 dropped and "+20" put in front:
        // "01001234567" becomes "+201001234567".
        assertEquals("+201001234567", sara().methods.get(0).info);
        // The Vodafone Cash payment is left waiting, so the balance stays at 1000.
        assertEquals(1000, sara().wallet, 0.001);
    }
}
