/*
 * Declares the backend calls as a Retrofit service interface, and its static fields build the
 * clients that run them. Three Retrofit instances share one Gson and one base URL: retrofit adds
 * the access token, retrofitWithoutToken leaves it off, and retrofitFile has no JSON converter. A
 * request passes the header interceptor, then HostSelectionInterceptor, then goes to the network.
 * OkHttp hands an HTTP 401 reply to TokenAuthenticator, which may supply a request to retry. Most
 * replies are parsed by Gson into a BaseResponse or DataResponse envelope, while the psychometer
 * calls return bare objects or raw bodies.
 */
package networking.managers;

import app.config.AppConfig;

import com.alvelor.client.CApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import networking.Parameters;
import networking.beans.ClientBundle;
import networking.beans.Country;
import networking.beans.FeesRange;
import networking.beans.GlobalConfigs;
import networking.beans.Homework;
import networking.beans.HowTo;
import networking.beans.BookingBundle;
import networking.beans.Discount;
import networking.beans.MyTherapyData;
import networking.beans.PaymentInfo;
import networking.beans.PendingReservationRequest;
import networking.beans.Scale;
import networking.beans.ScaleCategory;
import networking.beans.ScaleQuestion;
import networking.beans.Session;
import networking.beans.Therapist;
import networking.beans.TherapistProfile;
import networking.deserializers.DeserializerForTimeSlotsResponse;
import networking.queries.AddPaymentMethodRequest;
import networking.queries.ChangePasswordRequest;
import networking.queries.CheckCouponRequest;
import networking.queries.PaymentRequest;
import networking.queries.RegisterRequest;
import networking.queries.RegistrationStep1Request;
import networking.queries.RegistrationStep2Request;
import networking.queries.RegistrationStep3Request;
import networking.queries.RequestTimeSlotRequest;
import networking.queries.ResetPasswordRequest;
import networking.queries.SessionFeedbackRequest;
import networking.queries.SessionRatingRequest;
import networking.queries.SubmitAnswersRequest;
import networking.queries.SubmitReviewRequest;
import networking.queries.UpdateFirabaseTokenRequest;
import networking.queries.UpdateProfileRequest;
import networking.responses.AppVersionResponse;
import networking.responses.ApplyCouponResponse;
import networking.responses.Base.BaseResponse;
import networking.responses.Base.DataResponse;
import networking.responses.BundleDetailsResponse;
import networking.responses.BundleHistoryResponse;
import networking.responses.CampaignDetailsResponse;
import networking.responses.CancelSessionConfirmationResponse;
import networking.responses.CategoriesResponse;
import networking.responses.CheckAcceptanceResponse;
import networking.responses.LanguagesResponse;
import networking.responses.LoginResponse;
import networking.responses.MedicinesResponse;
import networking.responses.NotificationsResponse;
import networking.responses.PayMobResponse;
import networking.responses.PaymentResponse;
import networking.responses.ProfileResponse;
import networking.responses.QuestionnaireResponse;
import networking.responses.RegisterResponse;
import networking.responses.SessionRoomInfoResponse;
import networking.responses.SessionRoomMethodResponse;
import networking.responses.SessionUpsellingInfoResponse;
import networking.responses.SessionsResponse;
import networking.responses.SubmitAnswersResponse;
import networking.responses.TherapistReviewsResponse;
import networking.responses.TherapistsResponse;
import networking.responses.TimeSlotDetailsResponse;
import networking.responses.TimeSlotSuggestionsResponse;
import networking.responses.TimeSlotsDetailsResponse;
import networking.responses.TimeSlotsResponse;
import networking.responses.TimezonesResponse;
import networking.responses.WalletTopUpPaymentInfoResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's backend API. Convention shared with the server:
 * - route = the method name, relative to the base URL (getDefaultServer()), e.g. GET {base}getProfile;
 * - GET for get*, check* and validate* methods without a body, POST for all others;
 * - every parameter goes in the query string (names from {@link Parameters}, else as named below),
 *   except @Body ones, which are JSON (request objects and maps holding arrays);
 * - headers: alvelorToken (when logged in), timezone and the install's uuid (a guest's unfinished
 *   sign-up is kept for it) on every call (no alvelorToken through retrofitWithoutToken),
 *   Authorization: Basic and optional deviceId on login, alvelorRefresh on logout.
 * The "flag" query parameter is a fixed true the managers send; its meaning is unknown.
 * Interface fields are built once, when the interface is first used, so the server setting must be
 * stored before then.
 */
