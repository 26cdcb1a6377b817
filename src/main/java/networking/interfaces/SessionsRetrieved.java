package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Session;
import networking.beans.SessionCurrencyDifferenceDetails;

/**
 * Delivers a page of sessions with the next page, the total pages, whether to warn the client
 * about the session currency, its difference details and whether the session list was present.
 */
public interface SessionsRetrieved 
{
    void onSessionsRetrieved(int nextPage, int totalPages, ArrayList<Session> sessions, boolean warnClientAboutSessionCurrency,
            SessionCurrencyDifferenceDetails sessionCurrencyDifferenceDetails, boolean anySessionsExist, String message);

}
