/*
 * Holds a promotional campaign: a coupon, a banner, a day countdown, a flag for whether to show
 * old fees, and four English/Arabic text pairs. Each text getter resolves its pair through
 * StringHelper.getLocalizedString.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Campaign implements Serializable {
    private String abroadMessageAr, abroadMessageEn, banner, descAr, descEn, coupon, messageAr, messageEn, titleAr, titleEn;
    private boolean showOldFees;
    private int remainingDays;

    /**
     * Passes both abroadMessageEn and abroadMessageAr, so the result is the localized choice
     * rather than the English field alone.
     */
    public String getAbroadMessageEn() {
        return StringHelper.getLocalizedString(abroadMessageEn, abroadMessageAr);
    }

    public String getDesc() {
        return StringHelper.getLocalizedString(descEn, descAr);
    }

    /**
     * Passes both messageEn and messageAr, so the result is the localized choice rather than the
     * Arabic field alone.
     */
    public String getMessageAr() {
        return StringHelper.getLocalizedString(messageEn, messageAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(titleEn, titleAr);
    }

    public String getBanner() {
        return banner;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public boolean isShowOldFees() {
        return showOldFees;
    }
}
