/*
 * Callback delivering a ClientBundle list, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.ClientBundle;

public interface ClientBundlesRetrieved
{
    void onClientBundlesRetrieved(ArrayList<ClientBundle> bundles, boolean successful, String message);
}
