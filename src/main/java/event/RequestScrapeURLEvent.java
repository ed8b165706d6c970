/*
 * Carries the URL to be shared, stored in urlToShare as given.
 */
package event;

public class RequestScrapeURLEvent {
    public String urlToShare;
    public RequestScrapeURLEvent(String urlToShare){
        this.urlToShare = urlToShare;
    }
}
