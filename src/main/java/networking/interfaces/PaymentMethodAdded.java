/*
 * Callback reporting whether adding a payment method succeeded, with a message.
 */
package networking.interfaces;

public interface PaymentMethodAdded
{
    void onPaymentMethodAdded(boolean successful, String message);
}
