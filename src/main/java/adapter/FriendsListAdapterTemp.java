/*
 * Lists FaceBookUserAll entries in friend_row rows with a name, a rounded picture and a check
 * mark, supports narrowing by name, and keeps the entries chosen for sharing. The full list sits
 * in facebookUsers and the visible subset in facebookUsersToDisplay, which getCount and getView
 * use. The chosen entries go in facebookUsersToShare. addUser, removeUser and filter each update
 * one list and call notifyDataSetChanged so the rows redraw.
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

import data.FaceBookUserAll;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapterTemp extends BaseAdapter implements Filterable {

	LayoutInflater inflator;
	Context context;
	public List<FaceBookUserAll> facebookUsers = new ArrayList<FaceBookUserAll>();
	public List<FaceBookUserAll> facebookUsersToDisplay = new ArrayList<FaceBookUserAll>();
	public ArrayList<FaceBookUserAll> facebookUsersToShare = new ArrayList<FaceBookUserAll>();
	public List<View> facebookUsersCheckedViews = new ArrayList<View>();
	ImageOptions imageOptions=new ImageOptions();

	public FriendsListAdapterTemp(Context context, List<FaceBookUserAll> mfacebookUsers) {
		facebookUsers=mfacebookUsers;
		this.context=context;
		inflator=LayoutInflater.from(context);
		imageOptions.round =100;
		// The visible list starts as a copy of all entries; the full list is the caller's own list
		// object.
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
		// Here getFacebookUid() is handed to AQuery as the whole image URL, not as an id placed
		// inside a Graph URL.
		aq.id(R.id.profile_picture).image(facebookUsersToDisplay.get(position).getFacebookUid(),imageOptions);


		// Selection is tested with contains, so it follows FaceBookUserAll.equals. Both branches
		// are needed so a recycled row does not keep the previous entry's check mark.
		if(facebookUsersToShare.contains(facebookUsersToDisplay.get(position))){
			viewHolder.checkImage.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.checkImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void addUser(FaceBookUserAll aFacebookUser){
		// Duplicates are kept, so one removeUser after two adds leaves the entry checked.
		facebookUsersToShare.add(aFacebookUser);
		notifyDataSetChanged();
		}

	public void removeUser(FaceBookUserAll aFacebookUser){
		facebookUsersToShare.remove(aFacebookUser);
		notifyDataSetChanged();
		}
	
	@SuppressLint("DefaultLocale")
	public void filter(CharSequence query) {
		// Keeps names whose lowercase form starts with the lowercase query. For example, "an"
		// matches "Anna" and "ANDY" but not "Dan". An empty query shows every entry again.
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
