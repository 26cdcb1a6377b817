/*
 * Builds a feedback body in one constructor call: an id and a rating as ints, a written review,
 * alvelorRating as a string, and two Boolean answers that may be null.
 */
package networking.queries;

import com.google.gson.annotations.SerializedName;

public class SessionFeedbackRequest {
    int csId, therapistRating;
    /**
     * Gson uses the key spelled in the annotation for this review, not the field name.
     */
    @SerializedName("wriitenReview") String writtenReview;
    String alvelorRating;
    Boolean willRecommend, willRevisit;

    public SessionFeedbackRequest(int csId, int therapistRating, String writtenReview, String alvelorRating, Boolean willRecommend, Boolean willRevisit) {
        this.csId = csId;
        this.therapistRating = therapistRating;
        this.writtenReview = writtenReview;
        this.alvelorRating = alvelorRating;
        this.willRecommend = willRecommend;
        this.willRevisit = willRevisit;
    }
}
