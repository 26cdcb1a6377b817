/*
 * RequestedTimeSlot pairs one TimeSlotInfo with a Therapist object, and both are read-only through
 * getters.
 */
package networking.beans;

import java.io.Serializable;

public class RequestedTimeSlot implements Serializable {
    Therapist therapistInfo;
    TimeSlotInfo timeslotInfo;

    public Therapist getTherapistInfo() {
        return this.therapistInfo;
    }

    public TimeSlotInfo getTimeslotInfo() {
        return this.timeslotInfo;
    }
}
