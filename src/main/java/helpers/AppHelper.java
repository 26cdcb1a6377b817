package helpers;

import android.content.Context;
import android.content.Intent;

import com.alvelor.client.CApp;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.jalvelio.android.pin.util.PinHelper;

import helpers.EventLoggers.EventLogger;

/**
 * Actions that touch the whole app.
 */
public class AppHelper {

    public static void logout(Context context) {
        logout(context, false);
    }

    /**
     * Signs the user out on this device. The sign-out event goes out first, while the user id is
     * still known. Then Intercom, the stored tokens, the PIN and the in-memory profile are cleared
     * and the app starts over at the welcome screen in a new task; with openLogin the login screen
     * opens on top of it.
     */
    public static void logout(Context context, boolean openLogin) {
        EventLogger.signout(context);
        IntercomHelper.logout();
        SharedPreferencesManager.getInstance(context).logout();
        PinHelper.removeDefaultPin(context);
        CApp.getInstance().logout();

        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (openLogin) {
            context.startActivities(new Intent[]{intent, IntentHelper.createLoginIntent(context)});
        } else {
            context.startActivity(intent);
        }
    }
}
