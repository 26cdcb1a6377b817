/*
 * Holds a language option with an id and its name in English and Arabic.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Language implements Serializable {

    private int id;
    private String languageAr, languageEn;

    public Language() {
    }

    /**
     * Equality uses the id only, so two instances with the same id but different names compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Language && ((Language) obj).id == id;
    }

    public String getLanguage() {
        return StringHelper.getLocalizedString(languageEn, languageAr);
    }

    public int getId() {
        return id;
    }
}
