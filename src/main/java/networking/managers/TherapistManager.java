/*
 * Fetches therapist, booking, bundle, campaign, review, questionnaire and time-slot data from a
 * remote API through Retrofit, and reports each outcome to a caller-supplied listener interface.
 * Every public method follows one asynchronous pattern: it builds a Retrofit service from
 * APIManager, enqueues the call, parses the body with the inherited getBody, and inside a
 * HandleResponse given to the inherited handleResponse picks apart the DataResponse into plain
 * listener arguments. The network error path (onFailure) always reports null data, a false success
 * flag and a default error message, then logs the throwable. No state is kept between calls, so
 * the methods may be called in any order; the only shared pieces are inherited from Manager (TAG,
 * the error message and the parsing and message helpers). Listeners are optional, since every
 * method checks for a null callback before reporting.
 */
package networking.managers;

import Helpers.CLog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import networking.beans.BookingBundle;
import networking.beans.Campaign;
import networking.beans.CampaignTherapist;
import networking.beans.Category;
import networking.beans.ClientBundle;
import networking.beans.Country;
import networking.beans.Discount;
import networking.beans.Language;
import networking.beans.Payment;
import networking.beans.Question;
import networking.beans.QuestionAnswer;
import networking.beans.Session;
import networking.beans.Specialization;
import networking.beans.Therapist;
import networking.beans.TherapistProfile;
import networking.beans.TherapistReview;
import networking.beans.TherapistsFilter;
import networking.beans.TimeSlot;
import networking.beans.TimeSlotDate;
import networking.beans.TimeSlotSuggestion;
import networking.interfaces.BundleDetailsRetrieved;
import networking.interfaces.BundleHistoryRetrieved;
import networking.interfaces.BundlesRetrieved;
import networking.interfaces.CampaignDetailsRetrieved;
import networking.interfaces.ClientBundleRetrieved;
import networking.interfaces.HandleResponse;
import networking.interfaces.QuestionsRetrieved;
import networking.interfaces.ReviewReported;
import networking.interfaces.ReviewSubmitted;
import networking.interfaces.TherapistProfileRetrieved;
import networking.interfaces.TherapistReviewsRetrieved;
import networking.interfaces.TherapistsRetrieved;
import networking.interfaces.TimeSlotDetailsRetrieved;
import networking.interfaces.TimeSlotRequestSent;
import networking.interfaces.TimeSlotSuggestionsRetrieved;
import networking.interfaces.TimeSlotsDetailsRetrieved;
import networking.interfaces.TimeSlotsRetrieved;
import networking.queries.RequestTimeSlotRequest;
import networking.queries.SubmitReviewRequest;
import networking.responses.Base.BaseResponse;
import networking.responses.Base.DataResponse;
import networking.responses.BundleDetailsResponse;
import networking.responses.BundleHistoryResponse;
import networking.responses.CampaignDetailsResponse;
import networking.responses.QuestionnaireResponse;
import networking.responses.TherapistReviewsResponse;
import networking.responses.TherapistsResponse;
import networking.responses.TimeSlotDetailsResponse;
import networking.responses.TimeSlotSuggestionsResponse;
import networking.responses.TimeSlotsDetailsResponse;
import networking.responses.TimeSlotsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless collection of request methods; everything it needs beyond its parameters (getBody,
 * handleResponse, isSuccess, getMessage, getTotalPages, getTotalItems, cleanParameters, TAG,
 * DEFAULT_ERROR, getDefaultError) comes from Manager, so a new method should reuse the same
 * enqueue, parse, handle and report shape.
 */
public class TherapistManager extends Manager {


    /**
     * The context is only forwarded to Manager; this class stores nothing of its own.
     */
    public TherapistManager(Context context) {
        super(context);
    }

