package networking.interfaces;

/**
 * Reports payment outcome with session id, order id and error text.
 */
public interface PaymobPaymentCompleted
{
    void onPaymobPaymentCompleted(Integer sessionId, boolean isSuccess, boolean isTemporarySuccess, String paymobOrderId, String message, boolean isCancelled, String errorMessage);

}
