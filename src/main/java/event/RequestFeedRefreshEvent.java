/*
 * Requests a feed refresh for the category passed in as catogory.
 */
package event;

public class RequestFeedRefreshEvent {

    public String catogory;

    public RequestFeedRefreshEvent(String catogory){
        this.catogory = catogory;
    }
}
