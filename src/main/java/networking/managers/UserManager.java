/*
 * Wraps the user-account server endpoints in asynchronous methods: login and logout, three
 * registration steps, registration and MFA codes, password reset and change, profile, timezone,
 * language, notifications, and field validation. Each method builds a Retrofit call from
 * APIManager, enqueues it, and reports back through a one-method callback interface. When a
 * response arrives, the inherited getBody turns the success or error body into a response object.
 * It then goes to the inherited handleResponse with a HandleResponse whose onHandleResponse reads
 * isSuccess, getMessage and any payload fields for the callback. On a transport failure the
 * callback gets false with a preset error text, and the Throwable is logged. The class holds no
 * fields of its own, but login and logout read a stored device ID and refresh token from
 * SharedPreferencesManager.
 */
package networking.managers;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.alvelor.client.CApp;

import helpers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import networking.beans.MFA;
import networking.beans.Notification;
import networking.beans.Profile;
import networking.beans.Timezone;
import networking.interfaces.EmailChangeVerified;
import networking.interfaces.EmailRegistrationVerified;
import networking.interfaces.FirebaseTokenUpdated;
import networking.interfaces.ForgotPasswordSent;
import networking.interfaces.HandleResponse;
import networking.interfaces.LanguageChanged;
import networking.interfaces.MFAStatusChanged;
import networking.interfaces.MFAVerified;
import networking.interfaces.MobileNumberVerified;
import networking.interfaces.MobileValidated;
import networking.interfaces.NotificationsRetrieved;
import networking.interfaces.PasswordChanged;
import networking.interfaces.PasswordReset;
import networking.interfaces.PasswordValidated;
import networking.interfaces.ProfileRetrieved;
import networking.interfaces.ProfileUpdated;
import networking.interfaces.RegistrationOTPSent;
import networking.interfaces.RegistrationOTPVerified;
import networking.interfaces.RegistrationStep1Completed;
import networking.interfaces.RegistrationStep2Completed;
import networking.interfaces.RegistrationStep3Completed;
import networking.interfaces.ResetPasswordChecked;
import networking.interfaces.TimezoneChanged;
import networking.interfaces.UserLoggedIn;
import networking.interfaces.UserLoggedOut;
import networking.interfaces.UserRegistered;
import networking.interfaces.UsernameValidated;
import networking.interfaces.VerificationCodeSent;
import networking.queries.ChangePasswordRequest;
import networking.queries.LoginRequest;
import networking.queries.RegisterRequest;
import networking.queries.RegistrationStep1Request;
import networking.queries.RegistrationStep2Request;
import networking.queries.RegistrationStep3Request;
import networking.queries.ResetPasswordRequest;
import networking.queries.UpdateFirabaseTokenRequest;
import networking.queries.UpdateProfileRequest;
import networking.responses.Base.BaseResponse;
import networking.responses.Base.DataResponse;
import networking.responses.LoginResponse;
import networking.responses.NotificationsResponse;
import networking.responses.ProfileResponse;
import networking.responses.RegisterResponse;
import networking.responses.TimezonesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends Manager, through which this class reaches getBody, handleResponse, isSuccess,
 * getMessage, getCode, getTotalPages, cleanParameters, getDefaultError, TAG and the error
 * constants. No service proxy is kept: every method asks APIManager.retrofit or
 * APIManager.retrofitWithoutToken for a fresh one with create(APIManager.class) each time it runs.
 */
public class UserManager extends Manager {

    /**
     * The context goes to Manager. Inside this class it is read back through getContext() only by
     * logout and updateFirebaseToken. login reaches preferences through CApp.getInstance()
     * instead.
     */
    public UserManager(Context mContext) {
        super(mContext);
    }

