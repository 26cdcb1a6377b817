/*
 * Holds the review list read from "reviews"; it stays null when that key is absent.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import networking.beans.TherapistReview;

public class TherapistReviewsResponse {
    @SerializedName("reviews")
    public ArrayList<TherapistReview> reviews = null;
}
