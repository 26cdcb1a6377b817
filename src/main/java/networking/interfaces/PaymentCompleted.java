package networking.interfaces;

import networking.responses.PaymentResponse;

/**
 * Reports payment outcome: success, temporary success, cancellation and related ids.
 */
public interface PaymentCompleted 
{
    void onPaymentCompleted(boolean success, boolean isTemporarySuccess, boolean isCanceled, Integer sessionId, Integer bundleId, String providerName, boolean test, PaymentResponse paymentResponse, boolean showPaymentInCancellationReason, String message);

}