    /**
     * Loads the fees, therapist and payment data needed to buy a bundle for one client and
     * therapist, and reports all three only when the whole payload is present.
     */
    public void getBundleDetails(String serviceId, int clientId, int therapistId, BundleDetailsRetrieved callback) {

        // A new Retrofit service proxy is created on every request from the shared static retrofit
        // instance, and the call runs on Retrofit's background queue, so the results below arrive
        // asynchronously.
        Call<DataResponse<BundleDetailsResponse>> call = APIManager.retrofit.create(APIManager.class).getBundleDetails(serviceId, clientId, therapistId);
        call.enqueue(new Callback<DataResponse<BundleDetailsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<BundleDetailsResponse>> call, @NonNull Response<DataResponse<BundleDetailsResponse>> response) {
                // The anonymous TypeToken subclass carries the full generic type
                // DataResponse<BundleDetailsResponse>, which a plain Class object cannot express
                // under erasure, so getBody knows what to parse both the body and the error body
                // into.
                DataResponse<BundleDetailsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<BundleDetailsResponse>>() {
                }.getType());

                // The listener is reached only through this HandleResponse, so whether and when it
                // fires depends on handleResponse invoking onHandleResponse.
                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String msg = getMessage(dataResponse);

                        boolean isSuccess = false;

                        Discount servicesFees = null;
                        Therapist therapist = null;
                        Payment payment = null;

                        // Success here is stricter than isSuccess: meta.code must be 0 and
                        // bundleFees, therapist and payment must all be non-null. For example,
                        // code 0 with payment missing reports success false and three nulls, even
                        // though the server reported no error.
                        if ((dataResponse != null) && (dataResponse.meta != null) && dataResponse.data != null
                                && dataResponse.meta.code == 0 && dataResponse.data.bundleFees != null
                                && dataResponse.data.therapist != null && dataResponse.data.payment != null) {
                            isSuccess = true;
                            servicesFees = dataResponse.data.bundleFees;
                            therapist = dataResponse.data.therapist;
                            payment = dataResponse.data.payment;
                        }

                        // Every listener call in this class is guarded like this, so passing null
                        // simply fires the request without reporting anything back.
                        if (callback != null) {
                            callback.onBundleDetailsRetrieved(servicesFees, therapist, payment, isSuccess, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<BundleDetailsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onBundleDetailsRetrieved(null, null, null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads a campaign and the therapists attached to it; success comes from the server's meta via
     * isSuccess, not from whether the campaign data is present.
     */
    public void getCampaignDetails(String serviceId, CampaignDetailsRetrieved callback) {

        Call<DataResponse<CampaignDetailsResponse>> call = APIManager.retrofit.create(APIManager.class).getCampaignDetails(serviceId);
        call.enqueue(new Callback<DataResponse<CampaignDetailsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<CampaignDetailsResponse>> call, @NonNull Response<DataResponse<CampaignDetailsResponse>> response) {
                DataResponse<CampaignDetailsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<CampaignDetailsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        Campaign campaign = null;
                        ArrayList<CampaignTherapist> campaignTherapists = null;

                        // Campaign and therapist list are copied independently, so either may be
                        // null while success is true, and listeners must check both.
                        if (dataResponse != null && dataResponse.data != null) {
                            campaign = dataResponse.data.campaignDetails;
                            campaignTherapists = dataResponse.data.campaignTherapists;
                        }

                        if (callback != null) {
                            callback.onCampaignDetailsRetrieved(campaign, campaignTherapists, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<CampaignDetailsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onCampaignDetailsRetrieved(null, null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches the client's current bundle; the bundle is passed through as-is and may be null even
     * on success.
     */
    public void getClientBundle(int clientId, ClientBundleRetrieved callback) {

        Call<DataResponse<ClientBundle>> call = APIManager.retrofit.create(APIManager.class).getClientBundle(clientId);
        call.enqueue(new Callback<DataResponse<ClientBundle>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<ClientBundle>> call, @NonNull Response<DataResponse<ClientBundle>> response) {
                DataResponse<ClientBundle> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<ClientBundle>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Only the outer response is null-checked here, because data itself is the
                        // ClientBundle and may legitimately be absent.
                        ClientBundle clientBundle = (dataResponse != null) ? dataResponse.data : null;
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        if (callback != null) {
                            callback.onClientBundleRetrieved(clientBundle, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<ClientBundle>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onClientBundleRetrieved(null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches the client's current bundle together with its list of past sessions in one request.
     */
    public void getClientBundleHistory(int clientId, BundleHistoryRetrieved callback) {

        Call<DataResponse<BundleHistoryResponse>> call = APIManager.retrofit.create(APIManager.class).getClientBundleHistory(clientId);
        call.enqueue(new Callback<DataResponse<BundleHistoryResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<BundleHistoryResponse>> call, @NonNull Response<DataResponse<BundleHistoryResponse>> response) {
                DataResponse<BundleHistoryResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<BundleHistoryResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        ClientBundle clientBundle = null;
                        ArrayList<Session> clientBundleHistory = null;


                        // The response object holds the bundle under myBundle and the session list
                        // under bundleHistoryResponse; both are left null when data is missing.
                        if (dataResponse != null && dataResponse.data != null) {
                            clientBundle = dataResponse.data.myBundle;
                            clientBundleHistory = dataResponse.data.bundleHistoryResponse;
                        }

                        if (callback != null) {
                            callback.onBundleHistoryRetrieved(clientBundle, clientBundleHistory, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<BundleHistoryResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onBundleHistoryRetrieved(null, null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches one online time slot by string id and works out two separate flags: isSuccess for
     * the request and isTimeSlotLocked for whether the slot is held for this client.
     */
    public void getOnlineTimeSlotDetails(String timeSlotId, TimeSlotDetailsRetrieved callback) {

        Call<DataResponse<TimeSlotDetailsResponse>> call = APIManager.retrofit.create(APIManager.class).getOnlineTimeSlotDetails(timeSlotId);
        call.enqueue(new Callback<DataResponse<TimeSlotDetailsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TimeSlotDetailsResponse>> call, @NonNull Response<DataResponse<TimeSlotDetailsResponse>> response) {

                DataResponse<TimeSlotDetailsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TimeSlotDetailsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String msg = getMessage(dataResponse);

                        boolean isSuccess = false;
                        boolean isTimeSlotLocked = false;
                        TimeSlot timeSlot = null;
                        Therapist therapist = null;
                        Payment payment = null;

                        // Outcomes by meta.code: 0 with timeSlot, therapist and payment all
                        // present gives success and locked with data; 0 with any of them missing
                        // gives success but not locked and no data; 1 or 2 gives locked without
                        // success or data.
                        if (dataResponse != null && dataResponse.meta != null) {
                            if (dataResponse.meta.code == 0) {
                                isSuccess = true;
                                if (dataResponse.data != null && dataResponse.data.timeSlot != null
                                        && dataResponse.data.therapist != null && dataResponse.data.payment != null) {
                                    isTimeSlotLocked = true;
                                    timeSlot = dataResponse.data.timeSlot;
                                    therapist = dataResponse.data.therapist;
                                    payment = dataResponse.data.payment;
                                }
                            } else if (dataResponse.meta.code == 1 || dataResponse.meta.code == 2) {
                                isTimeSlotLocked = true;
                            } else if (dataResponse.meta.errorCode == 0) {
                                isTimeSlotLocked = true;
                            }
                        }

                        if (callback != null) {
                            callback.onTimeSlotDetailsRetrieved(timeSlot, therapist, payment, isSuccess, isTimeSlotLocked, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TimeSlotDetailsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // Both flags are false on transport failure, so the listener cannot tell a
                    // lock conflict from a network error by the flags alone; only the message
                    // differs.
                    callback.onTimeSlotDetailsRetrieved(null, null, null, false, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches the Alvelor selection questionnaire; the list is reported separately from success,
     * so it can be null while success is true.
     */
    public void getAlvelorSelectionQuestions(QuestionsRetrieved callback) {

        Call<DataResponse<QuestionnaireResponse>> call = APIManager.retrofit.create(APIManager.class).getAlvelorSelectionQuestions();
        call.enqueue(new Callback<DataResponse<QuestionnaireResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<QuestionnaireResponse>> call, @NonNull Response<DataResponse<QuestionnaireResponse>> response) {

                DataResponse<QuestionnaireResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<QuestionnaireResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {

                        boolean success = isSuccess(dataResponse);

                        String msg = getMessage(dataResponse);

                        ArrayList<Question> questionsList = null;

                        if ((dataResponse != null) && (dataResponse.data != null) && (dataResponse.data.questions != null)) {
                            questionsList = dataResponse.data.questions;
                        }

                        if (callback != null) {
                            // The second argument is the constant true on this path and on the
                            // failure path, so listeners receive the same value there regardless
                            // of outcome.
                            callback.onQuestionsRetrieved(questionsList, true, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<QuestionnaireResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onQuestionsRetrieved(null, true, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }


    /**
     * Lists the bundles a therapist offers to a given client; data is the list itself, so no inner
     * field needs unpacking.
     */
    public void getTherapistBundles(int clientId, int therapistId, final BundlesRetrieved callback) {

        Call<DataResponse<ArrayList<BookingBundle>>> call = APIManager.retrofit.create(APIManager.class).getTherapistBundles(clientId, therapistId);
        call.enqueue(new Callback<DataResponse<ArrayList<BookingBundle>>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<ArrayList<BookingBundle>>> call, @NonNull Response<DataResponse<ArrayList<BookingBundle>>> response) {
                DataResponse<ArrayList<BookingBundle>> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<ArrayList<BookingBundle>>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // The bundle list may be null or empty independently of the success flag
                        // computed next.
                        ArrayList<BookingBundle> bundles = (dataResponse != null) ? dataResponse.data : null;
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        if (callback != null) {
                            callback.onBundlesRetrieved(bundles, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<ArrayList<BookingBundle>>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onBundlesRetrieved(null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches one therapist's full profile by string id.
     */
    public void getTherapistProfile(String therapistId, final TherapistProfileRetrieved callback) {

        Call<DataResponse<TherapistProfile>> call = APIManager.retrofit.create(APIManager.class).getTherapistProfile(therapistId);
        call.enqueue(new Callback<DataResponse<TherapistProfile>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TherapistProfile>> call, @NonNull Response<DataResponse<TherapistProfile>> response) {
                DataResponse<TherapistProfile> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TherapistProfile>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        TherapistProfile therapistProfile = null;
                        boolean success = false;

                        String msg = getMessage(dataResponse);

                        // Success is decided only by the presence of data, not by meta or
                        // isSuccess, so a response carrying an error code but also a profile still
                        // reports success true.
                        if ((dataResponse != null) && (dataResponse.data != null)) {
                            success = true;
                            therapistProfile = dataResponse.data;
                        }

                        if (callback != null) {
                            callback.onTherapistProfileRetrieved(therapistProfile, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TherapistProfile>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onTherapistProfileRetrieved(null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }


    /**
     * Fetches one page of a therapist's reviews and reports the page the caller should request
     * next.
     */
    public void getTherapistReviews(String therapistId, final int page, TherapistReviewsRetrieved callback) {

        final Map<String, Object> body = new HashMap<>();
        // The page number is sent as a string in a parameter map rather than as a typed argument.
        body.put("page", String.valueOf(page));

        // The cleaned copy, not the original map, is what reaches the request.
        Map<String, Object> finalBody = this.cleanParameters(body);

        Call<DataResponse<TherapistReviewsResponse>> call = APIManager.retrofit.create(APIManager.class).getTherapistReviews(therapistId, finalBody);
        call.enqueue(new Callback<DataResponse<TherapistReviewsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TherapistReviewsResponse>> call, @NonNull Response<DataResponse<TherapistReviewsResponse>> response) {
                DataResponse<TherapistReviewsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TherapistReviewsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = false;
                        String msg = getMessage(dataResponse);

                        ArrayList<TherapistReview> reviews = null;
                        // totalPages stays 0 when the meta or its pagination block is missing, so
                        // a listener comparing pages against it will see no further pages.
                        Integer totalPages = 0;

                        if (dataResponse != null) {
                            if (dataResponse.meta != null && dataResponse.meta.pagination != null) {
                                totalPages = dataResponse.meta.pagination.totalPages;
                            }

                            // Success requires the reviews list itself; a response with data but
                            // no reviews field reports failure even if meta says otherwise.
                            if (dataResponse.data != null && dataResponse.data.reviews != null) {
                                success = true;
                                reviews = dataResponse.data.reviews;
                            }
                        }

                        if (callback != null) {
                            // The first argument is the next page to load: a request for page 3
                            // reports 4, which the caller can pass straight back in for the
                            // following page.
                            callback.onTherapistReviewsRetrieved(page + 1, totalPages, reviews, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TherapistReviewsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // On failure the requested page is echoed unchanged (page 3 stays 3) so a
                    // retry asks for the same page, and totalPages is null rather than 0.
                    callback.onTherapistReviewsRetrieved(page, null, null, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches a therapist's bookable dates for the coming months, optionally in the context of
     * rescheduling a session or of one service.
     */
    public void getTherapistTimeSlotDates(String therapistId,
                                          final int monthsAhead,
                                          Integer rescheduleFromCsId,
                                          Integer serviceId,
                                          final TimeSlotsRetrieved callback) {

        Map<String, Object> body = new HashMap<>();
        // monthsAhead is sent as a string, while the two optional ids below keep their Integer
        // type in the map.
        body.put("monthsAhead", String.valueOf(monthsAhead));

        // Optional ids are added only when non-null, so they are omitted entirely rather than sent
        // as null; this map is not passed through cleanParameters.
        if (rescheduleFromCsId != null) {
            body.put("rescheduleFromCsId", rescheduleFromCsId);
        }
        if (serviceId != null) {
            body.put("serviceId", serviceId);
        }

        Call<DataResponse<TimeSlotsResponse>> call = APIManager.retrofit.create(APIManager.class).getTherapistTimeSlots(therapistId, body);
        call.enqueue(new Callback<DataResponse<TimeSlotsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TimeSlotsResponse>> call, @NonNull Response<DataResponse<TimeSlotsResponse>> response) {
                DataResponse<TimeSlotsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TimeSlotsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String msg = getMessage(dataResponse);

                        ArrayList<TimeSlotDate> timeSlots = null;
                        boolean hasTimeSlotDates = false;
                        boolean therapistAcceptsTimeSlotRequests = false;

                        if (dataResponse != null && dataResponse.data != null) {
                            // Guards the unboxing of the Boolean field, which would throw on null;
                            // a missing value reads as false.
                            if (dataResponse.data.therapistAcceptsTimeSlotRequests != null) {
                                therapistAcceptsTimeSlotRequests = dataResponse.data.therapistAcceptsTimeSlotRequests;
                            }

                            // hasTimeSlotDates means only that the field was present, so an empty
                            // list still reports true.
                            if (dataResponse.data.timeSlotDates != null) {
                                hasTimeSlotDates = true;
                                timeSlots = dataResponse.data.timeSlotDates;

                                // Each slot is stamped with its parent date so it can be used on
                                // its own later; this mutates the objects in the response, which
                                // are the same ones handed to the listener.
                                for (TimeSlotDate timeSlotDate : timeSlots) {

                                    // A date without a slot list is skipped rather than failing
                                    // the loop; the date itself stays in the reported list.
                                    if (timeSlotDate.getTimeSlots() == null) continue;

                                    for (TimeSlot timeSlot : timeSlotDate.getTimeSlots()) {
                                        timeSlot.setSlotDate(timeSlotDate.getSlotDate());
                                    }
                                }
                            }
                        }

                        if (callback != null) {
                            // monthsAhead is echoed back on both paths so the listener can match a
                            // result to the request that produced it.
                            callback.onTimeSlotsRetrieved(monthsAhead, timeSlots, therapistAcceptsTimeSlotRequests,
                                    hasTimeSlotDates, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TimeSlotsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onTimeSlotsRetrieved(monthsAhead, null, false, false, DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Convenience form that applies the filter without the extra online-only switch, by passing
     * null for it.
     */
    public void getTherapists(int page, TherapistsFilter filter, final TherapistsRetrieved callback) {
        getTherapists(page, null, filter, callback);
    }

    /**
     * Same outcome rules as getOnlineTimeSlotDetails but for an int slot id, and without the
     * errorCode fallback: any meta.code other than 0, 1 or 2 leaves both flags false.
     */
    public void getTimeSlotDetails(final int slotId, final TimeSlotDetailsRetrieved callback) {

        Call<DataResponse<TimeSlotDetailsResponse>> call = APIManager.retrofit.create(APIManager.class).getTimeSlotDetails(slotId);
        call.enqueue(new Callback<DataResponse<TimeSlotDetailsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TimeSlotDetailsResponse>> call, @NonNull Response<DataResponse<TimeSlotDetailsResponse>> response) {

                DataResponse<TimeSlotDetailsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TimeSlotDetailsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        String msg = getMessage(dataResponse);

                        boolean isSuccess = false;
                        boolean isTimeSlotLocked = false;
                        TimeSlot timeSlot = null;
                        Therapist therapist = null;
                        Payment payment = null;

                        // With code 0 and complete data, success and locked are both true; with
                        // code 1 or 2, only locked is true and no slot, therapist or payment is
                        // reported.
                        if (dataResponse != null && dataResponse.meta != null) {
                            if (dataResponse.meta.code == 0) {
                                isSuccess = true;
                                if (dataResponse.data != null && dataResponse.data.timeSlot != null
                                        && dataResponse.data.therapist != null && dataResponse.data.payment != null) {
                                    isTimeSlotLocked = true;
                                    timeSlot = dataResponse.data.timeSlot;
                                    therapist = dataResponse.data.therapist;
                                    payment = dataResponse.data.payment;
                                }
                            } else if (dataResponse.meta.code == 1 || dataResponse.meta.code == 2) {
                                isTimeSlotLocked = true;
                            }
                        }

                        if (callback != null) {
                            callback.onTimeSlotDetailsRetrieved(timeSlot, therapist, payment, isSuccess, isTimeSlotLocked, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TimeSlotDetailsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onTimeSlotDetailsRetrieved(null, null, null, false, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches suggested alternative slots for a therapist, service and date; serviceId and date
     * are echoed to the listener on every path so results can be matched to their query.
     */
    public void getTimeSlotSuggestions(String therapistId, int serviceId, String date, TimeSlotSuggestionsRetrieved callback) {
        Call<DataResponse<TimeSlotSuggestionsResponse>> call = APIManager.retrofit.create(APIManager.class).getTimeSlotSuggestions(therapistId,
                serviceId, date);
        call.enqueue(new Callback<DataResponse<TimeSlotSuggestionsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TimeSlotSuggestionsResponse>> call, @NonNull Response<DataResponse<TimeSlotSuggestionsResponse>> response) {
                DataResponse<TimeSlotSuggestionsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TimeSlotSuggestionsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // The suggestions list is null whenever the response or its data is null,
                        // independent of the success flag.
                        ArrayList<TimeSlotSuggestion> timeSlotSuggestions = (dataResponse != null) && (dataResponse.data != null)
                                ? dataResponse.data.suggestions : null;

                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        if (callback != null) {
                            callback.onTimeSlotSuggestionsRetrieved(serviceId, date, timeSlotSuggestions, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TimeSlotSuggestionsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onTimeSlotSuggestionsRetrieved(serviceId, date, null, false, getDefaultError());
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches details and the payment breakdown for several time slots at once, sending their ids
     * as one comma-separated string.
     */
    public void getTimeSlotsDetails(ArrayList<Integer> timeSlotIds, final TimeSlotsDetailsRetrieved callback) {

        // Ids are joined with a leading comma and the first comma is then removed: [12, 7, 30]
        // builds ",12,7,30" and becomes "12,7,30". A null list throws a NullPointerException here,
        // before any request is made.
        String timeSlotIdsString = "";

        for (Integer timeSlotId : timeSlotIds) {
            timeSlotIdsString += "," + timeSlotId;
        }

        timeSlotIdsString = timeSlotIdsString.replaceFirst(",", "");

        Call<DataResponse<TimeSlotsDetailsResponse>> call = APIManager.retrofit.create(APIManager.class).getTimeSlotsDetails(timeSlotIdsString);
        call.enqueue(new Callback<DataResponse<TimeSlotsDetailsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TimeSlotsDetailsResponse>> call, @NonNull Response<DataResponse<TimeSlotsDetailsResponse>> response) {
                DataResponse<TimeSlotsDetailsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TimeSlotsDetailsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean isSuccess = false;

                        boolean isTimeSlotsLocked = false;

                        ArrayList<TimeSlot> timeSlots = null;
                        Therapist therapist = null;
                        Payment payment = null;
                        String totalAmount = null;
                        String currency = null;
                        String feesInCaseOfVisa = null;
                        String visaFeesValue = null;
                        String feesInCaseOfMobileWallet = null;
                        String mobileWalletTrxFeesValue = null;
                        String mobileWalletVatFeesValue = null;
                        String feesInCaseOfFawry = null;
                        String fawryVat = null;
                        String feesInCaseOfPaymob = null;
                        String paymobServiceFees = null;
                        String paymobVAT = null;
                        Discount discount = null;


                        String message = getMessage(dataResponse);

                        // The lock rules match the single-slot methods: code 0 gives success, and
                        // the data is reported and locked only when complete, while code 1 or 2
                        // gives locked alone.
                        if (dataResponse != null && dataResponse.meta != null) {
                            if (dataResponse.meta.code == 0) {
                                isSuccess = true;

                                // Six fields are required before anything is copied; discount and
                                // the per-provider fee strings are not checked, so they may still
                                // be null when locked is true.
                                if (dataResponse.data != null
                                        && dataResponse.data.timeSlots != null
                                        && dataResponse.data.therapist != null
                                        && dataResponse.data.payment != null
                                        && dataResponse.data.totalFees != null
                                        && dataResponse.data.getCurrency() != null) {

                                    // If any required field is missing, all sixteen values stay
                                    // null even though success is true.
                                    isTimeSlotsLocked = true;

                                    timeSlots = dataResponse.data.timeSlots;
                                    therapist = dataResponse.data.therapist;
                                    payment = dataResponse.data.payment;
                                    totalAmount = dataResponse.data.totalFees;
                                    currency = dataResponse.data.getCurrency();
                                    discount = dataResponse.data.discount;

                                    feesInCaseOfVisa = dataResponse.data.feesInCaseOfVisa;
                                    visaFeesValue = dataResponse.data.visaFeesValue;

                                    feesInCaseOfMobileWallet = dataResponse.data.feesInCaseOfMobileWallet;
                                    mobileWalletTrxFeesValue = dataResponse.data.mobileWalletTrxFeesValue;
                                    mobileWalletVatFeesValue = dataResponse.data.mobileWalletVatFeesValue;

                                    feesInCaseOfFawry = dataResponse.data.feesInCaseOfFawry;
                                    fawryVat = dataResponse.data.fawryVAT;

                                    feesInCaseOfPaymob = dataResponse.data.feesInCaseOfPaymob;
                                    paymobServiceFees = dataResponse.data.paymobServiceFees;
                                    paymobVAT = dataResponse.data.paymobVAT;
                                }

                            } else if (dataResponse.meta.code == 1
                                    || dataResponse.meta.code == 2) {
                                isTimeSlotsLocked = true;
                            }
                        }

                        if (callback != null) {
                            // Arguments are positional and many are Strings, so the order here
                            // must match the listener's parameter order exactly; the compiler
                            // cannot catch a swap between two String arguments.
                            callback.onTimeSlotsDetailsRetrieved(timeSlots,
                                    therapist,
                                    payment,
                                    totalAmount,
                                    currency,
                                    visaFeesValue,
                                    feesInCaseOfVisa,
                                    feesInCaseOfMobileWallet,
                                    mobileWalletTrxFeesValue,
                                    mobileWalletVatFeesValue,
                                    feesInCaseOfFawry,
                                    fawryVat,
                                    feesInCaseOfPaymob,
                                    paymobServiceFees,
                                    paymobVAT,
                                    discount,
                                    isSuccess, isTimeSlotsLocked, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TimeSlotsDetailsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // Sixteen nulls stand for the sixteen data arguments of the success call,
                    // followed by success false, locked false and the default message.
                    callback.onTimeSlotsDetailsRetrieved(null, null, null, null,
                            null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, false, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Asks the server to flag one review; only success and the message are reported.
     */
    public void reportReview(int reviewId, final ReviewReported callback) {
        Call<DataResponse> call = APIManager.retrofit.create(APIManager.class).reportReview(reviewId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse> call, @NonNull Response<DataResponse> response) {
                // The raw DataResponse type has no generic parameter to capture, so the
                // two-argument getBody without a TypeToken is used.
                DataResponse dataResponse = getBody(response.body(), response.errorBody());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        if (callback != null) {
                            callback.onReviewReported(success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onReviewReported(false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends a request for a slot the therapist has not published; the payload is the caller's
     * RequestTimeSlotRequest and the result is parsed as a plain BaseResponse.
     */
    public void requestTimeSlot(String therapistId, RequestTimeSlotRequest request,
                                final TimeSlotRequestSent callback) {
        Call<BaseResponse> call = APIManager.retrofit.create(APIManager.class).requestTimeSlot(therapistId, request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // BaseResponse carries no data, so the outcome is only the success flag and
                // message.
                BaseResponse dataResponse = getBody(response.body(), response.errorBody());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        if (callback != null) {
                            callback.onTimeSlotRequestSent(success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onTimeSlotRequestSent(false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Posts a client's review; like reportReview, the listener receives only success and the
     * message.
     */
    public void submitReview(SubmitReviewRequest request,
                             final ReviewSubmitted callback) {
        Call<DataResponse> call = APIManager.retrofit.create(APIManager.class).submitReview(request);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse> call, @NonNull Response<DataResponse> response) {
                DataResponse dataResponse = getBody(response.body(), response.errorBody());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        if (callback != null) {
                            callback.onReviewSubmitted(success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onReviewSubmitted(false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Submits the questionnaire answers and reports the matched therapists through the same
     * listener type used by getTherapists.
     */
    public void submitAlvelorSelectionQuestionnaire(QuestionAnswer[] answers, TherapistsRetrieved callback) {
        final Map<String, Object> body = new HashMap<>();
        // The answers array goes into the map as-is, and the cleaned copy of the map is what gets
        // sent.
        body.put("answers", answers);

        Map<String, Object> filterParams = this.cleanParameters(body);


        Call<DataResponse<TherapistsResponse>> call = APIManager.retrofit.create(APIManager.class).submitAlvelorSelectionQuestionnaire(filterParams);
        call.enqueue(new Callback<DataResponse<TherapistsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TherapistsResponse>> call, @NonNull Response<DataResponse<TherapistsResponse>> response) {
                DataResponse<TherapistsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TherapistsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);

                        ArrayList<Therapist> snapAlvelorTherapists = null;

                        if (dataResponse != null && dataResponse.data != null && dataResponse.data.therapists != null) {
                            // A present therapist list forces success to true even when isSuccess
                            // returned false; without the list, success keeps the isSuccess value.
                            success = true;
                            snapAlvelorTherapists = dataResponse.data.therapists;
                        }

                        if (callback != null) {
                            // The matches are reported as a single page with no filter: current
                            // page 1, total pages 1 and total items 0 on both paths, so pagination
                            // logic in the listener stops after this result.
                            callback.onTherapistsRetrieved(1, 1, 0, snapAlvelorTherapists, null, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TherapistsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onTherapistsRetrieved(1, 1, 0, null, null, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Builds the filter map for one page of the therapist search and reports the therapists along
     * with paging data from the response meta.
     */
    public void getTherapists(final int page, Boolean onlyOnlineTherapists, final TherapistsFilter therapistsFilter, final TherapistsRetrieved callback) {

        Map<String, Object> body = new HashMap<>();
        // The page always goes in as a string; with a null filter it is the only parameter before
        // cleaning.
        body.put("page", String.valueOf(page));

        if (therapistsFilter != null) {

            // Scalar filter values are put in unchecked and may be null; the map is passed through
            // cleanParameters afterwards, and the request sends that cleaned copy.
            body.put("rating", therapistsFilter.getRating());
            body.put("gender", therapistsFilter.getGender());
            body.put("online", therapistsFilter.getOnline());
            body.put("today", therapistsFilter.getToday());
            body.put("thisWeek", therapistsFilter.getThisWeek());
            body.put("serviceThirty", therapistsFilter.getServiceThirty());
            body.put("serviceSixty", therapistsFilter.getServiceSixty());
            body.put("serviceFeesFrom", therapistsFilter.getServiceFeesFrom());
            body.put("serviceFeesTo", therapistsFilter.getServiceFeesTo());


            body.put("therapistName", therapistsFilter.getTherapistName());
            body.put("sortBy", therapistsFilter.getSortBy());
            body.put("sortOrder", therapistsFilter.getSortOrder());

            body.put("availableFrom", therapistsFilter.getAvailableFrom());
            body.put("availableTo", therapistsFilter.getAvailableTo());


            body.put("acceptsPromo", therapistsFilter.getAcceptsPromo());
            body.put("bundleEnabled", therapistsFilter.getBundleEnabled());
            body.put("yearsOfExperience", therapistsFilter.getYearsOfExperience());

            // getMatched is the only scalar guarded for null before insertion, so it is never
            // present in the map as a null value.
            if (therapistsFilter.getGetMatched() != null) {
                body.put("getMatched", therapistsFilter.getGetMatched());
            }

            // Each non-empty list is sent as comma-separated ids using the same
            // join-then-strip-first-comma step: languages with ids 2 and 9 give ",2,9" and then
            // "2,9". Empty lists add no key at all.
            if (!therapistsFilter.getLanguages().isEmpty()) {

                String languageIds = "";
                for (Language mLanguage : therapistsFilter.getLanguages()) {
                    languageIds = languageIds + "," + mLanguage.getId();
                }

                languageIds = languageIds.replaceFirst(",", "");
                body.put("language", languageIds);
            }


            if (!therapistsFilter.getCategories().isEmpty()) {

                String categoryIds = "";

                for (Category mCategory : therapistsFilter.getCategories()) {
                    categoryIds = categoryIds + "," + mCategory.getId();
                }

                categoryIds = categoryIds.replaceFirst(",", "");
                body.put("clientCat", categoryIds);
            }

            if (!therapistsFilter.getSpecializations().isEmpty()) {

                String specializationIds = "";

                for (Specialization mSpecialization : therapistsFilter.getSpecializations()) {
                    specializationIds = specializationIds + "," + mSpecialization.getId();
                }

                specializationIds = specializationIds.replaceFirst(",", "");
                body.put("specializations", specializationIds);
            }


            if (!therapistsFilter.getCountries().isEmpty()) {

                String countryIds = "";

                for (Country mCountry : therapistsFilter.getCountries()) {
                    countryIds = countryIds + "," + mCountry.getId();
                }

                countryIds = countryIds.replaceFirst(",", "");
                body.put("country", countryIds);

            }
            // The medication value is added only when it is non-null and not empty.
            if (therapistsFilter.getCanPrescribeMedication() != null && !therapistsFilter.getCanPrescribeMedication().isEmpty()) {
                body.put("canPrescribeMedication", therapistsFilter.getCanPrescribeMedication());
            }
        }

        // Everything added before this point goes through cleanParameters; anything added after it
        // is sent without that processing.
        Map<String, Object> filterParams = this.cleanParameters(body);

        // The online-only switch is applied after cleaning and only when true, so it then replaces
        // any online value from the filter; a null or false switch leaves the filter's value in
        // place.
        if (onlyOnlineTherapists != null && onlyOnlineTherapists) {
            filterParams.put("online", onlyOnlineTherapists);
        }

        Call<DataResponse<TherapistsResponse>> call = APIManager.retrofit.create(APIManager.class).getTherapists(filterParams);
        call.enqueue(new Callback<DataResponse<TherapistsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<TherapistsResponse>> call, @NonNull Response<DataResponse<TherapistsResponse>> response) {
                DataResponse<TherapistsResponse> dataResponse = getBody(response.body(), response.errorBody(), new TypeToken<DataResponse<TherapistsResponse>>() {
                }.getType());

                handleResponse(response, dataResponse, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        boolean success = isSuccess(dataResponse);
                        String msg = getMessage(dataResponse);
                        // Paging totals come from inherited helpers and are passed through as
                        // Integers, so either may be null.
                        Integer totalPages = getTotalPages(dataResponse);
                        Integer totalItems = getTotalItems(dataResponse);

                        ArrayList<Therapist> therapists = null;

                        // The therapist list is null whenever the response, its data or the list
                        // field is missing, independent of success.
                        if (dataResponse != null && dataResponse.data != null && dataResponse.data.therapists != null) {
                            therapists = dataResponse.data.therapists;
                        }

                        if (callback != null) {
                            // Reports page + 1 as the next page to load and echoes the filter, so
                            // the caller can issue the following request with the same criteria.
                            callback.onTherapistsRetrieved(page + 1, totalPages, totalItems, therapists, therapistsFilter, success, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<TherapistsResponse>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // On failure the requested page is echoed unchanged for a retry, total pages
                    // is null, total items is 0, and the filter is still returned.
                    callback.onTherapistsRetrieved(page, null, 0, null, therapistsFilter, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }


}
