/*
 * Shows a preview of one URL and lets the user tag friends, choose an emotion and comment before
 * sharing it. onCreateView reads the create arguments, registers on the Otto bus and, when a
 * preview was passed in, posts a URIScrapedEvent that onURIScrapedEvent turns into the preview
 * card. Tagging goes to PickFriendsActivity as list indices and comes back through
 * onActivityResult, which rebuilds the tagged lists and chips. Sending runs through
 * sendURLToBradevex, an optional publish-permission screen and a token event, while SendingEvent,
 * PickDoneEvent and CouldNotSendEvent drive progress and the menu.
 */
package fragment;

import activity.FacebookPublishActivity;
import activity.PickActivity;
import activity.PickFriendsActivity;
import activity.PickFromExternalActivity;

import adapter.FeedAdapter;
import adapter.FriendsListAdapter;
import adapter.FriendsListAdapterTemp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.internal.widget.ListPopupWindow;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import connection.ErrorObject;
import connection.BradevexConnection;

import data.FaceBookUser;
import data.FaceBookUserAll;
import data.FacebookToken;
import data.HandPickedNews;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import event.CouldNotSendEvent;
import event.GotFriendsListEvent;
import event.GotBradevexAccessTokenEvent;
import event.NoFacebookPostToTimelinePermissionEvent;
import event.PickDoneEvent;
import event.PickSessionExpiredEvent;
import event.RectionEvent;
import event.RequestScrapeURLEvent;
import event.SendingEvent;
import event.URIScrapedEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import utility.FontManager;
import utility.LoggerDebug;
import utility.Utilities;

import view.HorizontalFlowLayout;

/**
 * Field names match the views bound by PickPreviewFragment$$ViewInjector and the members set by
 * PickPreviewFragment$$InjectAdapter, so renaming a field means changing those classes too.
 */
public class PickPreviewFragment extends android.support.v4.app.Fragment {

	/**
	 * Argument keys written by create and read back in onCreateView; onURIScrapedEvent reads
	 * URL_TO_PICK and PUBLIC_MODE again from the same bundle.
	 */
	public static final String URL_TO_PICK = "URL_TO_PICK";
	public static final String PUBLIC_MODE = "PUBLIC_MODE";
	public static final String ALREADY_HANDPICKED = "ALREADY_HANDPICKED";
	public static final String IS_HAND_PICKED_AVAILABLE = "IS_HAND_PICKED_AVAILABLE";
	@InjectView(R.id.ll1)
	HorizontalFlowLayout horizontalFlowLayout;

	@InjectView(R.id.url_loader)
	RelativeLayout urlLoaderLayout;
	
	@InjectView(R.id.url_loader_text_1)
	TextView urlLoaderText1;
	
	@InjectView(R.id.url_loader_text_2)
	TextView urlLoaderText2;
	
	@InjectView(R.id.url_loader_image_view_1)
	ImageView urlLoaderImageView;
	
	@InjectView(R.id.sending_text)
	TextView sendingText;

	@InjectView(R.id.edit_text_tagfriend)
	EditText editTextTagFriend;

	@InjectView(R.id.comment_text)
	EditText commentText;

	@InjectView(R.id.tag_image)
	ImageView tagImage;

	@InjectView(R.id.comment_image)
	ImageView commentImage;

	@InjectView(R.id.checkBox)
	CheckBox checkBox;

	@InjectView(R.id.emotion_layout)
	LinearLayout emotionLayout;
	
	@InjectView(R.id.main_reaction)
	LinearLayout mainReaction;
	
	@InjectView(R.id.scroll_view)
	ScrollView scrollView;
	
	@InjectView(R.id.comment_friend_layout)
	RelativeLayout commentFriendLayout;
	
	@InjectView(R.id.action_layout)
	RelativeLayout actionLayout;
	
	@InjectView(R.id.parent)
	RelativeLayout parentLayout;

	@InjectView(R.id.e1)
	LinearLayout amazing;

	@InjectView(R.id.e2)
	LinearLayout cool;

	@InjectView(R.id.e3)
	LinearLayout lol;

	@InjectView(R.id.e4)
	LinearLayout wow;

	@InjectView(R.id.e5)
	LinearLayout crazy;

	@InjectView(R.id.e6)
	LinearLayout love;

	@InjectView(R.id.e7)
	LinearLayout cute;

	@InjectView(R.id.e8)
	LinearLayout unhappy;

	@InjectView(R.id.e9)
	LinearLayout opportunity;

	@InjectView(R.id.e10)
	LinearLayout discuss;

	@InjectView(R.id.e11)
	LinearLayout agree;

	@InjectView(R.id.e12)
	LinearLayout disagree;

