/*
 * Holds a country's id, code and English/Arabic names. getName gives the localized name, while
 * getNameEn always returns the English field.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Country implements Serializable {

    private int id;
    private String code, nameAr, nameEn;

    public Country() {
    }

    /**
     * Two countries are equal when their ids match; code and names are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Country && ((Country) obj).id == id;
    }

    public String getName() {
        return StringHelper.getLocalizedString(nameEn, nameAr);
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }
}
