/*
 * Pairs a Session with a Therapist object; the class exposes both through getters and has no
 * setters.
 */
package networking.beans;

import java.io.Serializable;

public class SessionObject implements Serializable {
    private Session sessionInfo;
    private Therapist therapistInfo;

    public Session getSessionInfo() {
        return sessionInfo;
    }

    public Therapist getTherapistInfo() {
        return therapistInfo;
    }
}
