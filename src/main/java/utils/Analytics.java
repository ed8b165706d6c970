/*
 * Names for Google Analytics events and one helper that sends them. A caller passes its own
 * EasyTracker, a category from EventCatogory and an action from EventAction.
 */
package utils;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Sends Google Analytics events. The action constants ending in "_" are prefixes; callers append
 * the server's error id.
 */
public class Analytics
{
    public static class EventCatogory
    {
        public static final String BRADEVEX_CONNECTION_ERROR = "BRADEVEX_CONNECTION_ERROR";
    }

    public static class EventAction
    {
        /**
         * The string reported to Analytics is the value, which differs from the constant's name.
         */
        public static final String ERROR_GET_PB_TOKEN_ = "ERROR_GET_API_TOKEN_";
        public static final String ERROR_GET_FEED_ = "ERROR_GET_FEED_";
        public static final String ERROR_SHARE_ = "ERROR_SHARE_";
        public static final String ERROR_SEND_SEEN_ = "ERROR_SEND_SEEN_";
        public static final String ERROR_GET_FRIENDS_ = "ERROR_GET_FRIENDS_";
        public static final String ERROR_SCRAPE_ = "ERROR_SCRAPE_";
    }

    public static void sendEvent(EasyTracker tracker, String category, String action)
    {
        // Only category and action are sent; the label and value are null.
        tracker.send(MapBuilder.createEvent(category, action, null, null).build());
    }
}
