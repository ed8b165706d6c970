/*
 * List fragment that shows one category's paged feed (explore, inbox or outbox) and reacts to Otto
 * bus events. onViewCreated sets up pull-to-refresh, injects views and Dagger fields, reads the
 * category from the arguments and calls setAdapterAndDownload, which builds a fresh MergeAdapter
 * and starts downloadFeed. Each request gets a random requestID, and onGotFeedEvent accepts only
 * responses whose category and requestID match. It then stores the next-page token and arms
 * auto-scroll loading of further pages. The bus is registered only between onResume and onPause,
 * so events posted outside that window never reach this fragment.
 */
package fragment;

import activity.PickActivity;

import adapter.FeedAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimationManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import connection.BradevexConnection;
import connection.BradevexConnectionProvider;

import data.HandPickedNews;
import data.NotificationData;

import event.BackPressedEvent;
import event.FeedClickEvent;
import event.FeedJsonNullEvent;
import event.GotFeedEvent;
import event.GotBradevexAccessTokenEvent;
import event.MomentSharedEvent;
import event.NotificationClickEvent;
import event.RequestFeedRefreshEvent;
import event.RequestTabChangeEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import utility.FontManager;
import utility.LoggerDebug;
import utility.TimeTracker;
import utility.Utilities;

public class OBoxFeedListFragment extends ListFragment {

	public static final String FEED = "FEED";
	public static final String EXPLORE = "EXPLORE";
	public static final String INBOX = "INBOX";
	public static final String OUTBOX = "OUTBOX";
	public static final String[] CATOGORYLIST = new String[] { EXPLORE, INBOX,
			OUTBOX };
	public static final String CATOGORY = "CATOGORY";
	public static final String CURRENTPOS = "CURRENTPOS";
	public static final String NEXT_TOKEN = "NEXT_TOKEN";
	public static final String END_OF_LIST = "END_OF_LIST";
	public static final String LIST_STATE = "LIST_STATE";

	/**
	 * The indexes line up with CATOGORYLIST: 0 is explore, 1 is inbox, 2 is outbox.
	 */
	public static final int[] ICONS = { R.drawable.exploreicon,
			R.drawable.inboxicon, R.drawable.outboxicon };
	public static final String[] CATOGORYLISTTITLES = { EXPLORE, INBOX,
			OUTBOX };

	public String showedFeedID;

	@Inject
	Bus bus;

	BradevexConnection bradevexConnection;

	@InjectView(R.id.progressbar)
	ProgressBar progressBar;

	@InjectView(R.id.error_text_view)
	TextView errorTextView;

	@InjectView(R.id.moment_image)
	ImageView momentImage;
	@InjectView(R.id.moment_text)
	TextView momentText;

	@InjectView(R.id.moment_layout)
	RelativeLayout momentLayout;

	@Inject
	BradevexApplication bradevexApplication;

	View titleView;

	/**
	 * setUpAdapter replaces this instance on every load, and only the replacement is set on the
	 * list.
	 */
	MergeAdapter mergeAdapter = new MergeAdapter();

	String currentCatogory;
	int currentPosition;
	boolean isEndOfList = false;
	boolean isLogout = false;
	/**
	 * Random id of the latest request. A response carrying any other id is ignored, so a reply to
	 * an older request cannot overwrite a newer load.
	 */
	int requestID = 0;
	/**
	 * Paging token from the last response. Null means the next download starts from the first page
	 * and clears the adapter's lists.
	 */
	String nextToken = null;
	ArrayList<HandPickedNews> handPickedNews = new ArrayList<HandPickedNews>();
	/**
	 * First visible row seen on the previous scroll callback, compared with the current one to
	 * tell the scroll direction.
	 */
	int mLastFirstVisibleItem = 0;

	/**
	 * Pending notification, replayed after the next matching feed response and then cleared.
	 */
	NotificationClickEvent notificationClickEvent = null;

	TimeTracker timeTracker;

	@Inject
	boolean isTest;

	ActionBar mActionBar;
	float mActionBarHeight;

	// The Pull To Refresh layout instance
	private PullToRefreshLayout mPullToRefreshLayout;
	FeedAdapter feedAdapter;

