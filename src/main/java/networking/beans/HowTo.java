/*
 * Holds a how-to entry with a title, content and note, each in English and Arabic and resolved per
 * language through StringHelper.getLocalizedString.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;

public class HowTo implements Serializable {
    /**
     * The JSON keys are spelled "contenEn" and "contenAr", and these annotations bind them to
     * contentEn and contentAr; renaming the annotation strings would break the mapping.
     */
    @SerializedName("contenEn")
    private String contentEn;
    private String titleAr, titleEn, noteAr, noteEn;
    @SerializedName("contenAr")
    private String contentAr;

    public String getContent() {
        return StringHelper.getLocalizedString(contentEn, contentAr);
    }

    public String getNote() {
        return StringHelper.getLocalizedString(noteEn, noteAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(titleEn, titleAr);
    }
}
