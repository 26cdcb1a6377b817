/*
 * Gson-mapped suggested slot: a date-time, a duration and start and end times read from the
 * tSlot-prefixed JSON keys, each returned unchanged.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

public class TimeSlotSuggestion
{
    String dateTime;
    
    public String getDateTime(){ return dateTime; }
    
    @SerializedName("tSlotDuration")
    int slotDuration;
    
    public int getSlotDuration(){ return slotDuration; }

    @SerializedName("tSlotEndTime")
    String slotEndTime;
    
    public String getSlotEndTime(){ return slotEndTime; }

    
    @SerializedName("tSlotTime")
    String slotTime;
    
    public String getSlotTime(){ return slotTime; }

}
