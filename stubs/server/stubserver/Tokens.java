// Stand-in for the app's backend token service and token refresh (test code, not shipped): access JWTs and refresh tokens.
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.YearMonth;

import stubserver.Model.Account;
import stubserver.Model.Booking;

/** Issues access JWTs carrying the claims the app reads, and opaque refresh tokens kept on the account. */
final class Tokens {

    /** Access tokens live long (30 days, so tests may move the clock); the app refreshes after a 401. */
    static final long ACCESS_SECONDS = 30L * 24 * 3600;

    private final State st;
    private final Jwt jwt;

    Tokens(State st, String secret) {
        this.st = st;
        this.jwt = new Jwt(secret);
    }

    String access(Account a) {
        long now = st.now() / 1000;
        int ready = 0, finished = 0, thisMonth = 0, lastMonth = 0;
        YearMonth month = YearMonth.now(State.HOME_ZONE);
        for (Booking b : st.bookings.values()) {
            if (b.account != a || !b.state.equals("booked") || b.payment.equals("pending")) continue;
            if (b.end() > st.now()) {
                ready++;
            } else {
                finished++;
                YearMonth m = YearMonth.from(Instant.ofEpochMilli(b.start).atZone(State.HOME_ZONE));
                if (m.equals(month)) thisMonth++;
                if (m.equals(month.minusMonths(1))) lastMonth++;
            }
        }
        JsonObject p = st.seed.getAsJsonObject("payments");
        JsonObject claims = Json.obj("userId", a.id, "username", a.username, "userEmail", a.email,
                "userHashAndroid", jwt.hex("user-" + a.id), "isActivated", a.emailVerified,
                "sessions_ready", ready, "sessions_finished", finished,
                "sessions_finished_this_month", thisMonth, "sessions_finished_last_month", lastMonth,
                "registrationDate", a.registeredAt / 1000, "language", a.language,
                "walletBalance", Json.obj("balance", Math.round(a.wallet * 100) / 100.0, "currency", a.currency,
                        "currencyEn", Json.str(p, "currencyEn"), "currencyAr", Json.str(p, "currencyAr")),
                "lastLoginTimezone", a.timezone, "iat", now, "exp", now + ACCESS_SECONDS);
        return jwt.sign(claims);
    }

    String refresh(Account a) {
        String token = State.token(24);
        a.refreshTokens.add(token);
        return token;
    }

    /** The account a valid, unexpired access token belongs to, or null. */
    Account accountOf(String accessToken) {
        JsonObject claims = jwt.verify(accessToken, st.now());
        return claims == null ? null : st.accounts.get(claims.get("userId").getAsInt());
    }

    Account byRefresh(String refreshToken) {
        for (Account a : st.accounts.values()) {
            if (refreshToken != null && a.refreshTokens.contains(refreshToken)) return a;
        }
        return null;
    }

    /** The key a session room link carries, so only the booking's client gets a working link. */
    String roomKey(int csId) {
        return jwt.hex("room-" + csId).substring(0, 24);
    }

    /** {token, refreshToken} as login, register, MFA verify and password reset return them. */
    JsonObject pair(Account a) {
        return Json.obj("token", access(a), "refreshToken", refresh(a));
    }
}
