/*
 * ResultType is one result type of a scale category: a two-language title and description, a color
 * string, a disabled flag, the owning categoryId and an integer range from from to to. getTitle
 * and getDescription resolve the language pairs through StringHelper.getLocalizedString.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class ResultType implements Serializable {
    int categoryId;
    String color;
    String descriptionAr;
    String descriptionEn;
    /**
     * from and to are plain ints with no check that from is at most to. How a score is matched
     * against them, and whether the ends are inclusive, is decided by the code that reads them.
     */
    int from;
    int id;
    boolean isDisabled;
    String titleAr;
    String titleEn;
    int to;

    public String getDescription() {
        return StringHelper.getLocalizedString(this.descriptionEn, this.descriptionAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(this.titleEn, this.titleAr);
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getColor() {
        return this.color;
    }

    public int getFrom() {
        return this.from;
    }

    public int getId() {
        return this.id;
    }

    public int getTo() {
        return this.to;
    }

    public boolean isDisabled() {
        return this.isDisabled;
    }
}
