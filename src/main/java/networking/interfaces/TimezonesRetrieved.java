package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Timezone;

/**
 * Delivers the timezones, with the result and a message.
 */
public interface TimezonesRetrieved 
{
    void onTimezonesRetrieved(ArrayList<Timezone> timezones, boolean success, String message);

}
