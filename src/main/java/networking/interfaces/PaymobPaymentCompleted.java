package networking.interfaces;

/**
 * Reports the order id, the 3-D Secure and redirect flags, the redirect URL and error text.
 */
public interface PaymobPaymentCompleted
{
    void onPaymobPaymentCompleted(Integer orderId, boolean request3dSecure, boolean redirectToPage, String redirectToUrl, String chargeSuccess, boolean success, String errorMessage);

}
