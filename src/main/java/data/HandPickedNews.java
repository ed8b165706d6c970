/*
 * Models one shared news pick, built from a server JSON object whose category (EXPLORE, INBOX or
 * OUTBOX) decides which keys are read, from a notification JSON object with a smaller key set, or
 * from a Parcel. The category constructor turns a server timestamp into relative text through
 * convetToFormat, which compares it with currentDate. It also expands comma-separated seen and
 * emotion strings into lists. writeToParcel and the Parcel constructor share one fixed field
 * order, and static helpers pull one field out of each item of a list.
 */
package data;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import utility.LoggerDebug;

public class HandPickedNews implements Parcelable {

	/**
	 * Category values are compared with equals against catogory: EXPLORE selects createDate as the
	 * timestamp key, INBOX adds toUserEmotion, and OUTBOX adds parsed emotions.
	 */
	public static final String EXPLORE = "EXPLORE";
	public static final String OUTBOX = "OUTBOX";
	public static final String INBOX = "INBOX";
	private String catogory = "";
	private String title = "";
	private String url = "";
	private String description = "";
	private String imageUrl = "";
	private String fromUserName = "";
	private String fromUserFacebookId = "";
	private String newsSource = "";
	private String toUserFacebookIdStr = "";
	private String toUserFacebookAvatarUrl = "";
	public String timeStamp;
	public String pickId = "";
	public String partitionKey;
	public String fbVisibility = "";
	public String toUserFacebookId= "";
	public String dateText = "";
	public String message;
	/**
	 * Initialised before any constructor body runs, so the Parcel constructor's readList appends
	 * into an empty list.
	 */
	public ArrayList<Boolean> sentUsersSeenStatuses = new ArrayList<Boolean>();
	public ArrayList<Integer> sentUserEmotions = new ArrayList<Integer>();
	public String fbUsersInfo;
	public String rowKey;
	/**
	 * Set only by the Parcel constructor; both JSON constructors leave it at 0.
	 */
	public int errorID = 0;
	public int fromUserEmotion = 0;
	public int toUserEmotion = 0;
	/**
	 * Fixed when the object is created, and relative times are measured from this moment.
	 */
	Date currentDate = new Date();
	public boolean isSeen = false;

	/**
	 * Reads in the same order writeToParcel writes, including the ints between strings, the two
	 * lists and the seen byte. Any change must be made on both sides.
	 */
	public HandPickedNews(Parcel in) {
		 catogory = in.readString();
		 title = in.readString();
		 url = in.readString();
		 newsSource = in.readString();
		 description = in.readString();
		 imageUrl = in.readString();
		 fromUserName = in.readString();
		 fromUserFacebookId = in.readString();
		 toUserFacebookIdStr = in.readString();
		 toUserFacebookAvatarUrl = in.readString();
		 fbVisibility = in.readString();
		 message = in.readString();
		 timeStamp = in.readString();
		 errorID = in.readInt();
		 partitionKey = in.readString();
		 rowKey = in.readString();
		 toUserEmotion = in.readInt();

		 in.readList(sentUsersSeenStatuses,Boolean.class.getClassLoader());
		 in.readList(sentUserEmotions ,Integer.class.getClassLoader());
		 
		 fromUserEmotion = in.readInt();
		 // Nonzero means seen; writeToParcel writes 1 or 0.
		 isSeen = in.readByte()!=0;
		 pickId = in.readString();

	}

