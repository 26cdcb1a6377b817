package networking.interfaces;

/**
 * Reports whether the top-up was charged and captured, and whether the request succeeded.
 */
public interface TopUpCompleted
{
    public void onTopUpCompleted(boolean chargeSuccess, boolean captured, boolean success, String message);

}
