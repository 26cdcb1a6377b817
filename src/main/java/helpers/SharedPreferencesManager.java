/*
 * Keeps the app's persistent settings and session data in one Tray preferences module, reached
 * through a lazily created shared instance. Each key constant pairs with a getter that supplies a
 * default when the key is absent and a setter that stores the value. logout removes the
 * session-related keys and leaves device and install values. setDefaultServer triggers logout
 * whenever the server changes. Language is kept apart, in the platform's default
 * SharedPreferences, through static methods that need only a Context.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;
import java.util.TimeZone;

import net.grandcentrix.tray.TrayPreferences;

public class SharedPreferencesManager extends TrayPreferences {

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static SharedPreferencesManager instance;
    private static final String MODULE = "ALVELOR_CLIENT", LANGUAGE = "LANGUAGE";

    final String TAG = "SharedPreferencesManager";

    private final String TIMEZONE = "TIMEZONE";

    public SharedPreferencesManager(Context context) {
        // MODULE names the Tray storage module; the third argument is its version.
        super(context, MODULE, 1);
    }

    /**
     * Stores the application context when there is one, so the static instance does not hold on to
     * an activity.
     */
    public static SharedPreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }

        return instance;
    }

    //region Getters and Setters
    private final String FIRST_TIME_ONBOARDING = "FIRST_TIME_ONBOARDING";
    private final String USER_ID = "USER_ID";
    private final String USER_NAME = "USER_NAME";
    private final String DEVICE_ID = "DEVICE_ID";
    private final String TOKEN = "TOKEN";
    private final String REFRESH_TOKEN = "REFRESH_TOKEN";
    private final String TIME_OF_LAST_TOKEN_REFRESH = "TIME_OF_LAST_TOKEN_REFRESH";
    private final String UNITS = "UNITS";
    private final String BADGE = "BADGE";
    private final String DEFAULT_SERVER = "DEFAULT_SERVER";
    private final String BLOG_SERVER = "BLOG_SERVER";
    private final String FIREBASE_TOKEN_SENT_TO_SERVER = "FIREBASE_TOKEN_SENT_TO_SERVER";
    private final String RESERVATION_SOURCE = "RESERVATION_SOURCE";
    private final String FIRST_OPEN = "FIRST_OPEN";
    private final String OPENED_FROM_PUSH_NOTIFICATION = "OPENED_FROM_PUSH_NOTIFICATION";
    private final String UUID = "UUID";
    private final String LAST_RATE_DATE = "LAST_RATE_DATE";
    private final String APP_INSTALL_SENT = "APP_INSTALL_SENT";

    public boolean isFirstOpen() {
        return getBoolean(FIRST_OPEN, true);
    }

    public void setFirstOpen(boolean put) {
        put(FIRST_OPEN, put);
    }

    public boolean isFirstTimeOnBoarding() {
        return getBoolean(FIRST_TIME_ONBOARDING, true);
    }

    public void setFirstTimeOnBoarding(boolean put) {
        put(FIRST_TIME_ONBOARDING, put);
    }

    public String getUserId() {
        return getString(USER_ID, null);
    }

    public void setUserId(String put) {
        put(USER_ID, put);
    }

    public String getUserName() {
        return getString(USER_NAME, null);
    }

    public void setUserName(String put) {
        put(USER_NAME, put);
    }

    public String getDeviceId() {
        return getString(DEVICE_ID, null);
    }

    public void setDeviceId(String put) {
        put(DEVICE_ID, put);
    }

    public String getAccessToken() {
        return getString(TOKEN, null);
    }

    public void setAccessToken(String put) {
        put(TOKEN, put);
    }

    /**
     * isLoggedIn still reports true afterwards, because the placeholder token is non-null.
     */
    public void invalidateAccessToken() {
        put(TOKEN, "invalidToken");
        // The next 401 then refreshes, instead of retrying this placeholder as a recent token.
        remove(TIME_OF_LAST_TOKEN_REFRESH);
    }

    public String getRefreshToken() {
        return getString(REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String put) {
        put(REFRESH_TOKEN, put);
    }

    public Long getTimeOfLastTokenRefresh() {
        // Returns 0 when no refresh time is stored, including after logout or
        // invalidateAccessToken removes the key.
        return getLong(TIME_OF_LAST_TOKEN_REFRESH, 0);
    }

    public void setTimeOfLastTokenRefresh(long put) {
        put(TIME_OF_LAST_TOKEN_REFRESH, put);
    }

    public Integer getNotificationsBadge() {
        // -1 marks an unset badge and maps to null. Example: a stored 3 returns 3, and an absent
        // key returns null.
        return getInt(BADGE, -1) == -1 ? null : getInt(BADGE, -1);
    }

    public void setNotificationsBadge(int put) {
        put(BADGE, put);
    }

    public String getTimezone() {
        // Falls back to the device's default zone ID, which is also what callers get after logout
        // removes TIMEZONE.
        return getString(TIMEZONE, TimeZone.getDefault().getID());
    }

    public void setTimezone(String put) {
        put(TIMEZONE, put);
    }

    public String getDefaultServer() {
        return getString(DEFAULT_SERVER, "https://api.example/");
    }

    public String getBlogServer() {
        return getString(BLOG_SERVER, "https://blog.therapy.example/wp-json/wp/v2/");
    }

    public void setBlogServer(String put) {
        put(BLOG_SERVER, put);
    }

    /**
     * Returns whether the server changed. A non-null value equal to the current default keeps the
     * session and returns false. A different value, or null, logs out first and returns true. In
     * both cases the new value is then written, even when it is null.
     */
    public boolean setDefaultServer(String put) {
        boolean serverNewValue = put != null;
        boolean isChanged;

        if (serverNewValue && put.equals(getDefaultServer()))
            isChanged = false;
        else {
            logout();
            isChanged = true;
        }

        put(DEFAULT_SERVER, put);

        return isChanged;
    }

    public boolean isFirebaseTokenSentToServer() {
        return getBoolean(FIREBASE_TOKEN_SENT_TO_SERVER, false);
    }

    public void setFirebaseTokenSentToServer(boolean firebaseTokenSentToServer) {
        put(FIREBASE_TOKEN_SENT_TO_SERVER, firebaseTokenSentToServer);
    }

    public String getReservationSource() {
        return getString(RESERVATION_SOURCE, null);
    }

    public void setReservationSource(String put) {
        put(RESERVATION_SOURCE, put);
    }

    public boolean isLoggedIn() {
        // Checks only that a token is stored; the token itself is not validated.
        return getAccessToken() != null;
    }

    public boolean isOpenedFromPushNotification() {
        return getBoolean(OPENED_FROM_PUSH_NOTIFICATION, false);
    }

    public void setOpenedFromPushNotification(boolean hasOpenedFromPushNotification) {
        put(OPENED_FROM_PUSH_NOTIFICATION, hasOpenedFromPushNotification);
    }

    public String getUUID() {
        // Generated on first read and saved, so later calls return the same id. Both a null and an
        // empty stored value trigger a new one, and logout does not remove it.
        String uuid = getString(UUID, null);
        if (uuid == null || uuid.isEmpty()) {
            uuid = java.util.UUID.randomUUID().toString();
            put(UUID, uuid);
        }
        return uuid;
    }

    public String getLastRateDate() {
        return getString(LAST_RATE_DATE, null);
    }

    public void setLastRateDate(String date) {
        put(LAST_RATE_DATE, date);
    }

    public boolean isAppInstallSent() {
        return getBoolean(APP_INSTALL_SENT, false);
    }

    public void setAppInstallSent(boolean value) {
        put(APP_INSTALL_SENT, value);
    }

    //endregion

    public void logout() {
        // DEVICE_ID, UUID, FIRST_OPEN, FIRST_TIME_ONBOARDING, DEFAULT_SERVER, BLOG_SERVER,
        // LAST_RATE_DATE and APP_INSTALL_SENT are kept, so install-level state and the server
        // choice outlive a sign-out.
        remove(USER_ID);
        remove(USER_NAME);
        remove(TOKEN);
        remove(REFRESH_TOKEN);
        remove(TIME_OF_LAST_TOKEN_REFRESH);
        remove(UNITS);
        remove(BADGE);
        remove(TIMEZONE);
        remove(FIREBASE_TOKEN_SENT_TO_SERVER);
        remove(RESERVATION_SOURCE);
        remove(OPENED_FROM_PUSH_NOTIFICATION);
    }

    //region Language

    public static String getLanguage(Context context) {
        // Language lives in the default SharedPreferences rather than the Tray module, so it can
        // be read without the singleton and logout leaves it alone.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String language = prefs.getString(LANGUAGE, Locale.getDefault().getLanguage());
        if (language == null) {
            language = "en";
        }


        // Lowercased so the "ar" comparisons in StringHelper also match a value stored in another
        // case.
        return language.toLowerCase();
    }

    public static void setLanguage(Context context, String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(LANGUAGE, language);
        // commit writes to disk before returning, unlike apply.
        edit.commit();
    }
    //endregion Language
}
