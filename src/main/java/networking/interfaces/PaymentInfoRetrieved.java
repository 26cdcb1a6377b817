package networking.interfaces;

import networking.beans.PaymentInfo;

/**
 * Delivers the saved payment methods, with the result and a message.
 */
public interface PaymentInfoRetrieved 
{
    void onPaymentInfoRetrieved(PaymentInfo paymentInfo, boolean success, String message);

}
