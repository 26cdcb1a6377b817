package networking.interfaces;

import java.util.ArrayList;

import networking.beans.TimeSlotSuggestion;

/**
 * Passes back service id and date with the suggested slots.
 */
public interface TimeSlotSuggestionsRetrieved
{
    void onTimeSlotSuggestionsRetrieved(int serviceId, String date, ArrayList<TimeSlotSuggestion> timeSlotSuggestions, boolean isSuccessful, String errorMessage);

}
