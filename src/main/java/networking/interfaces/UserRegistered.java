package networking.interfaces;

/**
 * Passes back the token and refresh token from the response, with the registration result.
 */
public interface UserRegistered 
{
    public void onUserRegistered(String token, String refreshToken, boolean registered, String message);

}
