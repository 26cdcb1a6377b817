package networking.responses;

/**
 * The token refresh reply, not enveloped: {"token": "..."}.
 */
public class RefreshTokenResponse {
    public String token;
}
