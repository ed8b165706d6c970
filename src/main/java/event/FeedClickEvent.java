/*
 * Carries a clicked feed item: its url, its HandPickedNews object and the catogory string.
 */
package event;

import data.HandPickedNews;

public class FeedClickEvent {

    public String url;
    public HandPickedNews handPickedNews;
    public String catogory;
    public FeedClickEvent(String url, HandPickedNews handPickedNews, String catogory){
        this.url = url;
        this.handPickedNews = handPickedNews;
        this.catogory = catogory;
    }
}
