/*
 * SavedCard is one stored card with a brand logo, an expiry month and year, an id and a
 * two-language name. Equality and hashing use id only.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.Objects;

public class SavedCard implements Serializable {
    private String brandLogo;
    private int expMonth;
    private int expYear;
    private String id;
    private String nameAr;
    private String nameEn;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() excludes subclasses, and only id is compared. Two cards with the same id but
        // expMonth 3 and expMonth 4 are equal, and two cards with null ids are equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((SavedCard) obj).id);
    }

    public String getName() {
        return StringHelper.getLocalizedString(this.nameEn, this.nameAr);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, so equal cards share a hash code; a null id gives 31.
        return Objects.hash(this.id);
    }

    public String getBrandLogo() {
        return this.brandLogo;
    }

    public int getExpMonth() {
        return this.expMonth;
    }

    public int getExpYear() {
        return this.expYear;
    }

    public String getId() {
        return this.id;
    }
}
