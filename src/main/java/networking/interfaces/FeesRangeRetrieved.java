/*
 * Callback delivering a FeesRange with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.FeesRange;

public interface FeesRangeRetrieved
{
    public void onFeesRangeRetrieved(FeesRange feesRange, boolean successful, String message);

}
