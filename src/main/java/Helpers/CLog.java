package Helpers;

import android.util.Log;

/**
 * Error logging for the whole app. CApp switches it off with LOG_ENABLED, so nothing is written
 * then.
 */
public class CLog {

    public static boolean LOG_ENABLED = true;

    public static void e(String tag, Object message) {
        if (LOG_ENABLED) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (LOG_ENABLED) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }
}
