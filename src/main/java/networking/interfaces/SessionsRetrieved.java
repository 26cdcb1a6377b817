package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Session;
import networking.beans.SessionCurrencyDifferenceDetails;

/**
 * Delivers sessions with totals, prepaid ongoing count, currency difference details and whether
 * the therapist rated before, for cancellation charges.
 */
public interface SessionsRetrieved 
{
    void onSessionsRetrieved(int totalSessions, int ongoingPrePaidSessionCount, ArrayList<Session> sessions, boolean successful,
            SessionCurrencyDifferenceDetails sessionCurrencyDifferenceDetails, boolean hasTherapistRatedBeforeForNoCancellationCharges, String message);

}
