/*
 * PendingReservationRequest records one reservation request for a time slot: its pcrId, the slot
 * id, the user id, a status string, an approval flag and the slot details as a
 * TimeSlotDetailsResponse. All fields are private and have getters only.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import networking.responses.TimeSlotDetailsResponse;

public class PendingReservationRequest implements Serializable {
    private boolean isApproved;
    private TimeSlotDetailsResponse oneSlotData;
    private int pcrId;
    /**
     * Maps the JSON key tSlotId onto slotId. Changing the annotation value would stop that key
     * from filling the field.
     */
    @SerializedName("tSlotId")
    private int slotId;
    private String status;
    private int userId;

    public TimeSlotDetailsResponse getOneSlotData() {
        return this.oneSlotData;
    }

    public int getPcrId() {
        return this.pcrId;
    }

    public int getSlotId() {
        return this.slotId;
    }

    public String getStatus() {
        return this.status;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isApproved() {
        return this.isApproved;
    }
}
