package networking.interfaces;

/**
 * Reports whether a coupon was confirmed, with a message.
 */
public interface CouponConfirmed
{
    void onCouponConfirmed(boolean confirmed, String message);

}
