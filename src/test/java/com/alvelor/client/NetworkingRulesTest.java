/*
 * Drives UserManager and PaymentManager calls from an open ChangePasswordActivity against the test
 * server and checks what reaches their callbacks. Each callback copies its arguments into the
 * shared reported list. report() waits until that list fills, hands back a copy and empties it, so
 * each assertion sees only the answer to the call just made. The cases cover success and error
 * bodies, token refresh, and logout after a refused refresh. They also cover a phone-verification
 * refusal that opens a dialog, and calls made after the server is stopped.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvelor.client.Home.v2.UserProfile.ChangePasswordActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import networking.managers.Manager;
import networking.managers.PaymentManager;
import networking.managers.UserManager;
import networking.queries.ChangePasswordRequest;
import networking.queries.PaymentRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules every job rests on: how networking.managers read answers, refresh tokens and report failures (real manager calls from a screen). */
public class NetworkingRulesTest extends AccountScreensBase {

    /**
     * Filled only by the callbacks and emptied by report() after each read, so it holds the values
     * of one answer at a time.
     */
    private final List<Object> reported = new ArrayList<>();

    private SharedPreferencesManager prefs() {
        return SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private ChangePasswordActivity screen() {
        return open(ChangePasswordActivity.class);
    }

    /**
     * Polls until some callback has added values, then returns them in the order they were added
     * and clears the list for the next call.
     */
    private List<Object> report() {
        waitFor("the callback", () -> !reported.isEmpty());
        List<Object> r = new ArrayList<>(reported);
        reported.clear();
        return r;
    }

    /**
     * Builds the request through Gson from a JSON literal, so fields are filled by their
     * serialized names; only the old password varies, and the new and confirm values always match.
     */
    private static ChangePasswordRequest passwords(String old) {
        return new com.google.gson.Gson().fromJson("{\"oldPassword\":\"" + old + "\",\"newPassword\":\"NewPassw0rd\",\"confirmPassword\":\"NewPassw0rd\"}",
                ChangePasswordRequest.class);
    }

    @Test
    public void successAndErrorBodiesAreReadAlike() {
        logInAs("sara@example.com");
        ChangePasswordActivity screen = screen();
        UserManager users = new UserManager(screen);

        // A wrong old password answers ok=false with the server's message, read through the same
        // callback shape as the success message two lines below.
        users.changePassword(passwords("wrong"), (ok, message) -> reported.addAll(Arrays.asList(ok, message)));
        assertEquals(Arrays.asList(false, "Current password is wrong"), report());
        users.changePassword(passwords("Passw0rd"), (ok, message) -> reported.addAll(Arrays.asList(ok, message)));
        assertEquals(Arrays.asList(true, "Your password was changed"), report());

        // errorCode from the envelope: a declined hosted payment is answered with 6415
        PaymentManager payments = new PaymentManager(screen);
        payments.topUpWalletWithPaymob(new com.google.gson.Gson().fromJson("{\"paymentMethod\":\"paymob card\",\"amount\":100}", PaymentRequest.class),
                (orderId, secure, redirect, url, merchant, ok, message) -> reported.add(orderId));
        // The first value reported is the order id of the hosted top-up; it is passed to the
        // verify call, whose four values arrive as paid, alreadyVerified, ok and message.
        int orderId = (Integer) report().get(0);
        payments.verifyPaymobPayment(orderId, (paid, alreadyVerified, ok, message) -> reported.addAll(Arrays.asList(paid, alreadyVerified, ok, message)));
        assertEquals(Arrays.asList(false, true, false, "Your payment was declined"), report());

        // an error body (HTTP 401, no one logged in) is read by the same getters
        prefs().logout();
        // String.valueOf turns a missing profile into the text null, so the whole answer compares
        // as one list.
        users.getProfile((profile, ok, message) -> reported.addAll(Arrays.asList(String.valueOf(profile), ok, message)));
        assertEquals(Arrays.asList("null", false, "Please log in again"), report());
    }

    @Test
    public void aRejectedTokenIsRefreshedAndTheCallRetried() {
        logInAs("sara@example.com");
        ChangePasswordActivity screen = screen();
        // Replaces the stored access token so the first request is rejected; the later
        // assertNotEquals shows the replacement value is invalidToken.
        prefs().invalidateAccessToken();
        new UserManager(screen).getProfile((profile, ok, message) -> reported.addAll(Arrays.asList(profile.getEmail(), ok)));
        assertEquals(Arrays.asList("sara@example.com", true), report());
        // A new access token and a nonzero refresh time are left behind by the refresh that let
        // the retried call succeed.
        assertNotEquals("invalidToken", prefs().getAccessToken());
        assertTrue(prefs().getTimeOfLastTokenRefresh() > 0);

        // when the refresh token is refused too, the 401 logs the user out and the callback is not run
        prefs().setRefreshToken("revoked");
        // The revoked refresh token, a refresh time of 0 and another invalid access token together
        // mean the next request meets a rejected token and a refresh the server refuses.
        prefs().setTimeOfLastTokenRefresh(0);
        prefs().invalidateAccessToken();
        new UserManager(screen).getProfile((profile, ok, message) -> reported.add(ok));
        Intent welcome = nextStarted(screen);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertFalse(prefs().isLoggedIn());
        // Checked once the Welcome intent has been seen: by then the callback has added nothing.
        assertTrue(reported.isEmpty());
    }

    @Test
    public void errorCode20AndAFailedCallReachTheCallback() {
        // With the flag on and the account's phone unverified, the server refuses the wallet
        // payment; the test name ties this refusal to errorCode 20.
        server.state.setFlag("requireVerifiedPhone", true);
        server.state.findAccount("sara@example.com").mobileVerified = false;
        logInAs("sara@example.com");
        ChangePasswordActivity screen = screen();
        PaymentRequest request = new com.google.gson.Gson().fromJson("{\"tSlotId\":1,\"paymentMethod\":\"wallet\"}", PaymentRequest.class);
        new PaymentManager(screen).completePayment(request, (paid, captured, refunded, csId, bundleId, method, preSurvey, response, ok, message) ->
                reported.addAll(Arrays.asList(ok, message)));
        assertEquals(Arrays.asList(false, "Please verify your phone number first"), report());
        // Besides the callback, the refusal adds a VerifyPhoneNumberDialog to the screen's
        // fragment manager, tagged with its class name.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog.class.getName()) != null);

        server.stop();
        new UserManager(screen).getProfile((profile, ok, message) -> reported.addAll(Arrays.asList(String.valueOf(profile), ok, message)));
        // With the server down, getProfile reports Manager.DEFAULT_ERROR while
        // topUpWalletWithPaymob reports its own literal text, so the failure message depends on
        // the manager method.
        assertEquals(Arrays.asList("null", false, Manager.DEFAULT_ERROR), report());
        new PaymentManager(screen).topUpWalletWithPaymob(request, (orderId, secure, redirect, url, merchant, ok, message) ->
                reported.addAll(Arrays.asList(String.valueOf(orderId), ok, message)));
        assertEquals(Arrays.asList("null", false, "Something went wrong. Please try again."), report());
    }
}
