/*
 * Callback delivering a page number, a boxed and so nullable total page count, a TherapistReview
 * list, a flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.TherapistReview;

public interface TherapistReviewsRetrieved
{
    void onTherapistReviewsRetrieved(int page, Integer totalPages, ArrayList<TherapistReview> reviews, boolean successful, String message);
}
