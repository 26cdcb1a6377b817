/*
 * Callback carrying a payment method id, a success flag and a message.
 */
package networking.interfaces;

public interface PaymentMethodRemoved
{
    void onPaymentMethodRemoved(String paymentMethodId, boolean successful, String message);
}