	/**
	 * onViewCreated reads both argument keys back, so the fragment must be built through this
	 * factory or be given the same two keys.
	 */
	public static Fragment create(String catogory, int currentPosition) {
		Fragment f = new OBoxFeedListFragment();
		Bundle args = new Bundle();
		args.putString(CATOGORY, catogory);
		args.putInt(CURRENTPOS, currentPosition);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The cast means the host activity must be an ActionBarActivity.
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		
		TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
		        new int[] { android.R.attr.actionBarSize });
		// Height of the theme's action bar in pixels, or 0 if the attribute is not set.
		mActionBarHeight = styledAttributes.getDimension(0, 0);
		// A TypedArray must be recycled once it has been read.
		styledAttributes.recycle();

		return inflater.inflate(R.layout.progress_list, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(CATOGORY, currentCatogory);
		outState.putString(NEXT_TOKEN, nextToken);
		outState.putParcelableArrayList(FEED, handPickedNews);
		// getListView needs the content view to exist, so this call relies on the view still being
		// present when state is saved.
		outState.putParcelable(LIST_STATE, getListView().onSaveInstanceState());
		outState.putBoolean(END_OF_LIST, isEndOfList);
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ViewGroup viewGroup = (ViewGroup) view;
		// As we're using a ListFragment we create a PullToRefreshLayout
		// manually
		mPullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());
		mPullToRefreshLayout.setMinimumHeight(50);
		// We can now setup the PullToRefreshLayout
		ActionBarPullToRefresh
				.from(getActivity())
				// We need to insert the PullToRefreshLayout into the Fragment's
				// ViewGroup
				.insertLayoutInto(viewGroup)
				// Here we mark just the ListView and it's Empty View as
				// pullable
				.theseChildrenArePullable(getListView(),
						getListView().getEmptyView())
				.listener(new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						Toast.makeText(getActivity(), "Refresh",
								Toast.LENGTH_SHORT).show();
						// Clearing the token makes downloadFeed empty the adapter and fetch the
						// first page again.
						nextToken = null;
						setAdapterAndDownload();
					}
				}).setup(mPullToRefreshLayout);

		// Views and injected fields must be set before setAdapterAndDownload, which uses
		// progressBar, bus-free bradevexApplication and the category.
		ButterKnife.inject(this, view);

		// Fills bus, bradevexApplication and isTest through the injection adapter. The scroll
		// listener, click handlers and downloadFeed use these fields afterwards.
		BradevexApplication.get(getActivity()).inject(this);

		setHasOptionsMenu(true);

		// getArguments returns null unless the arguments were set, as create does, and a null here
		// throws.
		currentCatogory = this.getArguments().getString(CATOGORY);
		currentPosition = this.getArguments().getInt(CURRENTPOS);

		setAdapterAndDownload();

	}

	private void setActionBarController(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// Reads the list's own first visible position instead of the firstVisibleItem argument.
		// The other parameters are not read.
		int currentFirstVisibleItem = getListView()
				.getFirstVisiblePosition();

		// If the first visible row grows, for example from 3 to 5, true is posted. If it shrinks,
		// false is posted. If it is unchanged, nothing is posted.
		if (currentFirstVisibleItem > mLastFirstVisibleItem) {
			bus.post(new RequestTabChangeEvent(true));
		} else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
			bus.post(new RequestTabChangeEvent(false));
		}
		mLastFirstVisibleItem = currentFirstVisibleItem;
	}

	/**
	 * Shows the spinner, rebuilds the adapter around the handPickedNews field list, then requests
	 * data.
	 */
	private void setAdapterAndDownload() {
		progressBar.setVisibility(View.VISIBLE);

		setUpAdapter(handPickedNews);

		downloadFeed();
	}

	@Subscribe
	public void onRequestFeedRefreshEvent(RequestFeedRefreshEvent event) {
		// Only the fragment whose category matches reacts, and other fragments subscribed to the
		// bus ignore the event. Clearing the end flag and the token makes the load restart at page
		// one.
		if (event.catogory.equals(currentCatogory)) {
			isEndOfList = false;
			requestID = 0;
			nextToken = null;
			setAdapterAndDownload();
		}
	}

	private void setUpAdapter(ArrayList<HandPickedNews> handPickedNewsList) {
		// A new MergeAdapter is built each time, so the explore header is added once per build
		// instead of piling up.
		mergeAdapter = new MergeAdapter();
		feedAdapter = new FeedAdapter(getActivity(), getActivity(),
				handPickedNewsList, new ArrayList<>(),
				new ArrayList<>(), currentCatogory);
		// Only explore gets a header row, which shifts list positions by one; onListItemClick
		// subtracts that row back out.
		if (currentCatogory.equals(EXPLORE)) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			titleView = layoutInflater
					.inflate(R.layout.home_header_view, null);
			TextView titleTextView = (TextView) titleView
					.findViewById(R.id.title_text);
			titleTextView.setTypeface(new FontManager(getActivity())
					.getUbuntu());

			mergeAdapter.addView(titleView);
		} else {
			// For other categories, a header view inflated earlier is hidden if there is one; it
			// is not part of the new merge adapter.
			if (titleView != null)
				titleView.setVisibility(View.GONE);
		}

		mergeAdapter.addAdapter(feedAdapter);

		setListAdapter(mergeAdapter);
	}

	private void downloadFeed() {
		// The timer starts just before the request and is stopped in onGotFeedEvent only when
		// items arrive.
		timeTracker = new TimeTracker(getActivity(), currentCatogory + "_old");
		bradevexConnection = BradevexConnectionProvider
				.getNewConnection(getActivity());

		// A null token means a first-page load, so the adapter's lists are emptied and redrawn
		// before the request goes out.
		if (nextToken == null) {
			feedAdapter.handPickedNewsArray = new ArrayList<HandPickedNews>();
			feedAdapter.fBUserInfoArrayList = new ArrayList<>();
			feedAdapter.notifyDataSetChanged();
		}
		// The id is saved per category in the application and kept in this field, which
		// onGotFeedEvent compares against each response.
		requestID = Utilities.generateRandomNumber();
		bradevexApplication.saveRequestId(currentCatogory, requestID);
		LoggerDebug.d("ccc", "asking for feed " + currentCatogory + " "
				+ requestID);
		timeTracker.startTimer();
		bradevexConnection.getFeed(getActivity(),
				BradevexApplication.get(getActivity()).getBradevexAccessToken(),
				BradevexApplication.get(getActivity()).getFeedApiPagingParamIn(),
				currentCatogory, nextToken, requestID);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Last-item count at which a page load was last triggered. The same count never triggers
	 * twice; for example, with 20 rows the bottom fires once until the list grows.
	 */
	private int preLast;

	private void setAutoScroll() {

		// A listener is installed only while more pages may exist. Once isEndOfList is set, no new
		// listener is installed, but one set earlier stays on the list.
		if (isEndOfList == false) {
			getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// Every scroll callback also feeds the tab show/hide logic, even when the list
					// has reached its end.
					setActionBarController(view, firstVisibleItem,
							visibleItemCount, totalItemCount);

					// Only the list carrying the android.R.id.list id triggers paging.
					switch (view.getId()) {
					case android.R.id.list:

						// listview last item index
						final int lastItem = firstVisibleItem + visibleItemCount;
						if (lastItem == totalItemCount) {
							if (preLast != lastItem) { // to avoid multiple
														// calls for last item
								preLast = lastItem;
								if (isTest)
									Toast.makeText(getActivity(),
											"Doing Autoscroll now",
											Toast.LENGTH_SHORT).show();
								// After the last page there is no token, and downloadFeed
								// would reload the first page.
								if (nextToken != null) downloadFeed();
							}
						}
					}
				}

			});
		}

	}

	@Subscribe
	public void onGotFeedJsonNullEvent(FeedJsonNullEvent event) {
		// A null-JSON response only hides the spinner; the token and the end flag stay as they
		// were.
		progressBar.setVisibility(View.GONE);
	}

	@Subscribe
	public void onGotFeedEvent(GotFeedEvent event) {

		// Category and requestID must both match, so responses meant for another tab or for a
		// superseded request are dropped.
		if (event != null && event.catogory.equals(currentCatogory)
				&& event.requestID == requestID) {

			if (event.nextToken == nextToken) {
			}
			
			// A non-empty page stops the timer and hides the error text. An empty page shows the
			// "Nothing Here yet !" hint only when the adapter is empty and the error object is
			// present but not an error.
			if ((event.handPickedNewsArray).size() != 0) {
				timeTracker.stopTimer();
				errorTextView.setVisibility(View.GONE);
				LoggerDebug.d("bbb", currentPosition + " " + currentCatogory +" "+ (event.handPickedNewsArray).size() + " "
						+ "requestID: " + event.requestID + " " + "catogory"
						+ event.catogory);
			} else if (event.errorObject != null && feedAdapter.getCount() == 0
					&& !event.errorObject.isError()) {
				errorTextView.setHint("Nothing Here yet !");
				errorTextView.setVisibility(View.VISIBLE);
			}

			// The token comes from the response; a null here makes the next download restart at
			// page one.
			nextToken = event.nextToken;
			progressBar.setVisibility(View.GONE);

			feedAdapter.notifyDataSetChanged();

			// The list counts as finished only when the response has no token and also carries an
			// error object.
			if (nextToken == null && event.errorObject != null) {
				isEndOfList = true;
			}
			// While more pages remain, each response installs a fresh scroll listener through
			// setAutoScroll.
			if (!isEndOfList) {

				setAutoScroll();
			} else {
				progressBar.setVisibility(View.GONE);
			}
			if (isTest)
				Toast.makeText(getActivity(), "done", Toast.LENGTH_SHORT)
						.show();
			
			
			// A notification that arrived earlier is handled once more now that the list holds
			// fresh items, then dropped.
			if(notificationClickEvent!= null){
				handleNotificationClick(notificationClickEvent.notificationData);
				notificationClickEvent = null;
			}
			
			// Stops the pull-to-refresh indicator for both pulled and programmatic loads.
			mPullToRefreshLayout.setRefreshComplete();
		}
	}

	@Subscribe
	public void onGotBradevexToken(GotBradevexAccessTokenEvent event) {

	}

	@Override
	public void onResume() {
		// Registering here and unregistering in onPause means Otto delivers nothing to this
		// fragment while it is paused.
		bus.register(this);

		if (BradevexApplication.shouldHideProgress) {
			BradevexApplication.shouldHideProgress = false;
		}

		super.onResume();
		// Causes onPrepareOptionsMenu to run again, which hides the outbox item.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onPause() {
		bus.unregister(this);
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection


		if (item.getItemId() == R.id.pick) {
			Intent intent = PickActivity.createIntent(getActivity(), null,
					false, null);
			startActivity(intent);
		}

		// Logout swaps the login fragment into frame_layout, replacing this screen.
		if (item.getItemId() == R.id.logout) {
			getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.frame_layout,
							FaceBookLoginFragment.create(true, false)).commit();
			isLogout = true;

		}

		// The home button is turned into a BackPressedEvent for whoever handles back navigation on
		// the bus.
		if (item.getItemId() == android.R.id.home) {
			bus.post(new BackPressedEvent());
		}

		// The three checks run independently, and the result is whatever the base class returns.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// R.menu.main must define an outbox item, because findItem returns null otherwise.
		menu.findItem(R.id.outbox).setVisible(false);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Toast.makeText(getActivity(), "Loading article...", Toast.LENGTH_LONG)
				.show();

		int pos = position;

		// In explore, row 0 is the header, so list position 3 maps to feed index 2.
		if (currentCatogory.equals(EXPLORE))
			pos = position - 1;

		LoggerDebug.d("Clicked", " : " + pos);
		// The item is marked as seen locally at once, then posted for opening.
		feedAdapter.isSeenArray.set(pos, true);
		feedAdapter.notifyDataSetChanged();
		FeedClickEvent feedClickEvent = new FeedClickEvent(feedAdapter.handPickedNewsArray
				.get(pos).getUrl(),
				feedAdapter.handPickedNewsArray.get(pos), currentCatogory);

		bus.post(feedClickEvent);
		// The seen status is also sent to the server, using the item's partition key and row key.
		BradevexConnectionProvider
				.getNewConnection(getActivity())
				.setSeenStatus(
						getActivity(),
						bradevexApplication.getBradevexAccessToken(),
						feedAdapter.handPickedNewsArray.get(pos)
								.getPartitionKey(),
						feedAdapter.handPickedNewsArray.get(pos).getRowKey());
	}

	@Subscribe
	public void onNotificationClickEvent(NotificationClickEvent event) {
		if(event !=null){
			// Kept so the click is handled again after the next feed load, unless it opened the
			// article.
			notificationClickEvent = event;
			handleNotificationClick(event.notificationData);
		}
	}

	/**
	 * Outbox notifications act only in the outbox fragment, where they scroll to the item whose
	 * link matches. Inbox notifications open the article whatever the current category is.
	 */
	private void handleNotificationClick(NotificationData notificationData) {
		
			
			LoggerDebug.d("nnn", "handling notification");
			if (notificationData.getNotificationType().equals("outbox")
					&& (currentCatogory.equals(OUTBOX))) {

				if (feedAdapter.handPickedNewsArray.size() > 0) {

					LoggerDebug.d("nnn", "size>0");
					ArrayList<String> list = HandPickedNews
							.getAllLinks(feedAdapter.handPickedNewsArray);

					if (list.contains(notificationData.getNewsLink())) {
						// The adapter index is used directly as the list position, because outbox
						// lists have no header row.
						int index = list.indexOf(notificationData.getNewsLink());
						LoggerDebug.d("nnn", "notification inbox index: " + index);
						getListView().setSelection(index);
					}else{
						LoggerDebug.d("nnn", "Not in index");
					}

				}
				
			}

			else if (notificationData.getNotificationType().equals("inbox")) {
				// Opened now, so the next feed response does not open it again.
				notificationClickEvent = null;
				bus.post(new FeedClickEvent(notificationData.getNewsLink(),
						notificationData.getHandPickedNews(), INBOX));
			}
	}

	@Subscribe
	public void momentSharedEvent(MomentSharedEvent event) {
		showMomentAnimation(event.getEmotion(), event.getName());
	}

	private void showMomentAnimation(int emotion, String name) {

		momentImage.setImageResource(FeedAdapter.getEmotionDrawable(emotion));
		String momentString = "";
		// Cool, Wow, Crazy, Love and Cute take "a", while Amazing, Unhappy and Lol take "an". The
		// remaining branches use their own sentences, and an emotion matching none of them leaves
		// the text empty.
		if (FeedAdapter.getEmotionText(emotion).equals("Cool")
				|| FeedAdapter.getEmotionText(emotion).equals("Wow")
				|| FeedAdapter.getEmotionText(emotion).equals("Crazy")
				|| FeedAdapter.getEmotionText(emotion).equals("Love")
				|| FeedAdapter.getEmotionText(emotion).equals("Cute")) {
			momentString = "You shared a "
					+ FeedAdapter.getEmotionText(emotion) + " moment with "
					+ name + " !";
		} else if (FeedAdapter.getEmotionText(emotion).equals("Amazing")
				|| FeedAdapter.getEmotionText(emotion).equals("Unhappy")
				|| FeedAdapter.getEmotionText(emotion).equals("Lol")) {

			momentString = "You shared an "
					+ FeedAdapter.getEmotionText(emotion) + " moment with "
					+ name + " !";
		} else if (FeedAdapter.getEmotionText(emotion).equals("Opportunity")) {

			momentString = "You and " + name
					+ " think this is an opportunity!";

		} else if (FeedAdapter.getEmotionText(emotion).equals("Discuss")) {
			momentString = "You may want to set up some time to discuss this with "
					+ name + "";

		} else if (FeedAdapter.getEmotionText(emotion).equals("Agree")) {
			momentString = "You and " + name
					+ " are in agreement. What\u2019s not to like?";

		} else if (FeedAdapter.getEmotionText(emotion).equals("Disagree")) {

			momentString = "Disagreement is not always a bad thing. At least "
					+ name + " also feels the same way!";

		}

		momentText.setText(momentString);

		// Nothing runs when the animation ends, so the layout keeps whatever state the animation
		// leaves it in.
		AnimationManager.momentAnimation(momentLayout,
				new AnimationManager.AnimationManagerListener() {

					@Override
					public void onAnimationEnd() {
					}
				});

	}

}
