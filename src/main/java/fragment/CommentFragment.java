/*
 * Shows one picked news item with its comments, and a box for posting a new comment. onCreate
 * injects the bus. onCreateView binds the views, reads the url, pick id, table id and news item
 * from the arguments, posts a URIScrapedEvent that fills the header, and requests the comments.
 * Each fetch callback reads its result from the application's commentList, which
 * onGotCommentsListEvent also writes. Posting a comment, or replying to a notification, sends the
 * text and on success fetches the list again and rebuilds the adapter.
 */
package fragment;

import adapter.CommentsListAdapter;
import adapter.FeedAdapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import connection.BradevexConnectionProvider;

import data.CommentsList;
import data.HandPickedNews;
import data.NotificationData;

import event.GotCommentsListEvent;
import event.NotificationClickEvent;
import event.URIScrapedEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import utility.FontManager;

public class CommentFragment extends Fragment {

	@InjectView(R.id.news_title)
	TextView urlLoaderText1;

	@InjectView(R.id.feed_image)
	ImageView urlLoaderImageView;

	@InjectView(R.id.news_source)
	TextView newsSource;
	
	@InjectView(R.id.user_image)
	ImageView fromUserImage;
	
	@InjectView(R.id.user_name)
	TextView fromUserName;
	
	@InjectView(R.id.time_ago)
	TextView fromTimeAgo;


	@InjectView(R.id.progressbar)
	ProgressBar progressbar;
	

	@InjectView(R.id.listofcomments)
	ListView listofcomments;
	

	@InjectView(R.id.sendcomment)
	TextView sendcomment;
	

	@InjectView(R.id.writeComment)
	EditText writecomment;

	@InjectView(R.id.no_comments)
	TextView nocomments;

	@Inject
	Bus bus;

	View view;

	/**
	 * Bundle keys shared by create and the readers of getArguments; renaming one side only makes
	 * the read return null.
	 */
	public static final String URL_TO_PICK = "URL_TO_PICK";
	public static final String ALREADY_HANDPICKED = "ALREADY_HANDPICKED";
	public static final String PICK_ID = "PICK_ID";
	public static final String TABLE_ID_PICK = "TABLE_ID";



	/**
	 * pickId selects which comments getFeedComment fetches. tableID is parsed to an int whenever a
	 * comment is posted.
	 */
	String pickId = null;
	String tableID =null;
	String urlToPick;

	HandPickedNews handPickedNews = null;

	FontManager fontManager;
	Typeface ubuntub;
	Typeface loraTF;
	Typeface ubuntuCond;
	Typeface ubuntuTF;
	
	BradevexConnection bradevexConnection;

	ImageOptions imageOptions;
	
	public CommentsListAdapter adapter;
	
	/**
	 * Each successful fetch reassigns this to the application's commentList object, so the adapter
	 * and the application hold the same list instance.
	 */
	ArrayList<CommentsList> userCommentslist = new ArrayList<>();

	String commentList[] = {"Nice offers", "More Features", "Nice career","More Welcome","Nice Carriage","More Handling","Nice Grub","More capcitance" };
	/**
	 * Each onCreateView appends the eight commentList strings here, and nothing in this class
	 * clears it between calls.
	 */
	ArrayList<String> templist = new ArrayList<>();

	public FeedAdapter feedAdapter;

