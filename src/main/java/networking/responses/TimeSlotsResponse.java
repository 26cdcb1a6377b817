/*
 * Holds slot dates read from the "tSlots" key, plus a nested static class pairing a from-time and
 * a to-time string.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import networking.beans.TimeSlotDate;

public class TimeSlotsResponse implements Serializable {
    @SerializedName("tSlots")
    public ArrayList<TimeSlotDate> timeSlotDates;
    /**
     * Because it is transient, Java serialization skips this flag, and so does Gson under its
     * default settings.
     */
    public transient Boolean therapistAcceptsTimeSlotRequests;

    public static class TherapistAcceptsTimeSlotRequests implements Serializable {
        String fromTime, toTime;

        public String getFromTime() {
            return fromTime;
        }

        public String getToTime() {
            return toTime;
        }
    }
}
