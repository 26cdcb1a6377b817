/*
 * Callback reporting a bundle cancellation outcome as a flag plus a message.
 */
package networking.interfaces;

public interface BundleCancelled
{
    void onBundleCancelled(boolean successful, String message);
}
