package networking.interfaces;

import networking.beans.Discount;
import networking.beans.Payment;
import networking.beans.Therapist;

/**
 * Delivers bundle discount, therapist and payment details plus a success flag.
 */
public interface BundleDetailsRetrieved
{
    void onBundleDetailsRetrieved(Discount discountDetails, Therapist therapist, Payment payment, boolean isSuccess, String message);

}
