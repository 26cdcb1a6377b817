/*
 * PaymentBundle is a mutable holder for one checkout: therapist, bundle and service ids, chosen
 * time slots, the Payment options, the amounts and fees for each payment route, and the chosen
 * method and coupon. Each of its fields has a plain getter and setter, so it can be filled piece
 * by piece. No method computes or validates anything, so consistency between fields such as
 * paymentMethod and the matching fee strings is up to the callers that set them.
 */
package networking.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentBundle implements Serializable {
    Therapist therapist;
    /**
     * Amounts, fees and VAT values are kept as Strings, not numbers, so this class does no
     * arithmetic or formatting. Code that parses them has to handle null or non-numeric text
     * itself.
     */
    String fawryVAT;
    String feesInCaseOfFawry;
    String feesInCaseOfMobileWallet;
    String feesInCaseOfPaymob;
    String paymobServiceFees;
    String paymobVAT;
    String payoutAmount;
    String payoutAmountInCaseOfVisa;
    String visaFeesAmount;
    String amountToPay;
    Discount bundleFees;
    Payment payment;
    /**
     * Boxed Integer and Boolean types let these fields hold null, which the constructor sets, as a
     * state distinct from 0 or false.
     */
    Integer bundleId;
    Integer serviceId;
    String mobileWalletTrxFeesValue;
    String mobileWalletVatFeesValue;
    String permalink;
    String payoutCurrency;
    String payoutCurrencyEn;
    Boolean clientWantsPackageDiscount;
    ArrayList<TimeSlot> timeSlots;

    /**
     * Both start null and change only through setPaymentMethod and setAppliedCoupon.
     */
    String paymentMethod;
    String appliedCoupon;

    /**
     * The null assignments match Java's defaults for these fields. The assignment that changes the
     * starting state is timeSlots, which begins as an empty list so getTimeSlots does not return
     * null on a fresh instance. Other reference fields, such as therapist, payment and the fee
     * strings, stay null until set.
     */
    public PaymentBundle() {
        this.bundleId = null;
        this.serviceId = null;
        this.clientWantsPackageDiscount = null;
        this.bundleFees = null;
        this.timeSlots = new ArrayList<>();
        this.paymentMethod = null;
        this.appliedCoupon = null;
    }

    public String getAmountToPay() {
        return this.amountToPay;
    }

    public String getAppliedCoupon() {
        return this.appliedCoupon;
    }

    public Discount getBundleFees() {
        return this.bundleFees;
    }

    public Integer getBundleId() {
        return this.bundleId;
    }

    /**
     * Unboxing this into a boolean while it is still null throws NullPointerException. Compare it
     * against Boolean.TRUE or check for null first.
     */
    public Boolean getClientWantsPackageDiscount() {
        return this.clientWantsPackageDiscount;
    }

    public String getFawryVAT() {
        return this.fawryVAT;
    }

    public String getFeesInCaseOfFawry() {
        return this.feesInCaseOfFawry;
    }

    public String getFeesInCaseOfMobileWallet() {
        return this.feesInCaseOfMobileWallet;
    }

    public String getFeesInCaseOfPaymob() {
        return this.feesInCaseOfPaymob;
    }

    public String getMobileWalletTrxFeesValue() {
        return this.mobileWalletTrxFeesValue;
    }

    public String getMobileWalletVatFeesValue() {
        return this.mobileWalletVatFeesValue;
    }

    public Payment getPayment() {
        return this.payment;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public String getPaymobServiceFees() {
        return this.paymobServiceFees;
    }

    public String getPaymobVAT() {
        return this.paymobVAT;
    }

    public String getPayoutAmount() {
        return this.payoutAmount;
    }

    public String getPayoutAmountInCaseOfVisa() {
        return this.payoutAmountInCaseOfVisa;
    }

    public String getPayoutCurrency() {
        return this.payoutCurrency;
    }

    public String getPayoutCurrencyEn() {
        return this.payoutCurrencyEn;
    }

    public String getPermalink() {
        return this.permalink;
    }

    public Integer getServiceId() {
        return this.serviceId;
    }

    public Therapist getTherapist() {
        return this.therapist;
    }

    /**
     * Returns the stored list itself, so adding a slot to the returned list changes this bundle
     * without any call to setTimeSlots.
     */
    public ArrayList<TimeSlot> getTimeSlots() {
        return this.timeSlots;
    }

    public String getVisaFeesAmount() {
        return this.visaFeesAmount;
    }

    public void setAmountToPay(String amountToPay) {
        this.amountToPay = amountToPay;
    }

    public void setAppliedCoupon(String appliedCoupon) {
        this.appliedCoupon = appliedCoupon;
    }

    public void setBundleFees(Discount bundleFees) {
        this.bundleFees = bundleFees;
    }

    public void setBundleId(Integer bundleId) {
        this.bundleId = bundleId;
    }

    public void setClientWantsPackageDiscount(Boolean clientWantsPackageDiscount) {
        this.clientWantsPackageDiscount = clientWantsPackageDiscount;
    }

    public void setFawryVAT(String fawryVAT) {
        this.fawryVAT = fawryVAT;
    }

    public void setFeesInCaseOfFawry(String feesInCaseOfFawry) {
        this.feesInCaseOfFawry = feesInCaseOfFawry;
    }

    public void setFeesInCaseOfMobileWallet(String feesInCaseOfMobileWallet) {
        this.feesInCaseOfMobileWallet = feesInCaseOfMobileWallet;
    }

    public void setFeesInCaseOfPaymob(String feesInCaseOfPaymob) {
        this.feesInCaseOfPaymob = feesInCaseOfPaymob;
    }

    public void setMobileWalletTrxFeesValue(String mobileWalletTrxFeesValue) {
        this.mobileWalletTrxFeesValue = mobileWalletTrxFeesValue;
    }

    public void setMobileWalletVatFeesValue(String mobileWalletVatFeesValue) {
        this.mobileWalletVatFeesValue = mobileWalletVatFeesValue;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymobServiceFees(String paymobServiceFees) {
        this.paymobServiceFees = paymobServiceFees;
    }

    public void setPaymobVAT(String paymobVAT) {
        this.paymobVAT = paymobVAT;
    }

    public void setPayoutAmount(String payoutAmount) {
        this.payoutAmount = payoutAmount;
    }

    public void setPayoutAmountInCaseOfVisa(String payoutAmountInCaseOfVisa) {
        this.payoutAmountInCaseOfVisa = payoutAmountInCaseOfVisa;
    }

    public void setPayoutCurrency(String payoutCurrency) {
        this.payoutCurrency = payoutCurrency;
    }

    public void setPayoutCurrencyEn(String payoutCurrencyEn) {
        this.payoutCurrencyEn = payoutCurrencyEn;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setTherapist(Therapist therapist) {
        this.therapist = therapist;
    }

    /**
     * Replaces the list reference outright. Passing null makes later getTimeSlots calls return
     * null, undoing the empty list the constructor set.
     */
    public void setTimeSlots(ArrayList<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }

    public void setVisaFeesAmount(String visaFeesAmount) {
        this.visaFeesAmount = visaFeesAmount;
    }
}
