/*
 * Callback reporting the OTP verification result as a boolean and a message.
 */
package networking.interfaces;

public interface RegistrationOTPVerified 
{
    void onRegistrationOTPVerified(boolean result, String message);

}
