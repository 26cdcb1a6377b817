/*
 * Callback through which a picker reports the chosen time slot.
 */
package app.booking.callback;

import networking.beans.TimeSlot;

public interface TimeSlotPickListener {
    void onTimeSlotPicked(TimeSlot timeSlot);
}
