/*
 * Holds upcoming and previous session lists, the nearest session, and two flags for a currency
 * warning and recommended therapists.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.Session;
import networking.beans.SessionCurrencyDifferenceDetails;

public class SessionsResponse {
    public NearestSession nearestSession;
    public ArrayList<Session> upcomingSessions = null, previousSessions = null;
    public boolean warnClientAboutSessionCurrency, hasRecommendedHandpickedTherapists;
    public SessionCurrencyDifferenceDetails sessionCurrencyDifferenceDetails;

    /**
     * NearestSession is an inner class; its csId starts null, so a missing id stays distinct from
     * 0.
     */
    public class NearestSession {
        public boolean started;
        public Integer csId = null;
    }
}
