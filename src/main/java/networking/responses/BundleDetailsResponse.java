/*
 * Holds bundle details: fees as a Discount, payment data and the therapist. Each is exposed both
 * as a public field and through a getter.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import networking.beans.Discount;
import networking.beans.Payment;
import networking.beans.Therapist;

public class BundleDetailsResponse implements Serializable {
    public Discount bundleFees;
    public Payment payment;
    /**
     * The therapist is read from the JSON key "therapistInfo".
     */
    @SerializedName("therapistInfo")
    public Therapist therapist;

    public Discount getBundleFees() {
        return bundleFees;
    }

    public Payment getPayment() {
        return payment;
    }

    public Therapist getTherapist() {
        return therapist;
    }
}
