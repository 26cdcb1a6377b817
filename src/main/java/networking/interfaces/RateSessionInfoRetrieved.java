/*
 * Callback delivering a Therapist with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.Therapist;

public interface RateSessionInfoRetrieved
{
    void onRateSessionInfoRetrieved(Therapist therapist, boolean successful, String message);

}
