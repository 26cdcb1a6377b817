/*
 * Holds a payment result: ids, a countdown in seconds, status flags, and texts kept in English and
 * Arabic. Each text getter passes its En and Ar fields to StringHelper.getLocalizedString and
 * returns the result; lifetimeInMonths is private and read only through its getter.
 */
package networking.responses;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentResponse implements Serializable {
    public Integer csId, bundleId, timeLeftToPayInSec;
    private Integer lifetimeInMonths;
    public Boolean captured, chargeSuccess, showPreSurvey;
    /**
     * A response can hold further PaymentResponse objects, so results nest as deep as the JSON
     * goes.
     */
    public ArrayList<PaymentResponse> responses;
    public String paymentMethod;
    private String confirmEn, confirmAr, messageEn, messageAr, numberOfSessionsEn, numberOfSessionsAr,
            expiryDateEn, expiryDateAr, discountPercentageEn, discountPercentageAr;

    public String getConfirm() {
        return StringHelper.getLocalizedString(confirmEn, confirmAr);
    }

    public String getDiscountPercentage() {
        return StringHelper.getLocalizedString(discountPercentageEn, discountPercentageAr);
    }

    public String getExpiryDate() {
        return StringHelper.getLocalizedString(expiryDateEn, expiryDateAr);
    }

    public String getMessage() {
        return StringHelper.getLocalizedString(messageEn, messageAr);
    }

    public String getNumberOfSessions() {
        return StringHelper.getLocalizedString(numberOfSessionsEn, numberOfSessionsAr);
    }

    public Integer getLifetimeInMonths() {
        return lifetimeInMonths;
    }
}
