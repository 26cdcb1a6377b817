package networking.interfaces;

/**
 * Reports whether a coupon was confirmed, with its name.
 */
public interface CouponConfirmed
{
    void onCouponConfirmed(boolean confirmed, String couponName);

}
