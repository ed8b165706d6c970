/*
 * Binds a list of comments to comment_row rows, showing each comment's text, author name,
 * timestamp and a rounded profile picture that AQuery loads from a Facebook Graph picture URL
 * built from getUserimg(). The constructor copies the given comments into userCommentsListAll, and
 * getCount and getView read only that copy, so later changes to the caller's list do not reach the
 * rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bradevex.preeboapp.R;

import data.CommentsList;

import java.util.ArrayList;

public class CommentsListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	public Context mcontext;
	ArrayList<CommentsList> userCommentsList = new ArrayList<CommentsList>();
	ImageOptions imageOptions;


	public CommentsListAdapter(Context context, ArrayList<CommentsList> userCommentslist) {

		mcontext = context;
		userCommentsList=userCommentslist;
		inflater = LayoutInflater.from(mcontext);
		imageOptions = new ImageOptions();
		// A round value of 100 makes AQuery draw the downloaded picture with rounded corners.
		imageOptions.round =100;
		// userCommentsListAll is declared at the end of the class, but field initializers run
		// before the constructor body, so the list already exists here.
		userCommentsListAll.addAll(userCommentslist);
	}

	@Override
	public int getCount() {

		return userCommentsListAll.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A reused row carries its holder in its tag, so the findViewById lookups run only when a
		// row is first inflated.
		ViewHolder viewHolder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_row, parent, false);
			viewHolder.comment = (TextView) convertView.findViewById(R.id.user_comment);
			viewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
			viewHolder.userTimeStamp = (TextView) convertView.findViewById(R.id.time_ago);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.comment.setText(userCommentsListAll.get(position).getUserComment());
		AQuery aq =new AQuery(viewHolder.userImage);
		// CACHE_DEFAULT lets AQuery reuse a picture it already fetched; the Graph URL asks for a
		// 100 by 100 square.
		aq.policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/"+userCommentsListAll.get(position).getUserimg()+"/picture?type=square&height=100&width=100",imageOptions);
		viewHolder.userTimeStamp.setText(userCommentsListAll.get(position).getUserTimeStamp());
		viewHolder.userName.setText(userCommentsListAll.get(position).getUserAuthorName());
		return convertView;
	}

	public class ViewHolder {
		TextView comment;
		ImageView userImage;
		TextView userTimeStamp;
		TextView userName;

	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	ArrayList<CommentsList> userCommentsListAll = new ArrayList<CommentsList>();
}
