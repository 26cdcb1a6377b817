/*
 * Holds a fee range with a localized currency.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class FeesRange implements Serializable {
    private float maxFees, minFees;
    private String currencyAr, currencyEn;

    /**
     * Defaults the range to 0 to 3000, so an instance built here has usable bounds before any
     * server values overwrite them.
     */
    public FeesRange() {
        this.minFees = 0;
        this.maxFees = 3000;
    }

    public String getCurrency() {
        return StringHelper.getLocalizedString(currencyEn, currencyAr);
    }

    public float getMaxFees() {
        return maxFees;
    }

    public float getMinFees() {
        return minFees;
    }
}
