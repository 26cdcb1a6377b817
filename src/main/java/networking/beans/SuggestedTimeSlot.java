/*
 * Pairs a Therapist with a TimeSlotInfo for one suggested slot; the class exposes both through
 * getters only.
 */
package networking.beans;

import java.io.Serializable;

public class SuggestedTimeSlot implements Serializable {
    Therapist therapistInfo;
    TimeSlotInfo timeslotInfo;

    public Therapist getTherapistInfo() {
        return therapistInfo;
    }

    public TimeSlotInfo getTimeslotInfo() {
        return timeslotInfo;
    }
}
