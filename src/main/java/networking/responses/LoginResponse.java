/*
 * Holds the token, refresh token and device id returned with an MFA object.
 */
package networking.responses;

import networking.beans.MFA;

public class LoginResponse {
    public String token, refreshToken, deviceId;
    public MFA mfa;
}
