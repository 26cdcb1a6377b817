package networking.interfaces;

/**
 * Reports whether verifying the email change succeeded, with a message.
 */
public interface EmailChangeVerified 
{
    void onEmailChangeVerified(boolean success, String message);

}
