package networking.interfaces;

import networking.beans.Session;

/**
 * Delivers the nearest session, whether it has started, and whether its details were found.
 */
public interface NearestSessionRetrieved 
{
    void onNearestSessionRetrieved(Session session, boolean started, boolean nearestSessionWithDetailsFound, String message);

}
