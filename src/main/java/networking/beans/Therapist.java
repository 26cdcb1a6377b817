/*
 * Carries a therapist's public data: localized country, currency, name, prefix, title, join text,
 * specializations and next free slot, plus fees, ratings, badges, counts and online status. Each
 * localized getter passes its En and Ar fields to StringHelper, and the language lists go through
 * getLocalizedArray. Apart from isOnline, every other getter returns its field as stored.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class Therapist implements Serializable {

    private String countryEn;
    private String countryAr;

    private int countryId;

    private String currencyEn;
    private String currencyAr;

    private String joinedEn;
    private String joinedAr;

    private ArrayList<String> languagesEn;
    private ArrayList<String> languagesAr;

    private String mainSpec1En;
    private String mainSpec1Ar;

    /**
     * Integer, so a missing specialization id stays null, while the parent id below is an int that
     * defaults to 0.
     */
    Integer mainSpec1Id;
    int mainSpec1ParentId;

    private String mainSpec2En;
    private String mainSpec2Ar;

    Integer mainSpec2Id;
    int mainSpec2ParentId;

    private String nameEn;
    private String nameAr;

    private String nextAvailableTimeslotDateEn;
    private String nextAvailableTimeslotDateAr;

    private String nextAvailableTimeslotTimeEn;
    private String nextAvailableTimeslotTimeAr;

    private String prefixEn;
    private String prefixAr;

    /**
     * Float rather than float, so getRating may return null for a therapist who has no rating.
     */
    private Float rating;
    private int reviewsCount;

    private String titleEn;
    private String titleAr;

    private TherapistRatings averageRatings;
    /**
     * Created when the object is built, so getFees returns an object even when the payload has no
     * fees entry; a fees value read from the payload replaces it.
     */
    private Fees fees = new Fees();
    /**
     * Stored as a String, not a number, so arithmetic on it needs parsing first.
     */
    private String finishedSessionsCount;
    private String gender;
    private Integer id;
    private String nextAvailableSession;
    private String permaLink;
    private String profilePicFile;
    private ArrayList<TherapistBadge> therapistBadges;
    private String userStatus;

    public Therapist() {
    }

    public String getCountry() {
        return StringHelper.getLocalizedString(countryEn, countryAr);
    }

    public String getCurrency() {
        return StringHelper.getLocalizedString(currencyEn, currencyAr);
    }

    public String getJoined() {
        return StringHelper.getLocalizedString(joinedEn, joinedAr);
    }

    public ArrayList<String> getLanguages() {
        return StringHelper.getLocalizedArray(languagesEn, languagesAr);
    }

    public String getMainSpec1() {
        return StringHelper.getLocalizedString(mainSpec1En, mainSpec1Ar);
    }

    public String getMainSpec2() {
        return StringHelper.getLocalizedString(mainSpec2En, mainSpec2Ar);
    }

    public String getName() {
        return StringHelper.getLocalizedString(nameEn, nameAr);
    }

    public String getNextAvailableTimeslotDate() {
        return StringHelper.getLocalizedString(nextAvailableTimeslotDateEn, nextAvailableTimeslotDateAr);
    }

    public String getNextAvailableTimeslotTime() {
        return StringHelper.getLocalizedString(nextAvailableTimeslotTimeEn, nextAvailableTimeslotTimeAr);
    }

    public String getPrefix() {
        return StringHelper.getLocalizedString(prefixEn, prefixAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(titleEn, titleAr);
    }

    public boolean isOnline() {
        // Case-sensitive and null-safe: only the exact value "online" counts, and a null
        // userStatus gives false.
        return userStatus != null && userStatus.equals("online");
    }

    public TherapistRatings getAverageRatings() {
        return averageRatings;
    }

    public Fees getFees() {
        return fees;
    }

    public String getFinishedSessionsCount() {
        return finishedSessionsCount;
    }

    public String getGender() {
        return gender;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMainSpec1Id() {
        return mainSpec1Id;
    }

    public int getMainSpec1ParentId() {
        return mainSpec1ParentId;
    }

    public Integer getMainSpec2Id() {
        return mainSpec2Id;
    }

    public int getMainSpec2ParentId() {
        return mainSpec2ParentId;
    }

    public String getNextAvailableSession() {
        return nextAvailableSession;
    }

    public String getPermaLink() {
        return permaLink;
    }

    public String getProfilePicFile() {
        return profilePicFile;
    }

    public Float getRating() {
        return rating;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public ArrayList<TherapistBadge> getTherapistBadges() {
        return therapistBadges;
    }

    public String getUserStatus() {
        return userStatus;
    }
}
