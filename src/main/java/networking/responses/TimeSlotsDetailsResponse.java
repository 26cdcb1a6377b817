/*
 * Holds the fee breakdown for booking slots: totals and per-method fees as strings, payment data,
 * the therapist, the slots and a discount opt-in flag.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

import networking.beans.Discount;
import networking.beans.Payment;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

public class TimeSlotsDetailsResponse implements Serializable {
    private String currency, currencyEn, currencyAr;
    public Discount discount;
    public String totalFees, visaFeesValue, mobileWalletVatFeesValue, mobileWalletTrxFeesValue,
        feesInCaseOfVisa, fawryVAT, feesInCaseOfFawry, feesInCaseOfPaymob, feesInCaseOfMobileWallet;
    public Payment payment;
    @SerializedName("paymobCardFees") public String paymobServiceFees;
    @SerializedName("paymobCardVat") public String paymobVAT;
    @SerializedName("therapistInfo")
    public Therapist therapist;
    @SerializedName("tSlots")
    public ArrayList<TimeSlot> timeSlots;
    /**
     * Primitive flag, so it is false when its key is absent.
     */
    public boolean optInToGetDiscount;

    /**
     * Passes currencyEn and currencyAr to StringHelper.getLocalizedString and returns that result.
     * Only when the result is null does the plain currency field come back, and that field may
     * itself be null.
     */
    public String getCurrency() {
        String localizedCurrency = StringHelper.getLocalizedString(currencyEn, currencyAr);
        return localizedCurrency != null ? localizedCurrency : currency;
    }
}
