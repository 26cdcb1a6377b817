/*
 * Callback reporting the OTP send result as a boolean and a message.
 */
package networking.interfaces;

public interface RegistrationOTPSent 
{
    void onRegistrationOTPSent(boolean result, String message);

}
