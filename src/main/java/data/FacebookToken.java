/*
 * Holds an access token string and whether it carries publish permission; both fields are public
 * and mutable.
 */
package data;

public class FacebookToken {

    public String faceBookAccessToken;

    public boolean isPublishPermission;

    public FacebookToken(String accessToken, boolean ispublishPermission) {

        faceBookAccessToken = accessToken;

        isPublishPermission = ispublishPermission;

    }


}
