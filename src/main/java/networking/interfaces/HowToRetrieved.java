/*
 * Callback delivering a HowTo object with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.HowTo;

public interface HowToRetrieved
{
    void onHowToRetrieved(HowTo howTo, boolean success, String message);

}
