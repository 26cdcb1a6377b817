/*
 * One qualification entry, such as a certificate, education or experience record: title,
 * organization, date range and extra details, each localized from its En and Ar pair through
 * StringHelper, plus an organization logo file that is not localized.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class TherapistQualification implements Serializable {
    String dateFromAr;
    String dateFromEn;
    String dateToAr;
    String dateToEn;
    String moreInfoAr;
    String moreInfoEn;
    String organizationAr;
    String organizationEn;
    String organizationLogoFile;
    String titleAr;
    String titleEn;

    public TherapistQualification() {
    }

    /**
     * Dates are kept as ready-made text in each language, not as parsed date values.
     */
    public String getDateFrom() {
        return StringHelper.getLocalizedString(dateFromEn, dateFromAr);
    }

    public String getDateTo() {
        return StringHelper.getLocalizedString(dateToEn, dateToAr);
    }

    public String getMoreInfo() {
        return StringHelper.getLocalizedString(moreInfoEn, moreInfoAr);
    }

    public String getOrganization() {
        return StringHelper.getLocalizedString(organizationEn, organizationAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(titleEn, titleAr);
    }

    public String getOrganizationLogoFile() {
        return organizationLogoFile;
    }
}
