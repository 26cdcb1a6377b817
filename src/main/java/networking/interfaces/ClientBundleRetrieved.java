/*
 * Callback delivering a single ClientBundle with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.ClientBundle;

public interface ClientBundleRetrieved
{
    void onClientBundleRetrieved(ClientBundle clientBundle, boolean successful, String message);
}
