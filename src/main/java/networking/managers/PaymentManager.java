/*
 * Wraps the payment endpoints of the APIManager Retrofit service and turns each asynchronous reply
 * into flat arguments for a listener supplied by the caller. Each public method builds a service
 * from APIManager.retrofit and enqueues at most one call. It passes both the body and the error
 * body to the inherited getBody, using a Gson TypeToken when the data type is generic, then hands
 * the result to the inherited handleResponse. The HandleResponse given there reads isSuccess,
 * getMessage and the typed data. Transport failures land in onFailure, which reports fixed failure
 * values with a default error and logs the throwable. The card and Paymob payment methods pick one
 * of four endpoints from the identifiers a PaymentRequest carries, and the two verify methods post
 * an order id and also derive an already-verified flag from the error code.
 */
package networking.managers;

import Helpers.CLog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import networking.beans.Discount;
import networking.beans.HowTo;
import networking.beans.Payment;
import networking.beans.PaymentInfo;
import networking.interfaces.CouponChecked;
import networking.interfaces.HandleResponse;
import networking.interfaces.HowToRetrieved;
import networking.interfaces.PaymentCompleted;
import networking.interfaces.PaymentInfoRetrieved;
import networking.interfaces.PaymentMethodAdded;
import networking.interfaces.PaymentMethodRemoved;
import networking.interfaces.PaymobPaymentCompleted;
import networking.interfaces.PaymobPaymentVerified;
import networking.interfaces.TopUpCompleted;
import networking.interfaces.WalletTopUpPaymentInfoRetrieved;
import networking.queries.AddPaymentMethodRequest;
import networking.queries.CheckCouponRequest;
import networking.queries.PaymentRequest;
import networking.responses.Base.BaseResponse;
import networking.responses.Base.DataResponse;
import networking.responses.PayMobResponse;
import networking.responses.PaymentResponse;
import networking.responses.WalletTopUpPaymentInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members inherited from Manager (getBody, handleResponse, isSuccess, getMessage,
 * getErrorCode, getDefaultError, TAG, DEFAULT_ERROR) for parsing, status and error text, and
 * declares no fields of its own.
 */
public class PaymentManager extends Manager {
    /**
     * Only forwards the context to Manager; this class keeps nothing else from it.
     */
    public PaymentManager(Context context) {
        super(context);
    }

