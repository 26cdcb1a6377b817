package networking.interfaces;

/**
 * Reports the mobile verification result together with the returned OTP.
 */
public interface MobileNumberVerified 
{
    void onMobileNumberVerified(boolean result, String otp);

}
