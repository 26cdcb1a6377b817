/*
 * Returns web URLs for site pages. It fills the {language} placeholder with the language stored in
 * shared preferences, reading it on each call so links follow a language change. For example, with
 * language en the terms URL ends in /en/Terms. The blog URL has no placeholder and is returned as
 * is.
 */
package helpers;

import com.alvelor.client.CApp;

public class LinksHelper {

    private static final String TAG = LinksHelper.class.getSimpleName();
    private static String WEBSITE_URL = "https://www.app.example/{language}";
    private static String BLOG_URL = "https://blog.app.example";
    private static String JOIN_AS_THERAPIST_URL = "https://www.app.example/{language}/therapist/registration";
    private static String TERMS_AND_CONDITIONS_URL = "https://www.app.example/{language}/Terms";
    private static String PRIVACY_POLICY_URL = "https://www.app.example/{language}/Privacy";
    private static String PSYCHOMETER_URL = "https://www.app.example/{language}/psychometer";
    private static String UPCOMING_SESSIONS_URL = "https://www.app.example/{language}/mysessions/upcoming";
    private static String CANCELLATION_POLICY_URL = "https://www.app.example/{language}/cancellation-policy";

    /**
     * replace swaps every occurrence, and each template holds at most one.
     */
    private static String PLACEHOLDER = "{language}";


    /**
     * The preference is read through the application instance, so no activity context is needed.
     */
    private static String getLanguage(){

        return SharedPreferencesManager.getLanguage(CApp.getInstance());
    }

    public static String getWebsiteUrl()
    {
        return WEBSITE_URL.replace(PLACEHOLDER, getLanguage());
    }

    public static String getCancellationPolicyUrl() {

        return CANCELLATION_POLICY_URL.replace(PLACEHOLDER, getLanguage());
    }

    public static String getJoinAsTherapistUrl() {

        return JOIN_AS_THERAPIST_URL.replace(PLACEHOLDER, getLanguage());
    }

    public static String getPsychometerUrl() {
        return PSYCHOMETER_URL.replace(PLACEHOLDER, getLanguage());
    }

    public static String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL.replace(PLACEHOLDER, getLanguage());
    }

    public static String getTermsAndConditionsUrl() {
        return TERMS_AND_CONDITIONS_URL.replace(PLACEHOLDER, getLanguage());
    }

    public static String getBlogUrl() {

        return BLOG_URL;
    }

    public static String getUpcomingSessionsUrl() {

        return UPCOMING_SESSIONS_URL.replace(PLACEHOLDER, getLanguage());
    }
}
