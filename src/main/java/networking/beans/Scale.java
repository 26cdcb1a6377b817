/*
 * Scale describes one scale with its id, image name, disabled flag, and two-language name, title
 * and description.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Scale implements Serializable {
    String descriptionAr;
    String descriptionEn;
    int id;
    String image;
    boolean isDisabled;
    String nameAr;
    String nameEn;
    String titleAr;
    String titleEn;

    public String getDescription() {
        return StringHelper.getLocalizedString(this.descriptionEn, this.descriptionAr);
    }

    public String getImage() {
        // Prefixes a fixed base path to the stored image name by string concatenation. A null
        // image gives the text "null" at the end, not a null result.
        return "https://app.example/assets/images/" + this.image;
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(this.titleEn, this.titleAr);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        // Returns nameEn directly. Unlike getTitle and getDescription, the name is not passed
        // through StringHelper.
        return this.nameEn;
    }

    public boolean isDisabled() {
        return this.isDisabled;
    }
}
