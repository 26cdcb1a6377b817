package Helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts activities of other apps: the store page, the browser and the share sheet.
 */
public class IntentLaunchers {
    private static final String TAG = "IntentLaunchers";

    /**
     * Opens this app's page in the Play Store app, or in the browser when no store app is there.
     */
    public static void openGooglePlayPage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openBrowserActivity(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openBrowserActivity(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Shows the system chooser with the given title to share the text as plain text.
     */
    public static void startShareTextActivity(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
