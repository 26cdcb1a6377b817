/*
 * Declares a Retrofit service for the blog server and holds, as interface constants, the one
 * OkHttp client and Retrofit instance that BlogManager uses to create it. The three GET endpoints
 * return the category list, the posts in one category and a single author. The constants are set
 * when the interface is first initialized, so the blog server URL is read from
 * SharedPreferencesManager once; a later change to that setting does not reach the existing
 * Retrofit instance.
 */
package networking.managers;

import com.alvelor.client.CApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import networking.beans.BlogAuthor;
import networking.beans.BlogCategory;
import networking.beans.BlogPost;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BlogAPIManager {

    OkHttpClient okHttpClient = buildOkHttpClient();

    static OkHttpClient buildOkHttpClient() {
        // Make a logging interceptor
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Build the OkHttpClient instance
        return new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(logging)
                .authenticator(new TokenAuthenticator())
                .build();
    }

    /**
     * Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names.
     */
    Gson gson = new GsonBuilder().setLenient().create();

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(SharedPreferencesManager.getInstance(CApp.getInstance()).getBlogServer())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build();

    @GET("categories")
    Call<ArrayList<BlogCategory>> getBlogCategories();

    @GET("posts")
    Call<ArrayList<BlogPost>> getBlogPosts(@Query("categories") int categoryId);

    /**
     * authorId fills the path segment, so 12 requests users/12.
     */
    @GET("users/{authorId}")
    Call<BlogAuthor> getAuthor(@Path("authorId") int authorId);
}
