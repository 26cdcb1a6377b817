/*
 * PaymobSavedCard is one saved card with a brand logo, an id and a two-language name, and its
 * identity rests on id alone.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.Objects;

public class PaymobSavedCard implements Serializable {
    private String brandLogo;
    private String id;
    private String nameAr;
    private String nameEn;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using getClass() rather than instanceof means a subclass instance never equals a
        // PaymobSavedCard. Objects.equals treats two null ids as equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((PaymobSavedCard) obj).id);
    }

    public String getName() {
        return StringHelper.getLocalizedString(this.nameEn, this.nameAr);
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; a null id hashes to 31.
        return Objects.hash(this.id);
    }

    public String getBrandLogo() {
        return this.brandLogo;
    }

    public String getId() {
        return this.id;
    }
}
