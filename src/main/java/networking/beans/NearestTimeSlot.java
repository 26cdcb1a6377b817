/*
 * NearestTimeSlot describes one time slot with its date, time, duration, status, service id and
 * therapist id, and it is identified by id alone.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearestTimeSlot implements Serializable {
    int id;
    int servId;
    /**
     * SerializedName maps the JSON keys with the "tSlot" prefix onto these shorter field names.
     * Renaming a Java field keeps the mapping, but changing an annotation value stops that key
     * from filling the field.
     */
    @SerializedName("tSlotDate")
    private String slotDate;
    @SerializedName("tSlotDateTime")
    private String slotDateTime;
    @SerializedName("tSlotDuration")
    int slotDuration;
    @SerializedName("tSlotStatus")
    String slotStatus;
    @SerializedName("tSlotTime")
    private String slotTime;
    int therId;

    /**
     * Only id is compared, so two slots with id 7 but different dates or statuses are equal. Null
     * and any object that is not a NearestTimeSlot give false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null ? (obj instanceof NearestTimeSlot) && this.id == ((NearestTimeSlot) obj).getId() : false;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public int getId() {
        return this.id;
    }

    public int getServId() {
        return this.servId;
    }

    public String getSlotDate() {
        return this.slotDate;
    }

    public String getSlotDateTime() {
        return this.slotDateTime;
    }

    public int getSlotDuration() {
        return this.slotDuration;
    }

    public String getSlotStatus() {
        return this.slotStatus;
    }

    public String getSlotTime() {
        return this.slotTime;
    }

    public int getTherId() {
        return this.therId;
    }
}