    /**
     * Sends the request object as given and reports only a success flag and a message, because the
     * reply type is BaseResponse with no data part.
     */
    public void addPaymentMethod(final AddPaymentMethodRequest addPaymentMethodRequest,
                                 final PaymentMethodAdded callback) {
        APIManager.retrofit.create(APIManager.class).addPaymentMethod(addPaymentMethodRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // Uses the two-argument getBody because BaseResponse carries no generic data, so
                // no TypeToken is needed here, unlike the DataResponse methods below.
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // Both values come from the parsed body through Manager helpers, so a body
                        // rebuilt from the error body still yields the server's flag and message.
                        final boolean success = isSuccess(body);
                        final String message = getMessage(body);
                        // Callers may pass a null listener; the result is then dropped, while
                        // failures are still logged in onFailure.
                        if (callback != null) {
                            callback.onPaymentMethodAdded(success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                // Reached on transport errors such as no connection or a parse exception, never
                // for HTTP error codes, which come through onResponse.
                if (callback != null) {
                    callback.onPaymentMethodAdded(false, Manager.DEFAULT_ERROR);
                }

                // Logged after the listener is told, so an exception thrown by the listener would
                // skip this log line.
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Checks a coupon against a service by numeric id, passing the constant true as the third
     * argument, and reports all fee variants the server returns for that coupon.
     */
    public void checkCoupon(final int serviceId, final String coupon, final CouponChecked callback) {
        APIManager.retrofit.create(APIManager.class).checkCoupon(serviceId, coupon, true).
                enqueue(new Callback<DataResponse<Discount>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<Discount>> call, @NonNull Response<DataResponse<Discount>> response) {
                        // The anonymous TypeToken subclass keeps the full DataResponse<Discount>
                        // type at runtime, which erasure would otherwise lose when getBody
                        // deserializes the error body.
                        final DataResponse<Discount> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<Discount>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                // Every fee string starts as null so the listener receives nulls
                                // for any field the reply lacks, rather than values from an
                                // earlier call.
                                final String message = getMessage(body);
                                String currency = null;
                                String oldFees = null;
                                String newFees = null;
                                String feesInCaseOfVisa = null;
                                String visaFeesValue = null;
                                String feesInCaseOfMobileWallet = null;
                                String mobileWalletTrxFeesValue = null;
                                String mobileWalletVatFeesValue = null;
                                String feesInCaseOfFawry = null;
                                String fawryVAT = null;
                                String feesInCaseOfPaymob = null;
                                String paymobServiceFees = null;
                                String paymobVAT = null;
                                String percentage = null;
                                boolean hasFees = false;
                                // hasResponse only says a body could be parsed; with a body whose
                                // data is null, hasResponse is true while every fee is null and
                                // hasFees stays false.
                                boolean hasResponse = body != null;
                                // The Discount fields are copied unchanged, as strings, with no
                                // parsing or rounding, so formatting is left to the listener.
                                if (body != null && body.data != null) {
                                    currency = body.data.getCurrency();
                                    oldFees = body.data.oldFees;
                                    newFees = body.data.newFees;
                                    feesInCaseOfVisa = body.data.feesInCaseOfVisa;
                                    visaFeesValue = body.data.visaFeesValue;
                                    feesInCaseOfMobileWallet = body.data.feesInCaseOfMobileWallet;
                                    mobileWalletTrxFeesValue = body.data.mobileWalletTrxFeesValue;
                                    mobileWalletVatFeesValue = body.data.mobileWalletVatFeesValue;
                                    feesInCaseOfFawry = body.data.feesInCaseOfFawry;
                                    fawryVAT = body.data.fawryVAT;
                                    feesInCaseOfPaymob = body.data.feesInCaseOfPaymob;
                                    paymobServiceFees = body.data.paymobServiceFees;
                                    paymobVAT = body.data.paymobVAT;
                                    percentage = body.data.percentage;

                                    // hasFees needs all three core values; for example currency
                                    // and oldFees set but newFees null gives hasFees false, even
                                    // if the Visa or Fawry fields are filled.
                                    if (currency != null && oldFees != null && newFees != null) {
                                        hasFees = true;
                                    }
                                }
                                // The order here differs from the assignment order above
                                // (visaFeesValue comes before feesInCaseOfVisa) and must match the
                                // CouponChecked signature exactly, since all of these are plain
                                // strings and a swap would still compile.
                                if (callback != null) {
                                    callback.onCouponChecked(coupon, oldFees, newFees, currency, visaFeesValue, feesInCaseOfVisa,
                                            feesInCaseOfMobileWallet, mobileWalletTrxFeesValue, mobileWalletVatFeesValue,
                                            feesInCaseOfFawry, fawryVAT, feesInCaseOfPaymob, paymobServiceFees, paymobVAT,
                                            percentage, hasFees, hasResponse, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<Discount>> call, @NonNull Throwable t) {
                        // On transport failure the coupon is echoed back with all fourteen fee
                        // strings null and both flags false, so the listener can match the failure
                        // to the coupon it sent.
                        if (callback != null) {
                            callback.onCouponChecked(coupon, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, false, false, Manager.DEFAULT_ERROR);
                        }

                        // The failure is logged with the inherited TAG after the listener has been
                        // told.
                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Same result shape as checkCoupon, but the coupon is checked against a therapist permalink
     * sent in a request body instead of a numeric service id.
     */
    public void checkCouponForOnlineTherapist(final String permalink, final String coupon, final CouponChecked callback) {
        // permalink and coupon are wrapped into one request object; neither is checked for null
        // before sending.
        CheckCouponRequest checkCouponRequest = new CheckCouponRequest(permalink, coupon);
        APIManager.retrofit.create(APIManager.class).checkCouponForOnlineTherapist(checkCouponRequest, true).
                enqueue(new Callback<DataResponse<Discount>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<Discount>> call, @NonNull Response<DataResponse<Discount>> response) {
                        // Parsing and field extraction from here on match checkCoupon line for
                        // line, so a change to the fee fields must be made in both methods.
                        final DataResponse<Discount> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<Discount>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                final String message = getMessage(body);
                                String currency = null;
                                String oldFees = null;
                                String newFees = null;
                                String feesInCaseOfVisa = null;
                                String visaFeesValue = null;
                                String feesInCaseOfMobileWallet = null;
                                String mobileWalletTrxFeesValue = null;
                                String mobileWalletVatFeesValue = null;
                                String feesInCaseOfFawry = null;
                                String fawryVAT = null;
                                String feesInCaseOfPaymob = null;
                                String paymobServiceFees = null;
                                String paymobVAT = null;
                                String percentage = null;
                                boolean hasFees = false;
                                // As in checkCoupon, a parsed body with no data gives hasResponse
                                // true and hasFees false.
                                boolean hasResponse = body != null;
                                if (body != null && body.data != null) {
                                    currency = body.data.getCurrency();
                                    oldFees = body.data.oldFees;
                                    newFees = body.data.newFees;
                                    feesInCaseOfVisa = body.data.feesInCaseOfVisa;
                                    visaFeesValue = body.data.visaFeesValue;
                                    feesInCaseOfMobileWallet = body.data.feesInCaseOfMobileWallet;
                                    mobileWalletTrxFeesValue = body.data.mobileWalletTrxFeesValue;
                                    mobileWalletVatFeesValue = body.data.mobileWalletVatFeesValue;
                                    feesInCaseOfFawry = body.data.feesInCaseOfFawry;
                                    fawryVAT = body.data.fawryVAT;
                                    feesInCaseOfPaymob = body.data.feesInCaseOfPaymob;
                                    paymobServiceFees = body.data.paymobServiceFees;
                                    paymobVAT = body.data.paymobVAT;
                                    percentage = body.data.percentage;

                                    // The same three-field rule as checkCoupon decides hasFees.
                                    if (currency != null && oldFees != null && newFees != null) {
                                        hasFees = true;
                                    }
                                }
                                if (callback != null) {
                                    callback.onCouponChecked(coupon, oldFees, newFees, currency, visaFeesValue, feesInCaseOfVisa,
                                            feesInCaseOfMobileWallet, mobileWalletTrxFeesValue, mobileWalletVatFeesValue,
                                            feesInCaseOfFawry, fawryVAT, feesInCaseOfPaymob, paymobServiceFees, paymobVAT,
                                            percentage, hasFees, hasResponse, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<Discount>> call, @NonNull Throwable t) {
                        // Failure values mirror checkCoupon: the coupon echoed back, fourteen
                        // nulls, two false flags and Manager.DEFAULT_ERROR.
                        if (callback != null) {
                            callback.onCouponChecked(coupon, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, false, false, Manager.DEFAULT_ERROR);
                        }

                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Sends a card payment to one of four endpoints chosen from the request's identifiers, then
     * flattens the charge result into the PaymentCompleted arguments.
     */
    public void completePayment(final PaymentRequest paymentRequest, final PaymentCompleted callback) {
        // Stays null when no branch below matches, which is what triggers the early failure
        // report.
        Call<DataResponse<PaymentResponse>> call = null;
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        // Branches are tried in order, so a request with both a slot id and a permalink goes to
        // the single-slot endpoint and the permalink is ignored for routing.
        if (paymentRequest.getSlotId() != null) {
            call = apiManager.completePayment(paymentRequest, true);
        } else if (paymentRequest.getSlotIds() != null) {
            call = apiManager.completeMultiplePayment(paymentRequest, true);
        } else if (paymentRequest.getPermalink() != null &&
                paymentRequest.getServiceId() != null &&
                paymentRequest.getBundleId() != null) {
            // The bundle endpoint needs permalink, service id and bundle id together; with a
            // permalink and service id but no bundle id the request falls through to the
            // online-therapist endpoint.
            call = apiManager.completeBundlePayment(paymentRequest, true);
        } else if (paymentRequest.getPermalink() != null) {
            // A permalink alone selects the online-therapist payment.
            call = apiManager.completeOnlineTherapistPayment(paymentRequest, true);
        }

        // No identifier matched: the listener is told at once, on the calling thread, and no
        // network request is made.
        if (call == null) {
            if (callback != null) {
                // Failure values here set showPreSurvey to false, while a parsed reply that
                // carries no charge data keeps the default true.
                callback.onPaymentCompleted(false, false, false, null, null,
                        paymentRequest.getPaymentMethod(), false, null, false, getDefaultError());
            }

            return;
        }

        // The listener is reached through Retrofit's callback, so for every routed request it is
        // told later, not during this method.
        call.enqueue(new Callback<DataResponse<PaymentResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Response<DataResponse<PaymentResponse>> response) {
                // getBody rebuilds the typed body from the error body when the HTTP call did not
                // succeed, so error messages still reach getMessage.
                final DataResponse<PaymentResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<PaymentResponse>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        String message = getMessage(body);
                        // Defaults used whenever the reply lacks charge data: not charged, not
                        // captured, pre-survey shown, no ids, and the body message kept.
                        boolean chargeSuccess = false;
                        boolean captured = false;
                        boolean showPreSurvey = true;
                        Integer csId = null;
                        Integer bundleId = null;
                        PaymentResponse paymentResponse = null;

                        // Data is read only when the server flags success; a failed reply with
                        // data still reports the defaults plus the server's message and success
                        // false.
                        if ((body != null & success) && body.data != null) {
                            // The whole data object is passed on by default; the multi-slot branch
                            // replaces it with its first entry.
                            paymentResponse = body.data;
                            // A bundle reply is recognised by a non-null bundleId; in that branch
                            // csId stays null and showPreSurvey stays true whatever the server
                            // sends.
                            if (body.data.bundleId != null) {
                                // Without chargeSuccess nothing is copied, not even bundleId, so a
                                // bundle reply lacking that flag is reported like an empty reply.
                                if (body.data.chargeSuccess != null) {
                                    chargeSuccess = body.data.chargeSuccess;
                                    // A missing captured flag counts as false; for example
                                    // bundleId 7, chargeSuccess true and captured null report
                                    // chargeSuccess true, captured false, bundleId 7.
                                    captured = body.data.captured != null ? body.data.captured : false;
                                    bundleId = body.data.bundleId;
                                    // The message prefers the confirm text, then the data's own
                                    // message, and keeps the body message only when both are null.
                                    final String confirm = body.data.getConfirm() != null ? body.data.getConfirm() : body.data.getMessage();
                                    message = confirm != null ? confirm : message;
                                }
                            } else {
                                // The list of per-slot responses is used only when the request
                                // itself had slot ids; for a single slot the same list would be
                                // ignored.
                                if (paymentRequest.getSlotIds() != null &&
                                        body.data.responses != null && !body.data.responses.isEmpty()) {
                                    // Only the first slot's result is read; with three slots where
                                    // the second failed, the listener still sees the first slot's
                                    // charge result.
                                    paymentResponse = body.data.responses.get(0);
                                    if (paymentResponse.chargeSuccess != null) {
                                        chargeSuccess = paymentResponse.chargeSuccess;
                                        captured = paymentResponse.captured != null ? paymentResponse.captured : false;
                                        showPreSurvey = paymentResponse.showPreSurvey != null ? paymentResponse.showPreSurvey : true;
                                        csId = paymentResponse.csId != null ? paymentResponse.csId : null;
                                        final String confirm = paymentResponse.getConfirm() != null ? paymentResponse.getConfirm() : paymentResponse.getMessage();
                                        message = confirm != null ? confirm : message;
                                    }
                                } else {
                                    // Single-slot and therapist replies read the charge fields
                                    // directly from the data object.
                                    if (body.data.chargeSuccess != null) {
                                        chargeSuccess = body.data.chargeSuccess;
                                        captured = body.data.captured != null ? body.data.captured : false;
                                        showPreSurvey = body.data.showPreSurvey != null ? body.data.showPreSurvey : true;
                                        csId = body.data.csId != null ? body.data.csId : null;
                                        final String confirm = body.data.getConfirm() != null ? body.data.getConfirm() : body.data.getMessage();
                                        message = confirm != null ? confirm : message;
                                    }
                                }
                            }
                        }
                        // transactionAlreadyVerified is always false here; only the verify methods
                        // set it.
                        if (callback != null) {
                            callback.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId,
                                    paymentRequest.getPaymentMethod(), false, paymentResponse, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Throwable t) {
                // Transport failure reports the same values as the unrouted case, including the
                // payment method taken from the request.
                if (callback != null) {
                    callback.onPaymentCompleted(false, false, false, null, null,
                            paymentRequest.getPaymentMethod(), false, null, false, getDefaultError());
                }

                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Routes Paymob payments with the same precedence as completePayment, but the reply describes
     * how to continue (3-D Secure, redirect page or URL) instead of a final charge result.
     */
    public void completePaymobPayment(final PaymentRequest paymentRequest,
                                      final PaymobPaymentCompleted callback) {
        Call<DataResponse<PayMobResponse>> call = null;
        APIManager apiManager = APIManager.retrofit.create(APIManager.class);
        if (paymentRequest.getSlotId() != null) {
            call = apiManager.completePayMobPayment(paymentRequest, true);
        } else if (paymentRequest.getSlotIds() != null) {
            call = apiManager.completeMultiplePayMobPayment(paymentRequest, true);
        } else if (paymentRequest.getPermalink() != null &&
                paymentRequest.getServiceId() != null &&
                paymentRequest.getBundleId() != null) {
            call = apiManager.completeBundlePayMobPayment(paymentRequest, true);
        } else if (paymentRequest.getPermalink() != null) {
            call = apiManager.completeOnlineTherapistPayMobPayment(paymentRequest, true);
        }

        // As in completePayment, a request with no usable identifier is failed at once without a
        // network call.
        if (call == null) {
            if (callback != null) {
                // Failure arguments: no order id, both flow flags false, no URL, no charge state,
                // success false and the default error text.
                callback.onPaymobPaymentCompleted(null, false, false,
                        null, null, false, getDefaultError());
            }

            return;
        }

        call.enqueue(new Callback<DataResponse<PayMobResponse>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<PayMobResponse>> call, @NonNull Response<DataResponse<PayMobResponse>> response) {
                final DataResponse<PayMobResponse> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<PayMobResponse>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        final String message = getMessage(body);

                        // Here chargeSuccess is a string as sent by the server, not a boolean as
                        // in PaymentResponse.
                        Integer orderId = null;
                        boolean request3dSecure = false;
                        boolean redirectToPage = false;
                        String redirectToUrl = null;
                        String chargeSuccess = null;
                        // Fields are copied only when the reply is a success with data; otherwise
                        // the listener sees the null and false defaults with the server's message.
                        if ((body != null & success) && body.data != null) {
                            orderId = body.data.orderId;
                            // Copied as received; the listener uses request3dSecure and
                            // redirectToPage to choose the next step and may then verify the order
                            // id.
                            request3dSecure = body.data.request3dSecure;
                            redirectToPage = body.data.redirectToPage;
                            redirectToUrl = body.data.redirectToUrl;
                            chargeSuccess = body.data.chargeSuccess;
                        }
                        // The order id passed here is what verifyPaymobPayment or
                        // verifyReservationPaymobPayment later takes.
                        if (callback != null) {
                            callback.onPaymobPaymentCompleted(orderId, request3dSecure, redirectToPage, redirectToUrl,
                                    chargeSuccess, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<PayMobResponse>> call, @NonNull Throwable t) {
                // The same failure values as the unrouted case above.
                if (callback != null) {
                    callback.onPaymobPaymentCompleted(null, false, false,
                            null, null, false, getDefaultError());
                }

                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Fetches the Fawry instructions; HowToRetrieved is shared with getSessionTips and
     * getVodafoneCashHowTo.
     */
    public void getFawryHowTo(final HowToRetrieved callback) {
        APIManager.retrofit.create(APIManager.class).getFawryHowTo().enqueue(new Callback<DataResponse<HowTo>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<HowTo>> call, @NonNull Response<DataResponse<HowTo>> response) {
                final DataResponse<HowTo> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<HowTo>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        final String message = getMessage(body);
                        // The data is passed on whenever a body was parsed, even when success is
                        // false, so the listener must check the flag itself.
                        HowTo fawryHowTo = body != null ? body.data : null;
                        if (callback != null) {
                            callback.onHowToRetrieved(fawryHowTo, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<HowTo>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // Transport failure gives no instructions, success false and
                    // Manager.DEFAULT_ERROR.
                    callback.onHowToRetrieved(null, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Retrieves payment information with no parameters and reports it through
     * PaymentInfoRetrieved.
     */
    public void getPaymentInfo(final PaymentInfoRetrieved callback) {
        APIManager.retrofit.create(APIManager.class).getPaymentInfo().enqueue(new Callback<DataResponse<PaymentInfo>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<PaymentInfo>> call, @NonNull Response<DataResponse<PaymentInfo>> response) {
                final DataResponse<PaymentInfo> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<PaymentInfo>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        // As with the how-to methods, the data is not gated on success and may be
                        // non-null on a failed reply.
                        final PaymentInfo paymentInfo = body != null ? body.data : null;
                        final boolean success = isSuccess(body);
                        final String message = getMessage(body);
                        if (callback != null) {
                            callback.onPaymentInfoRetrieved(paymentInfo, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<PaymentInfo>> call, @NonNull Throwable t) {
                if (callback != null) {
                    // Transport failure gives null info, success false and the default error.
                    callback.onPaymentInfoRetrieved(null, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Uses the same listener type and handling as getFawryHowTo, so callers share one
     * HowToRetrieved implementation for both.
     */
    public void getSessionTips(final HowToRetrieved callback) {
        APIManager.retrofit.create(APIManager.class).getSessionTips().enqueue(new Callback<DataResponse<HowTo>>() {
            @Override
            public void onResponse(@NonNull Call<DataResponse<HowTo>> call, @NonNull Response<DataResponse<HowTo>> response) {
                final DataResponse<HowTo> body = getBody(response.body(), response.errorBody(),
                        new TypeToken<DataResponse<HowTo>>() {
                        }.getType());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        final String message = getMessage(body);
                        // Passed on whenever a body was parsed, regardless of the success flag.
                        HowTo sessionTips = body != null ? body.data : null;
                        if (callback != null) {
                            callback.onHowToRetrieved(sessionTips, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<DataResponse<HowTo>> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onHowToRetrieved(null, false, Manager.DEFAULT_ERROR);
                }
                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Loads the data for a wallet top-up screen and splits the reply into the payment object and
     * the Visa fee string.
     */
    public void getTopUpPaymentInfo(final WalletTopUpPaymentInfoRetrieved callback) {
        APIManager.retrofit.create(APIManager.class).getTopUpPaymentInfo().
                enqueue(new Callback<DataResponse<WalletTopUpPaymentInfoResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<WalletTopUpPaymentInfoResponse>> call,
                                           @NonNull Response<DataResponse<WalletTopUpPaymentInfoResponse>> response) {
                        final DataResponse<WalletTopUpPaymentInfoResponse> body = getBody(response.body(),
                                response.errorBody(),
                                new TypeToken<DataResponse<WalletTopUpPaymentInfoResponse>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                final boolean success = isSuccess(body);
                                final String message = getMessage(body);
                                Payment payment = null;
                                String visaFeesValue = null;
                                // Unlike the payment methods, the fields are read whenever data
                                // exists, even on a reply whose success flag is false.
                                if (body != null && body.data != null) {
                                    payment = body.data.payment;
                                    visaFeesValue = body.data.visaFeesValue;
                                }
                                if (callback != null) {
                                    callback.onWalletTopUpPaymentInfoRetrieved(payment, visaFeesValue, success, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<WalletTopUpPaymentInfoResponse>> call, @NonNull Throwable t) {
                        if (callback != null) {
                            // Transport failure gives null payment, null fee, success false and
                            // the default error.
                            callback.onWalletTopUpPaymentInfoRetrieved(null, null, false, Manager.DEFAULT_ERROR);
                        }
                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Same pattern as getFawryHowTo, against the Vodafone Cash instructions endpoint.
     */
    public void getVodafoneCashHowTo(final HowToRetrieved callback) {
        APIManager.retrofit.create(APIManager.class).getVodafoneCashHowTo().
                enqueue(new Callback<DataResponse<HowTo>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<HowTo>> call,
                                           @NonNull Response<DataResponse<HowTo>> response) {
                        final DataResponse<HowTo> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<HowTo>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                final boolean success = isSuccess(body);
                                final String message = getMessage(body);
                                // Passed on whenever a body was parsed, regardless of success.
                                HowTo vodafoneCashHowTo = body != null ? body.data : null;
                                if (callback != null) {
                                    callback.onHowToRetrieved(vodafoneCashHowTo, success, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<HowTo>> call, @NonNull Throwable t) {
                        if (callback != null) {
                            // Transport failure gives null instructions, success false and the
                            // default error.
                            callback.onHowToRetrieved(null, false, Manager.DEFAULT_ERROR);
                        }
                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Removes a stored payment method by its id and echoes that id back so the listener can tell
     * which removal finished.
     */
    public void removePaymentMethod(final String paymentMethodId, final PaymentMethodRemoved callback) {
        APIManager.retrofit.create(APIManager.class).removePaymentMethod(paymentMethodId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                final BaseResponse body = getBody(response.body(), response.errorBody());
                handleResponse(response, body, new HandleResponse() {
                    @Override
                    public void onHandleResponse() {
                        final boolean success = isSuccess(body);
                        final String message = getMessage(body);
                        if (callback != null) {
                            // The id comes from the argument, not the reply, so it is echoed even
                            // when the server's body is empty.
                            callback.onPaymentMethodRemoved(paymentMethodId, success, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    // The id is echoed on transport failure too.
                    callback.onPaymentMethodRemoved(paymentMethodId, false, Manager.DEFAULT_ERROR);
                }

                CLog.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Tops up the wallet by card and reports only whether the charge went through and was
     * captured.
     */
    public void topUpWallet(final PaymentRequest paymentRequest, final TopUpCompleted callback) {
        APIManager.retrofit.create(APIManager.class).topUpWallet(paymentRequest).
                enqueue(new Callback<DataResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Response<DataResponse<PaymentResponse>> response) {
                        final DataResponse<PaymentResponse> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<PaymentResponse>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                final boolean success = isSuccess(body);
                                String message = getMessage(body);
                                boolean chargeSuccess = false;
                                boolean captured = false;
                                // Here the short-circuit && is used and chargeSuccess must be
                                // present; with success true but no chargeSuccess, both flags stay
                                // false.
                                if ((body != null && success) && body.data != null && body.data.chargeSuccess != null) {
                                    chargeSuccess = body.data.chargeSuccess;
                                    // A missing captured flag counts as false, as in
                                    // completePayment.
                                    captured = body.data.captured != null ? body.data.captured : false;
                                }
                                if (callback != null) {
                                    callback.onTopUpCompleted(chargeSuccess, captured, success, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Throwable t) {
                        if (callback != null) {
                            // Transport failure reports all three flags false with
                            // Manager.DEFAULT_ERROR.
                            callback.onTopUpCompleted(false, false, false, Manager.DEFAULT_ERROR);
                        }

                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Paymob variant of topUpWallet; it uses no routing and reports through PaymobPaymentCompleted
     * like completePaymobPayment, so one listener can serve both.
     */
    public void topUpWalletWithPaymob(final PaymentRequest paymentRequest, final PaymobPaymentCompleted callback) {
        APIManager.retrofit.create(APIManager.class).topUpWalletWithPaymob(paymentRequest).
                enqueue(new Callback<DataResponse<PayMobResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<PayMobResponse>> call, @NonNull Response<DataResponse<PayMobResponse>> response) {
                        final DataResponse<PayMobResponse> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<PayMobResponse>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                final boolean success = isSuccess(body);
                                final String message = getMessage(body);

                                Integer orderId = null;
                                boolean request3dSecure = false;
                                boolean redirectToPage = false;
                                String redirectToUrl = null;
                                String chargeSuccess = null;
                                // Values are copied only for a successful reply with data;
                                // otherwise the nulls and false defaults go to the listener.
                                if ((body != null & success) && body.data != null) {
                                    orderId = body.data.orderId;
                                    request3dSecure = body.data.request3dSecure;
                                    redirectToPage = body.data.redirectToPage;
                                    redirectToUrl = body.data.redirectToUrl;
                                    chargeSuccess = body.data.chargeSuccess;
                                }
                                if (callback != null) {
                                    // The order id from this reply can then be checked with
                                    // verifyPaymobPayment.
                                    callback.onPaymobPaymentCompleted(orderId, request3dSecure, redirectToPage,
                                            redirectToUrl, chargeSuccess, success, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<PayMobResponse>> call, @NonNull Throwable t) {
                        if (callback != null) {
                            // Failure values match completePaymobPayment's.
                            callback.onPaymobPaymentCompleted(null, false, false,
                                    null, null, false, getDefaultError());
                        }

                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Asks the server for the final state of a Paymob order and reports whether it was charged and
     * whether it had already been verified.
     */
    public void verifyPaymobPayment(final int orderId, final PaymobPaymentVerified callback) {
        // The body is a one-entry map whose key "orderId" holds the boxed int;
        // verifyReservationPaymobPayment sends the same map to the same endpoint.
        final Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        APIManager.retrofit.create(APIManager.class).verifyPayMobPayment(map).
                enqueue(new Callback<DataResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Response<DataResponse<PaymentResponse>> response) {
                        final DataResponse<PaymentResponse> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<PaymentResponse>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                // Error code PAYMENT_FAILURE is reported as transactionAlreadyVerified,
                                // independently of success.
                                boolean transactionAlreadyVerified = getErrorCode(body) == ErrorCode.PAYMENT_FAILURE;
                                // success and message are read after the error code, but neither
                                // affects the already-verified flag.
                                final boolean success = isSuccess(body);
                                final String message = getMessage(body);
                                boolean chargeSuccess = false;
                                // chargeSuccess is read only from a successful reply with data and
                                // stays false when the server omits it.
                                if ((body != null & success) && body.data != null && body.data.chargeSuccess != null) {
                                    chargeSuccess = body.data.chargeSuccess;
                                }
                                if (callback != null) {
                                    // A repeat verification can report chargeSuccess false with
                                    // transactionAlreadyVerified true, so the listener should
                                    // check both flags.
                                    callback.onPaymobPaymentVerified(chargeSuccess, transactionAlreadyVerified, success, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Throwable t) {
                        if (callback != null) {
                            // Transport failure reports neither charged nor already verified, with
                            // the default error.
                            callback.onPaymobPaymentVerified(false, false, false, getDefaultError());
                        }

                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }

    /**
     * Verifies a Paymob order through the same endpoint as verifyPaymobPayment but parses the
     * reply like completePayment, so booking screens get csId, bundleId and pre-survey data
     * through PaymentCompleted.
     */
    public void verifyReservationPaymobPayment(final int orderId, final PaymentCompleted callback) {
        final Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        APIManager.retrofit.create(APIManager.class).verifyPayMobPayment(map).
                enqueue(new Callback<DataResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataResponse<PaymentResponse>> call,
                                           @NonNull Response<DataResponse<PaymentResponse>> response) {
                        final DataResponse<PaymentResponse> body = getBody(response.body(), response.errorBody(),
                                new TypeToken<DataResponse<PaymentResponse>>() {
                                }.getType());
                        handleResponse(response, body, new HandleResponse() {
                            @Override
                            public void onHandleResponse() {
                                final boolean success = isSuccess(body);
                                String message = getMessage(body);
                                boolean chargeSuccess = false;
                                boolean captured = false;
                                boolean showPreSurvey = true;
                                Integer csId = null;
                                Integer bundleId = null;
                                PaymentResponse paymentResponse = null;
                                // Here the PAYMENT_FAILURE rule feeds PaymentCompleted's
                                // already-verified argument, which completePayment always sets to
                                // false.
                                boolean transactionAlreadyVerified = getErrorCode(body) == ErrorCode.PAYMENT_FAILURE;

                                // Charge fields are read only from a successful reply with data;
                                // otherwise the defaults and the body message are reported.
                                if ((body != null & success) && body.data != null) {
                                    paymentResponse = body.data;
                                    // Bundle replies are handled as in completePayment: csId stays
                                    // null and showPreSurvey stays true.
                                    if (body.data.bundleId != null) {
                                        if (body.data.chargeSuccess != null) {
                                            chargeSuccess = body.data.chargeSuccess;
                                            captured = body.data.captured != null ? body.data.captured : false;
                                            bundleId = body.data.bundleId;
                                            final String confirm = body.data.getConfirm() != null ? body.data.getConfirm() : body.data.getMessage();
                                            message = confirm != null ? confirm : message;
                                        }
                                    } else if (body.data.responses != null && !body.data.responses.isEmpty()) {
                                        paymentResponse = body.data.responses.get(0);
                                        if (paymentResponse.chargeSuccess != null) {
                                            chargeSuccess = paymentResponse.chargeSuccess;
                                            captured = paymentResponse.captured != null ? paymentResponse.captured : false;
                                            showPreSurvey = paymentResponse.showPreSurvey != null ? paymentResponse.showPreSurvey : true;
                                            csId = paymentResponse.csId != null ? paymentResponse.csId : null;
                                            final String confirm = paymentResponse.getConfirm() != null ? paymentResponse.getConfirm() : paymentResponse.getMessage();
                                            message = confirm != null ? confirm : message;
                                        }
                                    } else {
                                        // A single reservation reads its charge fields directly
                                        // from the data object.
                                        if (body.data.chargeSuccess != null) {
                                            chargeSuccess = body.data.chargeSuccess;
                                            captured = body.data.captured != null ? body.data.captured : false;
                                            showPreSurvey = body.data.showPreSurvey != null ? body.data.showPreSurvey : true;
                                            csId = body.data.csId != null ? body.data.csId : null;
                                            final String confirm = body.data.getConfirm() != null ? body.data.getConfirm() : body.data.getMessage();
                                            message = confirm != null ? confirm : message;
                                        }
                                    }
                                }
                                if (callback != null) {
                                    // The payment method is null because this call has no
                                    // PaymentRequest to take it from.
                                    callback.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId,
                                            null, transactionAlreadyVerified, paymentResponse, success, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataResponse<PaymentResponse>> call, @NonNull Throwable t) {
                        if (callback != null) {
                            // Transport failure mirrors completePayment's failure values but with
                            // a null payment method.
                            callback.onPaymentCompleted(false, false, false, null, null,
                                    null, false, null, false, getDefaultError());
                        }

                        CLog.e(TAG, t.getMessage(), t);
                    }
                });
    }
}
