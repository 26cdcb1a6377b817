/*
 * Groups one day's name with its list of time slots.
 */
package networking.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DayTimeSlots implements Serializable {
    String dayName;
    ArrayList<TimeSlot> timeSlots;

    public DayTimeSlots(String dayName, ArrayList<TimeSlot> timeSlots) {
        this.dayName = dayName;
        // Stores the caller's list reference itself, so later changes to that list are visible
        // through getTimeSlots.
        this.timeSlots = timeSlots;
    }

    public String getDayName() {
        return dayName;
    }

    public ArrayList<TimeSlot> getTimeSlots() {
        return timeSlots;
    }
}
