/*
 * Pairs the client's last finished Session with the Therapist who gave it; either field may be
 * null.
 */
package networking.beans;

import java.io.Serializable;

public class LastFinishedSession implements Serializable {

    private Session session;
    private Therapist therapistInfo;

    public LastFinishedSession() {
    }

    public Session getSession() {
        return session;
    }

    public Therapist getTherapistInfo() {
        return therapistInfo;
    }
}
