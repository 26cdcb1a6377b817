/*
 * A specialization identified by an int id, with English and Arabic names passed to StringHelper
 * for display.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Specialization implements Serializable {
    private String nameEn;
    private String nameAr;

    private int id;

    public Specialization() {
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only id, so two instances with different names but the same id
        // are equal.
        return obj != null && obj instanceof Specialization && ((Specialization) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getName() {
        return StringHelper.getLocalizedString(nameEn, nameAr);
    }

    /**
     * Copies nameAr into both name fields, so getName returns that text whichever variant the
     * helper picks.
     */
    public Specialization(int id, String nameAr) {
        this.id = id;
        this.nameAr = nameAr;
        this.nameEn = nameAr;
    }

    public int getId() {
        return id;
    }
}
