package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvelor.client.Home.v2.UserProfile.ProfileActivity;
import com.alvelor.client.Home.v2.Wallet.AddWalletCreditActivity;
import com.alvelor.client.Home.v2.Wallet.CreditCardWalletPaymentActivity;
import com.alvelor.client.Home.v2.Wallet.NewCreditCardForWalletPaymentActivity;

import org.junit.Test;

import stubserver.Model.Account;
import stubserver.Model.SavedMethod;

/** Job 43: top up the wallet. */
public class WalletJobsTest extends AccountScreensBase {

    private Account sara() {
        return server.state.findAccount("sara@example.com");
    }

    private ProfileActivity openProfile() {
        logInAs("sara@example.com");
        ProfileActivity profile = open(ProfileActivity.class);
        waitFor("the profile", () -> profile.profile != null);
        return profile;
    }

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
        Intent toAdd = nextStarted(profile);
        AddWalletCreditActivity add = open(AddWalletCreditActivity.class, toAdd);
        waitFor("the amounts", () -> add.payment != null);
        click(add.findViewById(R.id.amounts), "250 EGP");
        tap(add.findViewById(R.id.proceedButton));
        Intent toCard = nextStarted(add);
        assertEquals(NewCreditCardForWalletPaymentActivity.class.getName(), toCard.getComponent().getClassName());
        NewCreditCardForWalletPaymentActivity card = open(NewCreditCardForWalletPaymentActivity.class, toCard);
        View pay = card.findViewById(R.id.completePayment), screen = card.getWindow().getDecorView();
        assertTrue(visibleTexts(screen).contains("250"));
        enterCard(screen, "4242 4242 4242 4242", "12/30", "123");
        tap(card.findViewById(R.id.rememberInfo));
        assertTrue(pay.isEnabled());

        tap(pay);
        assertEquals("Your card was declined", alert().getContentText());
        assertEquals(1000, sara().wallet, 0.001);
        alert().dismiss();

        gatewayPays();
        tap(pay);
        assertEquals("Your wallet was topped up", alert().getContentText());
        assertEquals(1250, sara().wallet, 0.001);
        assertEquals("4242", sara().methods.get(0).info);
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        returnResult(add, toCard, card);
        returnResult(profile, toAdd, add);
        waitFor("the new balance", () -> "1250 EGP".equals(((TextView) profile.findViewById(R.id.walletBalanceLabel)).getText().toString()));
    }

    /** A typed amount paid with a saved card; the amount and card checks. */
    @Test
    public void topUpWithASavedCardAndTheChecks() {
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
        assertEquals(CreditCardWalletPaymentActivity.class.getName(), toSaved.getComponent().getClassName());
        CreditCardWalletPaymentActivity cards = open(CreditCardWalletPaymentActivity.class, toSaved);
        View pay = cards.findViewById(R.id.completePayment);
        assertFalse(pay.isEnabled());
        android.view.ViewGroup rows = cards.findViewById(R.id.saveInfoLayout);
        assertTrue(visibleTexts(rows).contains("Visa •••• 1111"));
        tap(rows.getChildAt(0));
        assertTrue(pay.isEnabled());
        tap(pay);
        assertEquals("Your card was declined", alert().getContentText());
        alert().dismiss();
        gatewayPays();
        tap(pay);
        assertEquals("Your wallet was topped up", alert().getContentText());
        assertEquals(1075.5, sara().wallet, 0.001);
        alert().dismiss();

        tap(cards.findViewById(R.id.addNew));
        NewCreditCardForWalletPaymentActivity card = open(NewCreditCardForWalletPaymentActivity.class, nextStarted(cards));
        View screen = card.getWindow().getDecorView(), cardPay = card.findViewById(R.id.completePayment);
        enterCard(screen, "4242 4242 4242 4241", "12/30", "123");
        assertEquals("Invalid", error(card.findViewById(R.id.cardNumber)));
        enterCard(screen, "4242 4242 4242 4242", "01/20", "123");
        assertEquals("Required", error(card.findViewById(R.id.expiryDate)));
        enterCard(screen, "4242 4242 4242 4242", "12/30", "1");
        assertEquals("", error(card.findViewById(R.id.cvv)));
        assertFalse(cardPay.isEnabled());
    }
}
