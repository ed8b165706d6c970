/*
 * Shows one paged feed category (explore, inbox or outbox) as a list, coordinated through an Otto
 * event bus. onViewCreated injects views and dependencies, reads the category from the arguments,
 * then setAdapterAndDownload builds a fresh adapter and asks the connection for a page tagged with
 * a random request id. onGotFeedEvent applies a response only when its category and id match,
 * stores the next paging token, and installs the scroll listener that loads further pages. Pull to
 * refresh and RequestFeedRefreshEvent restart from the first page by clearing nextToken. Bus
 * events reach this fragment only between onResume and onPause, where it registers and
 * unregisters.
 */
package fragment;

import activity.CommentActivity;
import activity.OutBoxActivity;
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

import event.FeedClickEvent;
import event.FeedJsonNullEvent;
import event.GotFeedEvent;
import event.GotBradevexAccessTokenEvent;
import event.MomentSharedEvent;
import event.NotificationClickEvent;
import event.PaneClickEvent;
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

public class FeedListFragment extends ListFragment {
    public static final String EXPLORE = "EXPLORE";
    public static final String INBOX = "INBOX";
    public static final String OUTBOX = "OUTBOX";
    /**
     * The three arrays line up by index: EXPLORE with exploreicon, INBOX with inboxicon, OUTBOX
     * with outboxicon.
     */
    public static final String[] CATOGORYLIST = new String[]{EXPLORE, INBOX, OUTBOX};
    public static final String[] CATOGORYLISTTITLES = new String[]{EXPLORE, INBOX, OUTBOX};
    public static final int[] ICONS = new int[]{R.drawable.exploreicon, R.drawable.inboxicon, R.drawable.outboxicon};
    /**
     * Bundle keys written by onSaveInstanceState; CATOGORY and CURRENTPOS also name the arguments
     * that create stores and onViewCreated reads.
     */
    public static final String NEXT_TOKEN = "NEXT_TOKEN";
    public static final String FEED = "FEED";
    public static final String LIST_STATE = "LIST_STATE";
    public static final String END_OF_LIST = "END_OF_LIST";
    public static final String CATOGORY = "CATOGORY";
    public static final String CURRENTPOS = "CURRENTPOS";
    @Inject
    boolean isTest;
    public String showedFeedID;
    MergeAdapter mergeAdapter = new MergeAdapter();
    /**
     * Set when a matching response has no next token and a non-null errorObject; while true,
     * onGotFeedEvent does not install the scroll listener again.
     */
    boolean isEndOfList = false;
    @Inject
    BradevexApplication bradevexApplication;
    /**
     * Id of the latest feed request; a response carrying any other id is ignored, so a late reply
     * to an earlier request cannot replace newer data.
     */
    int requestID = 0;
    FeedAdapter feedAdapter;
    /**
     * Paging cursor taken from the last response; null makes the next downloadFeed empty the
     * adapter and fetch the first page.
     */
    String nextToken = null;
    String currentCatogory;
    int currentPosition;
    String tableid = null;
    @Inject
    Bus bus;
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
    View titleView;

    BradevexConnection bradevexConnection;
    TimeTracker timeTracker;
    ArrayList<HandPickedNews> handPickedNews = new ArrayList<HandPickedNews>();
    /**
     * First visible position seen on the previous scroll callback, used to tell scroll direction.
     */
    int mLastFirstVisibleItem = 0;
    ActionBar mActionBar;
    float mActionBarHeight;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Notice kept until a feed response arrives, so it can be handled again once the list has
     * data.
     */
    NotificationClickEvent notificationClickEvent = null;

