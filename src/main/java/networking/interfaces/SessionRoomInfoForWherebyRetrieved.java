package networking.interfaces;

/**
 * Delivers the session room link and the seconds left in the session.
 */
public interface SessionRoomInfoForWherebyRetrieved 
{
    void onSessionRoomInfoRetrieved(String wherebyEmbedLinkAndroid, Integer timeLeftForSessionInSec, boolean success, String message);

}
