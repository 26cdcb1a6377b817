// Stand-in for the Adjust SDK (not served here): only the members this app calls. Attribution is an
// outside service: calls are accepted and nothing is sent.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void setPushToken(String token, Context context) {
    }
}
