/*
 * Pairs a therapist with bundle info, read from the therapistInfo and bundleInfo keys.
 */
package networking.responses;

import networking.beans.BookingBundle;
import networking.beans.Therapist;

public class SessionUpsellingInfoResponse {
    public Therapist therapistInfo;
    public BookingBundle bundleInfo;
}
