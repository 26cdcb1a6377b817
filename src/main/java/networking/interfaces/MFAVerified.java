package networking.interfaces;

/**
 * Delivers the tokens after the second factor, and the trusted device id when one was issued.
 */
public interface MFAVerified 
{
    void onMFAVerified(String token, String refreshToken, String deviceId, boolean success, String message);

}
