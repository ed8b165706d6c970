/*
 * Shows Facebook friends in friend_row rows with a name, a rounded Graph profile picture and a
 * check mark, and lets a caller narrow the rows by name and mark friends for sharing.
 * facebookUsers holds the full list, facebookUsersToDisplay holds the rows currently shown, and
 * facebookUsersToShare holds the chosen friends. getView indexes facebookUsersToDisplay. addUser,
 * removeUser and filter each change one of these lists and then call notifyDataSetChanged, so the
 * list rebinds and the check marks follow the selection.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bradevex.preeboapp.R;

import data.FaceBookUser;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BaseAdapter implements Filterable {

	LayoutInflater inflator;
	Context context;
	public List<FaceBookUser> facebookUsers = new ArrayList<FaceBookUser>();
	/**
	 * Starts as a copy of every friend; filter later rebuilds it from facebookUsers.
	 */
	public List<FaceBookUser> facebookUsersToDisplay = new ArrayList<FaceBookUser>();
	public ArrayList<FaceBookUser> facebookUsersToShare = new ArrayList<FaceBookUser>();
	public List<View> facebookUsersCheckedViews = new ArrayList<View>();
	ImageOptions imageOptions=new ImageOptions();
	FriendsListAdapterTemp friendsListAdapterTemp;
	public FriendsListAdapter(Context context, List<FaceBookUser> mfacebookUsers) {
		facebookUsers=mfacebookUsers;
		this.context=context;
		inflator=LayoutInflater.from(context);
		imageOptions.round =100;
		facebookUsersToDisplay.addAll(mfacebookUsers);
	}


	@Override
	public int getCount() {
		return  facebookUsersToDisplay.size();
	}


	@Override
	public Object getItem(int position) {

		return null;
	}

	boolean checkBoxState[];

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder=new ViewHolder();
		if(convertView==null){
			convertView=inflator.inflate(R.layout.friend_row, parent,false);
			viewHolder.friendName=(TextView) convertView.findViewById(R.id.friend_name);
			viewHolder.checkImage=(ImageView) convertView.findViewById(R.id.checkImage);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.friendName.setText(facebookUsersToDisplay.get(position).getFacebookName());
		AQuery aq = new AQuery(convertView);
		// The AQuery is bound to the row, so id() finds the profile_picture view inside this row
		// only.
		aq.id(R.id.profile_picture).image("http://graph.facebook.com/"+facebookUsersToDisplay.get(position).getFacebookUid()+"/picture?type=square&height=100&width=100",imageOptions);
		// contains uses FaceBookUser.equals, so a friend counts as selected only if an equal
		// object was passed to addUser. The mark is set both ways because a recycled row would
		// otherwise keep the previous friend's state.
		if(facebookUsersToShare.contains(facebookUsersToDisplay.get(position))){
			viewHolder.checkImage.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.checkImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void addUser(FaceBookUser aFacebookUser){
		// Adding the same friend twice stores it twice; a single removeUser then removes one copy
		// and the check mark stays.
		facebookUsersToShare.add(aFacebookUser);
		notifyDataSetChanged();
		}

	public void removeUser(FaceBookUser aFacebookUser){
		facebookUsersToShare.remove(aFacebookUser);
		notifyDataSetChanged();
		}
	
	@SuppressLint("DefaultLocale")
	public void filter(CharSequence query) {
		// Keeps friends whose name starts with the query, ignoring case. For example, "jo" keeps
		// "John" and "jose" but not "Bob Jones". An empty query restores every friend. query must
		// not be null, since length() is called on it.
		if (query.length() > 0) {
			facebookUsersToDisplay.clear();

			for (int i = 0; i < facebookUsers.size(); i++) {

				if (facebookUsers.get(i).getFacebookName().toLowerCase().startsWith(query.toString().toLowerCase()))	
					facebookUsersToDisplay.add(facebookUsers.get(i));

			}
		} else {
			facebookUsersToDisplay.clear();
			facebookUsersToDisplay.addAll(facebookUsers);
		}

		notifyDataSetChanged();
	}
	
	public class ViewHolder{
		TextView friendName;
		ImageView checkImage;
	}

	@Override
	public Filter getFilter() {

		return null;
	}
}
