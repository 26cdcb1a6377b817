/*
 * Forwards user identity and events to Firebase Analytics. Each method returns early on a null
 * Context and otherwise takes the FirebaseAnalytics instance for that Context. The identify and
 * logout methods set and clear the Firebase user ID, and the event methods pass the caller's
 * Bundle through unchanged, substituting an empty Bundle only in logEvent and logCheckout.
 */
package helpers.EventLoggers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.AccessTokenHelper;

public class GoogleLogger {
    private static final String TAG = "GoogleLogger";

    /**
     * Sets the user ID only when one is stored, as a string. For example, 77 becomes "77".
     */
    public static void identify(Context context) {
        if (context == null) {
            return;
        }

        Integer userId = AccessTokenHelper.getUserId(context);
        if (userId == null) {
            return;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(String.valueOf(userId));
    }

    /**
     * Passing null to setUserId clears the Firebase user ID set by identify.
     */
    public static void logout(Context context) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(null);
    }

    public static void logCheckout(Context context) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(EventLogger.EventName.INITIATE_CHECKOUT, new Bundle());
    }

    /**
     * Passes the caller's Bundle without copying it. A null Bundle is replaced with an empty one,
     * so the event is still logged.
     */
    public static void logEvent(Context context, String eventName, Bundle parameters) {
        if (context == null) {
            return;
        }

        if (parameters != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, parameters);
        } else {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, new Bundle());
        }
    }

    /**
     * A null Bundle skips the event instead of logging it empty.
     */
    public static void logViewContent(Context context, Bundle parameters) {
        if (context == null) {
            return;
        }

        if (parameters == null) {
            return;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(EventLogger.EventName.CONTENT_VIEW, parameters);
    }

    public static void logTherapistBookingDone(Context context, Bundle parameters) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Parameters are passed as given, including null, with no empty-Bundle substitution.
        firebaseAnalytics.logEvent(EventLogger.EventName.THERAPIST_BOOKING_DONE, parameters);
    }
}
