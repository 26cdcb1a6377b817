/*
 * Callback delivering a Therapist and a single BookingBundle, plus a success flag and a message.
 */
package networking.interfaces;

import networking.beans.BookingBundle;
import networking.beans.Therapist;

public interface SessionUpsellingInfoRetrieved
{
    void onSessionUpsellingInfoRetrieved(Therapist therapist, BookingBundle bundles, boolean successful, String message);

}
