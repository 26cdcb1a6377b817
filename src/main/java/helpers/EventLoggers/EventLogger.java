/*
 * Builds every app analytics event and fans it out to the provider loggers. It defines the
 * event-name codes, parameter keys and allowed parameter values as string-constant interfaces.
 * Each event method fills a Bundle with a common core of login status, customer ID and platform,
 * plus event-specific fields, and then calls logEvent. logEvent passes the same Bundle to Google,
 * Facebook, CleverTap, Mixpanel and Adjust in that order. identify and signout likewise forward
 * user identity changes to the four providers other than Adjust.
 */
package helpers.EventLoggers;

import android.content.Context;
import android.os.Bundle;

import helpers.AccessTokenHelper;
import helpers.SharedPreferencesManager;

import java.util.ArrayList;

public class EventLogger {
    private static final String TAG = "EventLogger";
    /**
     * Sent as the customer ID when no user ID is stored, and as the booking ID when none is given.
     */
    public static final String NO_ID = "NoID";

    /**
     * Short codes used as the event name for every provider. AdjustLogger keys its token table on
     * these same values.
     */
    public interface EventName {
        String APP_INSTALL = "AI";
        String CST_SIGNED_IN = "SI";
        String CST_SIGNED_OUT = "SO";
        String CST_SIGNED_UP = "SU";
        String CONTENT_VIEW = "ContentView";
        String INITIATE_CHECKOUT = "IC";
        String REQUEST_TIME_SLOT = "RTS";
        String SELECT_TIME_SLOT = "STS";
        String SESSION_START = "SS";
        String START_NOW_SOS = "SOS";
        String THERAPIST_PAGE = "TP";
        String THERAPISTS_LIST = "TL";
        String THERAPIST_BOOKING_DONE = "TBD";
        String TRIAGE_SURVEY = "TS";
    }

    /**
     * Bundle keys shared by all event methods. FacebookLogger renames CONTENT_ID and CONTENT_TYPE,
     * and the other keys pass through to the providers as written.
     */
    public interface Key {
        String CONTENT_ID = "ContentId";
        String CONTENT_TYPE = "ContentType";
        String IDENTITY = "Identity";
        String NAME = "Name";
        String EMAIL = "Email";
        String PLATFORM = "sz_platform";
        String LOGIN_STATUS = "sz_login_status";
        String LOGIN_LOCATION = "sz_login_location";
        String CHECKOUT_LOCATION = "sz_t_checkout_location";
        String ANSWER_ID = "sz_answer_id";
        String BOOKING_ID = "sz_booking_id";
        String BOOKING_TYPE = "sz_booking_type";
        String CURRENCY = "currency";
        String CUSTOMER_ID = "sz_customer_id";
        String EVENT_STATUS = "sz_event_status";
        String PAYMENT_METHOD = "sz_payment_method";
        String QUANTITY = "quantity";
        String SESSION_DURATION = "sz_session_duration";
        String SESSION_DATE = "sz_session_date";
        String SESSION_TIME = "sz_session_time";
        String THERAPIST_PERMALINK = "sz_t_n";
        String THERAPIST_STATUS = "sz_t_status";
        String STATUS_REASON = "sz_status_reason";
        String SURVEY_STATUS = "sz_survey_status";
        String THERAPIST_PERMALINK_1 = "sz_t_n_gms_1";
        String THERAPIST_PERMALINK_2 = "sz_t_n_gms_2";
        String THERAPIST_PERMALINK_3 = "sz_t_n_gms_3";
        String THERAPIST_PERMALINK_4 = "sz_t_n_gms_4";
        String THERAPIST_LIST_LOCATION = "sz_t_list_location";
        String THERAPIST_VISIT_LOCATION = "sz_t_visit_location";
        String THERAPIST_LIST_STATUS = "sz_t_list_status";
        String TIME_SLOTS_LOCATION = "sz_t_ts_location";
        String USERNAME = "sz_cnn";
        String VALUE = "value";
    }

    public interface Platform {
        String ANDROID = "Android";
        String IOS = "iOS";
    }

    public interface LoginStatus {
        String LOGGED_IN = "Logged In";
        String LOGGED_OUT = "Logged Out";
    }

    public interface LoginLocation {
        String BOOKING = "Booking";
        String LOGIN_BUTTON = "Login Button";
        String NOTIFICATION = "Notification";
    }

    public interface CheckoutLocation {
        String BREAD_CRUMB = "BreadCrumb";
        String SELECT_TIME_SLOT = "SelectTimeSlot";
        String SOS = "SOS";
    }

