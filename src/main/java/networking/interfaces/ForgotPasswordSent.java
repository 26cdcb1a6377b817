package networking.interfaces;

/**
 * Reports whether sending the password reset mail succeeded, with a message.
 */
public interface ForgotPasswordSent 
{
    void onForgotPasswordSent(boolean success, String message);

}
