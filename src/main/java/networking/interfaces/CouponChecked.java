package networking.interfaces;

/**
 * Delivers the fees before and after a coupon, and the fee of each payment method.
 */
public interface CouponChecked 
{
    void onCouponChecked(String coupon, String oldFees, String newFees, String currency, String visaFeesValue,
                         String feesInCaseOfVisa, String feesInCaseOfMobileWallet, String mobileWalletTrxFeesValue,
                         String mobileWalletVatFeesValue, String feesInCaseOfFawry, String fawryVAT,
                         String feesInCaseOfPaymob, String paymobServiceFees, String paymobVAT, String percentage,
                         boolean hasFees, boolean hasResponse, String message);

}
