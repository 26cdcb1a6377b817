package networking.interfaces;

/**
 * Reports whether sending the verification code succeeded, with a message.
 */
public interface VerificationCodeSent 
{
    void onVerificationCodeSent(boolean success, String message);

}
