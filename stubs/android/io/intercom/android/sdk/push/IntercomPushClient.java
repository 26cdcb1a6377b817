// Stand-in for the Intercom SDK (not served here): only the members this app calls. Push delivery is
// an outside service: tokens are not sent and Intercom pushes are recognised but shown nowhere.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {
    /** Intercom's pushes name it as their receiver. */
    public boolean isIntercomPush(Map<String, String> data) {
        return data != null && "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
    }

    public void sendTokenToIntercom(Application application, String token) {
    }
}
