/*
 * Callback delivering a ClientBundle and its Session list, plus a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.ClientBundle;
import networking.beans.Session;

public interface BundleHistoryRetrieved
{
    void onBundleHistoryRetrieved(ClientBundle bundle, ArrayList<Session> sessions, boolean successful, String message);
}
