package networking.interfaces;

import networking.beans.Session;

/**
 * Delivers the nearest session. hasSessions is reported separately from success.
 */
public interface NearestSessionRetrieved 
{
    void onNearestSessionRetrieved(Session session, boolean successful, boolean hasSessions, String message);

}
