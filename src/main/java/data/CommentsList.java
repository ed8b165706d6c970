/*
 * Holds one comment and turns its raw timestamp into relative-time text once, at construction,
 * keeping the raw text alongside. Objects built from strings compute the formatted value through
 * convetToFormat. Objects rebuilt from a Parcel restore both strings as written and never reformat
 * them, so the formatted text stays the one computed when the entry was first created.
 */
package data;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Comment entry. It is parcelled as five strings in a fixed order: comment, image, formatted
 * timestamp, author name and raw timestamp.
 */
public class CommentsList implements Parcelable {

	String userComment;
	String userimg;
	String userTimeStamp;
	String userAuthorName;
	String userTimeStampNew;
	/**
	 * Set by the field initializer before either constructor body runs, so convetToFormat measures
	 * age from the moment of construction, not the moment of display. It is not written to the
	 * Parcel.
	 */
	Date currentDate = new Date();

	/**
	 * Reads in exactly the order writeToParcel writes; swapping any two reads shifts every later
	 * field.
	 */
	public CommentsList(Parcel in) {
		userComment = in.readString();
		userimg = in.readString();
		userTimeStamp = in.readString();
		userAuthorName = in.readString();
		userTimeStampNew = in.readString();

	}

	public CommentsList(String ucomment, String uauthorimg,
						String utimestamp, String authorusername) {
		userComment = ucomment;
		userimg = uauthorimg;
		// The formatted text goes into userTimeStamp, while the unparsed input is kept in
		// userTimeStampNew.
		userTimeStamp = convetToFormat(utimestamp);
		userTimeStampNew = utimestamp;
		userAuthorName = authorusername;

	}

	public static final Parcelable.Creator<CommentsList> CREATOR = new Parcelable.Creator<CommentsList>() {
		@Override
		public CommentsList[] newArray(int size) {
			return new CommentsList[size];
		}

		@Override
		public CommentsList createFromParcel(Parcel source) {
			return new CommentsList(source);

		}

	};

	public String getUserComment() {
		return userComment;
	}

	public String getUserimg() {
		return userimg;
	}

	public String getUserTimeStamp() {
		return userTimeStamp;
	}

	public String getUserAuthorName() {
		return userAuthorName;
	}

	public String getUserTimeStampNew() {
		return userTimeStampNew;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userComment);
		dest.writeString(userimg);
		dest.writeString(userTimeStamp);
		dest.writeString(userAuthorName);
		dest.writeString(userTimeStampNew);

	}

	@SuppressLint("SimpleDateFormat")
    private String convetToFormat(String timeStampString) {
        String timeAgo = "";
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

        return timeAgo;
    }

	/**
	 * Returns the comment texts in list order; an empty list gives an empty list.
	 */
	public static ArrayList<String> getAllComments(ArrayList<CommentsList> commentsLists) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < commentsLists.size(); i++) {

			list.add(commentsLists.get(i).getUserComment());
		}

		return list;

	}
}
