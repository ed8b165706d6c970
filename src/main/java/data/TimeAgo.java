/*
 * Turns a timestamp into a short English phrase relative to now, such as "5 minutes ago" or
 * "yesterday".
 */
package data;

public class TimeAgo {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int MONTH_MILLIS = 30 * DAY_MILLIS;

    public static String getTimeAgo(long timeMillisOriginal, long now) {
        // TODO: localize

        long time;

        // values below 10^12 are taken as seconds and converted to milliseconds
        if (timeMillisOriginal < 1000000000000L) {
            time = timeMillisOriginal * 1000;

        } else {
            time = timeMillisOriginal;
        }

        // Future times and zero or negative inputs return null, so callers must handle a null
        // result.
        if (time > now || time <= 0)
            return null;

        long diff = now - time;

        if (diff < MINUTE_MILLIS)
            return "just now";
        else if (diff < 2 * MINUTE_MILLIS)
            return "a minute ago";
        else if (diff < 50 * MINUTE_MILLIS)
            return (diff / MINUTE_MILLIS) + " minutes ago";
        else if (diff < 90 * MINUTE_MILLIS)
            return "1 hour ago";
        else if (diff < 24 * HOUR_MILLIS)
            return (diff / HOUR_MILLIS) + " hours ago";
        else if (diff < 48 * HOUR_MILLIS)
            return "yesterday";
        else
            return (diff / DAY_MILLIS) + " days ago";
    }

}
