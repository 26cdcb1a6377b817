/*
 * Carries a permalink and a coupon code, set only through the constructor, with no setters or
 * getters.
 */
package networking.queries;

import java.io.Serializable;

public class CheckCouponRequest implements Serializable {
    private String permalink;
    private String coupon;

    public CheckCouponRequest(String permalink, String coupon) {
        this.permalink = permalink;
        this.coupon = coupon;
    }
}