    /**
     * Sends the chosen language to the server. The same language string is echoed back to the
     * callback on both the response path and the failure path, so the listener always learns which
     * value the outcome belongs to.
     */
    public void changeLanguage(String language, LanguageChanged callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).changeLanguage(language);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // This getBody overload takes no Type argument. Later methods null-check result
                // before reading its data, so result is treated throughout as possibly null.
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                // handleResponse receives the raw Response, the parsed result and this callback
                // object. Everything reported for a received response, success or error, is
                // assembled inside onHandleResponse.
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);
                        // The callback is optional. With null, the request still goes out, its
                        // outcome is dropped, and only a transport failure leaves a trace in the
                        // log.
                        if (callback != null) {
                            callback.onLanguageChanged(language, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onLanguageChanged(language, false, ERROR_OCCURRED);
                }
                // The log call comes after the callback, so an exception thrown from the callback
                // would leave this failure unlogged.
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the requested MFA on or off flag. That requested flag, not a value read back from the
     * server, is what the callback receives, so listeners must check isSuccess to know whether the
     * change took effect.
     */
    public void changeMFAStatus(boolean mfaStatus, MFAStatusChanged callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).changeMFAStatus(mfaStatus);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // The anonymous TypeToken subclass captures BaseResponse as a reflective Type for
                // the two-argument-plus-Type getBody overload. For this non-generic class it names
                // the same type the plain overload handles elsewhere.
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);
                        if (callback != null) {
                            callback.onMFAStatusChanged(mfaStatus, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    // The failure text here is DEFAULT_ERROR, while changeLanguage uses
                    // ERROR_OCCURRED. Listeners receive whichever constant the individual method
                    // picks.
                    callback.onMFAStatusChanged(mfaStatus, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Posts the ChangePasswordRequest exactly as given. No field is checked on the client, so any
     * rejection reaches the caller only as isSuccess false with the server's message.
     */
    public void changePassword(ChangePasswordRequest request, PasswordChanged callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).changePassword(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);
                        if (callback != null) {
                            callback.onPasswordChanged(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onPasswordChanged(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Unlike the other setters here, the response carries a TimezonesResponse payload. Its
     * userTimezone is handed to the callback next to the success flag.
     */
    public void changeTimezone(String timezone, TimezoneChanged callback) {
        Call<DataResponse<TimezonesResponse>> call = APIManager.retrofit.create(APIManager.class).changeTimezone(timezone);
        call.enqueue(new Callback<DataResponse<TimezonesResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TimezonesResponse>> call, @NonNull Response<DataResponse<TimezonesResponse>> response) {
                // The result is typed DataResponse<TimezonesResponse>, so result.data exposes
                // userTimezone directly once data is non-null.
                DataResponse<TimezonesResponse> result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        // Stays null when the body or its data is missing. The callback can
                        // therefore see isSuccess true together with a null timezone if a
                        // successful reply omits data.
                        Timezone userTimezone = null;

                        if (result != null && result.data != null) {
                            userTimezone = result.data.userTimezone;
                        }

                        if (callback != null) {
                            callback.onTimezoneChanged(userTimezone, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TimezonesResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // A transport failure reports a null timezone and ERROR_OCCURRED.
                    callback.onTimezoneChanged(null, false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Asks the server about a reset token through retrofitWithoutToken. The same instance serves
     * resetPassword, verifyEmailChange and verifyEmailRegistration, while the other methods in
     * this class go through retrofit.
     */
    public void checkResetPasswordToken(String token, ResetPasswordChecked callback) {
        Call<BaseResponse> call = APIManager.retrofitWithoutToken.create(APIManager.class).checkResetPasswordToken(token);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);
                        if (callback != null) {
                            callback.onResetPasswordChecked(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onResetPasswordChecked(false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * First of three registration-step calls. Each posts its own request object and reports only a
     * flag and a message. Nothing here enforces that step 1 precedes steps 2 and 3, so order rests
     * with the caller and the server.
     */
    public void completeRegistrationStep1(RegistrationStep1Request request, RegistrationStep1Completed callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).completeRegistrationStep1(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onRegistrationStep1Completed(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    // The three step methods, sendRegistrationOTP and verifyRegistrationOTP take
                    // their failure text from getDefaultError(), evaluated when the failure
                    // happens, rather than from a constant.
                    callback.onRegistrationStep1Completed(false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Second registration step. It has the same shape as step 1: the request is posted unchanged,
     * and only isSuccess and message come back.
     */
    public void completeRegistrationStep2(RegistrationStep2Request request, RegistrationStep2Completed callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).completeRegistrationStep2(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onRegistrationStep2Completed(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onRegistrationStep2Completed(false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Third registration step. It also returns no payload, so any token issued after registration
     * is not delivered by this method.
     */
    public void completeRegistrationStep3(RegistrationStep3Request request, RegistrationStep3Completed callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).completeRegistrationStep3(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onRegistrationStep3Completed(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onRegistrationStep3Completed(false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches one page of notifications. The page number travels as a string parameter built from
     * the int argument.
     */
    public void getNotifications(int page, NotificationsRetrieved callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        // The map returned by cleanParameters is the one sent. The raw parameters map is never
        // handed to the API.
        Map<String, Object> map = cleanParameters(parameters);

        Call<DataResponse<NotificationsResponse>> call = APIManager.retrofit.create(APIManager.class).getNotifications(map);
        call.enqueue(new Callback<DataResponse<NotificationsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<NotificationsResponse>> call, @NonNull Response<DataResponse<NotificationsResponse>> response) {
                DataResponse<NotificationsResponse> result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<NotificationsResponse>>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);
                        // totalPages comes from the same result through getTotalPages. On a
                        // transport failure, 0 is reported instead.
                        int totalPages = getTotalPages(result);

                        ArrayList<Notification> notifications = null;

                        if (result != null && result.data != null) {
                            notifications = result.data.notifications;
                        }

                        if (callback != null) {
                            // After any handled response the first argument is page + 1, even when
                            // isSuccess is false: a call with page 3 reports 4. The list stays
                            // null when data is missing.
                            callback.onNotificationsRetrieved(page + 1, totalPages, notifications, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<NotificationsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // A transport failure reports the page unchanged, so page 3 comes back as 3
                    // and a retry can ask for the same page. totalPages is 0 and the list is null.
                    callback.onNotificationsRetrieved(page, 0, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the current user's profile. No argument is sent; the Retrofit instance in use decides
     * which account the server sees.
     */
    public void getProfile(ProfileRetrieved callback) {
        Call<DataResponse<ProfileResponse>> call = APIManager.retrofit.create(APIManager.class).getProfile();
        call.enqueue(new Callback<DataResponse<ProfileResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<ProfileResponse>> call, @NonNull Response<DataResponse<ProfileResponse>> response) {
                DataResponse<ProfileResponse> result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<ProfileResponse>>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        Profile profile = null;

                        // A present clientProfile overrides the flag: isSuccess becomes true even
                        // if isSuccess(result) said false, so a non-null profile always arrives
                        // with success true. When data or clientProfile is missing, the computed
                        // flag is kept and profile stays null.
                        if (result != null && result.data != null && result.data.clientProfile != null) {
                            profile = result.data.clientProfile;
                            isSuccess = true;
                        }

                        if (callback != null) {
                            callback.onProfileRetrieved(profile, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<ProfileResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onProfileRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Logs in with HTTP Basic credentials. It also sends firebaseToken, deviceType and type taken
     * from the LoginRequest. The username is echoed to the callback on both paths.
     */
    public void login(String username, String password, LoginRequest request, UserLoggedIn callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("firebaseToken", request.getFirebaseToken());
        parameters.put("deviceType", request.getDeviceType());
        parameters.put("type", request.getType());

        Call<DataResponse<LoginResponse>> call1;
        // The stored device ID is read from the app-wide SharedPreferencesManager via
        // CApp.getInstance(), not via getContext(). Whether it is null decides which login
        // overload is used.
        String deviceId = SharedPreferencesManager.getInstance(CApp.getInstance()).getDeviceId();

        Map<String, Object> map = cleanParameters(parameters);

        // The header is the text Basic plus a space, followed by Utils.getBase64 applied to
        // username, a colon and password. For username ann and password pw, the encoded input is
        // ann:pw.
        String authHeader = "Basic " + Utils.getBase64(username + ":" + password);
        APIManager manager = APIManager.retrofit.create(APIManager.class);
        // call1 is the overload without a device ID. It is built before the branch but only
        // enqueued when no device ID is stored. A Retrofit Call sends nothing until it is executed
        // or enqueued, so the call not chosen makes no request.
        call1 = manager.login(authHeader, map);

        Call<DataResponse<LoginResponse>> loginCall;

        // Only null selects call1. Any non-null stored value, whatever its content, goes to the
        // overload that carries the device ID.
        if (deviceId != null) {
            loginCall = manager.login(authHeader, deviceId, map);
        } else {
            loginCall = call1;
        }

        loginCall.enqueue(new Callback<DataResponse<LoginResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<LoginResponse>> call, @NonNull Response<DataResponse<LoginResponse>> response) {
                DataResponse<LoginResponse> result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<LoginResponse>>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // The code is read separately from isSuccess. The MFA_REQUIRED check depends on the
                        // raw code, not on the success flag.
                        int code = getCode(result);
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        String token = null;
                        String refreshToken = null;
                        MFA mfa = null;

                        // Token, refreshToken and mfa are copied whenever data exists, independent
                        // of isSuccess and of the code. The callback therefore gets whatever the
                        // server placed in data, even on an MFA_REQUIRED reply.
                        if (result != null && result.data != null) {
                            token = result.data.token;
                            refreshToken = result.data.refreshToken;
                            mfa = result.data.mfa;
                        }

                        if (callback != null) {
                            // The fourth argument is true only when the result code equals exactly
                            // MFA_REQUIRED. Callers get this flag, not the code itself, and on transport
                            // failure it is always false.
                            callback.onUserLoggedIn(username, token, refreshToken, code == ResponseCode.MFA_REQUIRED, mfa, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<LoginResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // Transport failure reports null tokens, a null mfa and a false MFA_REQUIRED flag.
                    callback.onUserLoggedIn(username, null, null, false, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the refresh token as read from SharedPreferencesManager at the moment of the call.
     * This method neither clears stored tokens nor changes any local state, whatever the outcome.
     */
    public void logout(UserLoggedOut callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).logout(SharedPreferencesManager.getInstance(getContext()).getRefreshToken());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onUserLoggedOut(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    // A transport failure reports ERROR_OCCURRED. No local logout step happens
                    // here either way.
                    callback.onUserLoggedOut(false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Registers a user and hands back the access and refresh tokens found in RegisterResponse
     * data. They are passed to the callback only and not stored by this method.
     */
    public void register(RegisterRequest request, UserRegistered callback) {
        Call<DataResponse<RegisterResponse>> call = APIManager.retrofit.create(APIManager.class).registerUser(request);
        call.enqueue(new Callback<DataResponse<RegisterResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<RegisterResponse>> call, @NonNull Response<DataResponse<RegisterResponse>> response) {
                DataResponse<RegisterResponse> result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<RegisterResponse>>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        String token = null;
                        String refreshToken = null;

                        if (result != null && result.data != null) {
                            token = result.data.token;
                            refreshToken = result.data.refreshToken;
                        }

                        if (callback != null) {
                            callback.onUserRegistered(token, refreshToken, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<RegisterResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onUserRegistered(null, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the token argument with the ResetPasswordRequest through retrofitWithoutToken. The
     * reply is parsed as LoginResponse, so a reset can return tokens the same way a login does.
     */
    public void resetPassword(String token, ResetPasswordRequest request, PasswordReset callback) {
        Call<DataResponse<LoginResponse>> call = APIManager.retrofitWithoutToken.create(APIManager.class).resetPassword(token, request);
        call.enqueue(new Callback<DataResponse<LoginResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<LoginResponse>> call, @NonNull Response<DataResponse<LoginResponse>> response) {
                DataResponse<LoginResponse> result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<LoginResponse>>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        // accessToken is read from LoginResponse.token. Both tokens stay null when
                        // data is missing, even if isSuccess is true.
                        String accessToken = null;
                        String refreshToken = null;

                        if (result != null && result.data != null) {
                            accessToken = result.data.token;
                            refreshToken = result.data.refreshToken;
                        }

                        if (callback != null) {
                            callback.onPasswordReset(accessToken, refreshToken, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<LoginResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onPasswordReset(null, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * The username argument is sent under the key email, so whatever identifier the caller passes
     * goes out as that parameter. This call uses retrofit, unlike the token-based reset checks.
     */
    public void sendForgotPassword(String username, ForgotPasswordSent callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", username);
        Map<String, Object> map = cleanParameters(parameters);

        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).sendForgotPassword(map);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onForgotPasswordSent(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onForgotPasswordSent(false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Passes username, password and firebaseToken straight to the API method without
     * cleanParameters. It reports through VerificationCodeSent, the same callback type as
     * sendMobileVerificationCode, so one shared listener cannot tell the two requests apart from
     * the callback alone.
     */
    public void sendMFACode(String username, String password, String firebaseToken, VerificationCodeSent callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).sendMFACode(username, password, firebaseToken);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onVerificationCodeSent(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onVerificationCodeSent(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Takes no argument: the target number is not supplied from here. The outcome is reported
     * through the same VerificationCodeSent type as sendMFACode.
     */
    public void sendMobileVerificationCode(VerificationCodeSent callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).sendMobileVerificationCode();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onVerificationCodeSent(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onVerificationCodeSent(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Asks for a registration code for the given email. Failure text comes from getDefaultError().
     */
    public void sendRegistrationOTP(String email, RegistrationOTPSent callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).sendRegistrationOTP(email);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onRegistrationOTPSent(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onRegistrationOTPSent(false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the new FCM token inside an UpdateFirabaseTokenRequest. The app's versionName goes as
     * a separate argument of the API call.
     */
    public void updateFirebaseToken(String fcmToken, FirebaseTokenUpdated callback) {
        UpdateFirabaseTokenRequest request = new UpdateFirabaseTokenRequest();
        request.setFcmToken(fcmToken);

        String mVersionName;

        try {
            // Looks up this app's own PackageInfo with flags 0 to read versionName.
            // NameNotFoundException is a checked exception, so it has to be caught here.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            mVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e(TAG, e.getMessage(), e);
            // On that exception the version falls back to an empty string, and the token update is
            // still sent rather than abandoned.
            mVersionName = "";
        }

        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).updateFirebaseToken(mVersionName, request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onFirebaseTokenUpdated(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onFirebaseTokenUpdated(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Posts the UpdateProfileRequest unchanged. Only a flag and a message come back; to see the
     * stored profile, getProfile must be called again.
     */
    public void updateProfile(UpdateProfileRequest request, ProfileUpdated callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).updateProfile(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onProfileUpdated(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onProfileUpdated(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Checks a mobile number under the key mobileNum. The checked number is echoed to the callback
     * on both paths, so a late reply can be matched to the input it answers.
     */
    public void validateMobile(String mobile, MobileValidated callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobileNum", mobile);
        Map<String, Object> map = cleanParameters(parameters);

        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).validateMobileNumber(map);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onMobileValidated(mobile, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onMobileValidated(mobile, false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Checks a password with the server under the key password. The same password string is passed
     * back to the callback on success and on failure.
     */
    public void validatePassword(String password, PasswordValidated callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("password", password);
        Map<String, Object> map = cleanParameters(parameters);

        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).validatePassword(map);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onPasswordValidated(password, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onPasswordValidated(password, false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Checks a username under the key username. The value is echoed on both paths so the listener
     * knows which entry the answer refers to.
     */
    public void validateUsername(String username, UsernameValidated callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("username", username);
        Map<String, Object> map = cleanParameters(parameters);

        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).validateUsername(map);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onUsernameValidated(username, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onUsernameValidated(username, false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Confirms an email change with the given token through retrofitWithoutToken. Only a flag and
     * a message come back.
     */
    public void verifyEmailChange(String token, EmailChangeVerified callback) {
        Call<BaseResponse> call = APIManager.retrofitWithoutToken.create(APIManager.class).verifyEmailChange(token);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onEmailChangeVerified(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onEmailChangeVerified(false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Confirms an email registration with the given token through retrofitWithoutToken. Transport
     * failure reports ERROR_OCCURRED.
     */
    public void verifyEmailRegistration(String token, EmailRegistrationVerified callback) {
        Call<BaseResponse> call = APIManager.retrofitWithoutToken.create(APIManager.class).verifyEmailRegistration(token);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);
                        if (callback != null) {
                            callback.onEmailRegistrationVerified(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onEmailRegistrationVerified(false, ERROR_OCCURRED);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Submits an MFA code with email, firebaseToken and trustDevice. token, refreshToken and
     * deviceId are read from the same LoginResponse type login uses, and deviceId is a field login
     * itself never reads from a response.
     */
    public void verifyMFACode(String code, String email, String firebaseToken, boolean trustDevice, MFAVerified callback) {
        Call<DataResponse<LoginResponse>> call = APIManager.retrofit.create(APIManager.class).verifyMFACode(code, email, firebaseToken, trustDevice);
        call.enqueue(new Callback<DataResponse<LoginResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<LoginResponse>> call, @NonNull Response<DataResponse<LoginResponse>> response) {
                DataResponse<LoginResponse> result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        String token = null;
                        String refreshToken = null;
                        String deviceId = null;

                        // All three values stay null when data is missing. The callback can then
                        // get isSuccess true without any tokens.
                        if (result != null && result.data != null) {
                            token = result.data.token;
                            refreshToken = result.data.refreshToken;
                            deviceId = result.data.deviceId;
                        }

                        if (callback != null) {
                            callback.onMFAVerified(token, refreshToken, deviceId, isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<LoginResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onMFAVerified(null, null, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the received code under the key verificationCode. Nothing in this class ties this call
     * to an earlier sendMobileVerificationCode, so pairing them is left to the caller.
     */
    public void verifyMobile(String verificationCode, MobileNumberVerified callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("verificationCode", verificationCode);
        Map<String, Object> map = cleanParameters(parameters);

        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).verifyMobile(map);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onMobileNumberVerified(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onMobileNumberVerified(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends email and otp straight to the API method without cleanParameters. Only a flag and a
     * message come back, with getDefaultError() used on transport failure.
     */
    public void verifyRegistrationOTP(String email, String otp, RegistrationOTPVerified callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).verifyRegistrationOTP(email, otp);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse result = UserManager.this.getBody(response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                }.getType());
                handleResponse(response, result, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = isSuccess(result);
                        String message = getMessage(result);

                        if (callback != null) {
                            callback.onRegistrationOTPVerified(isSuccess, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onRegistrationOTPVerified(false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }
}
