package event;

/**
 * Carries the token as a plain String, not a BradevexAccessToken.
 */
public class GotBradevexAccessTokenEvent {

    public String bradevexAccessToken;

    public GotBradevexAccessTokenEvent(String bradevexAccessToken) {
        this.bradevexAccessToken = bradevexAccessToken;
    }
}
