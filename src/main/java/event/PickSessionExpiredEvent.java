/*
 * Reports an expired session for one request kind named by eventType, for example one of the three
 * constants; no value is checked.
 */
package event;

public class PickSessionExpiredEvent {

    public static final String SCRAPE_URI = "SCRAPE_URI";
    public static final String SEND_PICK = "SEND_PICK";
    public static final String FRIENDS_LIST = "FRIENDS_LIST";
    public String eventType;
    public boolean isPublic;

    public PickSessionExpiredEvent(String eventType) {
        this.eventType = eventType;
        this.isPublic = isPublic;
    }
}