    /**
     * For example create(INBOX, 1) stores CATOGORY "INBOX" and CURRENTPOS 1, which onViewCreated
     * reads back.
     */
    public static Fragment create(String catogory, int currentPos) {
        Fragment f = new FeedListFragment();
        Bundle args = new Bundle();
        args.putString(CATOGORY, catogory);
        args.putInt(CURRENTPOS, currentPos);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be an ActionBarActivity, or this cast throws.
        mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme does not define actionBarSize; recycle returns the
        // TypedArray to the system.
        mActionBarHeight = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        // ListFragment finds its list by android.R.id.list, so this layout must contain a ListView
        // with that id besides the ids bound by ButterKnife.
        return inflater.inflate(R.layout.progress_list, null);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(CATOGORY, currentCatogory);
        outState.putString(NEXT_TOKEN, nextToken);
        outState.putParcelableArrayList(FEED, handPickedNews);
        // Needs the list view to exist; the list position is saved alongside paging state.
        outState.putParcelable(LIST_STATE, getListView().onSaveInstanceState());
        outState.putBoolean(END_OF_LIST, isEndOfList);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup viewGroup = (ViewGroup) view;
        // The minimum height of 50 is in pixels.
        mPullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        mPullToRefreshLayout.setMinimumHeight(50);

        // We need to create a PullToRefreshLayout manually
        // We can now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(getActivity())
                .insertLayoutInto(viewGroup)
                // We need to mark the ListView and it's Empty View as pullable
                // This is because they are not direct children of the ListFragment's
                // root view
                .theseChildrenArePullable(getListView(), getListView().getEmptyView())
                .listener(new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        Toast.makeText(getActivity(), "Refresh", Toast.LENGTH_SHORT
                        ).show();
                        // A null token makes downloadFeed clear the shown items and request the
                        // first page again.
                        nextToken = null;
                        setAdapterAndDownload();
                    }
                })
                // Finally commit the setup to our PullToRefreshLayout
                .setup(mPullToRefreshLayout);

        // Views and injected fields must be set before setAdapterAndDownload, which uses
        // progressBar, bus and bradevexApplication.
        ButterKnife.inject(this, view);
        // Fills bus, bradevexApplication and isTest from the application's object graph.
        BradevexApplication.get(getActivity()).inject(this);
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
        // Assumes the fragment was built through create; with no arguments bundle getArguments()
        // returns null and this line throws.
        currentCatogory = getArguments().getString(CATOGORY);
        currentPosition = getArguments().getInt(CURRENTPOS);

        setAdapterAndDownload();


    }


    /**
     * Posts RequestTabChangeEvent(true) when scrolling down and false when scrolling up; for
     * example last 3 and now 5 posts true, now 2 posts false, equal positions post nothing.
     */
    private void setActionBarController(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        int currentFirstVisibleItem = getListView().getFirstVisiblePosition();

        if (currentFirstVisibleItem > mLastFirstVisibleItem) {
            bus.post(new RequestTabChangeEvent(true));
        } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
            bus.post(new RequestTabChangeEvent(false));
        }

        mLastFirstVisibleItem = currentFirstVisibleItem;


    }


    /**
     * Shows the spinner, then rebuilds the adapter before requesting, so each request starts
     * against a new adapter.
     */
    private void setAdapterAndDownload() {
        progressBar.setVisibility(View.VISIBLE);
        setUpAdapter(handPickedNews);
        downloadFeed();
    }

    @Subscribe
    public void onRequestFeedRefreshEvent(RequestFeedRefreshEvent requestFeedRefreshEvent) {
        // All feed fragments share one bus, so only the fragment whose category matches resets its
        // paging state and reloads.
        if (requestFeedRefreshEvent.catogory.equals(currentCatogory)) {
            isEndOfList = false;
            requestID = 0;
            nextToken = null;
            setAdapterAndDownload();
        }
    }


    /**
     * A new MergeAdapter each call keeps the explore header from being added twice; in EXPLORE the
     * header sits at list position 0, ahead of every feed item.
     */
    private void setUpAdapter(ArrayList<HandPickedNews> handPickedNewsList) {
        mergeAdapter = new MergeAdapter();
        feedAdapter = new FeedAdapter(getActivity(), getActivity(), handPickedNewsList, new ArrayList<>(), new ArrayList<>(), currentCatogory);


        if (currentCatogory.equals(EXPLORE)) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the header has no layout params from a container.
            titleView = inflater.inflate(R.layout.home_header_view, null);
            TextView titleTextView = (TextView) titleView.findViewById(R.id.title_text);
            FontManager fontManager = new FontManager(getActivity());
            titleTextView.setTypeface(fontManager.getUbuntu());
            mergeAdapter.addView(titleView);


        } else if (titleView != null) {

            titleView.setVisibility(View.GONE);
        }

        mergeAdapter.addAdapter(feedAdapter);
        setListAdapter(mergeAdapter);

    }


    private void downloadFeed() {

        // Times the request under the category name plus "_old"; onGotFeedEvent stops the timer
        // only on a non-empty response.
        timeTracker = new TimeTracker(getActivity(), currentCatogory + "_old");


        bradevexConnection = BradevexConnectionProvider.getNewConnection(getActivity());
        // On a first page load the adapter's item lists are replaced with empty ones and redrawn,
        // so old items disappear before the reply arrives.
        if (nextToken == null) {
            feedAdapter.handPickedNewsArray = new ArrayList<HandPickedNews>();
            feedAdapter.fBUserInfoArrayList = new ArrayList<>();
            feedAdapter.notifyDataSetChanged();
        }
        // A fresh random id is kept in the field and saved in the application per category;
        // onGotFeedEvent compares responses with the field.
        requestID = Utilities.generateRandomNumber();
        bradevexApplication.saveRequestId(currentCatogory, requestID);
        LoggerDebug.d("ccc", "asking for feed " + currentCatogory + " " + requestID);
        timeTracker.startTimer();
        // Passes the current token, so a non-null token requests the page after the one already
        // shown.
        bradevexConnection.getFeed(getActivity(), BradevexApplication.get(getActivity()).getBradevexAccessToken(), BradevexApplication.get(getActivity()).getFeedApiPagingParamIn(), currentCatogory, nextToken, requestID);

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * setOnScrollListener keeps one listener, so each call replaces the one set before.
     */
    private void setAutoScroll() {
        if (isEndOfList == false) {
            getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                    setActionBarController(view, firstVisibleItem, visibleItemCount, totalItemCount);

                    // Only the fragment's main list, with id android.R.id.list, triggers paging.
                    switch (view.getId()) {
                        case android.R.id.list:
                            // For example first 10 and 5 visible gives 15; with a total of 15 the
                            // bottom is reached. In EXPLORE the total also counts the header row.
                            final int lastItem = firstVisibleItem + visibleItemCount;

                            // Load the next page once the end of the list is reached
                            if (lastItem == totalItemCount && preLast != lastItem) {
                                if (isTest) {
                                    Toast.makeText(getActivity(), "Doing Autoscroll now",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }
                                // Remembers the total that triggered a load, so repeated onScroll
                                // calls at the same bottom fire only once. The next load waits
                                // until the list grows, say from 15 to 30. After the last page
                                // there is no token, and downloadFeed would reload the first page.
                                preLast = lastItem;
                                if (nextToken != null) downloadFeed();

                            }
                    }
                }

            });

        }

    }

    @Subscribe
    public void onGotFeedJsonNullEvent(FeedJsonNullEvent feedJsonNullEvent) {
        // Only hides the spinner; list and error text stay as they were.
        progressBar.setVisibility(View.GONE);


    }

    /**
     * Starts at 0; holds the item total that last triggered a page load.
     */
    private int preLast;

    @Subscribe
    public void onGotFeedEvent(GotFeedEvent gotFeedEvent) {

        // For example if the INBOX request id is 42, an INBOX response with id 17 is ignored, as
        // is any response for another category.
        if (gotFeedEvent != null && gotFeedEvent.catogory.equals(currentCatogory)) {

            if (gotFeedEvent.requestID == requestID) {
                if (gotFeedEvent.nextToken == nextToken) {
                }
                // A non-empty page stops the timer and hides any earlier empty message.
                if (gotFeedEvent.handPickedNewsArray.size() != 0) {
                    timeTracker.stopTimer();
                    errorTextView.setVisibility(View.GONE);
                    LoggerDebug.d("bbb", currentPosition + " " + currentCatogory + " " + gotFeedEvent.handPickedNewsArray.size() + " requestID: " + gotFeedEvent.requestID + " catogory" + gotFeedEvent.catogory);

                } else if (gotFeedEvent.errorObject != null && feedAdapter.getCount() == 0 && !gotFeedEvent.errorObject.isError()) {
                    errorTextView.setHint("Nothing Here yet !");
                    errorTextView.setVisibility(View.VISIBLE);


                }
                // Stored even when null, which makes the next downloadFeed start from the first
                // page.
                nextToken = gotFeedEvent.nextToken;
                progressBar.setVisibility(View.GONE);
                feedAdapter.notifyDataSetChanged();

                if (nextToken == null && gotFeedEvent.errorObject != null) {
                    isEndOfList = true;

                }
                if (isEndOfList == false) {
                    setAutoScroll();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                if (isTest) {
                    Toast.makeText(getActivity(), "done",
                            Toast.LENGTH_SHORT
                    ).show();
                }

                // A pending notice is handled now that the list holds new data, then dropped.
                if (notificationClickEvent != null) {
                    handleNotificationClick(notificationClickEvent.notificationData);
                    notificationClickEvent = null;
                }
                // Ends the pull indicator whether or not this load was started by pulling.
                mPullToRefreshLayout.setRefreshComplete();
            }

        }

    }

    @Subscribe
    public void onGotBradevexToken(GotBradevexAccessTokenEvent gotBradevexAccessTokenEvent) {


    }

    @Override
    public void onResume() {
        // Otto delivers only to registered objects, so events posted while the fragment is paused
        // are not seen here.
        bus.register(this);
        if (BradevexApplication.shouldHideProgress) {
            BradevexApplication.shouldHideProgress = false;
        }
        super.onResume();
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public void onPause() {
        // Pairs with the register in onResume; Otto rejects unregistering an object that is not
        // registered.
        bus.unregister(this);

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Supplies the pick, outbox and logout items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.main, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        switch (item.getItemId()) {


            case R.id.pick:

                i = PickActivity.createIntent(getActivity(), null, false, null);
                startActivity(i);
                break;


            case R.id.outbox:
                i = new Intent(getActivity(), OutBoxActivity.class);
                startActivity(i);
                break;

            case R.id.logout:

                // Logout is left to whichever subscriber handles PaneClickEvent.
                bus.post(new PaneClickEvent(3, "LOG_OUT"));

                break;

        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Toast.makeText(getActivity(), "Loading article...", Toast.LENGTH_LONG).show();
        int pos;
        // The explore list has a header view in front of the feed items
        if (currentCatogory.equals(EXPLORE)) {
            // For example clicking list position 3 under the explore header selects feed item 2.
            pos = position - 1;
        } else {
            pos = position;
        }
        LoggerDebug.d("Clicked", " : " + pos);
        // isSeenArray must hold at least pos + 1 entries, or set throws.
        feedAdapter.isSeenArray.set(pos, true);
        feedAdapter.notifyDataSetChanged();
        bus.post(new FeedClickEvent(feedAdapter.handPickedNewsArray.get(pos).getUrl(), feedAdapter.handPickedNewsArray.get(pos), currentCatogory));
        // After posting the click, the item is marked seen on the server by its partition and row
        // keys.
        BradevexConnectionProvider.getNewConnection(getActivity()).setSeenStatus(getActivity(), bradevexApplication.getBradevexAccessToken(), feedAdapter.handPickedNewsArray.get(pos).getPartitionKey(), feedAdapter.handPickedNewsArray.get(pos).getRowKey());

    }

    @Subscribe
    public void onNotificationClickEvent(NotificationClickEvent event) {


        if (event != null) {

            // Handled now and kept, so onGotFeedEvent handles it again after the next matching
            // response. By then an OUTBOX list may contain the linked item. A notice that opens a
            // screen is dropped once opened.
            notificationClickEvent = event;
            handleNotificationClick(event.notificationData);
        }

    }

    private void handleNotificationClick(NotificationData notificationData) {
        LoggerDebug.d("nnn", "handling notification");
        // Order matters: an outbox notice in a fragment other than OUTBOX skips this branch and
        // falls through to the comment check below.
        if (notificationData.getNotificationType().equals("outbox") && currentCatogory.equals(FeedListFragment.OUTBOX)) {
            if (feedAdapter.handPickedNewsArray.size() > 0) {
                LoggerDebug.d("nnn", "size>0");
                ArrayList<String> list = HandPickedNews.getAllLinks(feedAdapter.handPickedNewsArray);
                if (list.contains(notificationData.getNewsLink())) {
                    int index = list.indexOf(notificationData.getNewsLink());
                    LoggerDebug.d("nnn", "notification inbox index: " + index);
                    // OUTBOX has no header row, so the index in the adapter list equals the list
                    // position.
                    this.getListView().setSelection(index);

                } else {
                    LoggerDebug.d("nnn", "Not in index");
                }
            }


        } else if (notificationData.getNotificationType().equals("inbox")) {
            // Opened now, so the next feed response does not open it again.
            notificationClickEvent = null;
            bus.post(new FeedClickEvent(notificationData.getNewsLink(), notificationData.getHandPickedNews(), FeedListFragment.INBOX));
        } else if (notificationData.getNotificationTitle().contains("left you a comment")) {
            notificationClickEvent = null;
            if (notificationData.getNotificationType().equals("outbox")) {
                tableid = "1";
                Intent i = new Intent(getActivity(), CommentActivity.class);
                i.putExtra("url", notificationData.getNewsLink());
                i.putExtra("notification", notificationData);
                i.putExtra("handpickednews", notificationData.getHandPickedNews());
                i.putExtra("tableid", tableid);
                i.putExtra("pickid", notificationData.getNotificationId());
                getActivity().startActivity(i);


            } else {
                tableid = "2";
                Intent i = new Intent(getActivity(), CommentActivity.class);
                i.putExtra("url", notificationData.getNewsLink());
                i.putExtra("notification", notificationData);
                i.putExtra("handpickednews", notificationData.getHandPickedNews());
                i.putExtra("tableid", tableid);
                i.putExtra("pickid", notificationData.getNotificationId());
                getActivity().startActivity(i);
            }
        }
    }


    @Subscribe
    public void momentSharedEvent(MomentSharedEvent momentSharedEvent) {
        // Runs for every MomentSharedEvent while the fragment is registered.
        showMomentAnimation(momentSharedEvent.getEmotion(), momentSharedEvent.getName());
    }

    /**
     * Picks a sentence from the emotion's text, using "a" or "an" by word; for example "Wow" gives
     * "You shared a Wow moment with " plus the name and " !". Any text not listed leaves the
     * banner empty.
     */
    private void showMomentAnimation(int emotion, String name) {
        momentImage.setImageResource(FeedAdapter.getEmotionDrawable(emotion));
        String momentString = "";
        if (FeedAdapter.getEmotionText(emotion).equals("Cool") || FeedAdapter.getEmotionText(emotion).equals("Wow") || FeedAdapter.getEmotionText(emotion).equals("Crazy") || FeedAdapter.getEmotionText(emotion).equals("Love") || FeedAdapter.getEmotionText(emotion).equals("Cute")) {
            momentString = "You shared a " + FeedAdapter.getEmotionText(emotion) + " moment with " + name + " !";
        } else if (FeedAdapter.getEmotionText(emotion).equals("Amazing") || FeedAdapter.getEmotionText(emotion).equals("Unhappy") || FeedAdapter.getEmotionText(emotion).equals("Lol")) {
            momentString = "You shared an " + FeedAdapter.getEmotionText(emotion) + " moment with " + name + " !";
        } else if (FeedAdapter.getEmotionText(emotion).equals("Opportunity")) {
            momentString = "You and " + name + " think this is an opportunity!";
        } else if (FeedAdapter.getEmotionText(emotion).equals("Discuss")) {
            momentString = "You may want to set up some time to discuss this with " + name;
        } else if (FeedAdapter.getEmotionText(emotion).equals("Agree")) {
            momentString = "You and " + name + " are in agreement. What\u2019s not to like?";
        } else if (FeedAdapter.getEmotionText(emotion).equals("Disagree")) {
            momentString = "Disagreement is not always a bad thing. At least " + name + " also feels the same way!";
        }

        momentText.setText(momentString);
        // Plays the moment banner on momentLayout; nothing happens when the animation ends.
        AnimationManager.momentAnimation(momentLayout, new AnimationManager.AnimationManagerListener() {

            @Override
            public void onAnimationEnd() {

            }
        });

    }


}
