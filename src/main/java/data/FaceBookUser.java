/*
 * Parcelable name-and-id pair with a public isChecked flag. Only the name and uid are written to
 * the Parcel, in that order, and the Parcel constructor reads them back in the same order.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceBookUser implements Parcelable {

	String facebookName;
	String facebookUid;
	/**
	 * Not parcelled, so every unparcelled copy starts unchecked whatever the original held.
	 */
	public boolean isChecked=false;

	
	
	public FaceBookUser(Parcel in) {
		facebookName = in.readString();
		facebookUid = in.readString();
		
	}
	
	public FaceBookUser(String facebookName,String facebookUid) {
		this.facebookName = facebookName;
		this.facebookUid = facebookUid;
		
	}
	
	public static final Parcelable.Creator<FaceBookUser> CREATOR = new Parcelable.Creator<FaceBookUser>()
	{
		@Override
		public FaceBookUser[] newArray(int size) {
			return new FaceBookUser[size];
		}

		@Override
		public FaceBookUser createFromParcel(Parcel source) {
			return new FaceBookUser(source);

		}

	};

	
	

	public String getFacebookName() {
		return facebookName;
	}

	
	
	public String getFacebookUid() {
		return facebookUid;
	}

	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(facebookName);
		dest.writeString(facebookUid);
		
	}
	
	
	
}
