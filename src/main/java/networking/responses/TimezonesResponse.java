package networking.responses;

import java.util.ArrayList;

import networking.beans.Timezone;

/**
 * timezones comes with the list of timezones, userTimezone after a timezone change.
 */
public class TimezonesResponse {
    public ArrayList<Timezone> timezones;
    public Timezone userTimezone;
}
