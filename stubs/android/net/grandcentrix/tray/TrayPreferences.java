// Stand-in for the Tray preferences library (not served here): only the members this app calls,
// kept in one SharedPreferences file per module.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class TrayPreferences {
    private final SharedPreferences prefs;

    /** version is the module's schema version; the callers define no migrations. */
    public TrayPreferences(Context context, String module, int version) {
        prefs = context.getSharedPreferences(module, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
