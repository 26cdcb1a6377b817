/*
 * A callback interface for the request that fetches details of several time slots at once. Its
 * single method carries the data and the outcome flags together.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Discount;
import networking.beans.Payment;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

/**
 * Delivers several chosen time slots with their therapist, payment options and fees, or that they are locked.
 */
public interface TimeSlotsDetailsRetrieved 
{
    /**
     * Fees arrive as strings, one group per payment method (visa, mobile wallet, Fawry, Paymob).
     * isTimeSlotsLocked is a flag separate from isSuccess, and message carries the reply text.
     */
    void onTimeSlotsDetailsRetrieved(ArrayList<TimeSlot> timeSlots, Therapist therapist, Payment payment, String totalAmount,
                                     String currency, String visaFeesValue, String feesInCaseOfVisa,
                                     String feesInCaseOfMobileWallet, String mobileWalletTrxFeesValue,
                                     String mobileWalletVatFeesValue, String feesInCaseOfFawry, String fawryVat,
                                     String feesInCaseOfPaymob, String paymobServiceFees, String paymobVAT, Discount discount,
                                     boolean isSuccess, boolean isTimeSlotsLocked, String message);

}
