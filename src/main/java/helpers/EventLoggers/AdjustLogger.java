/*
 * Sends selected analytics events to the Adjust SDK. An event name is first looked up in a fixed
 * table of Adjust event tokens, and names with no token are dropped. The remaining events have
 * their Bundle parameters flattened to strings and attached as partner parameters before the event
 * is handed to Adjust.trackEvent.
 */
package helpers.EventLoggers;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import utils.MapEntryHelper;
import utils.MapHelper;

import java.util.HashMap;
import java.util.Map;

public class AdjustLogger {
    private static final String TAG = "AdjustHelper";
    /**
     * Maps EventLogger.EventName codes to Adjust event tokens. Only these eleven names reach
     * Adjust; APP_INSTALL, CST_SIGNED_UP and CONTENT_VIEW have no entry, so logEvent ignores them.
     */
    private static final Map<String, String> adjustEvenToken = MapHelper.ofEntries(new Map.Entry[]{
            MapEntryHelper.entry(EventLogger.EventName.CST_SIGNED_IN, "dae92x"),
            MapEntryHelper.entry(EventLogger.EventName.CST_SIGNED_OUT, "lqscqm"),
            MapEntryHelper.entry(EventLogger.EventName.TRIAGE_SURVEY, "bx2c27"),
            MapEntryHelper.entry(EventLogger.EventName.THERAPISTS_LIST, "7nkn2i"),
            MapEntryHelper.entry(EventLogger.EventName.THERAPIST_PAGE, "razj4x"),
            MapEntryHelper.entry(EventLogger.EventName.START_NOW_SOS, "l2dicu"),
            MapEntryHelper.entry(EventLogger.EventName.SELECT_TIME_SLOT, "plr6xc"),
            MapEntryHelper.entry(EventLogger.EventName.INITIATE_CHECKOUT, "v63zpa"),
            MapEntryHelper.entry(EventLogger.EventName.THERAPIST_BOOKING_DONE, "9hkpsy"),
            MapEntryHelper.entry(EventLogger.EventName.REQUEST_TIME_SLOT, "l6h2yh"),
            MapEntryHelper.entry(EventLogger.EventName.SESSION_START, "ejhkyj")});

    /**
     * Converts Bundle values to strings, because partner parameters take string values. A null
     * value is kept as a null entry, and a value of any type other than String, Integer, Float,
     * Double or Boolean (for example a Long) is left out without error. For example, {a=5, b=true}
     * gives {a="5", b="true"}.
     */
    private static Map<String, String> convertDic(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        if (bundle == null)
            return params;

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null)
                params.put(key, null);
            else if (value instanceof String)
                params.put(key, (String)value);
            else if (value instanceof Integer)
                params.put(key, String.valueOf((Integer)value));
            else if (value instanceof Float)
                params.put(key, String.valueOf((Float)value));
            else if (value instanceof Double)
                params.put(key, String.valueOf((Double)value));
            else if (value instanceof Boolean)
                params.put(key, String.valueOf((Boolean)value));
        }
        return params;
    }

    public static void logEvent(Context context, String eventName, Bundle parameters) {
        // Unknown names return before any Adjust object is built, so no event is tracked for them.
        String eventToken = adjustEvenToken.get(eventName);
        if (eventToken == null)
            return;

        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // A null Bundle still tracks the event, just without partner parameters.
        if (parameters != null) {
            Map<String, String> params = convertDic(parameters);
            for (Map.Entry<String,String> entry : params.entrySet()) {
                adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            }
        }
        Adjust.trackEvent(adjustEvent);
    }
}
