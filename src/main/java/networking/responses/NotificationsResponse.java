/*
 * A reply payload that holds a list of Notification beans.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.Notification;

public class NotificationsResponse {
    public ArrayList<Notification> notifications;
}
