package networking.interfaces;

import networking.beans.Payment;

/**
 * Delivers top-up payment info and currency, success flag and message.
 */
public interface WalletTopUpPaymentInfoRetrieved
{
    void onWalletTopUpPaymentInfoRetrieved(Payment paymentInfo, String currency, boolean successful, String message);

}
