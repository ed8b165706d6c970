/*
 * Wraps the NotificationData of the notification that was clicked, as given.
 */
package event;

import data.NotificationData;

public class NotificationClickEvent {
    public NotificationData notificationData;
    public NotificationClickEvent(NotificationData notificationData){
        this.notificationData = notificationData;
    }
}
