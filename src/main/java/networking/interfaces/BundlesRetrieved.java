/*
 * Callback delivering a BookingBundle list, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.BookingBundle;

public interface BundlesRetrieved
{
    void onBundlesRetrieved(ArrayList<BookingBundle> bundles, boolean successful, String message);
}
