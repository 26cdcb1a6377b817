/*
 * Forwards user identity and events to the Facebook AppEventsLogger. The identify and logout
 * methods set or clear the global Facebook user ID. Each event method creates a logger from the
 * Context and, where parameters are passed, first copies the Bundle so that content ID and type
 * keys can be renamed to Facebook's names. Every method returns early on a null Context.
 */
package helpers.EventLoggers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import helpers.AccessTokenHelper;

public class FacebookLogger {
    private static final String TAG = "FacebookLogger";

    /**
     * Returns a copy, so the caller's Bundle, which is also shared with the other providers, is
     * never changed. A key is renamed only when its value is a non-null String, and otherwise the
     * entry is copied unchanged. For example, {ContentId="42"} becomes {fb_content_id="42"}.
     */
    private static Bundle convertDic(Bundle bundle) {
        if (bundle == null)
            return new Bundle();
        Bundle params = new Bundle(bundle);

        if (bundle.containsKey(EventLogger.Key.CONTENT_ID)
            && bundle.get(EventLogger.Key.CONTENT_ID) != null
            && bundle.get(EventLogger.Key.CONTENT_ID) instanceof String) {

            params.putString("fb_content_id", bundle.getString(EventLogger.Key.CONTENT_ID));
            params.remove(EventLogger.Key.CONTENT_ID);
        }

        if (bundle.containsKey(EventLogger.Key.CONTENT_TYPE)
                && bundle.get(EventLogger.Key.CONTENT_TYPE) != null
                && bundle.get(EventLogger.Key.CONTENT_TYPE) instanceof String) {

            params.putString("fb_content_type", bundle.getString(EventLogger.Key.CONTENT_TYPE));
            params.remove(EventLogger.Key.CONTENT_TYPE);
        }
        return params;
    }

    /**
     * Sets the Facebook user ID only when one is stored. With no stored ID, any user ID that is
     * already set stays in place.
     */
    public static void identify(Context context) {
        if (context == null) {
            return;
        }

        Integer userId = AccessTokenHelper.getUserId(context);
        if (userId == null) {
            return;
        }

        AppEventsLogger.setUserID(String.valueOf(userId));
    }

    public static void logout(Context context) {
        if (context == null) {
            return;
        }
        AppEventsLogger.clearUserID();
    }

    public static void logCheckout(Context context) {
        if (context == null) {
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(EventLogger.EventName.INITIATE_CHECKOUT);
    }

    /**
     * A null Bundle logs the event with no parameters instead of an empty copy.
     */
    public static void logEvent(Context context, String eventName, Bundle parameters) {
        if (context == null) {
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        if (parameters != null) {
            logger.logEvent(eventName, convertDic(parameters));
        } else {
            logger.logEvent(eventName);
        }
    }

    /**
     * A null Bundle logs nothing at all, unlike logEvent.
     */
    public static void logViewContent(Context context, Bundle parameters) {
        if (context == null) {
            return;
        }

        if (parameters == null) {
            return;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_content_view", convertDic(parameters));
    }

    public static void logTherapistBookingDone(Context context, Bundle parameters) {
        if (context == null) {
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // A null Bundle becomes an empty one in convertDic, so the event is still logged.
        logger.logEvent(EventLogger.EventName.THERAPIST_BOOKING_DONE, convertDic(parameters));
    }
}
