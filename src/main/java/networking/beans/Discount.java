/*
 * Holds a price quote after a discount: old and new fees, the discount amount, and a
 * per-payment-method fee breakdown. All amounts are strings, and most fields are public as well as
 * exposed through getters.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;

public class Discount implements Serializable {
    /**
     * currency is a plain fallback value; currencyEn and currencyAr are the localized pair used
     * first by getCurrency.
     */
    private String currency, currencyAr, currencyEn;
    public String discountAmount, fawryVAT, feesInCaseOfFawry, feesInCaseOfMobileWallet, feesInCaseOfPaymob, feesInCaseOfVisa, mobileWalletTrxFeesValue, mobileWalletVatFeesValue, newFees, oldFees, percentage, visaFeesValue;
    /**
     * The JSON keys are "paymobCardFees" and "paymobCardVat", so these two fields have names that
     * differ from their keys; changing the annotation strings would break the mapping.
     */
    @SerializedName("paymobCardFees")
    public String paymobServiceFees;
    @SerializedName("paymobCardVat")
    public String paymobVAT;
    public int numberOfSessionsInBundle;

    /**
     * Tries the localized pair first. When that yields null, it falls back to the plain currency
     * field. For example, with currencyEn and currencyAr absent and currency set to "USD", the
     * result is "USD", provided the helper returns null for null inputs.
     */
    public String getCurrency() {
        String currency = StringHelper.getLocalizedString(currencyEn, currencyAr);
        return (currency == null ? this.currency : currency);
    }

    /**
     * Skips localization and returns the plain field, which may be null even when getCurrency has
     * a value.
     */
    public String getAbsoluteCurrency() {
        return this.currency;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getFawryVAT() {
        return fawryVAT;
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

    public String getMobileWalletTrxFeesValue() {
        return mobileWalletTrxFeesValue;
    }

    public String getMobileWalletVatFeesValue() {
        return mobileWalletVatFeesValue;
    }

    public String getNewFees() {
        return newFees;
    }

    public int getNumberOfSessionsInBundle() {
        return numberOfSessionsInBundle;
    }

    public String getOldFees() {
        return oldFees;
    }

    public String getPaymobServiceFees() {
        return paymobServiceFees;
    }

    public String getPaymobVAT() {
        return paymobVAT;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getVisaFeesValue() {
        return visaFeesValue;
    }
}
