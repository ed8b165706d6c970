/*
 * Holds one notification about a shared news item: a top-level title and type, the news text, link
 * and image, sender details, storage keys, and a HandPickedNews built from the same data.
 * Instances come from explicit values, from a notification JSON object whose news fields sit in a
 * nested "handPickedNews" object, or from a Parcel. writeToParcel and the Parcel constructor move
 * the fields in one fixed order, so the object can be passed between Android components.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import utility.LoggerDebug;

public class NotificationData implements Parcelable {


    String notificationTitle;
    String newsDescription;
    String newsLink;
    String newsTitle;
    String notificationType;
    String notificationId;
    String rowKey;
    String partitionKey;
    String fromUserFbId;
    String imageUrl;
    String newsSource;
    String fromUserName;
    int fromUserEmotion;
    HandPickedNews handPickedNews;

    /**
     * The argument order differs from the storage order: id fills notificationId, fromuserid fills
     * fromUserFbId, and partitionKey comes after fromuserid although it is stored before it.
     */
    public NotificationData(String notificationTitle, String newsDescription,
                            String newsLink, String newsTitle, String notificationType,
                            String id , String rowKey, String fromuserid,
                            String partitionKey, String imageurl, String newssource,
                            String frmusername, int fromUserEmotion, HandPickedNews handPickedNews){
        this.notificationTitle = notificationTitle;
        this.newsDescription = newsDescription;
        this.newsLink = newsLink;
        this.newsTitle = newsTitle;
        this.notificationType = notificationType;
        this.notificationId = id;
        this.rowKey = rowKey;
        this.partitionKey = partitionKey;
        this.fromUserFbId = fromuserid;
        this.imageUrl = imageurl;
        this.newsSource = newssource;
        this.fromUserName = frmusername;
        this.fromUserEmotion = fromUserEmotion;
        this.handPickedNews = handPickedNews;

    }



    public NotificationData(JSONObject jsonObject){
        // Each getter throws when its key is missing or has the wrong type; both handlers only
        // print the stack trace, so fields assigned before the failing key keep their values and
        // the rest stay null or 0.
        try {
            // Read first, so a missing "handPickedNews" object stops parsing before any field is
            // set.
            JSONObject handPickedNewsJson = jsonObject.getJSONObject("handPickedNews");
            this.notificationTitle = jsonObject.getString("notificationTitle");
            this.newsDescription = handPickedNewsJson.getString("description");
            this.newsLink = handPickedNewsJson.getString("url");
            this.newsTitle = handPickedNewsJson.getString("title");
            this.notificationType = jsonObject.getString("notificationType");
            this.notificationId = handPickedNewsJson.getString("id");
            this.rowKey = handPickedNewsJson.getString("RowKey");
            this.partitionKey = handPickedNewsJson.getString("PartitionKey");
            this.fromUserEmotion = handPickedNewsJson.getInt("fromUserEmotion");
            this.fromUserFbId = handPickedNewsJson.getString("fromUserFacebookId");
            this.imageUrl = handPickedNewsJson.getString("imageUrl");
            this.newsSource = handPickedNewsJson.getString("newsSource");
            this.fromUserName = handPickedNewsJson.getString("fromUserName");
            // Parses the same nested JSON again, so the flat fields above repeat parts of this
            // object.
            this.handPickedNews = new HandPickedNews(handPickedNewsJson, true);
            // Debug output of the emotion as HandPickedNews read it, next to fromUserEmotion read
            // directly.
            LoggerDebug.d("hhh", "NotData: " + this.handPickedNews.getFromUserEmotion());

        } catch (JSONException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getNotificationId(){
        return notificationId;
    }

    public String getNotificationTitle(){
        return notificationTitle;
    }


    public String getFromUserFbId(){
        return fromUserFbId;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public String getNewsSource(){
        return newsSource;
    }

    public String getFromUserName(){
        return fromUserName;
    }

    public String getNewsDescription(){
        return newsDescription;
    }

    public String getNewsLink(){
        return newsLink;
    }

    public String getNewsTitle(){
        return newsTitle;
    }

    public String getRowKey() { return rowKey; }

    public String getPartitionKey() { return partitionKey; }

    public int getFromUserEmotion(){
        return fromUserEmotion;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getNotificationType(){
        return notificationType;
    }

    public HandPickedNews getHandPickedNews(){
        return handPickedNews;
    }

    public static Parcelable.Creator<NotificationData> getCreator() {
        return CREATOR;
    }
    /**
     * Android finds this static field by name to rebuild instances from a Parcel; getCreator
     * returns the same object.
     */
    public static final Parcelable.Creator<NotificationData> CREATOR = new Parcelable.Creator<NotificationData>()
    {
        @Override
        public NotificationData[] newArray(int size)
        {
            return new NotificationData[size];
        }

        @Override
        public NotificationData createFromParcel(Parcel source)
        {

            return new NotificationData(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order must match the read order in NotificationData(Parcel); adding or moving
        // a field on only one side shifts every later value.
        dest.writeString(notificationTitle);
        dest.writeString(newsDescription);
        dest.writeString(newsLink);
        dest.writeString(newsTitle);
        dest.writeString(notificationType);
        dest.writeString(notificationId);
        dest.writeString(rowKey);
        dest.writeString(partitionKey);
        dest.writeString(fromUserFbId);
        dest.writeString(imageUrl);
        dest.writeString(newsSource);
        dest.writeString(fromUserName);
        dest.writeInt(fromUserEmotion);
        // Written as the class name followed by the object's own data; null is written as null and
        // read back as null.
        dest.writeParcelable(handPickedNews, flags);
    }

    public NotificationData(Parcel in) {

        this.notificationTitle = in.readString();
        this.newsDescription = in.readString();
        this.newsLink = in.readString();
        this.newsTitle = in.readString();
        this.notificationType = in.readString();
        this.notificationId = in.readString();
        this.rowKey = in.readString();
        this.partitionKey = in.readString();
        this.fromUserFbId = in.readString();
        this.imageUrl = in.readString();
        this.newsSource = in.readString();
        this.fromUserName = in.readString();
        this.fromUserEmotion = in.readInt();
        // The HandPickedNews class loader is passed so the nested type can be resolved when the
        // Parcel is read.
        this.handPickedNews = (HandPickedNews) in.readParcelable(HandPickedNews.class.getClassLoader());

    }
}
