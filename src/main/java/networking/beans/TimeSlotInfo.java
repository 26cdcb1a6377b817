/*
 * Holds one time slot parsed from JSON and turns its bilingual text and raw status code into
 * display values. Every text getter passes its English and Arabic fields to
 * StringHelper.getLocalizedString, which makes the language choice. The status code feeds two
 * matching switches, one for a label and one for a hex color. A new status must be added to both
 * switches, or it falls through to its raw code and to white.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;

public class TimeSlotInfo implements Serializable
{
    /**
     * Gson fills this from the JSON key "tslotId", not from the field name.
     */
    @SerializedName("tslotId")
    int id;
    /**
     * Raw status code; both switches below match it exactly and case-sensitively.
     */
    String status;
            
    public int getId() { return id; }

    public String getStatus() { return status; }

        
    String datePhraseAr;
    String datePhraseEn;
    
    @SerializedName("tSlotStartTimeAr")
    String slotStartTimeAr;

    @SerializedName("tSlotEndTimeAr")
    String slotEndTimeAr;

    @SerializedName("tSlotStartTimeEn")
    String slotStartTimeEn;

    @SerializedName("tSlotEndTimeEn")
    String slotEndTimeEn;
    
    String expiryAr;
    String expiryEn;
    
    public String getDatePhrase()
    {
        return StringHelper.getLocalizedString(datePhraseEn, datePhraseAr);
    }
    
    public String getExpiry()
    {
        return StringHelper.getLocalizedString(expiryEn, expiryAr);
    }
    
    public String getSlotEndTime() { return StringHelper.getLocalizedString(slotEndTimeEn, slotEndTimeAr); }

    public String getSlotStartTime() { return StringHelper.getLocalizedString(slotStartTimeEn, slotStartTimeAr); }

    /**
     * The codes "pending", "requested" and "pendingTherapistConfirmation" share one label, so the
     * label can't tell them apart. An unknown code such as "expired" is shown as it is, and a null
     * status gives null.
     */
    public String getStatusForDisplay()
    {
        if(status == null)
            return null;
        
        switch (status)
        {
            case "finished": return StringHelper.getLocalizedString("Finished", "منتهية");
            case "pending":  return StringHelper.getLocalizedString("Pending", "قيد التأكيد");
            case "requested": return StringHelper.getLocalizedString("Pending", "قيد التأكيد");
            case "suggested": return StringHelper.getLocalizedString("Suggested", "مقترح");
            case "cancelled": return StringHelper.getLocalizedString("Cancelled", "تم الغائها");
            case "refunded": return StringHelper.getLocalizedString("Refunded", "تم ردها");
            case "ongoing": return StringHelper.getLocalizedString("Ongoing", "جارية");
            case "ready": return StringHelper.getLocalizedString("Ready", "جاهزة");
            case "waitingtocancel": return StringHelper.getLocalizedString("Waiting to cancel", "");
            case "pendingTherapistConfirmation": return StringHelper.getLocalizedString("Pending", "قيد التأكيد");
            default:         return status;
        }
    }
    
    /**
     * Each code maps to a "#RRGGBB" string. A null status returns null rather than the "#FFFFFF"
     * default, so a caller that parses the color must check for null first.
     */
    public String getStatusColor()
    {
        if(status == null)
            return null;
        
        switch (status)
        {
            case "ongoing":  return "#F4794C";
            case "cancelled":return "#E94957";
            case "pending":  return "#FF9F1C";
            case "requested":return "#FF9F1C";
            case "pendingTherapistConfirmation": return "#FF9F1C";
            case "refunded": return "#F44E4C";
            case "waitingtocancel":  return "#CCCCCC";
            case "suggested":return "#FF9F1C";
            case "ready":    return "#339C40";
            case "finished": return "#4D4D4F";
            default:         return "#FFFFFF";
        }
    }

}
