/*
 * Callback carrying a request id, a success flag and a message; final on these parameters does not
 * bind implementations.
 */
package networking.interfaces;

public interface PendingReservationRequestCanceled
{
    void onPendingReservationRequestCanceled(final int requestId, final boolean successful, final String message);
}
