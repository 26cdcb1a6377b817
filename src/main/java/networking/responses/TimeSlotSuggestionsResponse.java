/*
 * Holds suggested slots for one date string and one service id.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.TimeSlotSuggestion;

public class TimeSlotSuggestionsResponse {
    public ArrayList<TimeSlotSuggestion> suggestions;
    public String date;
    public int servId;
}
