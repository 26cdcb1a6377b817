/*
 * Medicine holds one medicine entry with its dose, notes, image, therapist and session details,
 * and is Serializable. Three getters (period, session date-time and therapist name) each pass an
 * English and an Arabic field to StringHelper.getLocalizedString and return its result. Every
 * other getter returns one stored field unchanged. There are no setters and no constructor with
 * arguments, so fields get their values only through reflection or deserialization.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Medicine implements Serializable {
    private int csId;
    private int dailyDose;
    private boolean imageExists;
    private int imageId;
    private String imageName;
    private String imageTitle;
    private int medicineId;
    private String name;
    private String notes;
    private String periodAr;
    private String periodEn;
    private String sessionDateTimeAr;
    private String sessionDateTimeEn;
    private int therapistId;
    private String therapistNameAr;
    private String therapistNameEn;

    /**
     * Argument order matters here. The English-suffixed field goes first and the Arabic-suffixed
     * one second, the same order every localized getter in these beans uses.
     */
    public String getPeriod() {
        return StringHelper.getLocalizedString(this.periodEn, this.periodAr);
    }

    public String getSessionDateTime() {
        return StringHelper.getLocalizedString(this.sessionDateTimeEn, this.sessionDateTimeAr);
    }

    public String getTherapistName() {
        return StringHelper.getLocalizedString(this.therapistNameEn, this.therapistNameAr);
    }

    public int getCsId() {
        return this.csId;
    }

    public int getDailyDose() {
        return this.dailyDose;
    }

    public int getImageId() {
        return this.imageId;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getImageTitle() {
        return this.imageTitle;
    }

    public int getMedicineId() {
        return this.medicineId;
    }

    public String getName() {
        return this.name;
    }

    public String getNotes() {
        return this.notes;
    }

    public int getTherapistId() {
        return this.therapistId;
    }

    public boolean isImageExists() {
        return this.imageExists;
    }
}
