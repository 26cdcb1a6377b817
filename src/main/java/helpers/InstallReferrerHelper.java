/*
 * Asks the Play install referrer service for the referrer string and logs an app-install event
 * through EventLogger. The connection is asynchronous: logInstallReferrer returns at once, and the
 * event is logged later, inside the setup callback. The referrer's query parameters become Bundle
 * entries. The client is closed after logging, whatever the setup result was. Each call opens a
 * new connection and logs one event.
 */
package helpers;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Context;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import helpers.EventLoggers.EventLogger;

import java.util.List;
import java.util.Map;

/**
 * Logs the app-install event once, with the Play install referrer (utm_source and the like) as
 * parameters when Play can give it.
 */
public class InstallReferrerHelper {
    private static final String TAG = "InstallReferrerHelper";

    public static void logInstallReferrer(Context context) {
        // The application context is kept because the callback can arrive after the calling screen
        // is gone.
        final Context appContext = context.getApplicationContext();
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(appContext).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Bundle parameters = new Bundle();
                // Any other response code, such as an unavailable or unsupported service, leaves
                // the Bundle empty.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = client.getInstallReferrer().getInstallReferrer();
                        if (referrer != null) {
                            for (Map.Entry<String, List<String>> entry : Utils.getQueryParams(referrer).entrySet()) {
                                // Only the first value in each key's list is kept, so a repeated
                                // key carries a single value.
                                parameters.putString(entry.getKey(), entry.getValue().get(0));
                            }
                        }
                    } catch (Exception e) {
                        // A failure while reading the referrer still falls through to logging,
                        // with whatever entries were added before the failure.
                        CLog.e(TAG, e.getMessage(), e);
                    }
                }
                // Without the Play service the install is still logged, only without referrer data.
                EventLogger.appInstall(appContext, parameters);
                // The connection is ended only after the event has been handed off.
                client.endConnection();
            }

            // A disconnect is ignored. There is no reconnect, and the event is logged only from
            // the setup callback.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
