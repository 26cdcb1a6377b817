/*
 * Holds a category with an id and English and Arabic names; equality and hashing use all three
 * fields, so the class can serve as a key in hash-based collections.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.Objects;

public class Category implements Serializable {
    private int id;
    private String nameAr;
    private String nameEn;

    public Category() {
    }

    /**
     * Two categories are equal only when the id and both names match; getClass() rather than
     * instanceof means a subclass instance never equals a Category.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Category category = (Category) o;
        return id == category.id &&
                Objects.equals(nameAr, category.nameAr) &&
                Objects.equals(nameEn, category.nameEn);
    }

    /**
     * Hashes the same three fields that equals compares, which keeps equal objects in the same
     * hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, nameAr, nameEn);
    }

    public String getName() {
        return StringHelper.getLocalizedString(nameEn, nameAr);
    }

    /**
     * Copies the single name into both language fields, so getName yields that same string
     * whichever language is chosen.
     */
    public Category(int id, String nameAr) {
        this.id = id;
        this.nameAr = nameAr;
        this.nameEn = nameAr;
    }

    public Category(int id, String nameEn, String nameAr) {
        this.id = id;
        this.nameAr = nameAr;
        this.nameEn = nameEn;
    }

    public int getId() {
        return id;
    }
}
