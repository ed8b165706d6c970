/*
 * Test double of HandPickedNews that still runs the category JSON constructor but overrides most
 * getters to return fixed values. Static helpers such as getAllTitles go through these getters and
 * see the fixed values. writeToParcel and getFirstName read the parsed fields instead, so a
 * parcelled copy carries the JSON data. The recipient id and avatar getters are not overridden and
 * return parsed values.
 */
package data;

import android.os.Parcel;

import org.json.JSONObject;

public class MockHandPickedNews extends HandPickedNews {

    /**
     * The superclass still parses the JSON, so the same keys must be present or the underlying
     * fields keep their defaults.
     */
    public MockHandPickedNews(JSONObject json, String catogory) {
        super(json, catogory);

    }

    @Override
    public boolean isSeen() {
        return true;
    }

    @Override
    public String getTitle() {
        return "title";
    }

    @Override
    public String getUrl() {
        return "www.example.com";
    }

    @Override
    public String getDescription() {
        return "description";
    }

    @Override
    public String getImageUrl() {
        return "http://media.joe.ie/wp-content/uploads/2013/09/Jawbone_Up_35536649_05_620x443.jpg";
    }

    @Override
    public String getFromUserName() {
        return "fromUser";
    }

    @Override
    public String getFromUserFacebookId() {
        return "100000000000001";
    }

    @Override
    public String getMessage() {
        return "Message";
    }

    @Override
    public String getNewsSource() {
        return "source";
    }

    @Override
    public String getTimeStamp() {
        return "timestamp";
    }

    @Override
    public int getErrorID() {
        return 0;
    }

    @Override
    public String getPartitionKey() {
        return "partitionkey";
    }

    @Override
    public String getRowKey() {
        return "rowkey";
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int getFromUserEmotion() {
        return 1;
    }

    @Override
    public int getToUserEmotion() {
        return 0;
    }
}
