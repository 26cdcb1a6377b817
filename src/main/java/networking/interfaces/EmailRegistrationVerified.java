/*
 * Callback reporting the email registration check as a boolean result and a message.
 */
package networking.interfaces;

public interface EmailRegistrationVerified 
{
    void onEmailRegistrationVerified(boolean result, String message);

}
