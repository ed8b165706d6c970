/*
 * Lets the user pick friends from two lists, friends already on the service and friends to invite,
 * shown in one ListView under two headers, and returns the picks to the calling activity as index
 * lists. onCreate loads both lists from the application object, builds a MergeAdapter over two
 * adapters, then re-checks the positions passed in the POSITIONS and POSITIONSALL extras. Each
 * pick adds a removable chip to the horizontal flow layout and is tracked in the adapter's share
 * list and checked-view list at matching indices. The search field filters both adapters, and
 * every tap on an item toggles it and then finishes with the result.
 */
package activity;

import adapter.FriendsListAdapter;
import adapter.FriendsListAdapterTemp;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.commonsware.cwac.merge.MergeAdapter;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;

import data.FaceBookUser;
import data.FaceBookUserAll;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

import utility.FontManager;

import view.HorizontalFlowLayout;

public class PickFriendsActivity extends ListActivity {
	public static final String FRIEND_LIST = "FRIEND_LIST";
	public static final String PICK_RESULT = "PICK_RESULT";
	@InjectView(R.id.horizontalFlowLayout)
	HorizontalFlowLayout horizontalFlowLayout;
	@InjectView(android.R.id.list)
	ListView listView;
	@InjectView(R.id.edittext)
	EditText editText;
	FriendsListAdapter friendsListAdapter;
	FriendsListAdapterTemp friendsListAdapterTemp;
	TextView titleTextView;
	TextView titleTextView1;
	View titleView;
	View titleView1;
	@InjectView(R.id.progressbar)
	ProgressBar progressbar;
	MergeAdapter mergeAdapter = new MergeAdapter();
	SimpleSectionedListAdapter simpleSectionedListAdapter;
	ArrayList<FaceBookUser> friendsList = new ArrayList<FaceBookUser>();
	ArrayList<FaceBookUserAll> friendsListAll = new ArrayList<FaceBookUserAll>();

	private Typeface mTypeface;
	public String[] mHeaderNames = new String[] {};
	public Integer[] mHeaderPositions = new Integer[] {};
	private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();

	public static final int REQUEST_FRIENDS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		setContentView(R.layout.activity_pick_friends);
		// ButterKnife.inject must follow setContentView so the layout's views exist to be bound.
		ButterKnife.inject(this);
		// setListViewAdapter hides the bar again within this same onCreate call, because both
		// lists are read from the application object rather than loaded.
		progressbar.setVisibility(View.VISIBLE);
		editText.requestFocus();
		setActionBar();
		mTypeface = Typeface.createFromAsset(getAssets(), "fonts/ubuntub.ttf");
		// These are references to the application object's lists. They must be set before
		// setListViewAdapter, which sizes the second section from friendsList.
		friendsList = BradevexApplication.get(PickFriendsActivity.this).friendsList;
		friendsListAll = BradevexApplication
				.get(PickFriendsActivity.this).friendsListAll;
		// Must run before the restore loops below, which use the adapters it creates.
		setListViewAdapter();

		ArrayList<Integer> positions = new ArrayList<Integer>();
		ArrayList<Integer> positionstemp = new ArrayList<Integer>();

		// The caller must supply both extras, since size() is called on each. Every value is an
		// index into the matching adapter's facebookUsersToDisplay.
		positions = getIntent().getIntegerArrayListExtra(POSITIONS);
		positionstemp = getIntent().getIntegerArrayListExtra(POSITIONSALL);
		// Restores earlier picks. For each index it marks the user shared, adds its chip, and
		// stores the chip in facebookUsersCheckedViews, so the share list and chip list stay
		// aligned for later lookup by indexOf.
		if (positions.size() > 0) {
			for (int i = 0; i < positions.size(); i++) {
				// check and uncheck
				friendsListAdapter
						.addUser(friendsListAdapter.facebookUsersToDisplay
								.get(positions.get(i)));
				View view = addFriend(friendsListAdapter.facebookUsersToDisplay
						.get(positions.get(i)));
				friendsListAdapter.facebookUsersCheckedViews.add(view);
				friendsListAdapter.notifyDataSetChanged();
			}
		}