    public interface TimeSlotsLocation {
        String BREAD_CRUMB = "BreadCrumb";
        String CAMPAIGN = "Campaign";
        String DEEP_LINK = "DeepLink";
        String MY_THERAPY = "MyTherapy";
        String NOTIFICATION = "Notification";
        String RATE_SESSION = "RateSession";
        String SURVEY = "Survey";
        String THERAPIST_LIST = "TherapistList";
        String THERAPIST_PAGE = "TherapistPage";
    }

    public interface EventStatus {
        String SUCCESS = "Success";
        String FAILURE = "Failure";
    }

    public interface BookingType {
        String SOS = "SOS";
        String SINGLE = "Single";
        String BUNDLE = "Bundle";
        String MULTIPLE = "Multiple";
    }

    public interface TherapistStatus {
        String ONLINE = "Online";
        String OFFLINE = "Offline";
    }

    public interface PaymentMethod {
        String FREE = "Free";
        String FAWRY = "Fawry";
        String PAYMOB = "Paymob";
        String SYMPL = "Sympl";
        String VODAFONE_CASH = "VFC";
        String WALLET = "Wallet";
        String CREDIT_CARD = "Visa";
        String MOBILE_WALLET = "Mobile Wallet";
    }

    public interface StatusReason {
        String SUCCESS = "Success";
    }

    public interface TherapistListLocation {
        String BREAD_CRUMB = "breadCrumb";
        String CAMPAIGN = "Campaign";
        String HOME = "Home";
        String LEARN_MORE = "LearnMore";
        String MENU = "Menu";
        String SOS = "SOS";
        String SURVEY = "Survey";
    }

    public interface TherapistVisitLocation {
        String BLOG = "Blog";
        String BOOK_NOW = "BookNow";
        String BREAD_CRUMB = "BreadCrumb";
        String CAMPAIGN = "Campaign";
        String DEEP_LINK = "DeepLink";
        String NOTIFICATION = "Notification";
        String SOS = "SOS";
        String VIEW_PROFILE = "ViewProfile";
    }

    public interface TherapistListStatus {
        String FILTERED = "Filtered";
        String NO_FILTERS = "NoFilters";
        String EMPTY = "Empty";
    }

