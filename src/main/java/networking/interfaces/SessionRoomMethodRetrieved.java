/*
 * Callback delivering a session id with its room method string, a flag and a message.
 */
package networking.interfaces;

public interface SessionRoomMethodRetrieved 
{
    void onSessionRoomMethodRetrieved(int sessionId, String method, boolean successful, String message);

}
