package networking.interfaces;

import networking.beans.Payment;

/**
 * Delivers top-up payment info and the visa fees value, success flag and message.
 */
public interface WalletTopUpPaymentInfoRetrieved
{
    void onWalletTopUpPaymentInfoRetrieved(Payment paymentInfo, String visaFeesValue, boolean successful, String message);

}
