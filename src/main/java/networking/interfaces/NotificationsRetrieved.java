package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Notification;

/**
 * Delivers one page of notifications, the next page number and the page count.
 */
public interface NotificationsRetrieved 
{
    void onNotificationsRetrieved(int nextPage, int totalPages, ArrayList<Notification> notifications, boolean success, String message);

}
