/*
 * A badge a therapist has earned: its name, category, its own id, the therapist's id and an
 * optional Integer value. The nested Category and Badge interfaces hold string constants for
 * category names and badge names.
 */
package networking.beans;

import java.io.Serializable;

public class TherapistBadge implements Serializable {
    String badgeName;
    String category;
    int id;
    int therapistId;
    /**
     * Integer, so a badge may carry no value at all.
     */
    Integer value;

    public interface Category {
        String EXPERIENCE = "yearsOfExperience";
        String RATINGS = "ratings";
        String SESSIONS = "sessions";
    }

    public interface Badge {
        String TOP_THERAPIST = "topTherapist";
        String EXPERT = "expert";
        String INTERMEDIATE = "intermediate";
        String JUNIOR = "junior";
        String NEWCOMER = "newcomer";
        String PLUS100 = "plus100";
        String PLUS250 = "plus250";
        String PLUS500 = "plus500";
        String PLUS750 = "plus750";
    }

    public String getBadgeName() {
        return badgeName;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public int getTherapistId() {
        return therapistId;
    }

    public Integer getValue() {
        return value;
    }
}
