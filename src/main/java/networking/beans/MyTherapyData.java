/*
 * MyTherapyData groups the pieces of one therapy overview: active bundles, upcoming and previous
 * sessions, requested and suggested time slots, the last finished session and an online count. It
 * has no constructor logic or setters, and none of the lists is initialised. Each getter therefore
 * returns null until the fields are filled by reflection or deserialization.
 */
package networking.beans;

import java.util.ArrayList;

public class MyTherapyData {
    ArrayList<ClientBundle> activeBundles;
    int countOfOnline;
    LastFinishedSession lastFinishedSession;
    ArrayList<SessionObject> previousSessions;
    ArrayList<RequestedTimeSlot> requestedTimeslot;
    ArrayList<SuggestedTimeSlot> suggestedTimeslot;
    ArrayList<SessionObject> upcomingSessions;

    public ArrayList<ClientBundle> getActiveBundles() {
        return this.activeBundles;
    }

    public int getCountOfOnline() {
        return this.countOfOnline;
    }

    public LastFinishedSession getLastFinishedSession() {
        return this.lastFinishedSession;
    }

    public ArrayList<SessionObject> getPreviousSessions() {
        return this.previousSessions;
    }

    public ArrayList<RequestedTimeSlot> getRequestedTimeslot() {
        return this.requestedTimeslot;
    }

    public ArrayList<SuggestedTimeSlot> getSuggestedTimeslot() {
        return this.suggestedTimeslot;
    }

    public ArrayList<SessionObject> getUpcomingSessions() {
        return this.upcomingSessions;
    }
}
