package networking.interfaces;

import networking.beans.Session;

/**
 * Delivers the rescheduled session, with the result and a message.
 */
public interface SessionRescheduled 
{
    void onSessionRescheduled(Session session, boolean success, String message);

}
