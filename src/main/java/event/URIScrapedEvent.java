/*
 * Pairs a scraped HandPickedNews with an ErrorObject; both are stored as given, without any
 * checks.
 */
package event;

import connection.ErrorObject;

import data.HandPickedNews;

public class URIScrapedEvent {
    public HandPickedNews handPickedNews;
    public ErrorObject errorObject;

    public URIScrapedEvent(HandPickedNews handPickedNews, ErrorObject errorObject) {
        this.handPickedNews = handPickedNews;
        this.errorObject = errorObject;
    }
}
