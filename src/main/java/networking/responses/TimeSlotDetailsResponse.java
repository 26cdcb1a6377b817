/*
 * Holds booking details for time slots: payment data, the therapist, one slot and a slot list.
 * Each is also exposed by a getter.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import networking.beans.Payment;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

public class TimeSlotDetailsResponse implements Serializable {
    public Payment payment;
    /**
     * Gson fills these fields from the keys "therapistInfo", "tSlot" and "tSlots" rather than from
     * their own names.
     */
    @SerializedName("therapistInfo")
    public Therapist therapist;
    @SerializedName("tSlot")
    public TimeSlot timeSlot;
    @SerializedName("tSlots")
    public ArrayList<TimeSlot> timeSlots;

    public Payment getPayment() {
        return payment;
    }

    public Therapist getTherapist() {
        return therapist;
    }

    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public ArrayList<TimeSlot> getTimeSlots() {
        return timeSlots;
    }
}
