/*
 * Groups one day's time slots as read from JSON: the date under tSlotDate, an English and Arabic
 * day name, an available count, and the slots under items.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeSlotDate implements Serializable {

    @SerializedName("tSlotDate")
    private String slotDate;
    private String dayEn;
    private String dayAr;
    private int availableCount;
    @SerializedName("items")
    private ArrayList<TimeSlot> timeSlots;

    public String getDay() {
        return StringHelper.getLocalizedString(dayEn, dayAr);
    }

    public String getSlotDate() {
        return slotDate;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    /**
     * Returns the parsed list itself, which Gson leaves null when the items key is absent.
     */
    public ArrayList<TimeSlot> getTimeSlots() {
        return timeSlots;
    }
}
