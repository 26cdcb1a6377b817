/*
 * Callback reporting whether bundle time slots were reserved, with a message.
 */
package networking.interfaces;

public interface BundleTimeSlotsReserved
{
    void onBundleTimeSlotsReserved(boolean successful, String message);
}
