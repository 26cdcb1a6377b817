/*
 * Describes a therapist as shown inside a campaign. Name, title and currency are resolved per
 * language through StringHelper, while fees, the percentage and the session count stay as
 * server-formatted strings. Numbers that may be missing use boxed types.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class CampaignTherapist implements Serializable {
    private String currencyAr, currencyEn, finishedSessionsCount, newFees, oldFees, percentage, permaLink, prefixAndNameAr, prefixAndNameEn, profilePicFile, titleAr, titleEn;
    /**
     * Boxed, so either may be null; rank and rate are separate values, and getRating below returns
     * rate, not rank.
     */
    private Float rank, rate;
    /**
     * Boxed Integer, so a missing id or review count stays null rather than becoming 0; check
     * before unboxing.
     */
    private Integer id, reviewsCount;

    public String getCurrency() {
        return StringHelper.getLocalizedString(currencyEn, currencyAr);
    }

    public String getPrefixAndName() {
        return StringHelper.getLocalizedString(prefixAndNameEn, prefixAndNameAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(titleEn, titleAr);
    }

    public String getFinishedSessionsCount() {
        return finishedSessionsCount;
    }

    public Integer getId() {
        return id;
    }

    public String getNewFees() {
        return newFees;
    }

    public String getOldFees() {
        return oldFees;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPermaLink() {
        return permaLink;
    }

    public String getProfilePicFile() {
        return profilePicFile;
    }

    public Float getRank() {
        return rank;
    }

    public Float getRate() {
        return rate;
    }

    /**
     * Alias of getRate, so both names return the same rate value.
     */
    public Float getRating() {
        return getRate();
    }

    public Integer getReviewsCount() {
        return reviewsCount;
    }
}
