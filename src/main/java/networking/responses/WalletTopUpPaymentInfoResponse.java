/*
 * Holds a Visa fee value string plus payment data for a wallet top-up.
 */
package networking.responses;

import java.io.Serializable;

import networking.beans.Payment;

public class WalletTopUpPaymentInfoResponse implements Serializable {
    public String visaFeesValue;
    public Payment payment;
}
