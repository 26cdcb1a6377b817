/*
 * Callback delivering months ahead, a TimeSlotDate list, a therapistAcceptsTimeSlotRequests flag,
 * a hasTimeSlotDates flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.TimeSlotDate;

public interface TimeSlotsRetrieved 
{
    void onTimeSlotsRetrieved(int monthsAhead, ArrayList<TimeSlotDate> timeSlotDates, boolean therapistAcceptsTimeSlotRequests, boolean hasTimeSlotDates, String message);

}