	@InjectView(R.id.send)
	Button sendButton;

	@InjectView(R.id.facebook_isshare_text)
	TextView facebookIsShareText;

	@InjectView(R.id.facebok_share_layout)
	RelativeLayout facebookShareLayout;
	
	@InjectView(R.id.facebookShareLayout)
	RelativeLayout facebookShareLayout2;
	
	@InjectView(R.id.more)
	Button moreButton;
	
	FriendsListAdapter friendsListAdapter;
	FriendsListAdapterTemp friendsListAdapterTemp;

	/**
	 * Starts from the PUBLIC_MODE argument, then onCreateView replaces it with the saved checkbox
	 * state, and the share layout's click handler flips it together with the checkbox. It is
	 * passed to shareToBradevex and FacebookPublishActivity.create, and compared with the flag on
	 * a CouldNotSendEvent and on the publish screen's result.
	 */
	boolean isPublic;

	
	/**
	 * Candidate friends, shared with the application object so they outlive this fragment;
	 * onGotFriendsListEvent replaces them and onActivityResult may reload them.
	 */
	ArrayList<FaceBookUser> friendsList = new ArrayList<FaceBookUser>();

	ArrayList<FaceBookUserAll> friendsListAll = new ArrayList<FaceBookUserAll>();
	
	/**
	 * Friends currently tagged, drawn from friendsList; tagFriends turns them into indices and
	 * onActivityResult rebuilds the list from the indices returned.
	 */
	ArrayList<FaceBookUser> friendsListToShare = new ArrayList<FaceBookUser>();
	
	/**
	 * Same role as friendsListToShare, for entries of friendsListAll.
	 */
	ArrayList<FaceBookUserAll> friendsListToShareAll = new ArrayList<FaceBookUserAll>();

	
	
	ArrayList<View> facebookUsersCheckedViews = new ArrayList<View>();

	ListPopupWindow lpw;

	private boolean isHanpickAvailabe;

	public static String FRIENDSLISTSIZE = "FRIENDSLISTSIZE";
	public static String FRIENDSLISTALLSIZE = "FRIENDSLISTALLSIZE";
	

	@Inject
	Bus bus;

	@Inject
	FacebookToken facebookToken;

	@Inject
	boolean isTest;

	@Inject
	SharedPreferences sharedPreferences;

	@Inject
	SharedPreferences.Editor editor;

	public FeedAdapter feedAdapter;

	PickSessionExpiredEvent currentPickSessionExpiredEvent;

	private PickActivity pickActivity;
	private PickFromExternalActivity pickFromExternalActivity;

	

	
	/**
	 * True while the emotion panel is meant to be hidden; each tap on mainReaction flips this flag
	 * and the panel's visibility together.
	 */
	boolean showingFirst = true;

	/**
	 * 1-based position in emotionButtons of the highlighted emotion, -1 when none; selectEmotion
	 * reads it to restore the previous image.
	 */
	private int emoticonSelected = -1;

	public boolean entryPoint = false;

	ArrayList<LinearLayout> emotionButtons = new ArrayList<LinearLayout>();
	
	
	boolean isSuccess = false;

	/**
	 * Copy of emoticonSelected that is passed to shareToBradevex; it stays -1 if the user never
	 * picks an emotion.
	 */
	int emotionSelection = -1;
	/**
	 * Set from each SendingEvent received while registered; onCreateOptionsMenu uses it to choose
	 * the menu.
	 */
	boolean isSending = false;
	
	String urlToPick;
	/**
	 * The ALREADY_HANDPICKED argument when one is available, otherwise the matching scraped
	 * result; while it is null no preview is loaded and sendURLToBradevex refuses to send.
	 */
	HandPickedNews handPickedNews;
	View view;
	
