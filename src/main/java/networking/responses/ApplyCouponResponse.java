/*
 * Holds a coupon result: fees before and after the discount as strings, plus an int walletDeposit.
 */
package networking.responses;

public class ApplyCouponResponse {
    public String feesBeforeDiscount, feesAfterDiscount;
    public int walletDeposit;
}
