/*
 * Holds one bookable session slot as parsed by Gson, with @SerializedName mapping the
 * tSlot-prefixed JSON keys onto shorter field names. Text that arrives in English and Arabic
 * variants is exposed through getters that pick one variant via StringHelper.getLocalizedString.
 * The time and currency getters fall back to the unsuffixed field when that lookup returns null.
 * Identity is the numeric id alone, which both equals and hashCode use, so slots match in sets and
 * maps by id.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;

public class TimeSlot implements Serializable {
    int id;
    String slotDate;
    /**
     * The annotations bind each JSON key to the field beneath it, so renaming a field here does
     * not change the JSON it reads.
     */
    @SerializedName("tSlotDuration")
    int slotDuration;
    @SerializedName("tSlotTime")
    private String slotTime;
    @SerializedName("tSlotTimeEn")
    private String slotTimeEn;
    @SerializedName("tSlotTimeAr")
    private String slotTimeAr;
    @SerializedName("tSlotEndTime")
    private String slotEndTime;
    @SerializedName("tSlotEndTimeEn")
    private String slotEndTimeEn;
    @SerializedName("tSlotEndTimeAr")
    private String slotEndTimeAr;
    /**
     * Fee amounts are kept as strings exactly as received, one per payment method, with separate
     * service-fee and VAT values.
     */
    String fees;
    String feesInCaseOfPaymob;
    String feesInCaseOfFawry;
    String feesInCaseOfVisa;
    String feesInCaseOfMobileWallet;
    @SerializedName("paymobCardFees")
    String paymobServiceFees;
    String fawryVAT;
    @SerializedName("paymobCardVat")
    String paymobVAT;
    String visaFeesValue;
    String mobileWalletTrxFeesValue;
    String mobileWalletVatFeesValue;
    String datePhraseAr;
    String datePhraseEn;
    String timePhraseAr;
    String timePhraseEn;
    String dateTimePhraseAr;
    String dateTimePhraseEn;
    String sessionStartAr;
    String sessionStartEn;
    @SerializedName("tSlotStatus")
    String slotStatus;
    @SerializedName("tSlotDescEn")
    String slotDescEn;
    @SerializedName("tSlotDescAr")
    String slotDescAr;
    private String currencyAr;
    private String currencyEn;
    private String currency;
    /**
     * These are boxed so that a missing JSON key leaves null rather than zero.
     */
    Integer untilSessionRemoval;
    Integer untilSessionStart;


    /**
     * Two slots are equal whenever their ids match, even if their date, time or fees differ.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null)
            return false;

        if (!(obj instanceof TimeSlot))
            return false;

        if (this.id != ((TimeSlot)obj).getId())
            return false;

        return true;
    }

    /**
     * Returning the id keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Prefers the localized currency and falls back to the plain currency field when the localized
     * lookup gives null.
     */
    public String getCurrency() {
        String currency = StringHelper.getLocalizedString(currencyEn, currencyAr);
        return currency == null ? this.currency : currency;
    }

    public String getDatePhrase() {
        return StringHelper.getLocalizedString(datePhraseEn, datePhraseAr);
    }

    public String getDateTimePhrase() {
        return StringHelper.getLocalizedString(dateTimePhraseEn, dateTimePhraseAr);
    }


    public String getSessionStart() {
        return StringHelper.getLocalizedString(sessionStartEn, sessionStartAr);
    }


    public String getSlotDesc() {
        return StringHelper.getLocalizedString(slotDescEn, slotDescAr);
    }

    /**
     * Prefers the localized end time and falls back to the unsuffixed tSlotEndTime value when the
     * lookup gives null.
     */
    public String getSlotEndTime() {
        String time = StringHelper.getLocalizedString(slotEndTimeEn, slotEndTimeAr);
        return time == null ? slotEndTime : time;
    }

    public String getSlotTime() {
        String time = StringHelper.getLocalizedString(slotTimeEn, slotTimeAr);
        return time == null ? slotTime : time;
    }

    public String getTimePhrase() {
        return StringHelper.getLocalizedString(timePhraseEn, timePhraseAr);
    }

    /**
     * Returns the raw currency field without localization or fallback, unlike getCurrency.
     */
    public String getAbsoluteCurrency() {
        return currency;
    }
    public String getFawryVAT() {
        return fawryVAT;
    }
    public String getFees() {
        return fees;
    }
    public String getFeesInCaseOfFawry() {
        return feesInCaseOfFawry;
    }
    public String getFeesInCaseOfMobileWallet() {
        return feesInCaseOfMobileWallet;
    }
    public String getFeesInCaseOfPaymob() {
        return feesInCaseOfPaymob;
    }
    public String getFeesInCaseOfVisa() {
        return feesInCaseOfVisa;
    }
    public int getId() {
        return id;
    }
    public String getMobileWalletTrxFeesValue() {
        return mobileWalletTrxFeesValue;
    }
    public String getMobileWalletVatFeesValue() {
        return mobileWalletVatFeesValue;
    }
    public String getPaymobServiceFees() {
        return paymobServiceFees;
    }
    public String getPaymobVAT() {
        return paymobVAT;
    }
    public String getSlotDate() {
        return slotDate;
    }
    public int getSlotDuration() {
        return slotDuration;
    }
    public String getSlotStatus() {
        return slotStatus;
    }
    public Integer getUntilSessionRemoval() {
        return untilSessionRemoval;
    }
    public Integer getUntilSessionStart() {
        return untilSessionStart;
    }
    public String getVisaFeesValue() {
        return visaFeesValue;
    }

    /**
     * The only setter, so slotDate is the one field that can be replaced after parsing.
     */
    public void setSlotDate(String slotDate) {
        this.slotDate = slotDate;
    }
}