	/**
	 * Hold the last event each handler accepted.
	 */
	URIScrapedEvent uriScrapedEvent = null;
	NotificationClickEvent notificationClickEvent = null;
	/**
	 * Stores all four values in the arguments bundle, which the framework keeps when it re-creates
	 * the fragment. That is why onCreateView and the handlers read them from getArguments rather
	 * than from fields.
	 */
	public static Fragment create(String urlToPick,
			HandPickedNews handPickedNews, String pickID,String tableId) {
		Fragment commentFragment = new CommentFragment();

		Bundle args = new Bundle();
		args.putString(URL_TO_PICK, urlToPick);
		args.putParcelable(ALREADY_HANDPICKED, handPickedNews);
		args.putString(PICK_ID, pickID);
		args.putString(TABLE_ID_PICK, tableId);
		commentFragment.setArguments(args);
		return commentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injects before super.onCreate, so bus is already set when onCreateView registers with
		// it.
		BradevexApplication.get(getActivity()).inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers before the post below, so this fragment receives its own URIScrapedEvent.
		bus.register(this);
		view = inflater.inflate(R.layout.comment_preview, container, false);
		ButterKnife.inject(this, view);
		imageOptions = new ImageOptions();
		// Gives the sender avatar loaded in the handlers rounded corners through AQuery.
		imageOptions.round = 100;
		// Stays visible until the comment fetch answers, whether it succeeds or fails.
		progressbar.setVisibility(View.VISIBLE);

		fontManager = new FontManager(getActivity());
		ubuntub = fontManager.getUbuntuBold();
		loraTF = fontManager.getLora();
		ubuntuCond = fontManager.getUbuntuCondensed();

		urlToPick = getArguments().getString(URL_TO_PICK);
		pickId = getArguments().getString(PICK_ID);
        tableID = getArguments().getString(TABLE_ID_PICK);
		handPickedNews = getArguments().getParcelable(ALREADY_HANDPICKED);

		// Posts the news item from the arguments. onURIScrapedEvent uses it for the header only
		// when the item's url equals URL_TO_PICK. The fonts are loaded above, before this post, so
		// the handler can apply them.
		bus.post(new URIScrapedEvent(handPickedNews, new ErrorObject("", 0)));

		for (int i=0;i<commentList.length;i++) {
			templist.add(commentList[i]);
		}

		setHasOptionsMenu(true);

		// Makes the box focusable on each touch. It returns false so the EditText still handles
		// the touch itself.
		writecomment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				return false;
			}
		});


       writecomment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {

           }
       });


		// Kept in a field and replaced after each posted comment.
		bradevexConnection = BradevexConnectionProvider.getNewConnection(getActivity());

		// The callback gets no data. It reads the list from the application's commentList, the
		// same field onGotCommentsListEvent sets.
		bradevexConnection.getFeedComment(getActivity(),BradevexApplication.get(getActivity()).getBradevexAccessToken(),pickId,new BradevexConnection.BradevexConnectionCallback() {
           @Override
           public void onActionSuccess() {
			   userCommentslist = BradevexApplication.get(getActivity()).commentList;

			   // A non-empty list is shown. An empty one shows the no-comments text instead.
			   // Either way the progress bar hides.
			   if(userCommentslist.size() > 0) {
				   progressbar.setVisibility(View.GONE);
				   nocomments.setVisibility(View.GONE);
				   listofcomments.setVisibility(View.VISIBLE);
			   }
			   else {
				   progressbar.setVisibility(View.GONE);
				   listofcomments.setVisibility(View.GONE);
				   nocomments.setVisibility(View.VISIBLE);
			   }
			   adapter = new CommentsListAdapter(getActivity(),userCommentslist);
			   listofcomments.setAdapter(adapter);
			   // Scrolls to the last row. With 3 comments getCount is 3, so the selection is index
			   // 2; with none it passes -1.
			   listofcomments.setSelection(adapter.getCount() - 1);
			   adapter.notifyDataSetChanged();
			   progressbar.setVisibility(View.GONE);


           }

           @Override
           public void onACtionFailed() {
			   progressbar.setVisibility(View.GONE);
			   Toast.makeText(getActivity(),"Error Occured...",Toast.LENGTH_SHORT).show();
           }
       });


		// An empty box only shows a hint toast. Otherwise the text is posted against the item's
		// partition and row keys and tableID, then the comments are fetched again.
		sendcomment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(writecomment.getText().toString().equals("")) {
					makeToast("Please add your comment");
				}
				else {
					progressbar.setVisibility(View.VISIBLE);
					String msg = writecomment.getText().toString();
					// tableID must hold a decimal integer. parseInt throws NumberFormatException
					// on null or non-numeric text, before any request is sent.
					int tableid = Integer.parseInt(tableID);
					BradevexConnectionProvider.getNewConnection(getActivity()).setFeedComment(getActivity(),handPickedNews.getPartitionKey(),handPickedNews.getRowKey(),msg,tableid,BradevexApplication.get(getActivity()).getBradevexAccessToken(),new BradevexConnection.BradevexConnectionCallback() {
						@Override
						public void onActionSuccess() {

							makeToast("Comment Added");
							// hideKeyboard ignores v and uses the fragment root's window token.
							hideKeyboard(v);
							bradevexConnection = BradevexConnectionProvider.getNewConnection(getActivity());

							// Fetches again with the same pickId as the first load, then rebuilds
							// the adapter over the refreshed list.
							bradevexConnection.getFeedComment(getActivity(),BradevexApplication.get(getActivity()).getBradevexAccessToken(),pickId,new BradevexConnection.BradevexConnectionCallback() {
								@Override
								public void onActionSuccess() {
									userCommentslist = BradevexApplication.get(getActivity()).commentList;

									if(userCommentslist.size() > 0) {
										progressbar.setVisibility(View.GONE);
										nocomments.setVisibility(View.GONE);
										listofcomments.setVisibility(View.VISIBLE);
									}
									else {
										progressbar.setVisibility(View.GONE);
										listofcomments.setVisibility(View.GONE);
										nocomments.setVisibility(View.VISIBLE);
									}
									adapter = new CommentsListAdapter(getActivity(),userCommentslist);
									listofcomments.setAdapter(adapter);
									listofcomments.setSelection(adapter.getCount() - 1);
									adapter.notifyDataSetChanged();
									feedAdapter.notifyDataSetChanged();
									progressbar.setVisibility(View.GONE);
								}

								@Override
								public void onACtionFailed() {
									progressbar.setVisibility(View.GONE);
									Toast.makeText(getActivity(),"Error Occured...",Toast.LENGTH_SHORT).show();
								}
							});


						}

						@Override
						public void onACtionFailed() {
							progressbar.setVisibility(View.GONE);
							Toast.makeText(getActivity(),"Error Occured...",Toast.LENGTH_SHORT).show();
						}
					});

					// Clears the box right after starting the request, without waiting for the
					// result; msg already holds the text being sent.
					writecomment.setText("");
				}

			}
		});

		return view;
	}


	//Handling Reply to NotificationData
	private void handleNotificationAddcomment(NotificationData notificationData) {
		// A null notification does nothing. Otherwise the typed text is posted under the
		// notification's partition and row keys with this fragment's tableID, and comments are
		// then fetched for this fragment's pickId.
		if(notificationData != null) {

			progressbar.setVisibility(View.VISIBLE);
			String msg = writecomment.getText().toString();
			int tableid = Integer.parseInt(tableID);
			BradevexConnectionProvider.getNewConnection(getActivity()).setFeedComment(getActivity(),notificationData.getPartitionKey(),notificationData.getRowKey(),msg,tableid,BradevexApplication.get(getActivity()).getBradevexAccessToken(),new BradevexConnection.BradevexConnectionCallback() {
				@Override
				public void onActionSuccess() {
					makeToast("Comment Added");
					bradevexConnection = BradevexConnectionProvider.getNewConnection(getActivity());

					bradevexConnection.getFeedComment(getActivity(),BradevexApplication.get(getActivity()).getBradevexAccessToken(),pickId,new BradevexConnection.BradevexConnectionCallback() {
						@Override
						public void onActionSuccess() {
							userCommentslist = BradevexApplication.get(getActivity()).commentList;

							if(userCommentslist.size() > 0) {
								progressbar.setVisibility(View.GONE);
								nocomments.setVisibility(View.GONE);
								listofcomments.setVisibility(View.VISIBLE);
							}
							else {
								progressbar.setVisibility(View.GONE);
								listofcomments.setVisibility(View.GONE);
								nocomments.setVisibility(View.VISIBLE);
							}
							adapter = new CommentsListAdapter(getActivity(),userCommentslist);
							listofcomments.setAdapter(adapter);
							listofcomments.setSelection(adapter.getCount() - 1);
							adapter.notifyDataSetChanged();
							feedAdapter.notifyDataSetChanged();
							progressbar.setVisibility(View.GONE);
						}

						@Override
						public void onACtionFailed() {

						}
					});

				}

				@Override
				public void onACtionFailed() {
					Toast.makeText(getActivity(),"Error Occured...",Toast.LENGTH_SHORT).show();
				}
			});

		}
	}


	/**
	 * Walks the view tree depth first. Each view that is not an EditText hides the keyboard on
	 * touch, replacing any touch listener it had, and returns false so the touch still gets its
	 * normal handling.
	 */
	private void setupUI(View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}

			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView);
			}
		}
	}

	private void makeToast(String message) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The parent is looked up in view, so this works only after onCreateView has set it.
		View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) view.findViewById(R.id.custom_toast));
		TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
		text.setText(message);
		Toast toast = new Toast(getActivity());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private void hideKeyboard(View v) {
		// Uses the root view's token rather than v's, so any view of this fragment can trigger it.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}


	//Otto Events
	@Subscribe
	public void onGotCommentsListEvent(GotCommentsListEvent event) {
		// Stores the list both here and in the application, so the next fetch callback that reads
		// the application's commentList sees it.
		if (event != null) {

			userCommentslist = event.userCommentsList;

			BradevexApplication.get(getActivity()).commentList = userCommentslist;
		}
	}

	@Subscribe
	public void onURIScrapedEvent(URIScrapedEvent event) {
		// Bradevex Specific Pick
		urlToPick = getArguments().getString(URL_TO_PICK);
		// The argument url is read again on each call. The event is accepted only when the item,
		// its url and the argument url are all non-null and the two urls match exactly, so events
		// for other items are ignored.
		if (event != null && event.handPickedNews != null && event.handPickedNews.getUrl() != null
				&& urlToPick != null && urlToPick.equals(event.handPickedNews.getUrl())) {
			// bradevex specific pick

			handPickedNews = event.handPickedNews;
			// Title and source go through Html.fromHtml, so markup in them is shown as styled
			// text.
			urlLoaderText1.setText(Html.fromHtml(event.handPickedNews.getTitle()));
			urlLoaderText1.setTypeface(ubuntub);
			new AQuery(urlLoaderImageView).policy(AQuery.CACHE_DEFAULT).image(event.handPickedNews.getImageUrl());

			newsSource.setText(Html.fromHtml(event.handPickedNews.getNewsSource()));
			newsSource.setTypeface(ubuntuCond);

			// Builds the avatar url from the sender id with a 100 by 100 square size, and draws it
			// with the rounded imageOptions.
			new AQuery(fromUserImage).policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/"+event.handPickedNews.getFromUserFacebookId()+"/picture?type=square&height=100&width=100",imageOptions);
			fromUserName.setText(event.handPickedNews.getFromUserName());
			fromTimeAgo.setText(event.handPickedNews.getTimeStamp());

			uriScrapedEvent = event;
		}
	}
	

	@Subscribe
	public void onNotificationClickEvent(NotificationClickEvent event) {
		// Keeps the event, then fills the header from its notification data.
		if (event != null) {
			notificationClickEvent = event;

			handleNotificationClick(event.notificationData);
		}
	}
	
	private void handleNotificationClick(NotificationData notificationData) {
			urlToPick = getArguments().getString(URL_TO_PICK);
			// Same matching rule as onURIScrapedEvent, except it compares the notification's news
			// link. The timestamp comes from the nested news item.
			if (notificationData != null && notificationData.getHandPickedNews() != null && notificationData.getNewsLink() != null
					&& urlToPick != null && urlToPick.equals(notificationData.getNewsLink())) {
				// bradevex specific pick

				handPickedNews = notificationData.getHandPickedNews();
				urlLoaderText1.setText(Html.fromHtml(notificationData.getNewsTitle()));
				urlLoaderText1.setTypeface(ubuntub);
				new AQuery(urlLoaderImageView).policy(AQuery.CACHE_DEFAULT).image(notificationData.getImageUrl());

				newsSource.setText(Html.fromHtml(notificationData.getNewsSource()));
				newsSource.setTypeface(ubuntuCond);

				new AQuery(fromUserImage).policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/"+notificationData.getFromUserFbId()+"/picture?type=square&height=100&width=100",imageOptions);
				fromUserName.setText(notificationData.getFromUserName());
				fromTimeAgo.setText(notificationData.getHandPickedNews().getTimeStamp());
			}

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		try {
			// Registers inside a try; any exception is printed and ignored, so onResume still
			// completes.
			bus.register(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Unregisters so a paused fragment's views receive no events. onResume registers it again.
		bus.unregister(this);
		super.onPause();
	}

}