		// Same restore for the invite list, using addFriendAll to build its chips.
		if (positionstemp.size() > 0) {
			for (int i = 0; i < positionstemp.size(); i++) {
				// check and uncheck
				friendsListAdapterTemp
						.addUser(friendsListAdapterTemp.facebookUsersToDisplay
								.get(positionstemp.get(i)));
				View view = addFriendAll(friendsListAdapterTemp.facebookUsersToDisplay
						.get(positionstemp.get(i)));
				friendsListAdapterTemp.facebookUsersCheckedViews.add(view);
				friendsListAdapterTemp.notifyDataSetChanged();
			}
		}

		editText.addTextChangedListener(getWatcher());
		Drawable drawable = getResources().getDrawable(R.drawable.search);
		// Bounds are 30% of the icon's intrinsic size, so 60x40 px becomes 18x12.
		// setCompoundDrawables draws the icon with these bounds.
		drawable.setBounds(
				0,
				0,
				(int) (drawable.getIntrinsicWidth() * 0.3),
				(int) (drawable.getIntrinsicHeight() * 0.3));
		// getDrawable returns the wrapped drawable, so the field shows the 30%-bounded search icon
		// itself rather than the ScaleDrawable.
		ScaleDrawable sd = new ScaleDrawable(drawable, 0, 0.5f, .5f);
		editText.setCompoundDrawables(sd.getDrawable(), null, null, null);

	}

	private void setListViewAdapter() {

		progressbar.setVisibility(View.GONE);

		mHeaderNames = new String[] { "Facebook friends on Taag",
				"Invite friends to Taag" };
		// Section starts are the first header at 0 and the second at friendsList.size(). With 4
		// service friends the values are {0, 4}, while in the merged list the second header sits
		// at row 5 because the first header takes row 0.
		mHeaderPositions = new Integer[] { 0, friendsList.size() };

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = inflater.inflate(R.layout.home_header_view, null);
		titleTextView = (TextView) titleView.findViewById(R.id.title_text);
		titleTextView.setText("Facebook friends on Taag");
		titleTextView.setTypeface(new FontManager(PickFriendsActivity.this)
				.getUbuntu());

		titleView1 = inflater.inflate(R.layout.home_header_view, null);
		titleTextView1 = (TextView) titleView1.findViewById(R.id.title_text);
		titleTextView1.setText("Invite friends to Taag");
		titleTextView1.setTypeface(new FontManager(PickFriendsActivity.this)
				.getUbuntu());

		// Row order is header, friendsListAdapter rows, header, friendsListAdapterTemp rows.
		// onListItemClick maps positions by this order, so changing it means changing that offset
		// arithmetic too.
		mergeAdapter = new MergeAdapter();
		mergeAdapter.addView(titleView);

		friendsListAdapter = new FriendsListAdapter(PickFriendsActivity.this,
				friendsList);
		mergeAdapter.addAdapter(friendsListAdapter);

		mergeAdapter.addView(titleView1);

		friendsListAdapterTemp = new FriendsListAdapterTemp(
				PickFriendsActivity.this, friendsListAll);
		mergeAdapter.addAdapter(friendsListAdapterTemp);

		setListAdapter(mergeAdapter);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the transition used as this screen closes, pairing with the opening transition
		// chosen in onCreate.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	private TextWatcher getWatcher() {
		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Reads the field's full current text rather than s, and filters both adapters
				// with the same text.
				CharSequence text = editText.getText();
				if (!text.equals("")) {
					friendsListAdapter.filter(text);
					friendsListAdapterTemp.filter(text);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Maps a merged-list position to an adapter row. With 3 service friends, position 2
		// becomes 1, which is row 1 of friendsListAdapter. Position 5 becomes 4, which is past
		// that adapter, then drops to 1 after subtracting 3, then to 0 for the second header,
		// giving row 0 of friendsListAdapterTemp. Position 4 ends at -1, the second header, and
		// does nothing.
		if (friendsListAdapter.getCount() >= 0) {
			position--;
			if (position < (friendsListAdapter.getCount())) {

				// Toggle: a user already in facebookUsersToShare loses its chip, which is found at
				// the same index in facebookUsersCheckedViews. That index is looked up first,
				// while the user is still in the share list, and only then is removeUser called.
				if (friendsListAdapter.facebookUsersToShare
						.contains(friendsListAdapter.facebookUsersToDisplay
								.get(position))) {
					// already added uncheck
					int layoutIndex = friendsListAdapter.facebookUsersToShare
							.indexOf(friendsListAdapter.facebookUsersToDisplay
									.get(position));
					horizontalFlowLayout
							.removeView(friendsListAdapter.facebookUsersCheckedViews
									.get(layoutIndex));
					friendsListAdapter
							.removeUser(friendsListAdapter.facebookUsersToDisplay
									.get(position));
				} else {
					// check and uncheck
					friendsListAdapter
							.addUser(friendsListAdapter.facebookUsersToDisplay
									.get(position));
					View view = addFriend(friendsListAdapter.facebookUsersToDisplay
							.get(position));
					friendsListAdapter.facebookUsersCheckedViews.add(view);
				}
				// Clears the search, then returns all current picks and finishes, so each tap ends
				// the screen.
				editText.setText("");
				doActionDoneTot();
				
			}
			// Shifts the position past the first adapter's rows so the next block only has to
			// subtract the second header.
			position = position - friendsListAdapter.getCount();
		}

		if (friendsListAdapterTemp.getCount() >= 0) {
			position--;
			
			// The >= 0 test rejects positions that fell in the first section or on the second
			// header.
			if (position < (friendsListAdapterTemp.getCount()) && position >= 0) {

				if (friendsListAdapterTemp.facebookUsersToShare
						.contains(friendsListAdapterTemp.facebookUsersToDisplay
								.get(position))) {
					// already added uncheck
					int layoutIndex = friendsListAdapterTemp.facebookUsersToShare
							.indexOf(friendsListAdapterTemp.facebookUsersToDisplay
									.get(position));
					horizontalFlowLayout
							.removeView(friendsListAdapterTemp.facebookUsersCheckedViews
									.get(layoutIndex));
					friendsListAdapterTemp
							.removeUser(friendsListAdapterTemp.facebookUsersToDisplay
									.get(position));
				} else {
					// check and uncheck
					friendsListAdapterTemp
							.addUser(friendsListAdapterTemp.facebookUsersToDisplay
									.get(position));
					View view = addFriendAll(friendsListAdapterTemp.facebookUsersToDisplay
							.get(position));
					friendsListAdapterTemp.facebookUsersCheckedViews.add(view);
				}
				editText.setText("");
				doActionDoneTot();
				
			}
		}

	}

	/**
	 * Builds the chip for an invite-list user. It inflates the layout, adds the chip to the flow
	 * layout, passes getFacebookUid() straight to the image loader as its address, and sets the
	 * name. The user is stored as r1's tag so the click handler can remove that user and this
	 * chip.
	 */
	private View addFriendAll(final FaceBookUserAll faceBookUserToAdd) {

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View friendView = mInflater.inflate(
				R.layout.facebook_friend_image, null);
		horizontalFlowLayout.addView(friendView);
		AQuery aq = new AQuery(friendView);
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.round = 0;
		aq.id(R.id.imageview1).image(faceBookUserToAdd.getFacebookUid(),
				imageOptions);

		aq.id(R.id.friendName).text(faceBookUserToAdd.getFacebookName());
		View r1 = friendView.findViewById(R.id.r1);
		r1.setTag(faceBookUserToAdd);
		r1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceBookUserAll faceBookUser = (FaceBookUserAll) v.getTag();
				friendsListAdapterTemp.removeUser(faceBookUser);
				horizontalFlowLayout.removeView(friendView);

			}
		});
		return friendView;
	}

	private void setActionBar() {

		// Replaces the standard title with a custom view that shows the pick-friends string in the
		// Verdana face from FontManager.
		final ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setHomeButtonEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayUseLogoEnabled(false);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.action_bar_base_pick_friends, null);
		actionbar.setCustomView(v);
		TextView actionTitile = (TextView) v
				.findViewById(R.id.action_bar_title_text);
		actionTitile.setText(R.string.pick_friends);
		actionTitile.setTypeface(new FontManager(PickFriendsActivity.this)
				.getVerdana());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The done item returns the current picks, just as a list tap does.
		case R.id.done:
			doActionDoneTot();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Extra keys shared by the incoming intent read in onCreate and the result intent built in
	 * doActionDoneTot.
	 */
	public static String POSITIONS = "POSITIONS";
	public static String POSITIONSALL = "POSITIONSALL";
	
	public static String FRIENDSLIST = "FRIENDSLIST";
	public static String FRIENDSLISTALL = "FRIENDSLISTALL";
	
	/* sends the positions of the selected friends back to the caller */
	private void doActionDoneTot() {

		Intent returnIntent = new Intent();
		ArrayList<Integer> positions = new ArrayList<Integer>();
		ArrayList<Integer> positionstemp = new ArrayList<Integer>();

		// Each pick is reported as its index in facebookUsers, and picks not found there are left
		// out. For example, a share list [B] with facebookUsers [A, B, C] gives POSITIONS [1].
		for (int i = 0; i < friendsListAdapter.facebookUsersToShare.size(); i++) {
			if(friendsListAdapter.facebookUsers.contains(friendsListAdapter.facebookUsersToShare.get(i))){
				
				positions.add(
						friendsListAdapter.facebookUsers
								.indexOf(friendsListAdapter.facebookUsersToShare
										.get(i)));
			}
		}

		for (int i = 0; i < friendsListAdapterTemp.facebookUsersToShare.size(); i++) {
			if(friendsListAdapterTemp.facebookUsers.contains(friendsListAdapterTemp.facebookUsersToShare.get(i))){
				
				positionstemp.add(
						friendsListAdapterTemp.facebookUsers
								.indexOf(friendsListAdapterTemp.facebookUsersToShare
										.get(i)));
			}
		}

		returnIntent.putIntegerArrayListExtra(POSITIONS,
				positions);
		returnIntent.putIntegerArrayListExtra(POSITIONSALL,
				positionstemp);
		
		// RESULT_OK is set even when both lists are empty, so the caller gets an empty selection
		// rather than a cancel.
		setResult(RESULT_OK, returnIntent);
		finish();

	}

	/**
	 * Builds the same chip as addFriendAll, but requests the picture from the Facebook Graph
	 * picture endpoint for the user's uid as a 100x100 square. The chip is already in the flow
	 * layout when returned, and the caller stores it in facebookUsersCheckedViews.
	 */
	protected View addFriend(final FaceBookUser faceBookUserToAdd) {

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View friendView = mInflater.inflate(
				R.layout.facebook_friend_image, null);
		horizontalFlowLayout.addView(friendView);
		AQuery aq = new AQuery(friendView);
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.round = 0;
		aq.id(R.id.imageview1).image(
				"http://graph.facebook.com/"
						+ faceBookUserToAdd.getFacebookUid()
						+ "/picture?type=square&height=100&width=100",
				imageOptions);

		aq.id(R.id.friendName).text(faceBookUserToAdd.getFacebookName());
		View r1 = friendView.findViewById(R.id.r1);
		r1.setTag(faceBookUserToAdd);
		r1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceBookUser faceBookUser = (FaceBookUser) v.getTag();
				friendsListAdapter.removeUser(faceBookUser);
				horizontalFlowLayout.removeView(friendView);
			}
		});

		return friendView;

	}

}
