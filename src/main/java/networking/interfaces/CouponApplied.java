package networking.interfaces;

/**
 * Reports the fees before and after the coupon discount, and the wallet deposit.
 */
public interface CouponApplied
{
    void onCouponApplied(String feesBeforeDiscount, String feesAfterDiscount, Integer walletDeposit, boolean successful, String message);

}
