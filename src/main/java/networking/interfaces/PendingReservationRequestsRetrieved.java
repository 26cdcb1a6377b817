/*
 * Callback delivering a PendingReservationRequest list, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.PendingReservationRequest;

public interface PendingReservationRequestsRetrieved 
{
    void onPendingReservationRequestsRetrieved(ArrayList<PendingReservationRequest> requests, boolean successful, String message);

}
