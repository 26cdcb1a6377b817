/*
 * OkHttp interceptor that on each request reads the saved default server and, when one is stored,
 * points the request at that server's host before passing it down the chain.
 */
package networking.managers;

import com.alvelor.client.CApp;

import helpers.SharedPreferencesManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSelectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Get the saved default server
        String defaultServer = SharedPreferencesManager.getInstance(CApp.getInstance()).getDefaultServer();
        // If a default server is saved, send the request to its host
        if (defaultServer != null) {
            HttpUrl newUrl = HttpUrl.parse(defaultServer);
            // Only the host is replaced; scheme, port, path and query keep their original values,
            // so a request to host a with path v1/x goes to host b with the same path.
            HttpUrl modifiedUrl = request.url().newBuilder()
                    .host(newUrl.host())
                    .build();
            request = request.newBuilder().url(modifiedUrl).build();
        }

        // With no saved server the request passes through unchanged.
        return chain.proceed(request);
    }

}
