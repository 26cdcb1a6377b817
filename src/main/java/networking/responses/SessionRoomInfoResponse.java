/*
 * Holds session room data: ids, a token, an embed link, the seconds left and an Integer apiKey.
 */
package networking.responses;

public class SessionRoomInfoResponse {
    public String sessionId, token, wherebyEmbedLinkAndroid;
    public Integer timeLeftForSessionInSec, apiKey;
}
