/*
 * Holds a time-slot date-time string and a service id, both fixed by the constructor, with no
 * setters or getters.
 */
package networking.queries;

import java.io.Serializable;

public class RequestTimeSlotRequest implements Serializable {
    private String tSlotDateTime;
    private int servId;

    public RequestTimeSlotRequest(String tSlotDateTime, int servId) {
        this.servId = servId;
        this.tSlotDateTime = tSlotDateTime;
    }
}
