/*
 * An older profile section: articles and awards as plain string lists, plus certifications and a
 * short description, both localized from their En and Ar variants through StringHelper.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class TherapistOldProfile implements Serializable {
    ArrayList<String> articles, awards;
    ArrayList<String> certifEn, certifAr;

    String shortDescEn;
    String shortDescAr;

    public ArrayList<String> getCertif() {
        return StringHelper.getLocalizedArray(certifEn, certifAr);
    }

    public String getShortDesc() {
        return StringHelper.getLocalizedString(shortDescEn, shortDescAr);
    }

    public ArrayList<String> getArticles() {
        return articles;
    }

    public ArrayList<String> getAwards() {
        return awards;
    }
}
