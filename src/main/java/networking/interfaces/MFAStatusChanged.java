package networking.interfaces;

/**
 * Reports the requested second-factor status, with the result and a message.
 */
public interface MFAStatusChanged 
{
    void onMFAStatusChanged(boolean mfaStatus, boolean success, String message);

}
