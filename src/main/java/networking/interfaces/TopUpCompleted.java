package networking.interfaces;

/**
 * Reports the top-up result, whether 3DS is required, and user cancellation.
 */
public interface TopUpCompleted
{
    public void onTopUpCompleted(boolean result, boolean is3dsCheckRequired, boolean tranactionIsCanceledByUser, String message);

}
