/*
 * Holds two token strings, token and refreshToken, each null if its key is absent.
 */
package networking.responses;

public class RegisterResponse {
    public String token, refreshToken;
}
