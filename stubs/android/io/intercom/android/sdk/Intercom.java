// Stand-in for the Intercom SDK (not served here): only the members this app calls. Support chat is
// an outside service: calls are accepted, nothing is sent and no screen opens; present() only
// records that it was asked (presentCount, lastSpace), and the logins whom (identifiedEmail, null when
// unidentified; loggedIn), for tests to read.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final Intercom client = new Intercom();
    public static int presentCount;
    public static IntercomSpace lastSpace;
    public static String identifiedEmail;
    public static boolean loggedIn;

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return client;
    }

    public void present(IntercomSpace space) {
        presentCount++;
        lastSpace = space;
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        identifiedEmail = registration.email;
        loggedIn = true;
        callback.onSuccess();
    }

    public void loginUnidentifiedUser(IntercomStatusCallback callback) {
        identifiedEmail = null;
        loggedIn = true;
        callback.onSuccess();
    }

    public void setUserHash(String hash) {
    }

    public void logout() {
        identifiedEmail = null;
        loggedIn = false;
    }
}
