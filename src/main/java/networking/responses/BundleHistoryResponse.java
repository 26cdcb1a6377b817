/*
 * Holds the client's bundle and a list of Session entries read from the bundleHistoryResponse key.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.ClientBundle;
import networking.beans.Session;

public class BundleHistoryResponse {
    public ClientBundle myBundle;
    public ArrayList<Session> bundleHistoryResponse;
}
