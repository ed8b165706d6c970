/*
 * Carries the FacebookToken object exactly as the constructor receives it.
 */
package event;

import data.FacebookToken;

public class GotFBAccessTokenEvent {
    public FacebookToken facebookTokenObject;

    public GotFBAccessTokenEvent(FacebookToken facebookTokenObject) {
        this.facebookTokenObject = facebookTokenObject;
    }
}
