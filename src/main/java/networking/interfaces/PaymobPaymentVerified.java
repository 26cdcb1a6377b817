package networking.interfaces;

/**
 * Separates charge success and an already verified transaction from request success.
 */
public interface PaymobPaymentVerified 
{
    void onPaymobPaymentVerified(boolean chargeSuccess, boolean transactionAlreadyVerified, boolean success, String message);

}
