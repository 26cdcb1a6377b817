/*
 * Callback carrying a session id, success, temporary-success and cancelled flags, an order id and
 * two texts.
 */
package networking.interfaces;

public interface SymplPaymentCompleted
{
    void onSymplPaymentCompleted(Integer sessionId, boolean isSuccess, boolean isTemporarySuccess, String orderId, String message, boolean isCancelled, String errorMessage);

}
