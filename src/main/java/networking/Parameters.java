/*
 * String keys shared by the networking code: top-level constants name request and response
 * parameters, SessionType holds the two session filter values, and ACCESS_TOKEN groups keys named
 * after access-token fields. All are compile-time constants, so callers read them statically and
 * no instance is ever created.
 */
package networking;

public interface Parameters {

    /**
     * Fields declared in an interface are implicitly public static final, so each key is a
     * constant that code elsewhere may inline; only the string value is what reaches the wire.
     */
    String ACCEPTS_PROMO = "acceptsPromo";
    String ANSWERS = "answers";
    String AVAILABLE_FROM = "availableFrom";
    String AVAILABLE_TO = "availableTo";
    String BUNDLE_ENABLED = "bundleEnabled";
    String CAN_PRESCRIBE_MEDICATION = "canPrescribeMedication";
    String CLIENT_CAT = "clientCat";
    String COMMENT = "comment";
    String COUNTRY = "country";
    String COUPON = "coupon";
    String CS_ID = "csId";
    String CURRENCY = "currency";
    String DEVICE_ID = "deviceId";
    String DEVICE_TYPE = "deviceType";
    String EMAIL = "email";
    String FIREBASE_TOKEN = "firebaseToken";
    String FROM = "from";
    String GENDER = "gender";
    String GET_MATCHED = "getMatched";
    String LANGUAGE = "language";
    String MOBILE_NUM = "mobileNum";
    String MONTHS_AHEAD = "monthsAhead";
    String ONLINE = "online";
    String ORDER_ID = "orderId";
    String PAGE = "page";
    String PASSWORD = "password";
    String PCR_ID = "pcrId";
    String PLATFORM = "platform";
    String RATING = "rating";
    String REASON_ID = "reasonId";
    String RESCHEDULE_FROM_CS_ID = "rescheduleFromCsId";
    String SERVICE_FEES_FROM = "serviceFeesFrom";
    String SERVICE_FEES_TO = "serviceFeesTo";
    String SERVICE_ID = "serviceId";
    String SERVICE_SIXTY = "serviceSixty";
    String SERVICE_THIRTY = "serviceThirty";
    /**
     * The value is "alvelorRefresh", not "alvelorRefreshToken", so search by the string value
     * rather than the constant name when tracing where this key is used.
     */
    String ALVELOR_REFRESH_TOKEN = "alvelorRefresh";
    String ALVELOR_TOKEN = "alvelorToken";
    String SORT_BY = "sortBy";
    String SORT_ORDER = "sortOrder";
    String SPECIALIZATIONS = "specializations";
    String THERAPIST_NAME = "therapistName";
    String THIS_WEEK = "thisWeek";
    String TIMEZONE = "timezone";
    String TODAY = "today";
    String TOKEN = "token";
    String TYPE = "type";
    String T_SLOT_IDS = "tSlotIds";
    String USERNAME = "username";
    String USER_AGENT = "userAgent";
    String VERIFICATION_CODE = "verificationCode";

    /**
     * Values for a session filter; PREVIOUS and UPCOMING are plain strings, so comparisons against
     * them must use equals rather than ==.
     */
    interface SessionType {

        String PREVIOUS = "previous";
        String UPCOMING = "upcoming";

    }

    /**
     * LANGUAGE and USERNAME repeat top-level names with the same values; inside this nested
     * interface the simple names resolve to these copies, which shadow the outer ones.
     */
    interface ACCESS_TOKEN {

        String IS_ACTIVATED = "isActivated";
        String LANGUAGE = "language";
        String LAST_LOGIN_TIMEZONE = "lastLoginTimezone";
        String REGISTRATION_DATE = "registrationDate";
        /**
         * These four keys are snake_case while the rest are camelCase; the exact spelling must be
         * kept, since a key only matches when its characters are identical.
         */
        String SESSIONS_FINISHED = "sessions_finished";
        String SESSIONS_FINISHED_LAST_MONTH = "sessions_finished_last_month";
        String SESSIONS_FINISHED_THIS_MONTH = "sessions_finished_this_month";
        String SESSIONS_READY = "sessions_ready";
        String USERNAME = "username";
        String USER_EMAIL = "userEmail";
        String USER_HASH_ANDROID = "userHashAndroid";
        String USER_ID = "userId";
        String WALLET_BALANCE = "walletBalance";

    }

}
