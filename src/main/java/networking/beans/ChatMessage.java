/*
 * Holds one chat line: its text, whether the local user sent it, and a display time taken at
 * construction.
 */
package networking.beans;

import helpers.DateHelper;

import java.util.Calendar;

public class ChatMessage {
    String message, picture, time;
    boolean me;

    public ChatMessage(String message, boolean me) {
        this.message = message;
        this.me = me;
        // The time is when this object is created, not when the message was sent, formatted with
        // the pattern "hh:mm a". The picture field is not assigned here and keeps its null
        // default.
        this.time = DateHelper.formatDate(Calendar.getInstance().getTime(), "hh:mm a");
    }

    public String getMessage() {
        return message;
    }

    public String getPicture() {
        return picture;
    }

    public String getTime() {
        return time;
    }

    public boolean isMe() {
        return me;
    }
}
