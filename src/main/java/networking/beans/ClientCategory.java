/*
 * Maps a client category from JSON keys prefixed with clntCat onto id and English/Arabic names.
 * Equality depends on the id alone.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;

public class ClientCategory implements Serializable {

    @SerializedName("clntCatId")
    private int id;

    @SerializedName("clntCatNameAr")
    private String nameAr;

    @SerializedName("clntCatNameEn")
    private String nameEn;

    public ClientCategory() {
    }

    /**
     * Compares ids only, so two categories with the same id but different names are equal. The
     * instanceof test already rejects null.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof ClientCategory && ((ClientCategory) obj).id == id;
    }

    public String getName() {
        return StringHelper.getLocalizedString(nameEn, nameAr);
    }

    public int getId() {
        return id;
    }
}
