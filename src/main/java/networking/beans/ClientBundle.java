/*
 * Holds a client's purchased session bundle: counts, expiry and time-left texts, payment state and
 * methods, pricing, and the linked therapist. Paired English/Arabic fields are resolved through
 * StringHelper.getLocalizedString by the getters that drop the language suffix.
 * setTotalSessionsLeft is the only mutator, so all other values stay as loaded.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class
ClientBundle implements Serializable {

    /**
     * String values that the paymentStatus field can be compared against with equals.
     */
    public interface PaymentStatus {
        String PAID = "paid";
        String PENDING = "pending";
    }

    /**
     * Amounts, attended sessions and time texts are kept as strings, in the form they arrive,
     * rather than as numbers.
     */
    private String attendedSessions, beforeDateTimeAr, beforeDateTimeEn, beforeTimeAr, beforeTimeEn, currencyAr, currencyEn, expiryDateAr, expiryDateEn, hoursLeftAr, hoursLeftEn, moneyToBeRefunded, paymentMethod, paymentStatus, pendingPaymentInfo, permaLink, profilePic, therapistNameAr, therapistNameEn, totalPaidAmount, timeUntilExpiryAr, timeUntilExpiryEn;
    private ArrayList<String> availableMethods;
    /**
     * Boxed, so a missing discount or lifetime stays null; lifetimeInDays is a Float, while
     * bundleLifetime is an Integer.
     */
    private Float discountPercentage, lifetimeInDays;
    private Integer bundleLifetime; // whole days
    /**
     * Boxed Integer ids can be null and must be checked before unboxing into int.
     */
    private Integer sessionServId, therapistId;
    /**
     * Primitive ints read as 0 when never assigned. The class does not check that taken plus left
     * equals numberOfSessionsInBundle.
     */
    private int bundleId, numberOfSessionsInBundle, totalSessionsLeft, totalSessionsTaken;

    private float originalPricePerSession;

    public String getBeforeDateTime() {
        return StringHelper.getLocalizedString(beforeDateTimeEn, beforeDateTimeAr);
    }

    public String getBeforeTime() {
        return StringHelper.getLocalizedString(beforeTimeEn, beforeTimeAr);
    }

    public String getCurrency() {
        return StringHelper.getLocalizedString(currencyEn, currencyAr);
    }

    public String getExpiryDate() {
        return StringHelper.getLocalizedString(expiryDateEn, expiryDateAr);
    }

    public String getHoursLeft() {
        return StringHelper.getLocalizedString(hoursLeftEn, hoursLeftAr);
    }

    public String getTherapistName() {
        return StringHelper.getLocalizedString(therapistNameEn, therapistNameAr);
    }

    public String getTimeUntilExpiry() {
        return StringHelper.getLocalizedString(timeUntilExpiryEn, timeUntilExpiryAr);
    }

    public String getAttendedSessions() {
        return attendedSessions;
    }

    public ArrayList<String> getAvailableMethods() {
        return availableMethods;
    }

    public int getBundleId() {
        return bundleId;
    }

    public Integer getBundleLifetime() {
        return bundleLifetime;
    }

    public Float getDiscountPercentage() {
        return discountPercentage;
    }

    public Float getLifetimeInDays() {
        return lifetimeInDays;
    }

    public String getMoneyToBeRefunded() {
        return moneyToBeRefunded;
    }

    public int getNumberOfSessionsInBundle() {
        return numberOfSessionsInBundle;
    }

    public float getOriginalPricePerSession() {
        return originalPricePerSession;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPendingPaymentInfo() {
        return pendingPaymentInfo;
    }

    public String getPermaLink() {
        return permaLink;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public Integer getSessionServId() {
        return sessionServId;
    }

    public Integer getTherapistId() {
        return therapistId;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public int getTotalSessionsLeft() {
        return totalSessionsLeft;
    }

    public int getTotalSessionsTaken() {
        return totalSessionsTaken;
    }

    /**
     * Changes only the remaining count; totalSessionsTaken and attendedSessions are left
     * unchanged, so a caller that books or refunds a session must adjust those itself if they
     * matter.
     */
    public void setTotalSessionsLeft(int totalSessionsLeft) {
        this.totalSessionsLeft = totalSessionsLeft;
    }

}
