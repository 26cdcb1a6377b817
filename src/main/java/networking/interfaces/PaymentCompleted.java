package networking.interfaces;

import networking.responses.PaymentResponse;

/**
 * Reports payment outcome: charge success, capture, pre-survey flag and related ids.
 */
public interface PaymentCompleted 
{
    void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean success, String message);

}
