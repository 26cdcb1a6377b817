/*
 * Callback delivering a session id, API key, token and room id, with a flag and a message.
 */
package networking.interfaces;

public interface SessionRoomInfoForTokBoxRetrieved 
{
    void onSessionRoomInfoRetrieved(Integer sessionId, String apiKey, String sessionToken, Integer roomId, boolean successful, String message);

}
