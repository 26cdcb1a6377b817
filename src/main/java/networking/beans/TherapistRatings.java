/*
 * Four average scores for a therapist, covering communication, solutions, time commitment and
 * understanding, stored as primitive floats; a score missing from the payload keeps the default of
 * 0.
 */
package networking.beans;

import java.io.Serializable;

public class TherapistRatings implements Serializable {
    private float avgCommunicationScore;
    private float avgSolutionsScore;
    private float avgTimeCommitment;
    private float avgUnderstandingScore;

    public TherapistRatings() {
    }

    public float getAvgCommunicationScore() {
        return avgCommunicationScore;
    }

    public float getAvgSolutionsScore() {
        return avgSolutionsScore;
    }

    public float getAvgTimeCommitment() {
        return avgTimeCommitment;
    }

    public float getAvgUnderstandingScore() {
        return avgUnderstandingScore;
    }
}