    public interface AnswerId {
        String PREVIOUS = "Previous";
        String SKIP = "Skip";
    }
    /**
     * Records a checkout start. Login status comes from the saved preferences, and the event
     * status is always SUCCESS.
     */
    public static void initiateCheckout(
            Context context,
            String therapistPermalink,
            String therapistStatus,
            String checkoutLocation) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                        LoginStatus.LOGGED_IN :
                        LoginStatus.LOGGED_OUT);

        parameters.putString(Key.EVENT_STATUS, EventStatus.SUCCESS);
        Integer userId = AccessTokenHelper.getUserId(context);
        // The literal has the same value as NO_ID.
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : "NoID");
        parameters.putString(Key.THERAPIST_PERMALINK, therapistPermalink);
        parameters.putString(Key.THERAPIST_STATUS, therapistStatus);
        parameters.putString(Key.CHECKOUT_LOCATION, checkoutLocation);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        EventLogger.logEvent(context, EventName.INITIATE_CHECKOUT, parameters);
    }

    /**
     * Pushes the stored user ID to the four identity-aware providers. Adjust gets no identify call
     * here.
     */
    public static void identify(Context context) {
        GoogleLogger.identify(context);
        FacebookLogger.identify(context);
        CleverTapHelper.identify(context);
        MixpanelHelper.identify(context);
    }

    /**
     * Writes into the caller's Bundle rather than a new one, so parameters must not be null, and
     * the caller's Bundle ends up holding these keys afterwards.
     */
    public static void appInstall(Context context, Bundle parameters) {
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        parameters.putString(Key.EVENT_STATUS, EventStatus.SUCCESS);
        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        EventLogger.logEvent(context, EventName.APP_INSTALL, parameters);
    }

    /**
     * One Bundle object is shared by all five providers in sequence. GoogleLogger hands it to
     * Firebase as-is, FacebookLogger copies it, CleverTapHelper turns it into a map and
     * AdjustLogger turns it into strings, so each provider receives the same keys.
     */
    public static void logEvent(Context context, String eventName, Bundle parameters) {
        GoogleLogger.logEvent(context, eventName, parameters);
        FacebookLogger.logEvent(context, eventName, parameters);
        CleverTapHelper.logEvent(context, eventName, parameters);
        MixpanelHelper.logEvent(context, eventName, parameters);
        AdjustLogger.logEvent(context, eventName, parameters);
    }

    /**
     * Every value is stored as a string. A null sessionDuration becomes a null entry rather than
     * the text "null". For example, 45 gives "45".
     */
    public static void requestTimeSlot(
            Context context,
            boolean isSuccess,
            String therapistPermalink,
            String therapistStatus,
            Integer sessionDuration,
            String sessionDate,
            String sessionTime) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        // Unlike the checkout event, the status here follows isSuccess: true gives Success and
        // false gives Failure.
        parameters.putString(Key.EVENT_STATUS, isSuccess ? EventStatus.SUCCESS : EventStatus.FAILURE);
        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.THERAPIST_PERMALINK, therapistPermalink);
        parameters.putString(Key.THERAPIST_STATUS, therapistStatus);
        parameters.putString(Key.SESSION_DURATION, sessionDuration != null ? String.valueOf(sessionDuration) : null);
        parameters.putString(Key.SESSION_DATE, sessionDate);
        parameters.putString(Key.SESSION_TIME, sessionTime);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.REQUEST_TIME_SLOT, parameters);
    }

    /**
     * Carries no EVENT_STATUS key, only the location the time-slot screen was opened from.
     */
    public static void selectTimeSlots(
            Context context,
            String therapistPermalink,
            String therapistStatus,
            String timeSlotsLocation) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.THERAPIST_PERMALINK, therapistPermalink);
        parameters.putString(Key.THERAPIST_STATUS, therapistStatus);
        parameters.putString(Key.TIME_SLOTS_LOCATION, timeSlotsLocation);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.SELECT_TIME_SLOT, parameters);
    }

    /**
     * Sends only the common fields: login status, customer ID and platform.
     */
    public static void sessionStart(Context context) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.SESSION_START, parameters);
    }

    /**
     * Login status is taken from isSuccess rather than the saved preferences, because the stored
     * state may not reflect this attempt yet. The username is read from AccessTokenHelper, which
     * may be null for a failed attempt.
     */
    public static void signin(Context context, boolean isSuccess, String loginLocation) {

        Bundle parameters = new Bundle();
        parameters.putString(Key.LOGIN_STATUS, isSuccess ?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        parameters.putString(Key.EVENT_STATUS, isSuccess ? EventStatus.SUCCESS : EventStatus.FAILURE);
        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.USERNAME, AccessTokenHelper.getUsername(context));
        parameters.putString(Key.LOGIN_LOCATION, loginLocation);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.CST_SIGNED_IN, parameters);
    }

    /**
     * The sign-out event is sent first, while the user ID is still set in the providers. Only then
     * are the provider identities cleared, so the event is still tied to the user in those SDKs.
     */
    public static void signout(Context context) {
            Bundle parameters = new Bundle();
            parameters.putString(Key.LOGIN_STATUS, LoginStatus.LOGGED_IN);
            parameters.putString(Key.EVENT_STATUS, EventStatus.SUCCESS);
            Integer userId = AccessTokenHelper.getUserId(context);
            parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
            parameters.putString(Key.PLATFORM, Platform.ANDROID);
            logEvent(context, EventName.CST_SIGNED_OUT, parameters);

            GoogleLogger.logout(context);
            FacebookLogger.logout(context);
            CleverTapHelper.logout(context);
            MixpanelHelper.logout(context);
    }

    /**
     * Unlike signin, the username comes from the caller instead of AccessTokenHelper.
     */
    public static void signup(Context context, boolean isSuccess, String loginLocation, String userName) {

        Bundle parameters = new Bundle();
        parameters.putString(Key.LOGIN_STATUS, isSuccess ?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        parameters.putString(Key.EVENT_STATUS, isSuccess ? EventStatus.SUCCESS : EventStatus.FAILURE);
        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.USERNAME, userName);
        parameters.putString(Key.LOGIN_LOCATION, loginLocation);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.CST_SIGNED_UP, parameters);
    }

    public static void startNowSos(Context context, String therapistPermalink, String therapistStatus) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.THERAPIST_PERMALINK, therapistPermalink);
        parameters.putString(Key.THERAPIST_STATUS, therapistStatus);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.START_NOW_SOS, parameters);
    }

    /**
     * Records the booking result with payment details. The numbers are turned into strings, and a
     * missing booking ID is recorded as NO_ID while a missing quantity is left as a null entry.
     */
    public static void therapistBookingDone(
            Context context,
            boolean isSuccess,
            String therapistPermalink,
            String therapistStatus,
            Integer bookingId,
            String bookingType,
            Integer quantity,
            String paymentMethod,
            String value,
            String currency,
            String statusReason) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        parameters.putString(Key.EVENT_STATUS, isSuccess ? EventStatus.SUCCESS : EventStatus.FAILURE);
        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.THERAPIST_PERMALINK, therapistPermalink);
        parameters.putString(Key.THERAPIST_STATUS, therapistStatus);
        // For example, bookingId 1203 gives "1203", and null gives NO_ID.
        parameters.putString(Key.BOOKING_ID, bookingId != null ? String.valueOf(bookingId) : NO_ID);
        parameters.putString(Key.BOOKING_TYPE, bookingType);
        parameters.putString(Key.QUANTITY, quantity != null ? String.valueOf(quantity) : null);
        parameters.putString(Key.VALUE, value);
        parameters.putString(Key.CURRENCY, currency);
        parameters.putString(Key.PAYMENT_METHOD, paymentMethod);
        // On success the reason is always Success, and the caller's statusReason is ignored. On
        // failure the caller's reason is sent as given, including null.
        parameters.putString(Key.STATUS_REASON, isSuccess ? StatusReason.SUCCESS : statusReason);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.THERAPIST_BOOKING_DONE, parameters);
    }

    public static void therapistPage(
            Context context,
            String therapistPermalink,
            String therapistStatus,
            String therapistVisitLocation) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.THERAPIST_PERMALINK, therapistPermalink);
        parameters.putString(Key.THERAPIST_STATUS, therapistStatus);
        parameters.putString(Key.THERAPIST_VISIT_LOCATION, therapistVisitLocation);
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.THERAPIST_PAGE, parameters);
    }

    /**
     * surveyStatus is sent as a string. A null answerId becomes an empty string rather than null.
     */
    public static void triageSurvey(Context context, Integer surveyStatus, String answerId) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.SURVEY_STATUS, surveyStatus != null ? String.valueOf(surveyStatus) : null);
        parameters.putString(Key.ANSWER_ID, answerId != null ? answerId : "");
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.TRIAGE_SURVEY, parameters);
    }

    /**
     * Shorthand for the full overload with no list status and no names, so no permalink keys are
     * added.
     */
    public static void therapistsList(Context context, String therapistListLocation) {
        therapistsList(context, therapistListLocation, null, null);
    }

    public static void therapistsList(Context context, String therapistListLocation, String therapistListStatus) {
        therapistsList(context, therapistListLocation, therapistListStatus , null);
    }

    /**
     * Reports a therapist-list view. When a names list is given, its first four entries go into
     * permalink slots 1 to 4.
     */
    public static void therapistsList(
            Context context,
            String therapistListLocation,
            String therapistListStatus,
            ArrayList<String> therapistNames) {

        Bundle parameters = new Bundle();
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(context);
        parameters.putString(Key.LOGIN_STATUS, preferencesManager.isLoggedIn()?
                LoginStatus.LOGGED_IN :
                LoginStatus.LOGGED_OUT);

        Integer userId = AccessTokenHelper.getUserId(context);
        parameters.putString(Key.CUSTOMER_ID, userId != null ? String.valueOf(userId) : NO_ID);
        parameters.putString(Key.THERAPIST_LIST_LOCATION, therapistListLocation);
        parameters.putString(Key.THERAPIST_LIST_STATUS, therapistListStatus);
        // When therapistNames is null, none of the four permalink keys is added. When a list is
        // given, all four keys are present. For example, a list of two names fills slots 1 and 2
        // and sets slots 3 and 4 to null, and a list of six names keeps only the first four.
        if (therapistNames != null) {
            parameters.putString(Key.THERAPIST_PERMALINK_1, therapistNames.size() > 0 ? therapistNames.get(0) : null);
            parameters.putString(Key.THERAPIST_PERMALINK_2, therapistNames.size() > 1 ? therapistNames.get(1) : null);
            parameters.putString(Key.THERAPIST_PERMALINK_3, therapistNames.size() > 2 ? therapistNames.get(2) : null);
            parameters.putString(Key.THERAPIST_PERMALINK_4, therapistNames.size() > 3 ? therapistNames.get(3) : null);
        }
        parameters.putString(Key.PLATFORM, Platform.ANDROID);
        logEvent(context, EventName.THERAPISTS_LIST, parameters);
    }

    public static void logCheckout(Context context) {
    }

    public static void logTherapistBookingDone(Context context, Bundle parameters) {
    }

    public static void logViewContent(Context context, Bundle parameters) {
    }
}
