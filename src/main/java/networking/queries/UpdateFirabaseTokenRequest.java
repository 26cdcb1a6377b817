/*
 * Builds a token-update body where only fcmToken has a setter. The device fields are fixed strings
 * or values read from Build and the app version each time an instance is created.
 */
package networking.queries;

import Helpers.Utils;

import android.os.Build;

import com.alvelor.client.CApp;

public class UpdateFirabaseTokenRequest {
    String fcmToken, deviceType = "android", os = "android",
            osVersion = Build.VERSION.RELEASE, appVersion = Utils.getAppVersionName(CApp.getInstance()),
            model = Build.MODEL, device = "android", manufacturer = Build.MANUFACTURER;
    Boolean permissionGranted;

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
