/*
 * Gathers a therapist's full profile: the basic Therapist data, client categories, featured
 * reviews, nearest time slot, old profile, qualifications and social links, plus the flags
 * hasBundle, hasSixty, hasThirty and therapistAllowsBundleDiscounts. Gson's @SerializedName maps
 * the JSON keys clientCats and basics onto categories and therapist. The nested Qualifications
 * class groups certificate, education and experience entries.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TherapistProfile implements Serializable {
    @SerializedName("clientCats")
    ArrayList<ClientCategory> categories;
    ArrayList<TherapistReview> featuredReviews;
    boolean hasBundle;
    boolean hasSixty;
    boolean hasThirty;
    NearestTimeSlot nearestTimeSlot;
    TherapistOldProfile oldProfile;
    Qualifications qualifications;
    TherapistSocial social;
    /**
     * The payload sends the basic therapist data under the key basics.
     */
    @SerializedName("basics") Therapist therapist;
    boolean therapistAllowsBundleDiscounts;

    public TherapistProfile() {
    }

    public ArrayList<ClientCategory> getCategories() {
        return categories;
    }

    public ArrayList<TherapistReview> getFeaturedReviews() {
        return featuredReviews;
    }

    public NearestTimeSlot getNearestTimeSlot() {
        return nearestTimeSlot;
    }

    public TherapistOldProfile getOldProfile() {
        return oldProfile;
    }

    public Qualifications getQualifications() {
        return qualifications;
    }

    public TherapistSocial getSocial() {
        return social;
    }

    public Therapist getTherapist() {
        return therapist;
    }

    public boolean isHasBundle() {
        return hasBundle;
    }

    public boolean isHasSixty() {
        return hasSixty;
    }

    public boolean isHasThirty() {
        return hasThirty;
    }

    public boolean isTherapistAllowsBundleDiscounts() {
        return therapistAllowsBundleDiscounts;
    }

    /**
     * Non-static inner class, so Java serialization of an instance also writes its enclosing
     * TherapistProfile, which is Serializable as well.
     */
    public class Qualifications implements Serializable {
        /**
         * The singular JSON keys certificate, education and experience map onto these plural field
         * names.
         */
        @SerializedName("certificate") ArrayList<TherapistQualification> certificates;
        @SerializedName("education") ArrayList<TherapistQualification> educations;
        @SerializedName("experience") ArrayList<TherapistQualification> experiences;

        public ArrayList<TherapistQualification> getCertificates() {
            return certificates;
        }

        public ArrayList<TherapistQualification> getEducations() {
            return educations;
        }

        public ArrayList<TherapistQualification> getExperiences() {
            return experiences;
        }
    }
}
