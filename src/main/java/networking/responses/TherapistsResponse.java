/*
 * Holds the therapist list read from "therapists"; it stays null when that key is absent.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import networking.beans.Therapist;

public class TherapistsResponse {
    @SerializedName("therapists")
    public ArrayList<Therapist> therapists = null;
}
