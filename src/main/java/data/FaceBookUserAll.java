/*
 * Parcelable record of a name, an id and a second id stored as facebookMainUid, plus a public
 * isChecked flag. The three strings are written and read in the order name, uid, main uid, and the
 * constructors store values as given without checks.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceBookUserAll implements Parcelable {

	String facebookName;
	String facebookUid;
	String facebookMainUid;
	/**
	 * Left out of writeToParcel, so it is false again after a Parcel round trip.
	 */
	public boolean isChecked = false;

	/**
	 * Must read in the order writeToParcel writes; adding a field means adding it in the same
	 * position on both sides.
	 */
	public FaceBookUserAll(Parcel in) {
		facebookName = in.readString();
		facebookUid = in.readString();
		facebookMainUid = in.readString();

	}

	public FaceBookUserAll(String facebookName, String facebookUid,
			String mfacebookMainUid) {
		this.facebookName = facebookName;
		this.facebookUid = facebookUid;
		this.facebookMainUid = mfacebookMainUid;

	}

	public static final Parcelable.Creator<FaceBookUserAll> CREATOR = new Parcelable.Creator<FaceBookUserAll>() {
		@Override
		public FaceBookUserAll[] newArray(int size) {
			return new FaceBookUserAll[size];
		}

		@Override
		public FaceBookUserAll createFromParcel(Parcel source) {
			return new FaceBookUserAll(source);

		}

	};

	public String getFacebookName() {
		return facebookName;
	}

	public String getFacebookUid() {
		return facebookUid;
	}

	public String getFacebookMainUid() {
		return facebookMainUid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(facebookName);
		dest.writeString(facebookUid);
		dest.writeString(facebookMainUid);

	}

}
