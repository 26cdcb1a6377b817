/*
 * Callback delivering a Scale list, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Scale;

public interface ScalesRetrieved
{
    void onScalesRetrieved(ArrayList<Scale> scales, boolean successful, String message);

}
