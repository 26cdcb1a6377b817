/*
 * Callback delivering a TherapistProfile with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.TherapistProfile;

public interface TherapistProfileRetrieved
{
    void onTherapistProfileRetrieved(TherapistProfile therapistProfile, boolean successful, String message);
}
