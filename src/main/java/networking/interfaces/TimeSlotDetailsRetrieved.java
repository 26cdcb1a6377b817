package networking.interfaces;

import networking.beans.Payment;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

/**
 * Delivers a time slot with therapist and payment, plus a locked flag.
 */
public interface TimeSlotDetailsRetrieved 
{
    void onTimeSlotDetailsRetrieved(TimeSlot timeSlot, Therapist therapist, Payment payment, boolean successful, boolean isTimeSlotLocked, String message);

}
