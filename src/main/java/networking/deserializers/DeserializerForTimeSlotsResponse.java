/*
 * Gson deserializer for TimeSlotsResponse that parses the whole object, then recomputes
 * therapistAcceptsTimeSlotRequests, which may arrive as an object or as a boolean. The object form
 * means true only when both its from and to times are non-null. If reading it as an object throws,
 * a second attempt reads it as a boolean. Failures in the flag handling are logged and swallowed;
 * a failure of the first whole-object parse reaches the caller.
 */
package networking.deserializers;

import Helpers.CLog;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import networking.responses.TimeSlotsResponse;

public class DeserializerForTimeSlotsResponse implements JsonDeserializer<TimeSlotsResponse> 
{
    private static final String TAG = "DeserializerForTimeSlotsResponse";

    @Override
    public TimeSlotsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException 
    {
        // A fresh Gson without this deserializer registered, so parsing typeOfT here does not
        // re-enter this method.
        Gson gson = new Gson();

        TimeSlotsResponse response = gson.fromJson(json, typeOfT);

        try
        {
            TimeSlotsResponse.TherapistAcceptsTimeSlotRequests therapistAcceptsTimeSlotRequests = gson.fromJson(json.getAsJsonObject().getAsJsonObject("therapistAcceptsTimeSlotRequests"), TimeSlotsResponse.TherapistAcceptsTimeSlotRequests.class);

            if(therapistAcceptsTimeSlotRequests != null && therapistAcceptsTimeSlotRequests.getFromTime() != null && therapistAcceptsTimeSlotRequests.getToTime() != null)
                response.therapistAcceptsTimeSlotRequests = true;
            else
                response.therapistAcceptsTimeSlotRequests = false;
        }
        catch (Exception ex)
        {
            // Reached for a boolean or JSON null value, because getAsJsonObject then fails its
            // cast. An absent key does not land here: it yields a null object and so false.
            CLog.e(TAG, ex.getMessage(), ex);

            // The field may also arrive as a plain boolean
            try
            {
                // A JSON null also fails here, which leaves the flag as the first parse set it.
                Boolean therapistAcceptsTimeSlotRequestsBool = gson.fromJson(json.getAsJsonObject().getAsJsonPrimitive("therapistAcceptsTimeSlotRequests"), Boolean.class);

                response.therapistAcceptsTimeSlotRequests = therapistAcceptsTimeSlotRequestsBool;
            }
            catch (Exception ex2)
            {
                CLog.e(TAG, ex.getMessage(), ex2);
            }
        }

        return response;
    }

}
