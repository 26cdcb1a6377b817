/*
 * Shows messages as standard Toasts. Only success lets the caller choose the duration; warning and
 * error always use the short length.
 */
package Helpers;

import android.content.Context;
import android.widget.Toast;

/**
 * Success, warning and error messages, all shown as plain Toasts.
 */
public class MyToasty {

    public static void success(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void warning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
