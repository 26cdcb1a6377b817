package networking.interfaces;

import networking.beans.Timezone;

/**
 * Delivers the user's timezone after a change, with the result and a message.
 */
public interface TimezoneChanged 
{
    void onTimezoneChanged(Timezone timezone, boolean success, String message);

}
