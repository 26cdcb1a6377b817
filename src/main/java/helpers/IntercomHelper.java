/*
 * Connects the user to the Intercom messenger from a Profile, from claims in a JWT string, or
 * anonymously; it also opens the messenger home and logs out. Each identified path builds
 * UserAttributes, wraps them with an email in a Registration and calls loginIdentifiedUser. A null
 * Profile or null token falls back to loginToIntercomUnidentified. The login callbacks are empty,
 * so callers never learn whether login succeeded.
 */
package helpers;

import androidx.annotation.NonNull;

import com.auth0.android.jwt.JWT;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomSpace;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import networking.beans.Profile;

public class IntercomHelper{

    private static final String TAG = IntercomHelper.class.getSimpleName();

    public static void displayIntercom(){

        Intercom.client().present(IntercomSpace.Home);
    }

    /**
     * Sends only the username and a fixed client user_type; no user hash is set on this path.
     */
    public static void loginToIntercom(Profile profile) {

        if (profile == null) {

            loginToIntercomUnidentified();
            return;
        }

        UserAttributes userAttributes = new UserAttributes.Builder()
                .withName(profile.getUsername())
                .withCustomAttribute("user_type", "client")
                .build();

        Registration registration = Registration.create()
                .withEmail(profile.getEmail())
                .withUserAttributes(userAttributes);

        Intercom.client().loginIdentifiedUser(registration, new IntercomStatusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(@NonNull IntercomError intercomError) {

            }
        });
    }

    public static void loginToIntercomUnidentified() {

        Intercom.client().loginUnidentifiedUser(new IntercomStatusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(@NonNull IntercomError intercomError) {

            }
        });
    }

    /**
     * Ends the current Intercom user session, whether identified or anonymous.
     */
    public static void logout() {

        Intercom.client().logout();
    }


    public static void loginToIntercom(String jwt) {

        if (jwt == null) {

            loginToIntercomUnidentified();
            return;
        }

        try {

            // Building the JWT only parses the token; a malformed string throws and lands in the
            // catch below.
            JWT userJwt = new JWT(jwt);

            String hash = userJwt.getClaim("userHashAndroid").asString();
            String email = userJwt.getClaim("userEmail").asString();

            // Without both an email and a hash the method returns with no Intercom login at all,
            // not even an anonymous one.
            if (email == null || hash == null) return;

            email = email.toLowerCase();

            // These claims may be absent, in which case the accessors give null and that null is
            // passed on as the attribute value.
            String username = userJwt.getClaim("username").asString();
            Integer id = userJwt.getClaim("userId").asInt();
            Boolean isActivated = userJwt.getClaim("isActivated").asBoolean();
            Integer sessionReady = userJwt.getClaim("sessions_ready").asInt();
            Integer sessionFinished = userJwt.getClaim("sessions_finished").asInt();
            Integer sessionsFinishedThisMonth = userJwt.getClaim("sessions_finished_this_month").asInt();
            Integer sessionFinishedLastMonth = userJwt.getClaim("sessions_finished_last_month").asInt();
            Long registrationDate = userJwt.getClaim("registrationDate").asLong();
            String language = userJwt.getClaim("language").asString();

            // The hash is set before login so that it goes with the identified registration.
            Intercom.client().setUserHash(hash);

            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withName(username)
                    .withCustomAttribute("alvelor_user_id", id)
                    .withCustomAttribute("user_type", "client")
                    .withCustomAttribute("sessions_finished", sessionFinished)
                    .withCustomAttribute("isActivated", isActivated)
                    .withCustomAttribute("sessions_finished_this_month", sessionsFinishedThisMonth)
                    .withCustomAttribute("sessions_finished_last_month", sessionFinishedLastMonth)
                    .withCustomAttribute("sessions_ready", sessionReady)
                    .withCustomAttribute("registrationDate_at", registrationDate)
                    .withCustomAttribute("language", language)
                    .build();

            Registration registration = Registration.create()
                    .withEmail(email)
                    .withUserAttributes(userAttributes);

            Intercom.client().loginIdentifiedUser(registration, new IntercomStatusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(@NonNull IntercomError intercomError) {

                }
            });
        }
        catch (Exception e)
        {
            // Any exception from decoding or claim conversion still leaves the user logged in
            // anonymously.
            loginToIntercomUnidentified();
        }
    }
}
