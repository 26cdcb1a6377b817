package networking.queries;

public class SessionRatingRequest {
    int csId, therapistRating, alvelorRating;
    String commentOnTherapist;

    /**
     * Argument order differs from field order: the comment comes before alvelorRating.
     */
    public SessionRatingRequest(int csId, int therapistRating, String commentOnTherapist, int alvelorRating) {
        this.csId = csId;
        this.therapistRating = therapistRating;
        this.commentOnTherapist = commentOnTherapist;
        this.alvelorRating = alvelorRating;
    }
}
