/*
 * Holds a single string field, method, read from the key of the same name.
 */
package networking.responses;

public class SessionRoomMethodResponse {
    public String method;
}
