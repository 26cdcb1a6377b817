/*
 * Carries a single Therapist read from the therapist key.
 */
package networking.responses;

import networking.beans.Therapist;

public class RateSessionInfoResponse {
    public Therapist therapist;
}
