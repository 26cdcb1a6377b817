/*
 * Holds a review body with a therapist id, a rating, a comment and a recommend flag, all set once
 * by the constructor. The boxed id and rating may be null; recommend cannot.
 */
package networking.queries;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class SubmitReviewRequest implements Serializable {
    private Integer therapistId, rating;
    private String comment;
    private boolean recommend;

    public SubmitReviewRequest(Integer therapistId, Integer rating, String comment, boolean recommend) {
        this.therapistId = therapistId;
        this.rating = rating;
        this.comment = comment;
        this.recommend = recommend;
    }
}
