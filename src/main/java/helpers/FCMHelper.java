/*
 * Turns Firebase Messaging auto-initialization on or off and reads its current setting through the
 * shared FirebaseMessaging instance; no state is kept in this class.
 */
package helpers;

import com.google.firebase.messaging.FirebaseMessaging;

public class FCMHelper {

    private static String TAG = FCMHelper.class.getSimpleName();

    public static void disableFCM(){

        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
    }

    public static void enableFCM(){

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    public static boolean isEnabled() {

        return FirebaseMessaging.getInstance().isAutoInitEnabled();
    }
}
