/*
 * Carries an eventType string, such as CREATE_MENU or ON_CLICK_EVENT, and an optional url.
 */
package event;

public class SlidingMenuEvent {
    public static final String CREATE_MENU = "CREATE_MENU";
    public static final String ON_CLICK_EVENT = "ON_CLICK_EVENT";

    public String eventType;
    public String url;

    /**
     * Leaves url null; use the two-argument form when a url is needed.
     */
    public SlidingMenuEvent(String eventType) {
        this.eventType = eventType;
    }

    public SlidingMenuEvent(String eventType, String url) {
        this.eventType = eventType;
        this.url = url;
    }
}
