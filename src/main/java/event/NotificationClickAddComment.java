/*
 * Wraps the NotificationData of the notification whose add-comment action was clicked.
 */
package event;

import data.NotificationData;

public class NotificationClickAddComment {
    public NotificationData notificationData;
    public NotificationClickAddComment(NotificationData notificationData){
        this.notificationData = notificationData;
    }
}