	/**
	 * Keys are read one after another, so a missing or mistyped key throws JSONException. That
	 * exception is caught here, leaving that field and every later one at its initial value. A
	 * null category skips the timestamp conversion and all category-dependent keys.
	 */
	public HandPickedNews(JSONObject json, String catogory) {

		try {
			this.catogory = catogory;
			title = json.getString("title");
			url = json.getString("url");
			newsSource = json.getString("newsSource");
			description = json.getString("description");
			imageUrl = json.getString("imageUrl");
			fromUserName = json.getString("fromUserName");
			fromUserFacebookId = json.getString("fromUserFacebookId");
			toUserFacebookIdStr = json.getString("toUserFacebookUidStr");
			toUserFacebookAvatarUrl = json.getString("toUserFacebookAvatarUrl");
			fbVisibility  = json.getString("fbVisibility");
			message  =  json.getString("message");
			pickId = json.getString("id");
			
			// With a null category, timeStamp becomes the empty string rather than staying null.
			if(catogory!=null){
				if(catogory.equals(EXPLORE)){
					timeStamp = convetToFormat(json.getString("createDate"));
				}else{
					timeStamp = convetToFormat(json.getString("lastModifiedDate"));

				}
			}else{
				timeStamp ="";
			}
			
			partitionKey  = json.getString("PartitionKey");
			rowKey = json.getString("RowKey");

			if(catogory!=null){

				if (catogory.equals(INBOX)) {
				toUserEmotion = json.getInt("toUserEmotion");

			}
				// Read for every non-null category, so this key must be present even for EXPLORE.
				String seenStatus =json.getString("sentUsersSeenStatuses");

				sentUsersSeenStatuses = getsentUsersSeenStatuses(seenStatus);


				// This key must also exist for any non-null category, but it is parsed only for
				// OUTBOX; other categories keep an empty list.
				String sentUsersEmotionsj =json.getString("sentUsersEmotions");
				if(catogory.equals(OUTBOX)){
					sentUserEmotions = getsentUserEmotion(sentUsersEmotionsj);
				}

				fromUserEmotion = json.getInt("fromUserEmotion");
				isSeen = json.getBoolean("isSeen");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads a smaller key set without a category, so timeStamp and message stay null and the
	 * category keeps its initial empty string. fromUserName is read only when present.
	 * fromUserEmotion is read early, so a later missing key still leaves it set.
	 */
	public HandPickedNews(JSONObject json, boolean isNotification) {
		try {
			catogory= catogory;
			title = json.getString("title");
			url = json.getString("url");
			newsSource = json.getString("newsSource");
			description = json.getString("description");
			imageUrl = json.getString("imageUrl");
			fromUserEmotion = json.getInt("fromUserEmotion");
			fromUserFacebookId = json.getString("fromUserFacebookId");
			toUserFacebookIdStr = json.getString("toUserFacebookUidStr");
			toUserFacebookAvatarUrl = json.getString("toUserFacebookAvatarUrl");
			pickId = json.getString("id");
			if(json.has("fromUserName")){
				fromUserName = json.getString("fromUserName");
			}

			partitionKey  = json.getString("PartitionKey");
			rowKey = json.getString("RowKey");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




	/**
	 * "1" alone becomes [true]. Any other value is split on commas, and each piece is true only if
	 * it is exactly "1", so "1,0,1" gives [true, false, true] and "" or "0" give [false].
	 */
	private ArrayList<Boolean> getsentUsersSeenStatuses(String seenStatus) {
		ArrayList<Boolean> sentUsersSeenStatuses = new ArrayList<Boolean>();
		ArrayList<String> seenStatusStrings = new ArrayList<String>();

		if(seenStatus.equals("1")){
			sentUsersSeenStatuses.add(true);
		}
		else{
			seenStatusStrings.addAll(Arrays.asList(seenStatus.split(",")));
			for(int i = 0 ; i < seenStatusStrings.size(); i++){
				sentUsersSeenStatuses.add(seenStatusStrings.get(i).equals("1"));
				if(seenStatusStrings.get(i).equals("1")){
				}
			}
		}

		return sentUsersSeenStatuses;
	}

	/**
	 * Values of at most one character skip splitting: "" gives [0] and "3" gives [3]. Longer
	 * values are split on commas and parsed, so "2,0" gives [2, 0] and "12" gives [12]. A
	 * non-numeric piece throws NumberFormatException, which the category constructor's
	 * JSONException handler does not catch.
	 */
	private ArrayList<Integer> getsentUserEmotion(String sentUserEmtns) {

		ArrayList<Integer> sentUserEmotions = new ArrayList<Integer>();
		ArrayList<String> sentUserEmotionsStrings = new ArrayList<String>();

		LoggerDebug.d("hhh",catogory+"json "+ sentUserEmtns);

		if(sentUserEmtns.length()<=1){
			if (sentUserEmtns.equals("")) {
				sentUserEmotions.add(0);
			}else{
				sentUserEmotions.add(Integer.parseInt(sentUserEmtns));
			}
		}else{
			sentUserEmotionsStrings.addAll(Arrays.asList(sentUserEmtns.split(",")));
			for(int i = 0 ; i < sentUserEmotionsStrings.size(); i++){
				sentUserEmotions.add(Integer.parseInt(sentUserEmotionsStrings.get(i)));
			}
		}
		return sentUserEmotions;
	}

	@SuppressLint("SimpleDateFormat")
    private String convetToFormat(String timeStampString) {
        String timeAgo = "";
        if(catogory!=null){
            try {
                String date = timeStampString.substring(0, 10);
                String time = timeStampString.substring(11, 19);
                String dateTime = date + "-" + time;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd-HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                SimpleDateFormat simpleDateFormatLocalTimezone = new SimpleDateFormat(
                        "yyyy-MM-dd-HH:mm:ss");
                simpleDateFormatLocalTimezone.setTimeZone(TimeZone.getDefault());

                java.util.Date d = simpleDateFormat.parse(dateTime);

                timeAgo = TimeAgo.getTimeAgo(d.getTime(), currentDate.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return timeAgo;
    }

	public boolean isSeen() {
		return isSeen;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getFromUserFacebookId() {
		return fromUserFacebookId;
	}

	public String getToUserFacebookIdStr() {
		return toUserFacebookIdStr;
	}

	public String getToUserFacebookAvatarUrl() {
		return toUserFacebookAvatarUrl;
	}

	public String getMessage() {
		return this.message;
	}

	public String getPickId() {
		return this.pickId;
	}

	public String getNewsSource() {
		return this.newsSource;
	}
	public String getTimeStamp() {
		return this.timeStamp;
	}

	public int getErrorID() {
		return this.errorID;
	}
	public String getPartitionKey() {
		return this.partitionKey;
	}

	public String getRowKey() {
		return this.rowKey;
	}
	public static final Parcelable.Creator<HandPickedNews> CREATOR = new Parcelable.Creator<HandPickedNews>() {
		@Override
		public HandPickedNews[] newArray(int size) {
			return new HandPickedNews[size];
		}

		@Override
		public HandPickedNews createFromParcel(Parcel source) {
			return new HandPickedNews(source);

		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor, and catogory is written first even though no getter
	 * exposes it. Null strings, such as timeStamp from the notification constructor, are passed to
	 * writeString as they are.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(catogory);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(newsSource);
		dest.writeString(description);
		dest.writeString(imageUrl);
		dest.writeString(fromUserName);
		dest.writeString(fromUserFacebookId);
		dest.writeString(toUserFacebookIdStr);
		dest.writeString(toUserFacebookAvatarUrl);
		dest.writeString(fbVisibility);
		dest.writeString(message);
		dest.writeString(timeStamp);
		dest.writeInt(errorID);
		
		dest.writeString(partitionKey);
		dest.writeString(rowKey);
		dest.writeInt(toUserEmotion);
		// Written as generic lists of Boolean and Integer values, which the Parcel constructor
		// reads back with the matching class loaders.
		dest.writeList(sentUsersSeenStatuses);
		dest.writeList(sentUserEmotions);

		dest.writeInt(fromUserEmotion);
		dest.writeByte((byte) (isSeen ? 1:0));
		dest.writeString(pickId);

	}

	public int getFromUserEmotion() {
		return fromUserEmotion;
	}

	public void setFromUserEmotion(int fromUserEmotion) {
		 this.fromUserEmotion = fromUserEmotion;
	}

	public int getToUserEmotion() {
		return toUserEmotion;
	}

	public void setToUserEmotion(int toUserEmotion) {
		this.toUserEmotion = toUserEmotion;
	}
	
	/**
	 * Each getAll helper returns one value per item in list order through the getters, so a
	 * subclass that overrides a getter changes what these helpers return.
	 */
	public static ArrayList<String> getAllLinks(ArrayList<HandPickedNews> handPickedNews) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < handPickedNews.size(); i++) {
			
			list.add(handPickedNews.get(i).getUrl());
		}
		
		return list;
		
	}
	
	public static ArrayList<String> getAllTitles(ArrayList<HandPickedNews> handPickedNews) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < handPickedNews.size(); i++) {
			
			list.add(handPickedNews.get(i).getTitle());
		}
		
		return list;
		
	}
	
	public static ArrayList<Integer> getAllFromUserEmotion(ArrayList<HandPickedNews> handPickedNews) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < handPickedNews.size(); i++) {
			
			list.add(handPickedNews.get(i).getFromUserEmotion());
		}
		
		return list;
		
	}
	
	public static ArrayList<Integer> getAllToUserEmotion(ArrayList<HandPickedNews> handPickedNews) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < handPickedNews.size(); i++) {
			
			list.add(handPickedNews.get(i).getToUserEmotion());
		}
		
		return list;
		
	}
	
	public static ArrayList<Boolean> getAllisSeen(ArrayList<HandPickedNews> handPickedNewsArray) {
		ArrayList<Boolean> list = new ArrayList<Boolean>();
		for (int i = 0; i < handPickedNewsArray.size(); i++) {

			list.add(handPickedNewsArray.get(i).isSeen());
		}
		
		return list;
		
	}

	/**
	 * Returns the text before the first space of fromUserName, so "A B" gives "A"; a name with no
	 * space comes back whole.
	 */
	public String getFirstName() {
		return fromUserName.split(" ")[0];
	}
}
