package helpers;

import Helpers.CLog;

import android.content.Context;

import com.auth0.android.jwt.JWT;

import networking.Parameters;
import networking.beans.WalletBalance;

/**
 * Reads claims from the access token, a JWT. The signature is not checked here; that is the
 * server's job. Every getter gives null when there is no token, it cannot be decoded or the claim
 * is missing.
 */
public class AccessTokenHelper {
    private static final String TAG = "AccessTokenHelper";

    private static JWT decode(String token) {
        if (token == null) {
            return null;
        }
        try {
            return new JWT(token);
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    private static JWT decode(Context context) {
        return decode(SharedPreferencesManager.getInstance(context).getAccessToken());
    }

    /**
     * The timezone the user last logged in with, read from the given token.
     */
    public static String getTimezone(String token) {
        JWT jwt = decode(token);
        return jwt != null ? jwt.getClaim(Parameters.ACCESS_TOKEN.LAST_LOGIN_TIMEZONE).asString() : null;
    }

    public static String getTimezone(Context context) {
        return getTimezone(SharedPreferencesManager.getInstance(context).getAccessToken());
    }

    public static Integer getUserId(Context context) {
        JWT jwt = decode(context);
        return jwt != null ? jwt.getClaim(Parameters.ACCESS_TOKEN.USER_ID).asInt() : null;
    }

    public static String getUsername(Context context) {
        JWT jwt = decode(context);
        return jwt != null ? jwt.getClaim(Parameters.ACCESS_TOKEN.USERNAME).asString() : null;
    }

    public static WalletBalance getWalletBalance(Context context) {
        JWT jwt = decode(context);
        try {
            return jwt != null ? jwt.getClaim(Parameters.ACCESS_TOKEN.WALLET_BALANCE).asObject(WalletBalance.class) : null;
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }
}
