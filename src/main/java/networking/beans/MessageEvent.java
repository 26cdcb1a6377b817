/*
 * MessageEvent pairs an integer code from the constants below with a string-keyed map of extra
 * values, so one object type can carry any of these notifications. The constructor fixes the code;
 * put and the two get methods then write and read the map.
 */
package networking.beans;

import java.util.HashMap;

public class MessageEvent {
    /**
     * The thirteen codes cover 0 through 12 with no repeats, and getCode is the only thing that
     * tells events apart, so a new code needs an unused number. The constructor accepts any int
     * without checking it against this list.
     */
    public static final int EXPLORE_THERAPISTS = 9;
    public static final int MOBILE_VERIFIED = 4;
    public static final int OPEN_CALENDAR = 2;
    public static final int OPEN_ONLINE_THERAPISTS_TAB = 10;
    public static final int PROFILE_UPDATED = 3;
    public static final int REFRESH_BALANCE = 6;
    public static final int REFRESH_GLOBAL_CONFIGS = 11;
    public static final int REFRESH_MY_BOOKINGS = 0;
    public static final int REFRESH_NOTIFICATIONS = 5;
    public static final int REFRESH_TIMEZONE = 8;
    public static final int REFRESH_TIME_SLOTS_SELECTION = 7;
    public static final int USER_LOGGED_IN = 1;
    public static final int WALLET_TOP_UP_COMPLETED = 12;
    HashMap<String, Object> bundle = new HashMap<>();
    int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public boolean containsKey(String key) {
        return this.bundle.containsKey(key);
    }

    public Object get(String key) {
        return get(key, null);
    }

    public void put(String key, Object val) {
        this.bundle.put(key, val);
    }

    /**
     * This tests containsKey rather than testing the value for null. A key stored with a null
     * value therefore returns null, not defaultVal; only an absent key yields the default.
     */
    public Object get(String key, Object defaultVal) {
        return containsKey(key) ? this.bundle.get(key) : defaultVal;
    }

    /**
     * Returns the live map, so changes made through it show up in later get calls on this event.
     */
    public HashMap<String, Object> getBundle() {
        return this.bundle;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Key names shared by the code that puts values into the bundle and the code that reads them.
     */
    public static class Key {
        public static final String ITEM = "ITEM";
    }
}
