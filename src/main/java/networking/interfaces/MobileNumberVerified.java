package networking.interfaces;

/**
 * Reports the mobile verification result together with a message.
 */
public interface MobileNumberVerified 
{
    void onMobileNumberVerified(boolean result, String message);

}
