package networking.interfaces;

/**
 * Reports the applied coupon name, its discount description and amount.
 */
public interface CouponApplied
{
    void onCouponApplied(String couponName, String disountDescription, Integer discountAmount, boolean successful, String message);

}
