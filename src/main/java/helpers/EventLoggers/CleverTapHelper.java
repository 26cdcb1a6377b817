/*
 * Forwards user identity, inbox actions and analytics events to the CleverTap SDK. Each method
 * returns early on a null Context, then calls CleverTapAPI inside a try block that logs any
 * exception through CLog and never rethrows it, so analytics failures cannot reach the caller.
 * Event methods turn the caller's Bundle into a plain map before pushing it. The identify,
 * checkout and event methods take the CleverTap instance from the application object CApp rather
 * than from the Context passed in, so that Context serves only as a null check there.
 */
package helpers.EventLoggers;

import Helpers.CLog;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.alvelor.client.CApp;

import helpers.AccessTokenHelper;

import java.util.HashMap;
import java.util.Map;

public class CleverTapHelper {
    private static final String TAG = "CleverTapHelper";

    /**
     * Copies every Bundle entry into a map with its original object type, with no conversion or
     * filtering. A null Bundle gives an empty map, so events are still pushed with no properties.
     */
    private static Map<String, Object> convertDic(Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        if (bundle == null)
            return params;

        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        return params;
    }

    /**
     * Sends a login profile only when a user ID is stored, so guests are never identified. The
     * user ID is always set as the identity, and the name is added only when a username is
     * available.
     */
    public static void identify(Context context) {
        if (context == null) {
            return;
        }

        Integer userId = AccessTokenHelper.getUserId(context);
        if (userId == null) {
            return;
        }

        try {
            HashMap<String, Object> profileUpdate = new HashMap<>();
            profileUpdate.put(EventLogger.Key.IDENTITY, userId);
            String userName = AccessTokenHelper.getUsername(context);
            if (userName != null) {
                profileUpdate.put(EventLogger.Key.NAME, userName);
            }
            CleverTapAPI clevertapInstance = CleverTapAPI.getDefaultInstance(CApp.getInstance());
            clevertapInstance.onUserLogin(profileUpdate);
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    public static void logout(Context context) {
    }

    /**
     * Sets up the CleverTap app inbox once at app start, so its messages can be shown later.
     */
    public static void initializeAppInbox(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Uses the Context passed in, unlike the event methods, which go through CApp.
            CleverTapAPI.getDefaultInstance(context).initializeInbox();
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    public static void displayAppInbox(Context context) {
        if (context == null) {
            return;
        }
        try {
            CleverTapAPI.getDefaultInstance(context).showAppInbox();
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    public static void logCheckout(Context context) {
        if (context == null) {
            return;
        }
        try {
            CleverTapAPI clevertapInstance = CleverTapAPI.getDefaultInstance(CApp.getInstance());
            clevertapInstance.pushEvent(EventLogger.EventName.INITIATE_CHECKOUT);
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The event name is passed through unchanged. Any SDK exception is logged here and the event
     * is lost.
     */
    public static void logEvent(Context context, String eventName, Bundle parameters) {
        if (context == null) {
            return;
        }
        try {
            CleverTapAPI clevertapInstance = CleverTapAPI.getDefaultInstance(CApp.getInstance());
            clevertapInstance.pushEvent(eventName, convertDic(parameters));
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Pushes under the fixed CONTENT_VIEW name, whatever event the parameters came from.
     */
    public static void logViewContent(Context context, Bundle parameters) {
        if (context == null) {
            return;
        }
        try {
            CleverTapAPI clevertapInstance = CleverTapAPI.getDefaultInstance(CApp.getInstance());
            clevertapInstance.pushEvent(EventLogger.EventName.CONTENT_VIEW, convertDic(parameters));
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    public static void logTherapistBookingDone(Context context, Bundle parameters) {
        if (context == null) {
            return;
        }
        try {
            CleverTapAPI clevertapInstance = CleverTapAPI.getDefaultInstance(CApp.getInstance());
            clevertapInstance.pushEvent(EventLogger.EventName.THERAPIST_BOOKING_DONE, convertDic(parameters));
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }
}
