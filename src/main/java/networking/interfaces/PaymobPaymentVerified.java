package networking.interfaces;

/**
 * Separates payment success and card use from request success.
 */
public interface PaymobPaymentVerified 
{
    void onPaymobPaymentVerified(boolean paymentSuccessful, boolean paidByCreditCard, boolean success, String message);

}
