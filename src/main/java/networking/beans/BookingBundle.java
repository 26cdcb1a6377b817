/*
 * Describes a purchasable bundle of sessions: discount, session count, lifetime and a localized
 * expiry date.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class BookingBundle implements Serializable {

    /**
     * Boxed Float, so it can be null when no discount value is present; unboxing it without a
     * check would throw.
     */
    private Float discountPercent;
    private int id;
    private int lifetimeInMonths;
    private int numberOfSessions;
    /**
     * lifetimeInDays is a String, while lifetimeInMonths is an int; the two are stored
     * independently and nothing here derives one from the other.
     */
    private String expiryDateAr, expiryDateEn, lifetimeInDays;

    public String getExpiryDate() {
        return StringHelper.getLocalizedString(expiryDateEn, expiryDateAr);
    }

    public Float getDiscountPercent() {
        return discountPercent;
    }

    public int getId() {
        return id;
    }

    public String getLifetimeInDays() {
        return lifetimeInDays;
    }

    public int getLifetimeInMonths() {
        return lifetimeInMonths;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }
}