public interface APIManager {

    /**
     * This is called once per Retrofit instance that uses it. Each call builds its own
     * OkHttpClient, with its own connection pool and dispatcher.
     */
    static OkHttpClient buildOkHttpClient(final boolean withToken) {
        // Read, connect and write each get the same AppConfig.timeoutSeconds limit, so a slow
        // upload and a slow download fail after the same wait.
        return new OkHttpClient.Builder()
                .readTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Preferences are read on each request, not when the client is built, so a new
                    // token or timezone applies from the next call without rebuilding anything.
                    SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(CApp.getInstance());
                    // header() replaces a header of the same name already on the request, so these
                    // values always win over any set by a method annotation.
                    Request.Builder builder = chain.request().newBuilder()
                            .header(Parameters.TIMEZONE, preferences.getTimezone())
                            .header("uuid", preferences.getUUID());
                    // When withToken is false, or nobody is logged in, the request goes out
                    // without an access token header. The timezone and uuid headers are still
                    // sent.
                    if (withToken && preferences.getAccessToken() != null) {
                        builder.header(Parameters.ALVELOR_TOKEN, preferences.getAccessToken());
                    }
                    // Application interceptors run in the order they were added, so
                    // HostSelectionInterceptor receives the request with these headers already
                    // set.
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new HostSelectionInterceptor())
                .authenticator(new TokenAuthenticator())
                .build();
    }

    /**
     * Gson uses a registered type adapter wherever that type appears. TimeSlotsResponse is
     * therefore parsed by the custom deserializer even when it is nested inside DataResponse.
     */
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(TimeSlotsResponse.class, new DeserializerForTimeSlotsResponse())
            .create();

    /**
     * Retrofit rejects a base URL that does not end in "/", so the stored server must end with a
     * slash. Routes below are resolved against it.
     */
    String baseUrl = SharedPreferencesManager.getInstance(CApp.getInstance()).getDefaultServer();

    /**
     * This is the default client for calls made while logged in, with the token header and the
     * token authenticator.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(buildOkHttpClient(true))
            .build();

    /**
     * This client has the same timezone and uuid headers, HostSelectionInterceptor and
     * authenticator, and differs only in leaving out the access token.
     */
    Retrofit retrofitWithoutToken = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(buildOkHttpClient(false))
            .build();

    /**
     * Raw file downloads: no converter, the ResponseBody is read as it comes.
     */
    Retrofit retrofitFile = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(buildOkHttpClient(true))
            .build();

    //region User

    @POST("changeLanguage")
    Call<BaseResponse> changeLanguage(@Query(Parameters.LANGUAGE) String language);

    /**
     * Retrofit sends the boolean as the text "true" or "false".
     */
    @POST("changeMFAStatus")
    Call<BaseResponse> changeMFAStatus(@Query("mfaStatus") boolean mfaStatus);

    /**
     * The request object is serialized to JSON by the shared Gson.
     */
    @POST("changePassword")
    Call<BaseResponse> changePassword(@Body ChangePasswordRequest request);

    /**
     * Two values share the name Parameters.TIMEZONE here. The query parameter is the requested
     * zone, while the header is the one stored in preferences at send time. The reply is parsed as
     * the timezone list envelope.
     */
    @POST("changeTimezone")
    Call<DataResponse<TimezonesResponse>> changeTimezone(@Query(Parameters.TIMEZONE) String timezone);

    /**
     * Only the status in BaseResponse tells whether the token is valid.
     */
    @GET("checkResetPasswordToken")
    Call<BaseResponse> checkResetPasswordToken(@Query(Parameters.TOKEN) String token);

    /**
     * The three registration steps are separate requests with separate request bodies. Nothing in
     * this interface orders them.
     */
    @POST("completeRegistrationStep1")
    Call<BaseResponse> completeRegistrationStep1(@Body RegistrationStep1Request request);

    @POST("completeRegistrationStep2")
    Call<BaseResponse> completeRegistrationStep2(@Body RegistrationStep2Request request);

    @POST("completeRegistrationStep3")
    Call<BaseResponse> completeRegistrationStep3(@Body RegistrationStep3Request request);

    /**
     * Retrofit throws before sending if a QueryMap key or value is null, and it converts the other
     * values with toString. This holds for every QueryMap method below.
     */
    @GET("getNotifications")
    Call<DataResponse<NotificationsResponse>> getNotifications(@QueryMap Map<String, Object> parameters);

    @GET("getProfile")
    Call<DataResponse<ProfileResponse>> getProfile();

    /**
     * The Authorization header value is passed in as it is built by the caller.
     */
    @POST("login")
    Call<DataResponse<LoginResponse>> login(@Header("Authorization") String authHeader,
                                            @QueryMap Map<String, Object> parameters);

    /**
     * Same route as the overload above, plus the device id header. Retrofit omits a header whose
     * value is null, so a null deviceId behaves like the first overload.
     */
    @POST("login")
    Call<DataResponse<LoginResponse>> login(@Header("Authorization") String authHeader,
                                            @Header(Parameters.DEVICE_ID) String deviceId,
                                            @QueryMap Map<String, Object> parameters);

    /**
     * This goes through the token client, so the request carries both the access token and the
     * refresh token header.
     */
    @POST("logout")
    Call<BaseResponse> logout(@Header(Parameters.ALVELOR_REFRESH_TOKEN) String refreshToken);

    @POST("registerUser")
    Call<DataResponse<RegisterResponse>> registerUser(@Body RegisterRequest request);

    /**
     * The reset token travels in the query and the new password in the JSON body. The reply has
     * the login shape, so a successful reset returns tokens.
     */
    @POST("resetPassword")
    Call<DataResponse<LoginResponse>> resetPassword(@Query(Parameters.TOKEN) String token,
                                                    @Body ResetPasswordRequest request);

    /**
     * The identifying fields come from the map, since the request has no body.
     */
    @POST("sendForgotPassword")
    Call<BaseResponse> sendForgotPassword(@QueryMap Map<String, Object> parameters);

    /**
     * Sends the MFA code of the login session through the chosen channel ("sms" or "email").
     */
    @POST("sendMFACode")
    Call<BaseResponse> sendMFACode(@Query(Parameters.EMAIL) String email, @Query("channel") String channel,
                                   @Query("sessionId") String sessionId);

    /**
     * This call takes no parameters, so the request carries only the headers added by the
     * interceptor.
     */
    @POST("sendMobileVerificationCode")
    Call<BaseResponse> sendMobileVerificationCode();

    /**
     * Callers pass the device UUID.
     */
    @POST("sendRegistrationOTP")
    Call<BaseResponse> sendRegistrationOTP(@Query("uuid") String uuid);

    /**
     * The app version is sent in the query, and the push token in the JSON body.
     */
    @POST("updateFirebaseToken")
    Call<BaseResponse> updateFirebaseToken(@Query("appVersion") String appVersion,
                                           @Body UpdateFirabaseTokenRequest request);

    @POST("updateProfile")
    Call<BaseResponse> updateProfile(@Body UpdateProfileRequest request);

    /**
     * Validation is a GET whose only result is the status and message of BaseResponse. The same
     * holds for validatePassword and validateUsername.
     */
    @GET("validateMobileNumber")
    Call<BaseResponse> validateMobileNumber(@QueryMap Map<String, Object> parameters);

    @GET("validatePassword")
    Call<BaseResponse> validatePassword(@QueryMap Map<String, Object> parameters);

    @GET("validateUsername")
    Call<BaseResponse> validateUsername(@QueryMap Map<String, Object> parameters);

    /**
     * The change is verified by the token alone; no other fields are sent.
     */
    @POST("verifyEmailChange")
    Call<BaseResponse> verifyEmailChange(@Query(Parameters.TOKEN) String token);

    @POST("verifyEmailRegistration")
    Call<BaseResponse> verifyEmailRegistration(@Query(Parameters.TOKEN) String token);

    /**
     * This returns the login reply shape. With trustDevice true, any device id received can later
     * be sent with the second login overload, which puts it in the deviceId header.
     */
    @POST("verifyMFACode")
    Call<DataResponse<LoginResponse>> verifyMFACode(@Query(Parameters.EMAIL) String email, @Query("code") String code,
                                                    @Query("sessionId") String sessionId,
                                                    @Query("trustDevice") boolean trustDevice);

    @POST("verifyMobile")
    Call<BaseResponse> verifyMobile(@QueryMap Map<String, Object> parameters);

    /**
     * The email and the one-time code are both sent in the query.
     */
    @POST("verifyRegistrationOTP")
    Call<BaseResponse> verifyRegistrationOTP(@Query(Parameters.EMAIL) String email, @Query("otp") String otp);

    //endregion

    //region Booking

    /**
     * Callers pass the session id as bundleId.
     */
    @POST("applyCoupon")
    Call<DataResponse<ApplyCouponResponse>> applyCoupon(@Query(Parameters.CS_ID) int csId,
                                                        @Query(Parameters.COUPON) String coupon,
                                                        @Query("flag") boolean flag);

    /**
     * Cancelling and refunding a bundle are separate routes, and both take only the bundle id.
     */
    @POST("cancelBundle")
    Call<BaseResponse> cancelBundle(@Query("bundleId") int bundleId);

    @POST("cancelPendingReservationRequest")
    Call<BaseResponse> cancelPendingReservationRequest(@QueryMap Map<String, Object> parameters);

    /**
     * If the map also holds Parameters.CS_ID, Retrofit sends that parameter twice, because the
     * fixed query and the map entries are both appended.
     */
    @POST("cancelSession")
    Call<DataResponse<Session>> cancelSession(@Query(Parameters.CS_ID) int csId,
                                              @QueryMap Map<String, Object> parameters);

    /**
     * This GET only reads the status for the session id; it changes nothing.
     */
    @GET("checkAcceptanceStatus")
    Call<DataResponse<CheckAcceptanceResponse>> checkAcceptanceStatus(@Query(Parameters.CS_ID) int csId);

    /**
     * Callers pass the session id as bundleId.
     */
    @POST("confirmCoupon")
    Call<BaseResponse> confirmCoupon(@Query(Parameters.CS_ID) int csId, @QueryMap Map<String, Object> parameters,
                                     @Query("flag") boolean flag);

    @GET("downloadPrescription")
    Call<ResponseBody> downloadPrescription(@Query("prescriptionId") int prescriptionId);

    @GET("getCancelSessionConfirmation")
    Call<DataResponse<CancelSessionConfirmationResponse>> getCancelSessionConfirmation(@Query(Parameters.CS_ID) int csId);

    /**
     * The envelope's data is a bare list of bundles, not a wrapper object.
     */
    @GET("getClientBundles")
    Call<DataResponse<ArrayList<ClientBundle>>> getClientBundles();

    @GET("getMyTherapyData")
    Call<DataResponse<MyTherapyData>> getMyTherapyData();

    /**
     * The type is a fixed query parameter, and extra filters come from the map.
     */
    @GET("getSessions")
    Call<DataResponse<SessionsResponse>> getSessions(@Query(Parameters.TYPE) String type,
                                                     @QueryMap Map<String, Object> parameters);

    @GET("getPendingReservationRequests")
    Call<DataResponse<ArrayList<PendingReservationRequest>>> getPendingReservationRequests();

    /**
     * Post-session and pre-session questions use separate routes but share QuestionnaireResponse.
     */
    @GET("getPostSessionQuestions")
    Call<DataResponse<QuestionnaireResponse>> getPostSessionQuestions(@Query(Parameters.CS_ID) int csId);

    @GET("getPreSessionQuestions")
    Call<DataResponse<QuestionnaireResponse>> getPreSessionQuestions(@Query(Parameters.CS_ID) int csId);

    @GET("getSessionHomework")
    Call<DataResponse<Homework>> getSessionHomework(@Query(Parameters.CS_ID) int csId);

    @GET("getSessionMedicines")
    Call<DataResponse<MedicinesResponse>> getSessionMedicines(@Query(Parameters.CS_ID) int csId);

    /**
     * The reply data is parsed as a Therapist, not as a session.
     */
    @GET("getRateSessionInfo")
    Call<DataResponse<Therapist>> getRateSessionInfo(@Query(Parameters.CS_ID) int csId);

    /**
     * The TokBox and Whereby room routes share SessionRoomInfoResponse. getSessionRoomMethod is a
     * separate call for the same session id.
     */
    @GET("getSessionRoomInfoForTokBox")
    Call<DataResponse<SessionRoomInfoResponse>> getSessionRoomInfoForTokBox(@Query(Parameters.CS_ID) int csId);

    @GET("getSessionRoomInfoForWhereby")
    Call<DataResponse<SessionRoomInfoResponse>> getSessionRoomInfoForWhereby(@Query(Parameters.CS_ID) int csId);

    @GET("getSessionRoomMethod")
    Call<DataResponse<SessionRoomMethodResponse>> getSessionRoomMethod(@Query(Parameters.CS_ID) int csId);

    @GET("getSessionUpsellingInfo")
    Call<DataResponse<SessionUpsellingInfoResponse>> getSessionUpsellingInfo(@Query(Parameters.CS_ID) int csId);

    @POST("refundBundle")
    Call<BaseResponse> refundBundle(@Query("bundleId") int bundleId);

    /**
     * The reply carries the updated Session, parsed from the envelope.
     */
    @POST("rescheduleSession")
    Call<DataResponse<Session>> rescheduleSession(@Query(Parameters.CS_ID) int csId,
                                                  @Query("timeSlotId") int timeSlotId);

    /**
     * The bundle id goes in the query, while the chosen slots go in the JSON map body.
     */
    @POST("reserveBundleTimeSlots")
    Call<BaseResponse> reserveBundleTimeSlots(@Query("bundleId") int bundleId, @Body Map<String, Object> body);

    /**
     * A Map body is serialized by Gson as a JSON object, with lists inside it becoming arrays. The
     * same holds for the other Map bodies.
     */
    @POST("submitPostSessionQuestionsAnswers")
    Call<BaseResponse> submitPostSessionQuestionsAnswers(@Body Map<String, Object> body);

    @POST("submitPreSessionQuestionsAnswers")
    Call<BaseResponse> submitPreSessionQuestionsAnswers(@Body Map<String, Object> body);

    /**
     * Feedback and rating are separate requests, each with its own body type.
     */
    @POST("submitSessionFeedback")
    Call<BaseResponse> submitSessionFeedback(@Body SessionFeedbackRequest request);

    @POST("submitSessionRating")
    Call<BaseResponse> submitSessionRating(@Body SessionRatingRequest request);

    //endregion

    //region Therapist ("permalink" is the therapist's permaLink)

    @GET("getBundleDetails")
    Call<DataResponse<BundleDetailsResponse>> getBundleDetails(@Query("permalink") String permalink,
                                                               @Query(Parameters.SERVICE_ID) int serviceId,
                                                               @Query("bundleId") int bundleId);

    /**
     * The campaign id is sent as a string, unlike the int ids used elsewhere.
     */
    @GET("getCampaignDetails")
    Call<DataResponse<CampaignDetailsResponse>> getCampaignDetails(@Query("campaignId") String campaignId);

    /**
     * These bundle lookups take the numeric therapist id rather than the permalink.
     */
    @GET("getClientBundle")
    Call<DataResponse<ClientBundle>> getClientBundle(@Query("therapistId") int therapistId);

    @GET("getClientBundleHistory")
    Call<DataResponse<BundleHistoryResponse>> getClientBundleHistory(@Query("therapistId") int therapistId);

    /**
     * Only the therapist's permalink is sent to fetch these slot details.
     */
    @GET("getOnlineTimeSlotDetails")
    Call<DataResponse<TimeSlotDetailsResponse>> getOnlineTimeSlotDetails(@Query("permalink") String permalink);

    @GET("getAlvelorSelectionQuestions")
    Call<DataResponse<QuestionnaireResponse>> getAlvelorSelectionQuestions();

    /**
     * The therapist id and service id are both fixed query parameters.
     */
    @GET("getTherapistBundles")
    Call<DataResponse<ArrayList<BookingBundle>>> getTherapistBundles(@Query("therapistId") int therapistId,
                                                                     @Query(Parameters.SERVICE_ID) int serviceId);

    @GET("getTherapistProfile")
    Call<DataResponse<TherapistProfile>> getTherapistProfile(@Query("permalink") String permalink);

    /**
     * Paging or filters for the reviews come from the map.
     */
    @GET("getTherapistReviews")
    Call<DataResponse<TherapistReviewsResponse>> getTherapistReviews(@Query("permalink") String permalink,
                                                                     @QueryMap Map<String, Object> parameters);

    /**
     * TimeSlotsResponse inside this envelope is parsed by DeserializerForTimeSlotsResponse through
     * the shared Gson.
     */
    @GET("getTherapistTimeSlots")
    Call<DataResponse<TimeSlotsResponse>> getTherapistTimeSlots(@Query("permalink") String permalink,
                                                                @QueryMap Map<String, Object> parameters);

    /**
     * This fetches one slot by its id; getTimeSlotsDetails below takes several.
     */
    @GET("getTimeSlotDetails")
    Call<DataResponse<TimeSlotDetailsResponse>> getTimeSlotDetails(@Query("slotId") int slotId);

    @GET("getTimeSlotSuggestions")
    Call<DataResponse<TimeSlotSuggestionsResponse>> getTimeSlotSuggestions(@Query("permalink") String permalink,
                                                                           @Query(Parameters.SERVICE_ID) int serviceId,
                                                                           @Query("date") String date);

    /**
     * timeSlotIds is the comma-joined list of ids, e.g. "4,7".
     */
    @GET("getTimeSlotsDetails")
    Call<DataResponse<TimeSlotsDetailsResponse>> getTimeSlotsDetails(@Query("timeSlotIds") String timeSlotIds);

    /**
     * The envelope has no type argument, so Gson fills any field typed by its parameter with
     * generic maps, lists, strings, numbers or booleans.
     */
    @POST("reportReview")
    Call<DataResponse> reportReview(@Query("reviewId") int reviewId);

    /**
     * The permalink goes in the query, while the requested time goes in the JSON body.
     */
    @POST("requestTimeSlot")
    Call<BaseResponse> requestTimeSlot(@Query("permalink") String permalink, @Body RequestTimeSlotRequest request);

    @POST("submitReview")
    Call<DataResponse> submitReview(@Body SubmitReviewRequest request);

    /**
     * The questionnaire answers come back as the same TherapistsResponse shape that getTherapists
     * returns.
     */
    @POST("submitAlvelorSelectionQuestionnaire")
    Call<DataResponse<TherapistsResponse>> submitAlvelorSelectionQuestionnaire(@Body Map<String, Object> body);

    @GET("getTherapists")
    Call<DataResponse<TherapistsResponse>> getTherapists(@QueryMap Map<String, Object> parameters);

    //endregion

    //region Payment

    @POST("addPaymentMethod")
    Call<BaseResponse> addPaymentMethod(@Body AddPaymentMethodRequest request);

    /**
     * Callers pass the time slot id as serviceId.
     */
    @GET("checkCoupon")
    Call<DataResponse<Discount>> checkCoupon(@Query("slotId") int slotId, @Query(Parameters.COUPON) String coupon,
                                             @Query("flag") boolean flag);

    /**
     * Unlike checkCoupon, the coupon data here is sent as a JSON body.
     */
    @POST("checkCouponForOnlineTherapist")
    Call<DataResponse<Discount>> checkCouponForOnlineTherapist(@Body CheckCouponRequest request,
                                                               @Query("flag") boolean flag);

    /**
     * completePayment, completeMultiplePayment, completeBundlePayment and
     * completeOnlineTherapistPayment all return PaymentResponse. The four matching PayMob routes
     * below share PaymentRequest but return PayMobResponse.
     */
    @POST("completePayment")
    Call<DataResponse<PaymentResponse>> completePayment(@Body PaymentRequest request, @Query("flag") boolean flag);

    @POST("completeMultiplePayment")
    Call<DataResponse<PaymentResponse>> completeMultiplePayment(@Body PaymentRequest request, @Query("flag") boolean flag);

    @POST("completeBundlePayment")
    Call<DataResponse<PaymentResponse>> completeBundlePayment(@Body PaymentRequest request, @Query("flag") boolean flag);

    @POST("completeOnlineTherapistPayment")
    Call<DataResponse<PaymentResponse>> completeOnlineTherapistPayment(@Body PaymentRequest request,
                                                                       @Query("flag") boolean flag);

    /**
     * The PayMob routes mirror the four above, pairing single, multiple, bundle and
     * online-therapist purchases with their own routes.
     */
    @POST("completePayMobPayment")
    Call<DataResponse<PayMobResponse>> completePayMobPayment(@Body PaymentRequest request, @Query("flag") boolean flag);

    @POST("completeMultiplePayMobPayment")
    Call<DataResponse<PayMobResponse>> completeMultiplePayMobPayment(@Body PaymentRequest request,
                                                                     @Query("flag") boolean flag);

    @POST("completeBundlePayMobPayment")
    Call<DataResponse<PayMobResponse>> completeBundlePayMobPayment(@Body PaymentRequest request,
                                                                   @Query("flag") boolean flag);

    @POST("completeOnlineTherapistPayMobPayment")
    Call<DataResponse<PayMobResponse>> completeOnlineTherapistPayMobPayment(@Body PaymentRequest request,
                                                                            @Query("flag") boolean flag);

    @GET("getFawryHowTo")
    Call<DataResponse<HowTo>> getFawryHowTo();

    @GET("getPaymentInfo")
    Call<DataResponse<PaymentInfo>> getPaymentInfo();

    @GET("getSessionTips")
    Call<DataResponse<HowTo>> getSessionTips();

    @GET("getTopUpPaymentInfo")
    Call<DataResponse<WalletTopUpPaymentInfoResponse>> getTopUpPaymentInfo();

    @GET("getVodafoneCashHowTo")
    Call<DataResponse<HowTo>> getVodafoneCashHowTo();

    /**
     * The payment method id is a string, not an int.
     */
    @POST("removePaymentMethod")
    Call<BaseResponse> removePaymentMethod(@Query("paymentMethodId") String paymentMethodId);

    /**
     * The top-up routes take no flag parameter, unlike the completion routes.
     */
    @POST("topUpWallet")
    Call<DataResponse<PaymentResponse>> topUpWallet(@Body PaymentRequest request);

    @POST("topUpWalletWithPaymob")
    Call<DataResponse<PayMobResponse>> topUpWalletWithPaymob(@Body PaymentRequest request);

    /**
     * The PayMob result fields are forwarded as query parameters, and the reply has the ordinary
     * payment shape.
     */
    @POST("verifyPayMobPayment")
    Call<DataResponse<PaymentResponse>> verifyPayMobPayment(@QueryMap Map<String, Object> parameters);

    //endregion

    //region General

    @GET("checkAppVersion")
    Call<DataResponse<AppVersionResponse>> checkAppVersion(@Query(Parameters.TYPE) String type,
                                                           @Query(Parameters.PLATFORM) String platform,
                                                           @Query("appVersion") String appVersion,
                                                           @Query("firstOpen") boolean firstOpen);

    /**
     * Categories, countries, fees range, languages and timezones take no parameters.
     */
    @GET("getCategories")
    Call<DataResponse<CategoriesResponse>> getCategories();

    @GET("getCountries")
    Call<DataResponse<ArrayList<Country>>> getCountries();

    @GET("getFeesRange")
    Call<DataResponse<FeesRange>> getFeesRange();

    /**
     * The uuid is sent here as a query parameter as well as in the interceptor header.
     */
    @GET("getConfigs")
    Call<DataResponse<GlobalConfigs>> getConfigs(@Query("uuid") String uuid);

    @GET("getLanguages")
    Call<DataResponse<LanguagesResponse>> getLanguages();

    @GET("getTimezones")
    Call<DataResponse<TimezonesResponse>> getTimezones();

    //endregion

    //region Psychometer (not enveloped)

    @GET("getScales")
    Call<ArrayList<Scale>> getScales();

    /**
     * These bodies have no envelope and no success flag, so a failure shows only as a non-2xx HTTP
     * status, with a null body and an error body instead.
     */
    @GET("getScaleQuestions")
    Call<ArrayList<ScaleQuestion>> getScaleQuestions(@Query("scaleId") int scaleId);

    @POST("submitAnswers")
    Call<SubmitAnswersResponse> submitAnswers(@Body SubmitAnswersRequest request);

    /**
     * The result body is returned raw through ResponseBody, without passing through Gson.
     */
    @POST("showUserTestResult")
    Call<ResponseBody> showUserTestResult(@Query("userTestId") int userTestId);

    /**
     * The reply is parsed directly into a bare list of ScaleCategory.
     */
    @GET("getScaleCategories")
    Call<ArrayList<ScaleCategory>> getScaleCategories(@Query("scaleId") int scaleId);

    /**
     * The body is returned raw, so the caller must parse it.
     */
    @GET("getScaleResultTypes")
    Call<ResponseBody> getScaleResultTypes(@Query("scaleId") int scaleId);

    //endregion
}
