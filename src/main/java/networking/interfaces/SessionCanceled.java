package networking.interfaces;

import networking.beans.Session;

/**
 * Delivers the cancelled session, with the result and a message.
 */
public interface SessionCanceled 
{
    void onSessionCanceled(Session session, boolean success, String message);

}
