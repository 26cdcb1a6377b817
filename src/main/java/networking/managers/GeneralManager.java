/*
 * Fetches app-wide reference data from the main API, such as the version check, categories,
 * countries, fee range, configs, languages and timezones. Each method creates an APIManager proxy,
 * enqueues the call and returns at once; the result reaches the caller's listener later as data, a
 * success flag and a message, and a null listener is allowed. Replies pass through getBody, with a
 * TypeToken for the full generic type, and then through handleResponse, whose HandleResponse
 * callback does the parsing for each endpoint. Categories, languages and timezones count as valid
 * when their nested list is present; the version check, countries, fee range and configs use
 * isSuccess(body).
 */
package networking.managers;

import Helpers.CLog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;

import networking.beans.Category;
import networking.beans.Country;
import networking.beans.FeesRange;
import networking.beans.GlobalConfigs;
import networking.beans.Language;
import networking.beans.Timezone;
import networking.interfaces.AppVersionRetrieved;
import networking.interfaces.CategoriesRetrieved;
import networking.interfaces.CountriesRetrieved;
import networking.interfaces.FeesRangeRetrieved;
import networking.interfaces.GlobalConfigsRetrieved;
import networking.interfaces.HandleResponse;
import networking.interfaces.LanguagesRetrieved;
import networking.interfaces.TimezonesRetrieved;
import networking.responses.AppVersionResponse;
import networking.responses.Base.DataResponse;
import networking.responses.CategoriesResponse;
import networking.responses.LanguagesResponse;
import networking.responses.TimezonesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralManager extends Manager {

    // Construct a general manager
    public GeneralManager(Context context) {
        super(context);
    }

    /**
     * Reports whether an update exists, whether this version is supported and whether a browser is
     * recommended, and after a successful check marks the app as no longer on its first open.
     */
    public void checkAppVersion(AppVersionRetrieved callback) {
        String appVersion = "";
        try {
            // Flag 0 requests no extra package data, since only versionName is read.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged; the check still goes out with the empty
            // version string set above.
            CLog.e(TAG, e.getMessage(), e);
        }

        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(getContext());

        // Execute the API functionality
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        // Client type and platform are fixed strings, and the current first-open flag is sent with
        // every check.
        Call<DataResponse<AppVersionResponse>> appVersionCall = apiManager.checkAppVersion("client", "android", appVersion, sharedPreferencesManager.isFirstOpen());
        appVersionCall.enqueue(new Callback<DataResponse<AppVersionResponse>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<AppVersionResponse>> call, @NonNull Throwable t) {
                // On transport failure all three flags and validResponse are false and
                // DEFAULT_ERROR is reported before the Throwable is logged.
                if (callback != null)
                    callback.onAppVersionRetrieved(false, false, false, false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            // getBody receives both the parsed body and the raw error body; the anonymous
            // TypeToken subclass keeps the full DataResponse<AppVersionResponse> type at runtime,
            // which erasure would otherwise drop.
            @Override
            public void onResponse(@NonNull Call<DataResponse<AppVersionResponse>> call, @NonNull Response<DataResponse<AppVersionResponse>> response) {
                // Response data + Error data variables
                final DataResponse<AppVersionResponse> body = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<AppVersionResponse>>() {
                }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    // Parsing is handed to handleResponse as a callback, so whether and when it
                    // runs is decided there.
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        boolean validResponse = isSuccess(body);
                        String errorMessage = DEFAULT_ERROR;
                        // The flags start false, so a success reply whose data is null yields
                        // validResponse true with all three flags false; the message stays
                        // DEFAULT_ERROR in every branch.
                        boolean updateAvailable = false;
                        boolean isSupported = false;
                        boolean recommendBrowser = false;
                        if (body != null && body.data != null) {
                            updateAvailable = body.data.updateAvailable;
                            isSupported = body.data.supported;
                            recommendBrowser = body.data.recommendBrowser;
                        }
                        // Only a successful check clears first open, so after a failed one the
                        // next call sends true again.
                        if (validResponse) {
                            sharedPreferencesManager.setFirstOpen(false);
                        }
                        if (callback != null)
                            callback.onAppVersionRetrieved(updateAvailable, isSupported, recommendBrowser, validResponse, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Valid only when body, data and the categories list are all non-null; the server's success
     * status is not read here, and an empty list still counts as valid.
     */
    public void getCategories(CategoriesRetrieved callback) {
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<CategoriesResponse>> categoriesCall = apiManager.getCategories();
        categoriesCall.enqueue(new Callback<DataResponse<CategoriesResponse>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<CategoriesResponse>> call,
                                  @NonNull Throwable t) {
                // Reports null data, false and DEFAULT_ERROR, then logs the Throwable under TAG;
                // the other methods below handle transport failure the same way.
                if (callback != null)
                    callback.onCategoriesRetrieved(null, false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            // Same getBody and TypeToken step as in checkAppVersion, typed for
            // DataResponse<CategoriesResponse>.
            @Override
            public void onResponse(@NonNull Call<DataResponse<CategoriesResponse>> call,
                                   @NonNull Response<DataResponse<CategoriesResponse>> response) {
                // Response data + Error data variables
                final DataResponse<CategoriesResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<CategoriesResponse>>() {
                        }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        String errorMessage = DEFAULT_ERROR;
                        ArrayList<Category> categories = null;
                        boolean validResponse = false;
                        // The first null level leaves categories null and validResponse false,
                        // e.g. a body whose data lacks categories reports null, false and
                        // DEFAULT_ERROR.
                        if (body != null && body.data != null && body.data.categories != null) {
                            categories = body.data.categories;

                            validResponse = true;
                        }
                        if (callback != null)
                            callback.onCategoriesRetrieved(categories, validResponse, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Unlike getCategories, validity comes from isSuccess(body) and the message from
     * getMessage(body), and the data is the list itself rather than a nested field.
     */
    public void getCountries(CountriesRetrieved callback) {
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<ArrayList<Country>>> cityCall = apiManager.getCountries();
        cityCall.enqueue(new Callback<DataResponse<ArrayList<Country>>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<ArrayList<Country>>> call,
                                  @NonNull Throwable t) {
                if (callback != null)
                    callback.onCountriesRetrieved(null, false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            @Override
            public void onResponse(@NonNull Call<DataResponse<ArrayList<Country>>> call,
                                   @NonNull Response<DataResponse<ArrayList<Country>>> response) {
                // Response data + Error data variables
                final DataResponse<ArrayList<Country>> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<ArrayList<Country>>>() {
                        }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        ArrayList<Country> countries = body != null ? body.data : null;
                        boolean validResponse = isSuccess(body);
                        // The message comes from getMessage(body) instead of the fixed
                        // DEFAULT_ERROR used by the list endpoints.
                        String errorMessage = getMessage(body);
                        if (callback != null)
                            callback.onCountriesRetrieved(countries, validResponse, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Follows the getCountries pattern, passing the FeesRange object as data with validity and
     * message from isSuccess and getMessage.
     */
    public void getFeesRange(FeesRangeRetrieved callback) {
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<FeesRange>> feesRangeCall = apiManager.getFeesRange();
        feesRangeCall.enqueue(new Callback<DataResponse<FeesRange>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<FeesRange>> call,
                                  @NonNull Throwable t) {
                if (callback != null)
                    callback.onFeesRangeRetrieved(null, false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            @Override
            public void onResponse(@NonNull Call<DataResponse<FeesRange>> call,
                                   @NonNull Response<DataResponse<FeesRange>> response) {
                // Response data + Error data variables
                final DataResponse<FeesRange> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<FeesRange>>() {
                        }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        FeesRange feesRange = body != null ? body.data : null;
                        boolean validResponse = isSuccess(body);
                        String errorMessage = getMessage(body);
                        if (callback != null)
                            callback.onFeesRangeRetrieved(feesRange, validResponse, errorMessage);
                    }
                });
            }
        });
    }

    public void getGlobalConfigs(GlobalConfigsRetrieved callback) {
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        // Same pattern as getCountries, except the request carries the UUID stored in
        // SharedPreferencesManager, read once when the call is built.
        Call<DataResponse<GlobalConfigs>> globalConfigsCall = apiManager.getConfigs(SharedPreferencesManager.getInstance(getContext()).getUUID());
        globalConfigsCall.enqueue(new Callback<DataResponse<GlobalConfigs>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<GlobalConfigs>> call,
                                  @NonNull Throwable t) {
                if (callback != null)
                    callback.onGlobalConfigsRetrieved(null,
                            false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            @Override
            public void onResponse(@NonNull Call<DataResponse<GlobalConfigs>> call,
                                   @NonNull Response<DataResponse<GlobalConfigs>> response) {
                // Response data + Error data variables
                final DataResponse<GlobalConfigs> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<GlobalConfigs>>() {
                        }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        GlobalConfigs globalConfigs = body != null ? body.data : null;
                        boolean validResponse = isSuccess(body);
                        String errorMessage = getMessage(body);
                        if (callback != null)
                            callback.onGlobalConfigsRetrieved(globalConfigs, validResponse, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Same rule as getCategories: valid when data.languages is present, with the message fixed to
     * DEFAULT_ERROR.
     */
    public void getLanguages(LanguagesRetrieved callback) {
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<LanguagesResponse>> languagesCall = apiManager.getLanguages();
        languagesCall.enqueue(new Callback<DataResponse<LanguagesResponse>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<LanguagesResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null)
                    callback.onLanguagesRetrieved(null, false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            @Override
            public void onResponse(@NonNull Call<DataResponse<LanguagesResponse>> call,
                                   @NonNull Response<DataResponse<LanguagesResponse>> response) {
                // Response data + Error data variables
                final DataResponse<LanguagesResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<LanguagesResponse>>() {
                        }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        ArrayList<Language> languages = null;
                        boolean validResponse = false;
                        String errorMessage = DEFAULT_ERROR;
                        // Validity depends only on the nested list, e.g. a body with an empty
                        // data.languages is reported valid with an empty list.
                        if (body != null && body.data != null && body.data.languages != null) {
                            languages = body.data.languages;
                            validResponse = true;
                        }
                        if (callback != null)
                            callback.onLanguagesRetrieved(languages, validResponse, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Same rule as getLanguages, reading data.timezones instead.
     */
    public void getTimezones(TimezonesRetrieved callback) {
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<TimezonesResponse>> timezonesResponseCall = apiManager.getTimezones();
        timezonesResponseCall.enqueue(new Callback<DataResponse<TimezonesResponse>>() {
            @Override
            public void onFailure(@NonNull Call<DataResponse<TimezonesResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null)
                    callback.onTimezonesRetrieved(null, false, DEFAULT_ERROR);
                CLog.e(TAG, t.getMessage(), t);
            }

            @Override
            public void onResponse(@NonNull Call<DataResponse<TimezonesResponse>> call,
                                   @NonNull Response<DataResponse<TimezonesResponse>> response) {
                // Response data + Error data variables
                final DataResponse<TimezonesResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<TimezonesResponse>>() {
                        }.getType());
                // Handle response
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Parse the data
                        ArrayList<Timezone> timezones = null;
                        boolean validResponse = false;
                        String errorMessage = DEFAULT_ERROR;
                        // For example, data present but timezones missing gives null, false and
                        // DEFAULT_ERROR.
                        if (body != null && body.data != null && body.data.timezones != null) {
                            timezones = body.data.timezones;
                            validResponse = true;
                        }
                        if (callback != null)
                            callback.onTimezonesRetrieved(timezones, validResponse, errorMessage);
                    }
                });
            }
        });
    }
}
