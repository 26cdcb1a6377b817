// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

import java.util.Map;

public class Util {
    /** Adjust's silent uninstall-detection pushes carry adjust_purpose = "uninstall detection". */
    public static boolean isAdjustUninstallDetectionPayload(Map<String, String> payload) {
        return payload != null && "uninstall detection".equals(payload.get("adjust_purpose"));
    }
}
