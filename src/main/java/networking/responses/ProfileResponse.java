/*
 * Wraps the client profile read from the clientProfile key.
 */
package networking.responses;

import networking.beans.Profile;

public class ProfileResponse {
    public Profile clientProfile;
}
