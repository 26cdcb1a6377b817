package networking.interfaces;

/**
 * Delivers the tokens after a password reset, with the result and a message.
 */
public interface PasswordReset 
{
    void onPasswordReset(String token, String refreshToken, boolean success, String message);

}
