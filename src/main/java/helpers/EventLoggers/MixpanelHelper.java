package helpers.EventLoggers;

import Helpers.CLog;

import android.content.Context;
import android.os.Bundle;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import helpers.AccessTokenHelper;

import org.json.JSONObject;

/**
 * Forwards events and the user id to Mixpanel. Every method does nothing when context is null,
 * and SDK failures are only logged.
 */
public class MixpanelHelper {
    private static final String TAG = "MixpanelHelper";
    private static final String TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static MixpanelAPI getInstance(Context context) {
        return MixpanelAPI.getInstance(context, TOKEN, false);
    }

    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        try {
            getInstance(context);
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * With no stored user id, the current identity stays.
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
            getInstance(context).identify(String.valueOf(userId));
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Bundle values become event properties as they are. A null bundle sends no properties.
     */
    public static void logEvent(Context context, String eventName, Bundle parameters) {
        if (context == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            if (parameters != null) {
                for (String key : parameters.keySet()) {
                    properties.put(key, JSONObject.wrap(parameters.get(key)));
                }
            }
            getInstance(context).track(eventName, properties);
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Clears the identity, so later events are anonymous.
     */
    public static void logout(Context context) {
        if (context == null) {
            return;
        }
        try {
            getInstance(context).reset();
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }
}
