/*
 * Callback reporting whether a time slot request was sent, with a message.
 */
package networking.interfaces;

public interface TimeSlotRequestSent 
{
    void onTimeSlotRequestSent(boolean result, String message);

}
