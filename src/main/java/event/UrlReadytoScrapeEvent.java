/*
 * Carries the URL ready to be scraped, stored in urlToPick.
 */
package event;

public class UrlReadytoScrapeEvent {

    public String urlToPick;

    public UrlReadytoScrapeEvent(String urlToPick){
        this.urlToPick = urlToPick;
    }
}
