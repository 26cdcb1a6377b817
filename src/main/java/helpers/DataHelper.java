package helpers;

import networking.beans.TherapistsFilter;

/**
 * State shared between screens while the process lives: whether a session room is open, and a
 * therapists filter one screen leaves for the therapists list to pick up. CApp holds one instance
 * and clears it on logout.
 */
public class DataHelper {

    private boolean sessionActive;
    private TherapistsFilter therapistsFilter;

    /**
     * True while the user is in a session room. A 401 then does not log the user out.
     */
    public boolean isSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public TherapistsFilter getTherapistsFilter() {
        return therapistsFilter;
    }

    public void setTherapistsFilter(TherapistsFilter therapistsFilter) {
        this.therapistsFilter = therapistsFilter;
    }

    public void clear() {
        sessionActive = false;
        therapistsFilter = null;
    }
}
