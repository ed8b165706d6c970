/*
 * Wraps one access token string, set once in the constructor and read through getTokenString.
 */
package data;

public class BradevexAccessToken {
    private String bradevexAccessToken;

    public BradevexAccessToken(String access_token) {
        this.bradevexAccessToken = access_token;
    }

    public String getTokenString() {
        return bradevexAccessToken;
    }
}
