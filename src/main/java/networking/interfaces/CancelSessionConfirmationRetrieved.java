/*
 * Callback delivering a session id with a CancelSessionConfirmationResponse, a success flag and a
 * message.
 */
package networking.interfaces;

import networking.responses.CancelSessionConfirmationResponse;

public interface CancelSessionConfirmationRetrieved
{
    void onCancelSessionConfirmationRetrieved(int sessionId, CancelSessionConfirmationResponse response, boolean successful, String message);
}
