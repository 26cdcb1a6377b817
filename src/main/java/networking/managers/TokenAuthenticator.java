/*
 * Lets OkHttp retry a request that came back 401 by getting a new access token with the stored
 * refresh token and resending the request with the new token and timezone headers. authenticate
 * serializes refreshes on the application object and, if a refresh finished in the last ten
 * seconds, reuses the stored token instead. refreshToken makes its own blocking HTTP call outside
 * the OkHttp client. Returning null makes OkHttp give up and deliver the 401.
 */
package networking.managers;

import Helpers.CLog;

import com.google.gson.Gson;
import com.alvelor.client.CApp;

import helpers.AccessTokenHelper;
import helpers.SharedPreferencesManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import networking.beans.MessageEvent;
import networking.responses.RefreshTokenResponse;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.greenrobot.eventbus.EventBus;

public class TokenAuthenticator implements Authenticator {

    private static final String TAG = "TokenAuthenticator";

    /**
     * Returns the new access token, or null when no refresh token is stored or any step fails; an
     * error status also ends in null, because HttpURLConnection.getInputStream throws for 4xx and
     * 5xx codes.
     */
    private String refreshToken() {
        String refreshToken = SharedPreferencesManager.getInstance(CApp.getInstance()).getRefreshToken();
        if (refreshToken == null) {
            return null;
        }
        String url = SharedPreferencesManager.getInstance(CApp.getInstance()).getDefaultServer() + "alvelorRefreshToken";
        HttpURLConnection con = null;
        BufferedReader in = null;
        try {
            URL object = new URL(url);
            con = (HttpURLConnection) object.openConnection();
            con.setRequestMethod("GET");
            con.setRequestProperty("alvelorRefresh", refreshToken);
            con.getResponseCode();
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // Lines are joined without their line breaks before Gson parses the text.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            String data = response.toString();
            Gson gson = new Gson();
            RefreshTokenResponse refreshTokenResponse = gson.fromJson(data, RefreshTokenResponse.class);
            return refreshTokenResponse.token;
        } catch (Exception exception) {
            CLog.e(TAG, exception.getMessage(), exception);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request;
        // Locking on the shared application object makes concurrent 401s wait; the first thread
        // refreshes, and the others then see a recent timestamp and reuse the stored token.
        synchronized (CApp.getInstance()) {
            SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(CApp.getInstance());
            long timeDiff = System.currentTimeMillis() - sharedPreferencesManager.getTimeOfLastTokenRefresh();
            // With a 10000 ms window, a 401 that arrives 3000 ms after the last refresh gives a
            // timeDiff of 3000, so the stored token is reused and the server is not called again.
            if (timeDiff > 10000) {
                String token = refreshToken();
                if (token == null) {
                    return null;
                } else {
                    sharedPreferencesManager.setAccessToken(token);
                    sharedPreferencesManager.setTimeOfLastTokenRefresh(System.currentTimeMillis());
                    // The timezone is read from the new token; the stored value and the event
                    // change only when it is non-null and differs from what is stored.
                    String currentTimeZone = AccessTokenHelper.getTimezone(token);
                    if (currentTimeZone != null && (sharedPreferencesManager.getTimezone() == null || !sharedPreferencesManager.getTimezone().equals(currentTimeZone))) {
                        sharedPreferencesManager.setTimezone(currentTimeZone);
                        // timezone changed
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIMEZONE));
                    }
                    // token refreshed
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_BALANCE));
                    // header() replaces existing values, so the retried request carries the new
                    // token instead of the rejected one.
                    request = response.request().newBuilder()
                            .header("alvelorToken", token)
                            .header("timezone", sharedPreferencesManager.getTimezone())
                            .build();
                }
            } else {
                request = response.request().newBuilder()
                        .header("alvelorToken", sharedPreferencesManager.getAccessToken())
                        .header("timezone", sharedPreferencesManager.getTimezone())
                        .build();
            }
        }
        return request;
    }
}
