/*
 * Client-side calls for bookings, sessions, bundles, coupons, questionnaires and prescription
 * downloads. Each call issues one asynchronous Retrofit request and reports back through a
 * single-method listener. All methods except the prescription download follow the same path. They
 * build an optional parameter map, create an APIManager service from the shared static Retrofit
 * instance and enqueue the call. They then convert the body or error body with the inherited
 * getBody and hand it to the inherited handleResponse, whose HandleResponse callback pulls out
 * fields and calls the listener. Transport or processing failures go to onFailure, which reports
 * empty results with a default error text and then logs the throwable. The class keeps no fields,
 * so several calls may be in flight at once and their listeners may fire in any order.
 */
package networking.managers;

import Helpers.CLog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import networking.beans.BookingBundle;
import networking.beans.ClientBundle;
import networking.beans.Homework;
import networking.beans.Medicine;
import networking.beans.MyTherapyData;
import networking.beans.PendingReservationRequest;
import networking.beans.Question;
import networking.beans.QuestionAnswer;
import networking.beans.Session;
import networking.beans.SessionCurrencyDifferenceDetails;
import networking.beans.SessionObject;
import networking.beans.Therapist;
import networking.interfaces.AcceptanceStatusRetrieved;
import networking.interfaces.AnswersSubmitted;
import networking.interfaces.BundleCancelled;
import networking.interfaces.BundleTimeSlotsReserved;
import networking.interfaces.CancelSessionConfirmationRetrieved;
import networking.interfaces.ClientBundlesRetrieved;
import networking.interfaces.CouponApplied;
import networking.interfaces.CouponConfirmed;
import networking.interfaces.FileDownloaded;
import networking.interfaces.HandleResponse;
import networking.interfaces.HomeworkRetrieved;
import networking.interfaces.MedicinesRetrieved;
import networking.interfaces.MyTherapyDataRetrieved;
import networking.interfaces.NearestSessionRetrieved;
import networking.interfaces.PendingReservationRequestCanceled;
import networking.interfaces.PendingReservationRequestsRetrieved;
import networking.interfaces.QuestionsRetrieved;
import networking.interfaces.RateSessionInfoRetrieved;
import networking.interfaces.SessionCanceled;
import networking.interfaces.SessionRescheduled;
import networking.interfaces.SessionRoomInfoForTokBoxRetrieved;
import networking.interfaces.SessionRoomInfoForWherebyRetrieved;
import networking.interfaces.SessionRoomMethodRetrieved;
import networking.interfaces.SessionUpsellingInfoRetrieved;
import networking.interfaces.SessionsRetrieved;
import networking.queries.SessionFeedbackRequest;
import networking.queries.SessionRatingRequest;
import networking.responses.ApplyCouponResponse;
import networking.responses.Base.BaseResponse;
import networking.responses.Base.DataResponse;
import networking.responses.CancelSessionConfirmationResponse;
import networking.responses.CheckAcceptanceResponse;
import networking.responses.MedicinesResponse;
import networking.responses.Meta;
import networking.responses.QuestionnaireResponse;
import networking.responses.SessionRoomInfoResponse;
import networking.responses.SessionRoomMethodResponse;
import networking.responses.SessionUpsellingInfoResponse;
import networking.responses.SessionsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every public method here checks its listener for null before calling it, so a caller may pass
 * null to fire a request without waiting for a result. In that case only the failure path leaves a
 * trace, through CLog. The Context goes straight to the Manager constructor and is not used again
 * in this class.
 */
public class BookingManager extends Manager {
    public BookingManager(Context context) {
        super(context);
    }

