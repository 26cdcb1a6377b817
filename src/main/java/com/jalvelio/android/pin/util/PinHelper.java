/*
 * Stores one PIN as a salted SHA-256 digest in the private preferences file "pin". saveDefaultPin
 * draws a fresh 16-byte random salt on every call and writes the Base64 salt and hash together.
 * verifyDefaultPin hashes the typed digits with the stored salt and compares the result with the
 * stored hash. removeDefaultPin deletes both keys.
 */
package com.jalvelio.android.pin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Keeps the default PIN in private SharedPreferences, only as a salted SHA-256 hash.
 */
public class PinHelper {

    private static final String PREFERENCES = "pin", HASH = "default_pin_hash", SALT = "default_pin_salt";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String hash(String salt, String pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The salt text comes first and the pin second; saving and verifying must build the
            // same string, using the Base64 form of the salt.
            return Base64.encodeToString(digest.digest((salt + pin).getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean hasDefaultPinSaved(Context context) {
        return getPreferences(context).contains(HASH);
    }

    /**
     * Returns false when the preferences could not be written.
     */
    public static boolean saveDefaultPin(Context context, String pin) {
        byte[] saltBytes = new byte[16];
        new SecureRandom().nextBytes(saltBytes);
        String salt = Base64.encodeToString(saltBytes, Base64.NO_WRAP);
        // commit writes immediately and reports success, which PinFragment shows to the user; it
        // blocks, hence PinFragment's worker thread.
        return getPreferences(context).edit().putString(SALT, salt).putString(HASH, hash(salt, pin)).commit();
    }

    public static boolean verifyDefaultPin(Context context, String pin) {
        SharedPreferences preferences = getPreferences(context);
        String saved = preferences.getString(HASH, null);
        // With no saved hash, no PIN matches.
        return saved != null && saved.equals(hash(preferences.getString(SALT, ""), pin));
    }

    public static void removeDefaultPin(Context context) {
        getPreferences(context).edit().remove(HASH).remove(SALT).apply();
    }
}