	/**
	 * Puts all four values into the argument bundle, which survives fragment recreation;
	 * handPickedNews may be null and is read back only when isHanpickAvailabe is true.
	 */
	public static Fragment create(String url, boolean publicMode, boolean isHanpickAvailabe, HandPickedNews handPickedNews) {
		
		Fragment fragment = new PickPreviewFragment();
		Bundle args = new Bundle();
		args.putBoolean(PUBLIC_MODE, publicMode);
		args.putBoolean(IS_HAND_PICKED_AVAILABLE, isHanpickAvailabe);
		args.putString(URL_TO_PICK, url);
		args.putParcelable(ALREADY_HANDPICKED, handPickedNews);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Bundle key for the checkbox state saved in onSaveInstanceState.
	 */
	String IS_CHECKED = "IS_CHECKED";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so that a recreated fragment in public mode can restore isPublic from the
		// checkbox; checkBox must already be injected, which happens in onCreateView.
		outState.putBoolean(IS_CHECKED, checkBox.isChecked());
		super.onSaveInstanceState(outState);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		// Views must be injected before any field below is used, and the bus must be registered
		// before the URIScrapedEvent post further down: Otto delivers a post synchronously to
		// registered subscribers, so that post reaches onURIScrapedEvent on this fragment.
		view = inflater.inflate(R.layout.pick_preview, container, false);
		ButterKnife.inject(this, view);
		bus.register(this);
		
		
		// This order sets the 1-based emotion numbers. selectEmotion(p) picks an image id from
		// FeedAdapter.getEmotionText(p) but searches only inside emotionButtons.get(p - 1), so the
		// order must agree with FeedAdapter's numbering or that search finds no view.
		emotionButtons.add(cool);
		emotionButtons.add(lol);
		emotionButtons.add(unhappy);
		emotionButtons.add(cute);
		emotionButtons.add(wow);
		emotionButtons.add(amazing);
		emotionButtons.add(crazy);
		emotionButtons.add(love);
		emotionButtons.add(opportunity);
		emotionButtons.add(discuss);
		emotionButtons.add(agree);
		emotionButtons.add(disagree);

		// Emotion numbers are 1-based, hence i + 1; finalI is a final copy that the anonymous
		// listener can capture.
		for (int i = 0; i < emotionButtons.size(); i++) {
			emotionButtons.get(i).setOnClickListener(getEmotionListener(i + 1));
			final int finalI = i;
			emotionButtons.get(i).setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(getActivity(), FeedAdapter.getEmotionText(finalI + 1), Toast.LENGTH_SHORT).show();
					// Returning false leaves the long press unconsumed, so the release can still
					// fire the click listener and select the emotion.
					return false;
				}
			});
		}

		commentText.clearFocus();

		isPublic = getArguments().getBoolean(PUBLIC_MODE);
		urlToPick = getArguments().getString(URL_TO_PICK);
		isHanpickAvailabe = getArguments().getBoolean(IS_HAND_PICKED_AVAILABLE);
		// handPickedNews is taken from the arguments only when the flag says one was passed.
		if(isHanpickAvailabe)
		{
			handPickedNews = getArguments().getParcelable(ALREADY_HANDPICKED);
		}

		setHasOptionsMenu(true);
		// Both references are reset and at most one is set, depending on the host activity; every
		// progress call below checks them in the same order, and under any other host those calls
		// do nothing.
		pickActivity = null;
		pickFromExternalActivity = null;
		if (getActivity() instanceof PickActivity) {
			pickActivity = (PickActivity) getActivity();
		} else if (getActivity() instanceof PickFromExternalActivity) {
			pickFromExternalActivity = (PickFromExternalActivity) getActivity();
		}

		// Starts from the application's cached lists; onGotFriendsListEvent replaces them both
		// here and in the application object when a new list arrives.
		friendsList = BradevexApplication.get(getActivity()).friendsList;
		friendsListAll = BradevexApplication.get(getActivity()).friendsListAll;
		
		

		editTextTagFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty list means the friends have not arrived yet, so only a toast is shown
				// instead of opening the picker.
				if((friendsList.size() <= 0))
				{
					Toast.makeText(getActivity(), "Processing...", Toast.LENGTH_LONG).show(); 
				}
				else
				{
					tagFriends();
				}
			}
		});

		tagImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if((friendsList.size() <= 0))
				{
					Toast.makeText(getActivity(), "Processing...", Toast.LENGTH_LONG).show(); 
				}
				else
				{
					tagFriends();
				}
			}
		});
		

		mainReaction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(showingFirst)
				{
					emotionLayout.setVisibility(View.VISIBLE);
					showingFirst = false;
				}
				else
				{
					emotionLayout.setVisibility(View.GONE);
					
					showingFirst = true;
				}
			}
		});

		if(isHanpickAvailabe)
		{
			// Sends the passed-in preview down the same path as a scraped one. onURIScrapedEvent
			// runs at once and relies on urlToPick and the host references set above, and it shows
			// the preview only if its URL equals URL_TO_PICK.
			bus.post(new URIScrapedEvent(handPickedNews, new ErrorObject("",0)));
		}						
		
		
		if (isPublic) {
			if(!isHanpickAvailabe){
			}
			
			// On first creation there is no saved state, so checked stays false and public mode
			// starts off until the user confirms it; after recreation the saved checkbox state
			// decides.
			boolean checked = false;
			if(savedInstanceState != null)
			{
				checked = savedInstanceState.getBoolean(IS_CHECKED);
			}
			if(!checked)
			isPublic = false;
			else
			{
				isPublic = true;
			}

		} else {
			// Without public mode the share option is hidden entirely, so isPublic keeps the false
			// value from its argument.
			facebookShareLayout.setVisibility(View.GONE);
		}

		facebookIsShareText.setText("Make public");
		
		facebookShareLayout2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Turning public mode off needs no confirmation. Turning it on happens only in the
				// dialog's OK handler, and Cancel leaves both the checkbox and isPublic as they
				// were.
				if(checkBox.isChecked()){
					isPublic = false;
					checkBox.toggle();
					
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Info");
					builder.setMessage("Clicking this button tags your friend in facebook publicly and also posts on your wall");
					

					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							checkBox.toggle();
							isPublic = true;
						}
					});
					builder.setNegativeButton("Cancel", null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		});

		// finally set the correct height of our scroll view
	

		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int x = size.x;
			int y = size.y;
			
			// In landscape the scroll view gets a fixed height from Utilities.convertToDp(300,
			// ...), which is used directly as the layout height, and the parent is invalidated
			// afterwards.
			int height = Utilities.convertToDp(300, getActivity());
			
			scrollView.getLayoutParams().height =height;
			parentLayout.invalidate();
		}
		
		return view;
	}

	
	@Subscribe
	public void onGotFriendsListEvent(GotFriendsListEvent event) {
		
		// When entryPoint is true the fragment ignores incoming friend lists. Otherwise both lists
		// are replaced here and in the application object, so later tagging and index lookups use
		// the new lists.
		if(!entryPoint && event != null)
		{
			friendsList = event.faceBookUsersList;
			BradevexApplication.get(getActivity()).friendsList = friendsList;
			
			friendsListAll = event.faceBookUsersListAll;
			BradevexApplication.get(getActivity()).friendsListAll = friendsListAll;
			
		}
	}

	@Subscribe
	public void onRequestScrapeURLEvent(RequestScrapeURLEvent event){
		// A scrape request only shows the host's progress; onURIScrapedEvent hides it when the
		// matching result arrives.
		if(pickActivity !=null){
			pickActivity.showProgress();
		}else if(pickFromExternalActivity !=null){
			pickFromExternalActivity.showProgress();
		}
	}
	
	/**
	 * Sends the current selection as indices into friendsList and friendsListAll, found with
	 * contains and indexOf (which use equals); a tagged friend who is absent from the current list
	 * is dropped. Example: friendsList [A, B, C] and friendsListToShare [C, A] give positions [2,
	 * 0]. The picker is started through getParentFragment, so this fragment must be nested inside
	 * a parent fragment.
	 */
	protected void tagFriends() {
		
		Toast.makeText(getActivity(), "Tag friends", Toast.LENGTH_LONG).show(); 
		Intent intent = new Intent(getActivity(), PickFriendsActivity.class);
		ArrayList<Integer> positions = new ArrayList<Integer>();
		ArrayList<Integer> positionsAll = new ArrayList<Integer>();
		
		for (int i = 0; i < friendsListToShare.size(); i++) {
			
			if (friendsList.contains(friendsListToShare.get(i))) {
				positions.add(friendsList.indexOf(friendsListToShare.get(i)));
			}
		}
		
		for (int i = 0; i < friendsListToShareAll.size(); i++) {
			
			if (friendsListAll.contains(friendsListToShareAll.get(i))) {
				positionsAll.add(friendsListAll.indexOf(friendsListToShareAll.get(i)));
			}
		}
		intent.putIntegerArrayListExtra(PickFriendsActivity.POSITIONS, positions);
		intent.putIntegerArrayListExtra(PickFriendsActivity.POSITIONSALL, positionsAll);
		getParentFragment().startActivityForResult(intent, PickFriendsActivity.REQUEST_FRIENDS);
	}

	
	@Subscribe
	public void onReactionEvent(RectionEvent event) {
		// showReaction also posts a RectionEvent, so while registered this handler receives the
		// fragment's own posts as well.
		isSuccess = event.isSuccess;
	}
	
	/**
	 * true shows the reaction row; false hides both the row and the emotion panel.
	 */
	private void showReaction(boolean showReaction) {
		
		bus.post(new RectionEvent(showReaction));

		if (showReaction) {
			mainReaction.setVisibility(View.VISIBLE);

		} else {
			emotionLayout.setVisibility(View.GONE);
			mainReaction.setVisibility(View.GONE);
			
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		commentText.clearFocus();
		if (requestCode == PickFriendsActivity.REQUEST_FRIENDS) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<FaceBookUser> temp1 = new ArrayList<FaceBookUser>();
				ArrayList<FaceBookUserAll> temp3 = new ArrayList<FaceBookUserAll>();
				
				
				ArrayList<FaceBookUser> friendslist = new ArrayList<FaceBookUser>();
				ArrayList<FaceBookUserAll> friendslistall = new ArrayList<FaceBookUserAll>();
				
				 // Both lists are read without a null check, so the picker must return both extras
				 // whenever it reports RESULT_OK.
				 ArrayList<Integer> positions = data.getIntegerArrayListExtra(PickFriendsActivity.POSITIONS);
				 
				 ArrayList<Integer> positionsAll = data.getIntegerArrayListExtra(PickFriendsActivity.POSITIONSALL);
				
				// The reaction row appears only when the first list has picks; picks only from
				// friendsListAll leave it as it was.
				if(positions.size() > 0){
			
					showReaction(true);
				}
				 
				 // The returned indices are the complete new selection, so the old chips and lists
				 // are cleared before rebuilding.
				 horizontalFlowLayout.removeAllViews();
				friendsListToShare = new ArrayList<FaceBookUser>();
				friendsListToShareAll = new ArrayList<FaceBookUserAll>();		
				
				// friendslist and friendslistall are new and empty, so this reloads both lists
				// from the application object whenever both current lists are non-empty, for
				// example sizes 5 and 8 against 0 and 0.
				if(friendsList.size() != friendslist.size() && friendsListAll.size() != friendslistall.size()){
					friendsList = BradevexApplication.get(getActivity()).friendsList;
					friendsListAll= BradevexApplication.get(getActivity()).friendsListAll;			
				}
			
				if (positions.size() != 0) {
					
					for (int i = 0; i < positions.size(); i++) {
						// Each index must be valid for the list it came from; friendsListToShare
						// was just emptied, so its index i is the friend added on this pass.
						friendsListToShare.add(friendsList.get(positions.get(i)));
						View v = addFriend(friendsListToShare.get(i));
						facebookUsersCheckedViews.add(v);							
					}
					
				}
				if (positionsAll.size() != 0) {
					
					for (int i = 0; i < positionsAll.size(); i++) {
						friendsListToShareAll.add(friendsListAll.get(positionsAll.get(i)));
						View v = addFriendAll(friendsListToShareAll.get(i));
						facebookUsersCheckedViews.add(v);							
					}					
				}
				
				
				emotionLayout.setVisibility(View.GONE);
				
			
				// Reapplies the highlight of the chosen emotion after the panel is hidden; called
				// again with the same position, selectEmotion keeps the highlight and unselects
				// nothing.
				if (emotionSelection != -1) {
					selectEmotion(emotionSelection);
				}				
			}
			


		} else if (requestCode == FacebookPublishActivity.REQUEST_ACCESS_TOKEN) {
			// A token is requested only when the screen's public flag matches the current isPublic
			// and a preview without error is loaded; toBePublished then tells onGotBradevexToken
			// to share when the token arrives.
			if (resultCode == Activity.RESULT_OK) {
				boolean isPublish = data.getBooleanExtra(FaceBookPublishFragment.IS_PUBLIC, false);
				if (isPublish == isPublic && handPickedNews != null && handPickedNews.getErrorID()==0) {
					toBePublished = true;
					
						new BradevexConnection(getActivity()).getBradevexAccessToken(data.getStringExtra("ACCESS_TOKEN"));					
				}
			}
			// Cancelled, or not resumed: the pick is no longer sending. The bus reaches this
			// fragment again only in onResume, so its own SendingEvent is applied here.
			if (!toBePublished) {
				sending(false);
				onSendingEvent(new SendingEvent(false));
			}
		}
	}

	/**
	 * Set when a publish-permission result starts a token request; onGotBradevexToken shares once
	 * and clears it, and a result that leaves it false ends sending.
	 */
	boolean toBePublished = false;
	/**
	 * Builds one removable chip for a friend from the second list and adds it to
	 * horizontalFlowLayout. Unlike addFriend, it passes the uid as the image URL unchanged, and
	 * removing the chip does not hide the reaction row.
	 */
	private View addFriendAll(final FaceBookUserAll faceBookUserToAdd) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		
		// Inflated without a parent, then added to the flow layout by hand.
		final View friendView = layoutInflater.inflate(R.layout.facebook_friend_image, null);
		horizontalFlowLayout.addView(friendView);
		
		AQuery aq = new AQuery(friendView);
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.round = 0;
		
			aq.id(R.id.imageview1).image(faceBookUserToAdd.getFacebookUid(), imageOptions);
	
		aq.id(R.id.friendName).text(faceBookUserToAdd.getFacebookName());

		View r1 = friendView.findViewById(R.id.r1);
		// The user object rides on the tapped view's tag, so the listener removes that same entry
		// from friendsListToShareAll (by equals) together with its chip.
		r1.setTag(faceBookUserToAdd);
		r1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceBookUserAll faceBookUser = (FaceBookUserAll) v.getTag();
				friendsListToShareAll.remove(faceBookUser);
				horizontalFlowLayout.removeView(friendView);
			
			}
		});
		
		return friendView;
	}

	@Subscribe
	public void onGotBradevexToken(GotBradevexAccessTokenEvent event) {
		// Shares only after a token arrives while toBePublished is set, so token events from other
		// flows are ignored; the comment text, checkbox and emotion are read now, not when Send
		// was pressed.
		if (event.bradevexAccessToken != null && toBePublished) {
			 new BradevexConnection(getActivity()).shareToBradevex(handPickedNews, friendsListToShare, friendsListToShareAll, isPublic, checkBox.isChecked(),
			 commentText.getText(), emotionSelection);
			toBePublished = false;
		}
	}

	/**
	 * Same chip as addFriendAll, for the first list; the picture comes from the Facebook Graph
	 * square-picture endpoint built from the uid, and removing the last chip hides the reaction
	 * row and emotion panel.
	 */
	protected View addFriend(FaceBookUser faceBookUserToAdd) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		
		final View friendView = layoutInflater.inflate(R.layout.facebook_friend_image, null);
		
		horizontalFlowLayout.addView(friendView);
		
		AQuery aq = new AQuery(friendView);
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.round = 0;
	
			aq.id(R.id.imageview1).image(
					"http://graph.facebook.com/" + faceBookUserToAdd.getFacebookUid() + "/picture?type=square&height=100&width=100",
					imageOptions);
	
		aq.id(R.id.friendName).text(faceBookUserToAdd.getFacebookName());

		View r1 = friendView.findViewById(R.id.r1);
		r1.setTag(faceBookUserToAdd);
		r1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceBookUser faceBookUser = (FaceBookUser) v.getTag();
				friendsListToShare.remove(faceBookUser);
				horizontalFlowLayout.removeView(friendView);
				// Once no friend from the first list is left, the reaction row and emotion panel
				// are hidden again.
				if(friendsListToShare.size() == 0){
					showReaction(false);
				}
			}
		});
		
		return friendView;
	}
	
	@Subscribe
	public void onURIScrapedEvent(URIScrapedEvent event) {
		// The bus may carry scrape results for other URLs, so only an event whose URL equals
		// URL_TO_PICK exactly fills this preview; the two log lines print the URLs being compared.
		urlToPick = getArguments().getString(URL_TO_PICK);
		if(event != null){
			LoggerDebug.d("eee", ""+urlToPick);
			LoggerDebug.d("eee", ""+(event.handPickedNews != null ? event.handPickedNews.getUrl() : null));
			if(event.handPickedNews != null && event.handPickedNews.getUrl()!=null && urlToPick.equals(event.handPickedNews.getUrl())){
				
				// Drops any pending Crouton messages, including those queued for this activity,
				// once the preview is in.
				Crouton.cancelAllCroutons();
				Crouton.clearCroutonsForActivity(getActivity());

				handPickedNews = event.handPickedNews;
				if(pickActivity != null){
					pickActivity.hideProgress();
				}else if(pickFromExternalActivity != null){
					pickFromExternalActivity.hideProgress();
				}
				
				urlLoaderLayout.setVisibility(View.VISIBLE);
				actionLayout.setVisibility(View.VISIBLE);
				// The title may contain HTML, so it is rendered through Html.fromHtml; the image
				// loads with AQuery's default cache policy.
				urlLoaderText1.setText(Html.fromHtml(event.handPickedNews.getTitle()));
				urlLoaderText1.setTypeface(new FontManager(getActivity()).getUbuntuBold());
				urlLoaderText2.setText(event.handPickedNews.getNewsSource());
				new AQuery(urlLoaderImageView).policy(AQuery.CACHE_DEFAULT).image(event.handPickedNews.getImageUrl());

				commentFriendLayout.setVisibility(View.VISIBLE);
				// Stays hidden in non-public mode, as onCreateView left it.
				facebookShareLayout.setVisibility(getArguments().getBoolean(PUBLIC_MODE) ? View.VISIBLE : View.GONE);
				emotionLayout.setVisibility(View.GONE);
				moreButton.setVisibility(View.GONE);

				// Send gets its handler only after a matching preview loads, so until then this
				// fragment gives the button none; the menu's pick item still reaches
				// sendURLToBradevex, which shows a wait toast while there is no preview.
				sendButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendURLToBradevex();
					}
				});
			}	
		}
	}

	/**
	 * i is the 1-based emotion number; a tap highlights that emotion and shows its name in a
	 * toast.
	 */
	private OnClickListener getEmotionListener(final int i) {

		return new OnClickListener() {

			@Override
			public void onClick(View v) {
			selectEmotion(i);
			Toast.makeText(getActivity(),
					FeedAdapter.getEmotionText(i), Toast.LENGTH_SHORT).show();

			}
		};
	}

	/**
	 * Restores the plain image of the emotion at 1-based position emoticonSelected. The image view
	 * id is chosen from the name FeedAdapter.getEmotionText gives for that number, and a name that
	 * matches no branch changes nothing.
	 */
	protected void unSelectEmotion(int emoticonSelected) {
		if (FeedAdapter.getEmotionText(emoticonSelected).equals("Amazing")) {
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_amazing_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_amazing));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Cool")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_cool_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_cool));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Lol")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_lol_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_lol));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Wow")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_wow_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_wow));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Crazy")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_crazy_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_crazy));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Love")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_love_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_love));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Cute")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_cute_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_cute));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Unhappy")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_hate_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_hate));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Opportunity")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_opportunity_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_opportunity));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Discuss")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_discuss_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_discuss));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Agree")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_agree_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_agree));
		} else if (FeedAdapter.getEmotionText(emoticonSelected).equals("Disagree")) {			
		((ImageView) (emotionButtons.get(emoticonSelected - 1)
				.findViewById(R.id.emoticon_disagree_view)))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.emoticon_disagree));
		}	
	}

	/**
	 * Highlights the emotion at the 1-based position and records it. Example: with 5 highlighted,
	 * selectEmotion(3) sets 3's selected image, restores 5 and stores 3 in both fields; selecting
	 * 3 again changes nothing else. Nothing here returns the selection to -1.
	 */
	protected void selectEmotion(int position) {

		if (FeedAdapter.getEmotionText(position).equals("Cool")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_cool_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_cool_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Lol")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_lol_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_lol_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Unhappy")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_hate_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_hate_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Cute")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_cute_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_cute_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Wow")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_wow_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_wow_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Amazing")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_amazing_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_amaing_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Crazy")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_crazy_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_crazy_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Love")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_love_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_love_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Opportunity")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_opportunity_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_opportunity_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Discuss")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_discuss_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_discuss_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Agree")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_agree_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_agree_selected));
		} else if (FeedAdapter.getEmotionText(position).equals("Disagree")) {
			((ImageView) (emotionButtons.get(position - 1)
					.findViewById(R.id.emoticon_disagree_view)))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.emoticon_disagree_selected));
		}
		
		
		// reset the previously selected emoticon, unless it is the one just selected
		if (emoticonSelected != -1 && emoticonSelected != position) {
			unSelectEmotion(emoticonSelected);			
		}
		emoticonSelected = position;
		emotionSelection = emoticonSelected;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection must happen before onCreateView, which uses bus at once; onCreate always runs
		// earlier, and the application object supplies the object graph.
		BradevexApplication.get(getActivity()).inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The menu's pick item sends the same way as the send button.
		case R.id.pick:
			sendURLToBradevex();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Requires a loaded preview and at least one tagged friend from either list; the first list is
	 * checked first. Without publish permission it opens the permission screen (request 4).
	 * Sending then continues through onActivityResult and onGotBradevexToken.
	 */
	private void sendURLToBradevex() {
		
		if(handPickedNews != null)
		{
			if(friendsListToShare.size() > 0)
			{
				// sending(true) posts a SendingEvent and shows the host's progress; the block
				// after it shows the progress again through the same checks.
				sending(true);
				
				if (pickActivity != null) {
					pickActivity.showProgress();
				}else if(pickFromExternalActivity != null){
					pickFromExternalActivity.showProgress();
				}
				
				if (checkBox.isChecked()==false && friendsListToShare.size()==0) {
					new BradevexConnection(getActivity()).shareToBradevex(handPickedNews, friendsListToShare, friendsListToShareAll, isPublic, checkBox.isChecked(),
							commentText.getText(), emotionSelection);
				} else if (checkBox.isChecked()||friendsListToShare.size()>0) {
					// With publish permission already granted the share goes out at once;
					// otherwise the permission screen opens and sending continues in
					// onActivityResult.
					if (BradevexApplication.get(getActivity()).getfacebookTokenObject().isPublishPermission) {	
						new BradevexConnection(getActivity()).shareToBradevex(handPickedNews, friendsListToShare, friendsListToShareAll, isPublic, checkBox.isChecked(),
								commentText.getText(), emotionSelection);
					} else {
						getParentFragment().startActivityForResult(FacebookPublishActivity.create(getActivity(), isPublic), FacebookPublishActivity.REQUEST_ACCESS_TOKEN);
					}
				}
			}
			else if(friendsListToShareAll.size() > 0){
				sending(true);
				
				if (pickActivity != null) {
					pickActivity.showProgress();
				}else if(pickFromExternalActivity != null){
					pickFromExternalActivity.showProgress();
				}
				
				if (checkBox.isChecked()==false && friendsListToShareAll.size()==0) {
					new BradevexConnection(getActivity()).shareToBradevex(handPickedNews, friendsListToShare, friendsListToShareAll, isPublic, checkBox.isChecked(),
							commentText.getText(), emotionSelection);
				} else if (checkBox.isChecked()||friendsListToShareAll.size()>0) {
					if (BradevexApplication.get(getActivity()).getfacebookTokenObject().isPublishPermission) {	
						new BradevexConnection(getActivity()).shareToBradevex(handPickedNews, friendsListToShare, friendsListToShareAll, isPublic, checkBox.isChecked(),
								commentText.getText(), emotionSelection);
					} else {
						getParentFragment().startActivityForResult(FacebookPublishActivity.create(getActivity(), isPublic), FacebookPublishActivity.REQUEST_ACCESS_TOKEN);
					}
				}				
			}else{
					Toast.makeText(getActivity(), "At Taag, we believe if an article is worth sharing, you should at least be able to tag one friend", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getActivity(), R.string.wait_for_preview, Toast.LENGTH_LONG).show();
		}
				
		
	}

	/**
	 * Posts the sending state for onSendingEvent and any other subscribers, then shows or hides
	 * the host's progress to match.
	 */
	private void sending(boolean b) {
		bus.post(new SendingEvent(b));
		if(b)
		{
			if (pickActivity != null) {
				pickActivity.showProgress();
			}else if(pickFromExternalActivity != null){
				pickFromExternalActivity.showProgress();
			}
		}
		else{
			if(pickActivity !=null){
				pickActivity.hideProgress();
			}else if(pickFromExternalActivity !=null){
				pickFromExternalActivity.hideProgress();
			}
		}
	}
	
	@Subscribe
	public void onSendingEvent(SendingEvent event)
	{
		isSending = event.isSending;
		// Rebuilding the menu lets onCreateOptionsMenu switch to the sending menu, or back again.
		getActivity().invalidateOptionsMenu();
	}
	
	@Subscribe
	public void onCouldNotSendEvent(CouldNotSendEvent event){
		// Sending always ends here; the toast appears only when the failure's public flag matches
		// this fragment's mode.
		sending(false);
		if(event.isPublic == isPublic){
			if(pickActivity !=null){
				pickActivity.hideProgress();
			}else if(pickFromExternalActivity !=null){
				pickFromExternalActivity.hideProgress();
			}
			Toast.makeText(getActivity(), "Could not send to Friend", Toast.LENGTH_SHORT).show();
		}
		
	}
	@Subscribe
	public void onPickDoneEvent(PickDoneEvent event) {
		if(pickActivity !=null){
			pickActivity.hideProgress();
		}else if(pickFromExternalActivity !=null){
			pickFromExternalActivity.hideProgress();
		}
		sending(false);
		// When isErrorShowError returns false, the pick is confirmed and the host activity closes;
		// otherwise the fragment stays open for another try.
		if(!event.errorObject.isErrorShowError(getActivity())){
			Toast.makeText(getActivity(), R.string.picked, Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}

	@Subscribe
	public void onNoFacebookPostToTimelinePermissionEvent(NoFacebookPostToTimelinePermissionEvent event) {

		Toast.makeText(getActivity(), "Could not pick! No publish permissions!", Toast.LENGTH_LONG).show();

		if(pickActivity !=null){
			pickActivity.hideProgress();
		}else if(pickFromExternalActivity !=null){
			pickFromExternalActivity.hideProgress();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// isSending chooses between the normal menu and the one shown while sending.
		if(!isSending){
			inflater.inflate(R.menu.pickfragment, menu);
		}else{
			inflater.inflate(R.menu.pickfragment_sending, menu);
		}
	}

	

	@Override
	public void onResume() {
		try {
			// Paired with onPause. Before its first resume the fragment is already registered from
			// onCreateView, and the try block keeps a failing register call from breaking the
			// resume.
			bus.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// A preview replaced before it resumed, as after a screen turn, is still registered from
		// onCreateView and would take the events meant for the new one.
		try {
			// onPause has usually unregistered the fragment already, in which case Otto throws on
			// this call and the exception is ignored.
			bus.unregister(this);
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// Every pause unregisters, so events posted while the fragment is paused are not delivered
		// to it.
		bus.unregister(this);
		super.onPause();
	}

}