    /**
     * Prices a bundle with a coupon and reports the fees before and after discount plus any wallet
     * deposit. The three amounts stay null unless the decoded body carries data, so a listener
     * must cope with nulls even when the success flag is true.
     */
    public void applyCoupon(int bundleId, String coupon,
                            CouponApplied callback) {
        // A new service proxy is created for each call from the shared static Retrofit instance;
        // nothing is cached on this manager between calls.
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<ApplyCouponResponse>> call =
                apiService.applyCoupon(bundleId, coupon, true);
        call.enqueue(new Callback<DataResponse<ApplyCouponResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<ApplyCouponResponse>> call,
                                   @NonNull Response<DataResponse<ApplyCouponResponse>> response) {
                // The anonymous TypeToken subclass records the full generic type
                // DataResponse<ApplyCouponResponse>, which a plain class literal would lose to
                // erasure. Both the normal body and the error body are passed so getBody can work
                // from whichever one Retrofit filled.
                final DataResponse<ApplyCouponResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<ApplyCouponResponse>>() {
                                }.getType());
                // Field extraction and the listener call happen only inside onHandleResponse, so
                // on this path the listener is reached only when the inherited handleResponse
                // invokes that callback.
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        String feesAfterDiscount = null;
                        String feesBeforeDiscount = null;
                        Integer walletDeposit = null;
                        // The fee values arrive as strings and are passed on without parsing,
                        // while walletDeposit is a nullable Integer and not an int, so an absent
                        // deposit stays null instead of becoming zero.
                        if (body != null && body.data != null) {
                            feesAfterDiscount = body.data.feesAfterDiscount;
                            feesBeforeDiscount = body.data.feesBeforeDiscount;
                            walletDeposit = body.data.walletDeposit;
                        }

                        if (callback != null) {
                            callback.onCouponApplied(feesBeforeDiscount, feesAfterDiscount,
                                    walletDeposit, success, message);
                        }
                    }
                });
            }

            // Reached when Retrofit could not finish the exchange or process the reply. The
            // listener is told first, with all amounts null, false and DEFAULT_ERROR, and only
            // then is the throwable logged.
            @Override
            public void onFailure(@NonNull Call<DataResponse<ApplyCouponResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onCouponApplied(null, null, null,
                            false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Cancels a bundle by id and reports only a success flag and a message. The result shape
     * matches refundBundle, which uses the same BundleCancelled listener type.
     */
    public void cancelBundle(int bundleId, BundleCancelled callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.cancelBundle(bundleId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                // An explicit TypeToken is built even though BaseResponse takes no type argument,
                // keeping the call in the same form as the generic responses.
                final BaseResponse body = getBody(
                        response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onBundleCancelled(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onBundleCancelled(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Cancels a pending reservation request, sending its id inside a parameter map rather than as
     * a separate argument. pcrId is final and is echoed to the listener on both the response path
     * and the failure path, so a caller running several cancellations can tell which one finished.
     */
    public void cancelPendingReservationRequest(final int pcrId,
                                                PendingReservationRequestCanceled callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pcrId", pcrId);
        // The map returned by the inherited cleanParameters replaces the local one, and only that
        // returned map is sent.
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.cancelPendingReservationRequest(params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                // This uses the two-argument getBody without a target type. Only the base success
                // flag and message are read from the result.
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onPendingReservationRequestCanceled(pcrId, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onPendingReservationRequestCanceled(pcrId,
                            false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Cancels the session csId with an optional reason id and free-text comment, and hands back
     * the Session object when the reply includes one.
     */
    public void cancelSession(int csId, Integer reasonId,
                              String comment, SessionCanceled callback) {
        Map<String, Object> params = new HashMap<>();
        // A null reason or comment puts no key into the map for that value rather than a key
        // mapped to null. With both null the request carries an empty map.
        if (reasonId != null) {
            params.put("reasonId", reasonId);
        }
        if (comment != null) {
            params.put("comment", comment);
        }
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<Session>> call = apiService.cancelSession(csId, params);
        call.enqueue(new Callback<DataResponse<Session>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<Session>> call,
                                   @NonNull Response<DataResponse<Session>> response) {
                final DataResponse<Session> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<Session>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        // The listener must accept a null Session, which is what it gets whenever
                        // the body or its data is absent, whatever the success flag says.
                        Session data = null;
                        if (body != null && body.data != null) {
                            data = body.data;
                        }
                        if (callback != null) {
                            callback.onSessionCanceled(data, success, message);
                        }
                    }
                });
            }

            // On transport failure the Session is null, success is false and DEFAULT_ERROR is the
            // message.
            @Override
            public void onFailure(@NonNull Call<DataResponse<Session>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onSessionCanceled(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Checks whether the session csId has been accepted and how many seconds remain, when the
     * server supplies that number.
     */
    public void checkAcceptanceStatus(int csId, final AcceptanceStatusRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<CheckAcceptanceResponse>> call =
                apiService.checkAcceptanceStatus(csId);
        call.enqueue(new Callback<DataResponse<CheckAcceptanceResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<CheckAcceptanceResponse>> call,
                                   @NonNull Response<DataResponse<CheckAcceptanceResponse>> response) {
                final DataResponse<CheckAcceptanceResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<CheckAcceptanceResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);

                        // The defaults report not accepted and no remaining time, so a reply
                        // without data reads as not yet accepted instead of throwing.
                        boolean accepted = false;
                        Integer remainingInSec = null;
                        if (body != null && body.data != null) {
                            accepted = body.data.accepted;
                            remainingInSec = body.data.remainingInSec;
                            // When data is present, its own message replaces the one from
                            // getMessage even if that data message is null. The top-level message
                            // survives only when data is absent.
                            message = body.data.getMessage();
                        }

                        if (callback != null) {
                            callback.onAcceptanceStatusRetrieved(
                                    accepted, remainingInSec, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<CheckAcceptanceResponse>> call,
                                  @NonNull Throwable t) {
                // The failure path reports not accepted, null seconds, false and DEFAULT_ERROR.
                if (callback != null) {
                    callback.onAcceptanceStatusRetrieved(
                            false, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Confirms a coupon for a bundle. The coupon text travels in a parameter map while bundleId is
     * its own argument, and the map is sent as built.
     */
    public void confirmCoupon(final int bundleId, String coupon,
                              final CouponConfirmed callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon", coupon);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.confirmCoupon(bundleId, params, true);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                // The error body is decoded against the raw DataResponse class instead of a
                // TypeToken. Only the base success flag and message are read afterwards.
                final BaseResponse body = getBody(response.body(), response.errorBody(),
                        DataResponse.class);
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onCouponConfirmed(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onCouponConfirmed(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Downloads a prescription and saves it under imageName in the public Downloads directory,
     * then hands the File to the listener. It uses the separate retrofitFile instance and takes
     * the raw ResponseBody, so no JSON conversion or handleResponse step is involved.
     */
    public void downloadPrescription(int prescriptionId, final String imageName,
                                     final FileDownloaded callback) {
        APIManager apiService = APIManager.retrofitFile.create(APIManager.class);
        Call<ResponseBody> call = apiService.downloadPrescription(prescriptionId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull final Response<ResponseBody> response) {
                // Only a reply that Retrofit counts as successful (HTTP 2xx) is written to disk.
                // Any other status reports a null file and false without reading the body.
                if (response.isSuccessful()) {
                    // The copy runs in doInBackground on a worker thread. The listener is called
                    // from onPostExecute, which AsyncTask runs on the main thread after the copy
                    // ends.
                    new AsyncTask<Void, Void, Void>() {
                        // These fields carry the outcome from the worker step to onPostExecute.
                        // success starts at the value isSuccess gives for a null body, and message
                        // keeps the value getMessage gives for a null body.
                        File file = null;
                        boolean success = isSuccess(null);
                        String message = getMessage(null);

                        @Override
                        protected Void doInBackground(Void... avoid) {
                            try {
                                String dirPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS).getPath();
                                // The file name is joined to the Downloads path exactly as passed.
                                // FileOutputStream truncates an existing file of that name, so an
                                // earlier download with the same name is replaced.
                                file = new File(new File(dirPath), imageName);

                                // try-with-resources closes both the network stream and the file
                                // output even when a read or write throws, and it does so before
                                // success is set.
                                try (InputStream is = response.body().byteStream();
                                     FileOutputStream fos = new FileOutputStream(file)) {
                                    // Data is copied in chunks of at most 32,768 bytes. Example: a
                                    // 70,000-byte body needs at least three reads, of 32,768,
                                    // 32,768 and 4,464 bytes if each read fills what it can. read
                                    // then returns -1 at end of stream, which ends the loop.
                                    byte[] buffer = new byte[32 * 1024];
                                    int read;
                                    while ((read = is.read(buffer)) > 0) {
                                        fos.write(buffer, 0, read);
                                    }
                                }

                                // success becomes true only after the whole stream has been copied
                                // and both streams closed without an exception.
                                success = true;
                            } catch (Exception e) {
                                // Any exception, including a null body, a storage error or a
                                // denied permission, is logged here and leaves success at its
                                // starting value. file may already point at a partial or missing
                                // file and is still passed to the listener.
                                CLog.e(TAG, e.getMessage(), e);
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            // The listener is always called once from here, whether the copy
                            // succeeded or not.
                            if (callback != null) {
                                callback.onFileDownloaded(file, success, message);
                            }
                        }
                    }.execute();
                } else {
                    // A non-2xx status skips the worker and reports the message getMessage returns
                    // for a null body.
                    if (callback != null) {
                        callback.onFileDownloaded(null, false, getMessage(null));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Transport failure reports a null file, false and DEFAULT_ERROR.
                if (callback != null) {
                    callback.onFileDownloaded(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches the cancel-confirmation details for session csId. csId is echoed to the listener on
     * both paths so the caller can match each reply to its request.
     */
    public void getCancelSessionConfirmation(final int csId,
                                             final CancelSessionConfirmationRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<CancelSessionConfirmationResponse>> call =
                apiService.getCancelSessionConfirmation(csId);
        call.enqueue(new Callback<DataResponse<CancelSessionConfirmationResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<CancelSessionConfirmationResponse>> call,
                                   @NonNull Response<DataResponse<CancelSessionConfirmationResponse>> response) {
                final DataResponse<CancelSessionConfirmationResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<CancelSessionConfirmationResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        // data is the whole CancelSessionConfirmationResponse, or null when the
                        // body or its data is missing.
                        CancelSessionConfirmationResponse data = null;
                        if (body != null && body.data != null) {
                            data = body.data;
                        }
                        if (callback != null) {
                            callback.onCancelSessionConfirmationRetrieved(
                                    csId, data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<CancelSessionConfirmationResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onCancelSessionConfirmationRetrieved(
                            csId, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the client's bundles. The list is passed on as decoded: it is null when the body is
     * null, and it may be null or empty even when success is true.
     */
    public void getClientBundles(final ClientBundlesRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<ArrayList<ClientBundle>>> call = apiService.getClientBundles();
        call.enqueue(new Callback<DataResponse<ArrayList<ClientBundle>>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<ArrayList<ClientBundle>>> call,
                                   @NonNull Response<DataResponse<ArrayList<ClientBundle>>> response) {
                final DataResponse<ArrayList<ClientBundle>> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<ArrayList<ClientBundle>>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        ArrayList<ClientBundle> data = body != null ? body.data : null;
                        if (callback != null) {
                            callback.onClientBundlesRetrieved(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<ArrayList<ClientBundle>>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onClientBundlesRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the combined therapy data and starts a timer on each listed session's info before the
     * listener sees it. The countdowns are therefore already running when the caller receives the
     * objects.
     */
    public void getMyTherapyData(final MyTherapyDataRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<MyTherapyData>> call = apiService.getMyTherapyData();
        call.enqueue(new Callback<DataResponse<MyTherapyData>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<MyTherapyData>> call,
                                   @NonNull Response<DataResponse<MyTherapyData>> response) {
                final DataResponse<MyTherapyData> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<MyTherapyData>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final MyTherapyData data = body != null ? body.data : null;
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        // Both the upcoming and the previous lists are walked. A null list, or an
                        // entry without session info, is skipped; every other session info gets
                        // startTimer.
                        if (data != null) {
                            if (data.getUpcomingSessions() != null) {
                                for (SessionObject o : data.getUpcomingSessions()) {
                                    if (o.getSessionInfo() != null) {
                                        o.getSessionInfo().startTimer();
                                    }
                                }
                            }

                            if (data.getPreviousSessions() != null) {
                                for (SessionObject o : data.getPreviousSessions()) {
                                    if (o.getSessionInfo() != null) {
                                        o.getSessionInfo().startTimer();
                                    }
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onMyTherapyDataRetrieved(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<MyTherapyData>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    // This failure path uses getDefaultError() rather than the DEFAULT_ERROR
                    // constant that most methods here pass.
                    callback.onMyTherapyDataRetrieved(null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Finds the next session by asking for page 1 of the upcoming list. It then matches those
     * entries against the nearestSession marker that comes in the same reply.
     */
    public void getNearestSession(final NearestSessionRetrieved callback) {
        Map<String, Object> params = new HashMap<>();
        // The page goes into the map as the string "1", the same string form getSessions uses for
        // its page number.
        params.put("page", String.valueOf(1));
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<SessionsResponse>> call = apiService.getSessions("upcoming", params);
        call.enqueue(new Callback<DataResponse<SessionsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<SessionsResponse>> call,
                                   @NonNull Response<DataResponse<SessionsResponse>> response) {
                final DataResponse<SessionsResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<SessionsResponse>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String message = getMessage(body);
                        boolean started = false;
                        boolean nearestSessionWithDetailsFound = false;
                        Session session = null;

                        // Five things must all be present: the body, its data, the nearestSession
                        // marker, the marker's csId and the upcoming list. If any one is missing,
                        // the listener gets a null session, false for started and false for found.
                        if (body != null && body.data != null && body.data.nearestSession != null
                                && body.data.nearestSession.csId != null && body.data.upcomingSessions != null) {
                            // started is copied before the search, so it can be reported as true
                            // even when no listed entry matches the marker.
                            started = body.data.nearestSession.started;
                            for (Session s : body.data.upcomingSessions) {
                                // The first entry whose csId equals the marker's csId wins, and
                                // the loop stops there. Example: a marker with csId 42 and started
                                // false, over entries 17 and 42, starts the timer on the second
                                // entry and reports it with found true. If no entry matches, the
                                // session stays null and found stays false.
                                if (s.getCsId() == body.data.nearestSession.csId) {
                                    if (started) {
                                        // A session that has already started gets its countdown
                                        // cleared to null, and no timer is started for it.
                                        s.setCountdownFrom(null);
                                    } else {
                                        s.startTimer();
                                    }
                                    nearestSessionWithDetailsFound = true;
                                    session = s;
                                    break;
                                }
                            }
                        }

                        // No success flag is passed; callers judge the outcome from the session,
                        // the two flags and the message.
                        if (callback != null) {
                            callback.onNearestSessionRetrieved(session, started,
                                    nearestSessionWithDetailsFound, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<SessionsResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onNearestSessionRetrieved(null, false, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the pending reservation requests. The list is passed on as decoded, or null when the
     * body is null.
     */
    public void getPendingReservationRequests(final PendingReservationRequestsRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<ArrayList<PendingReservationRequest>>> call =
                apiService.getPendingReservationRequests();
        call.enqueue(new Callback<DataResponse<ArrayList<PendingReservationRequest>>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<ArrayList<PendingReservationRequest>>> call,
                                   @NonNull Response<DataResponse<ArrayList<PendingReservationRequest>>> response) {
                final DataResponse<ArrayList<PendingReservationRequest>> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<ArrayList<PendingReservationRequest>>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        getTotalPages(body);
                        ArrayList<PendingReservationRequest> data = body != null ? body.data : null;
                        if (callback != null) {
                            callback.onPendingReservationRequestsRetrieved(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<ArrayList<PendingReservationRequest>>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    // Failure reports a null list, false and DEFAULT_ERROR.
                    callback.onPendingReservationRequestsRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the post-session questions for csId. Here the second listener argument is always true,
     * on both the response path and the failure path.
     */
    public void getPostSessionQuestions(int csId, final QuestionsRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<QuestionnaireResponse>> call = apiService.getPostSessionQuestions(csId);
        call.enqueue(new Callback<DataResponse<QuestionnaireResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<QuestionnaireResponse>> call,
                                   @NonNull Response<DataResponse<QuestionnaireResponse>> response) {
                final DataResponse<QuestionnaireResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<QuestionnaireResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        ArrayList<Question> questions = null;
                        boolean questionsExist = false;
                        String message = getMessage(body);
                        // questionsExist becomes true whenever the questions list itself is
                        // non-null, so an empty list still counts as existing.
                        if (body != null && body.data != null && body.data.questions != null) {
                            questions = body.data.questions;
                            questionsExist = true;
                        }

                        if (callback != null) {
                            callback.onQuestionsRetrieved(questions, true,
                                    questionsExist, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<QuestionnaireResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onQuestionsRetrieved(null, true, false,
                            DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the pre-session questions for csId. Unlike the post-session call, the second listener
     * argument depends on the error code of the reply.
     */
    public void getPreSessionQuestions(int csId, final QuestionsRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<QuestionnaireResponse>> call = apiService.getPreSessionQuestions(csId);
        call.enqueue(new Callback<DataResponse<QuestionnaireResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<QuestionnaireResponse>> call,
                                   @NonNull Response<DataResponse<QuestionnaireResponse>> response) {
                final DataResponse<QuestionnaireResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<QuestionnaireResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        ArrayList<Question> questions = null;
                        boolean questionsExist = false, questionsExistIfError = true;
                        String message = getMessage(body);
                        // The error code is read even when the body is null, and any code other
                        // than 2005 leaves questionsExistIfError at true.
                        int errorCode = getErrorCode(body);
                        // 2005: the questions were already answered before
                        if (errorCode == 2005) {
                            questionsExistIfError = false;
                        }
                        // The two flags are set independently. Example: code 2005 with no list
                        // gives false for questionsExistIfError and false for questionsExist,
                        // while a reply with no error code and a list gives true and true.
                        if (body != null && body.data != null && body.data.questions != null) {
                            questions = body.data.questions;
                            questionsExist = true;
                        }

                        if (callback != null) {
                            callback.onQuestionsRetrieved(questions, questionsExistIfError,
                                    questionsExist, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<QuestionnaireResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    // Failure reports true for the error flag, the same as a reply with a code
                    // other than 2005 and no questions.
                    callback.onQuestionsRetrieved(null, true, false,
                            DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the homework for session csId and passes the decoded Homework on unchanged. It is null
     * when the body is null.
     */
    public void getSessionHomework(int csId, final HomeworkRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<Homework>> call = apiService.getSessionHomework(csId);
        call.enqueue(new Callback<DataResponse<Homework>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<Homework>> call,
                                   @NonNull Response<DataResponse<Homework>> response) {
                final DataResponse<Homework> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<Homework>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final Homework data = body != null ? body.data : null;
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);

                        if (callback != null) {
                            callback.onHomeworkRetrieved(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<Homework>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onHomeworkRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the medicines for csId by unwrapping the medicines list from the response wrapper. The
     * list is null whenever the body or its data is missing.
     */
    public void getSessionMedicines(int csId, final MedicinesRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<MedicinesResponse>> call = apiService.getSessionMedicines(csId);
        call.enqueue(new Callback<DataResponse<MedicinesResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<MedicinesResponse>> call,
                                   @NonNull Response<DataResponse<MedicinesResponse>> response) {
                final DataResponse<MedicinesResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<MedicinesResponse>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        ArrayList<Medicine> data = null;
                        if (body != null && body.data != null) {
                            data = body.data.medicines;
                        }
                        boolean success = isSuccess(body);
                        String message = getMessage(body);

                        if (callback != null) {
                            callback.onMedicinesRetrieved(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<MedicinesResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onMedicinesRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the therapist details that the rating flow receives for session csId.
     */
    public void getSessionRateInfo(int csId, final RateSessionInfoRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<Therapist>> call = apiService.getRateSessionInfo(csId);
        call.enqueue(new Callback<DataResponse<Therapist>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<Therapist>> call,
                                   @NonNull Response<DataResponse<Therapist>> response) {
                final DataResponse<Therapist> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<Therapist>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        Therapist data = null;
                        // Here success comes only from whether data is present, not from
                        // isSuccess. Any body that carries data counts as success, whatever its
                        // own status fields say.
                        boolean success = false;
                        String message = getMessage(body);
                        if (body != null && body.data != null) {
                            data = body.data;
                            success = true;
                        }

                        if (callback != null) {
                            callback.onRateSessionInfoRetrieved(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<Therapist>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onRateSessionInfoRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the values needed to join the video room for csId: an Integer apiKey, a sessionId
     * string, a token string and the seconds left in the session.
     */
    public void getSessionRoomInfoForTokBox(int csId,
                                            final SessionRoomInfoForTokBoxRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<SessionRoomInfoResponse>> call =
                apiService.getSessionRoomInfoForTokBox(csId);
        call.enqueue(new Callback<DataResponse<SessionRoomInfoResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<SessionRoomInfoResponse>> call,
                                   @NonNull Response<DataResponse<SessionRoomInfoResponse>> response) {
                final DataResponse<SessionRoomInfoResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<SessionRoomInfoResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        Integer apiKey = null, timeLeftForSessionInSec = null;
                        String sessionId = null, token = null, message = getMessage(body);
                        boolean success = isSuccess(body);

                        // success is forced to true when apiKey, sessionId and token are all
                        // present, which overrides isSuccess. If any of the three is missing, all
                        // four values stay null and success keeps what isSuccess returned.
                        // timeLeftForSessionInSec may still be null on success.
                        if (body != null && body.data != null && body.data.apiKey != null &&
                                body.data.sessionId != null && body.data.token != null) {
                            apiKey = body.data.apiKey;
                            sessionId = body.data.sessionId;
                            token = body.data.token;
                            timeLeftForSessionInSec = body.data.timeLeftForSessionInSec;
                            success = true;
                        }

                        if (callback != null) {
                            callback.onSessionRoomInfoRetrieved(
                                    apiKey, sessionId, token, timeLeftForSessionInSec,
                                    success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<SessionRoomInfoResponse>> call,
                                  @NonNull Throwable t) {
                // Failure passes nulls for all four room values, then false and DEFAULT_ERROR.
                if (callback != null) {
                    callback.onSessionRoomInfoRetrieved(
                            null, null, null, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the embed link for the room of session csId, plus the seconds left in the session.
     */
    public void getSessionRoomInfoForWhereby(int csId,
                                             final SessionRoomInfoForWherebyRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<SessionRoomInfoResponse>> call =
                apiService.getSessionRoomInfoForWhereby(csId);
        call.enqueue(new Callback<DataResponse<SessionRoomInfoResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<SessionRoomInfoResponse>> call,
                                   @NonNull Response<DataResponse<SessionRoomInfoResponse>> response) {
                final DataResponse<SessionRoomInfoResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<SessionRoomInfoResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String wherebyEmbedLinkAndroid = null;
                        Integer timeLeftForSessionInSec = null;
                        boolean success = isSuccess(body);
                        String message = getMessage(body);

                        // A non-null link forces success to true. Without a link, both the link
                        // and the time stay null and isSuccess decides the flag.
                        if (body != null && body.data != null &&
                                body.data.wherebyEmbedLinkAndroid != null) {
                            wherebyEmbedLinkAndroid = body.data.wherebyEmbedLinkAndroid;
                            timeLeftForSessionInSec = body.data.timeLeftForSessionInSec;
                            success = true;
                        }

                        if (callback != null) {
                            callback.onSessionRoomInfoRetrieved(wherebyEmbedLinkAndroid,
                                    timeLeftForSessionInSec, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<SessionRoomInfoResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onSessionRoomInfoRetrieved(
                            null, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Asks which room method session csId uses and echoes csId back on both paths. A non-null
     * method forces success to true; otherwise the method stays null and isSuccess decides.
     */
    public void getSessionRoomMethod(int csId, final SessionRoomMethodRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<SessionRoomMethodResponse>> call =
                apiService.getSessionRoomMethod(csId);
        call.enqueue(new Callback<DataResponse<SessionRoomMethodResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<SessionRoomMethodResponse>> call,
                                   @NonNull Response<DataResponse<SessionRoomMethodResponse>> response) {
                final DataResponse<SessionRoomMethodResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<SessionRoomMethodResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String method = null;
                        boolean success = isSuccess(body);
                        String message = getMessage(body);

                        if (body != null && body.data != null && body.data.method != null) {
                            method = body.data.method;
                            success = true;
                        }

                        if (callback != null) {
                            callback.onSessionRoomMethodRetrieved(
                                    csId, method, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<SessionRoomMethodResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onSessionRoomMethodRetrieved(
                            csId, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads therapist and bundle details for session csId. Each is read on its own, so either one
     * may be null while the other is set.
     */
    public void getSessionUpsellingInfo(int csId, final SessionUpsellingInfoRetrieved callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<SessionUpsellingInfoResponse>> call =
                apiService.getSessionUpsellingInfo(csId);
        call.enqueue(new Callback<DataResponse<SessionUpsellingInfoResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<SessionUpsellingInfoResponse>> call,
                                   @NonNull Response<DataResponse<SessionUpsellingInfoResponse>> response) {
                final DataResponse<SessionUpsellingInfoResponse> body =
                        getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<SessionUpsellingInfoResponse>>() {
                                }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        Therapist therapist = body != null && body.data != null ?
                                body.data.therapistInfo : null;
                        BookingBundle bundle = body != null && body.data != null ?
                                body.data.bundleInfo : null;
                        boolean success = isSuccess(body);
                        String message = getMessage(body);

                        if (callback != null) {
                            callback.onSessionUpsellingInfoRetrieved(
                                    therapist, bundle, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<SessionUpsellingInfoResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    // Failure uses getDefaultError() like getMyTherapyData, and passes null for
                    // both the therapist and the bundle.
                    callback.onSessionUpsellingInfoRetrieved(
                            null, null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads one page of sessions of the given type. Only "upcoming" and "previous" select a list;
     * any other type yields null data and false for anySessionsExist, while the total page count
     * is still reported.
     */
    public void getSessions(final String type, final int page, final SessionsRetrieved callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<SessionsResponse>> call = apiService.getSessions(type, params);
        call.enqueue(new Callback<DataResponse<SessionsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<SessionsResponse>> call,
                                   @NonNull Response<DataResponse<SessionsResponse>> response) {
                final DataResponse<SessionsResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<SessionsResponse>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String message = getMessage(body);
                        // The total page count is taken from the body before the type is looked
                        // at, so it is reported for every type.
                        int totalPages = getTotalPages(body);
                        Meta meta = null;
                        ArrayList<Session> data = null;
                        boolean warnClientAboutSessionCurrency = false, anySessionsExist = false;
                        SessionCurrencyDifferenceDetails sessionCurrencyDifferenceDetails = null;

                        if (body != null) {
                            meta = body.meta;

                            // type must not be null, because equals is called on it here inside
                            // the response handling.
                            if (type.equals("upcoming")) {
                                if (body.data != null) {
                                    if (body.data.upcomingSessions != null) {
                                        // anySessionsExist tracks only whether the list is
                                        // non-null, so an empty page still reports true.
                                        anySessionsExist = true;
                                        data = body.data.upcomingSessions;
                                    }
                                    // The currency warning and its details are read only for the
                                    // upcoming type. Previous pages always report false and null
                                    // for them.
                                    warnClientAboutSessionCurrency = body.data.warnClientAboutSessionCurrency;
                                    sessionCurrencyDifferenceDetails = body.data.sessionCurrencyDifferenceDetails;
                                }
                            } else if (type.equals("previous")) {
                                if (body.data != null) {
                                    if (body.data.previousSessions != null) {
                                        anySessionsExist = true;
                                        data = body.data.previousSessions;
                                    }
                                }
                            }

                            if (data != null) {
                                for (Session s : data) {
                                    // Timers start only for sessions with a positive countdown.
                                    // Sessions whose countdown is null or zero are left without a
                                    // running timer.
                                    if (s.getCountdownFrom() != null && s.getCountdownFrom() > 0) {
                                        s.startTimer();
                                    }
                                }
                            }
                        }

                        if (callback != null) {
                            // The listener receives page + 1 as the next page to ask for. Example:
                            // loading page 2 when the body reports 5 pages passes 3 and 5.
                            callback.onSessionsRetrieved(page + 1, totalPages, data,
                                    warnClientAboutSessionCurrency,
                                    sessionCurrencyDifferenceDetails, anySessionsExist,
                                    message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<SessionsResponse>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    // Failure reports the requested page itself, not page + 1, together with 0
                    // total pages, no data, no currency warning and DEFAULT_ERROR.
                    callback.onSessionsRetrieved(page, 0,
                            null, false, null,
                            false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Requests a refund for bundleId and reports through a BundleCancelled listener, reading
     * success and message the same way cancelBundle does.
     */
    public void refundBundle(int bundleId, BundleCancelled callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.refundBundle(bundleId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(
                        response.body(), response.errorBody(), new TypeToken<BaseResponse>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onBundleCancelled(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onBundleCancelled(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Moves session csId to the time slot timeSlotId. It returns the updated Session when the
     * reply carries one, and null otherwise.
     */
    public void rescheduleSession(final int csId, int timeSlotId,
                                  final SessionRescheduled callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<DataResponse<Session>> call = apiService.rescheduleSession(csId, timeSlotId);
        call.enqueue(new Callback<DataResponse<Session>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<Session>> call,
                                   @NonNull Response<DataResponse<Session>> response) {
                final DataResponse<Session> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<Session>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        Session data = null;
                        if (body != null && body.data != null) {
                            data = body.data;
                        }
                        if (callback != null) {
                            callback.onSessionRescheduled(data, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<Session>> call,
                                  @NonNull Throwable t) {
                if (callback != null) {
                    callback.onSessionRescheduled(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Reserves several time slots for a bundle in one request, with the id list placed under the
     * key tSlotIds. Only success and message come back.
     */
    public void reserveBundleTimeSlots(int bundleId,
                                       ArrayList<Integer> timeSlotIds,
                                       final BundleTimeSlotsReserved callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tSlotIds", timeSlotIds);
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.reserveBundleTimeSlots(bundleId, params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onBundleTimeSlotsReserved(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    // Failure uses getDefaultError() rather than DEFAULT_ERROR.
                    callback.onBundleTimeSlotsReserved(false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the post-session answers as one map holding csId and the answers array, passed through
     * cleanParameters. Only success and message come back.
     */
    public void submitPostSessionQuestionsAnswers(int csId, QuestionAnswer[] answers,
                                                  final AnswersSubmitted callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("csId", csId);
        params.put("answers", answers);
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.submitPostSessionQuestionsAnswers(params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onAnswersSubmitted(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onAnswersSubmitted(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Uses the same map shape as the post-session submission, sent through the pre-session
     * endpoint method, with the same listener type.
     */
    public void submitPreSessionQuestionsAnswers(int csId, QuestionAnswer[] answers,
                                                 final AnswersSubmitted callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("csId", csId);
        params.put("answers", answers);
        params = cleanParameters(params);

        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.submitPreSessionQuestionsAnswers(params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onAnswersSubmitted(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onAnswersSubmitted(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends a prebuilt SessionFeedbackRequest object as the request, with no parameter map. It
     * reuses the AnswersSubmitted listener type.
     */
    public void submitSessionFeedback(SessionFeedbackRequest sessionFeedbackRequest,
                                      final AnswersSubmitted callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.submitSessionFeedback(sessionFeedbackRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onAnswersSubmitted(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onAnswersSubmitted(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends the SessionRatingRequest through submitSessionRating and reports through an
     * AnswersSubmitted listener. A caller that shares one listener among this call, the feedback
     * call and the questionnaire submissions cannot tell from the arguments which one finished.
     */
    public void submitSessionRate(SessionRatingRequest sessionRatingRequest,
                                  final AnswersSubmitted callback) {
        APIManager apiService = APIManager.retrofit.create(APIManager.class);
        Call<BaseResponse> call = apiService.submitSessionRating(sessionRatingRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        if (callback != null) {
                            callback.onAnswersSubmitted(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onAnswersSubmitted(false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }
}
