package networking.interfaces;

import java.util.ArrayList;

import networking.beans.TimeSlotSuggestion;

/**
 * Passes back session id and date with the suggested slots.
 */
public interface TimeSlotSuggestionsRetrieved
{
    void onTimeSlotSuggestionsRetrieved(int sessionId, String tSlotDate, ArrayList<TimeSlotSuggestion> timeSlotSuggestions, boolean isSuccessful, String errorMessage);

}
