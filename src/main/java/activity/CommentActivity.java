/*
 * Shows one shared news item with its comment thread and lets the user add comments. onCreate
 * injects dependencies and views, then fills the header from the "handpickednews" extra. If a
 * "notification" extra is present, it instead posts a NotificationClickEvent on the Otto bus. It
 * then fetches comments and renders the application-wide commentList into the list. Sending a
 * comment calls setFeedComment and, on success, fetches the whole list again. The activity is
 * registered on the bus only between onResume and onPause, so an event posted in onCreate reaches
 * it through the @Produce method once it registers.
 */
package activity;

import adapter.CommentsListAdapter;
import adapter.FeedAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import connection.ErrorObject;
import connection.BradevexConnection;
import connection.BradevexConnectionProvider;

import data.CommentsList;
import data.HandPickedNews;
import data.NotificationData;

import event.GotCommentsListEvent;
import event.NotificationClickAddComment;
import event.NotificationClickEvent;
import event.URIScrapedEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import utility.FontManager;

public class CommentActivity extends ActionBarActivity{

	/**
	 * References
	 */
	@InjectView(R.id.news_title)TextView urlLoaderText1;
	@InjectView(R.id.feed_image)ImageView urlLoaderImageView;
	@InjectView(R.id.news_source)TextView newsSource;
	@InjectView(R.id.user_image)ImageView fromUserImage;
	@InjectView(R.id.user_name)TextView fromUserName;
	@InjectView(R.id.time_ago)TextView fromTimeAgo;
	@InjectView(R.id.progressbar)ProgressBar progressbar;
	@InjectView(R.id.listofcomments)ListView listofcomments;
	@InjectView(R.id.sendcomment)TextView sendcomment;
	@InjectView(R.id.writeComment)EditText writecomment;
	@InjectView(R.id.no_comments)TextView nocomments;
	/**
	 * Class variables
	 */
	ArrayList<CommentsList>userCommentslist=new ArrayList<CommentsList>();
	/**
	 * Header data for the plain launch. It also supplies the partition and row keys when a comment
	 * is posted without a notification.
	 */
	HandPickedNews alreadyHandPickedNews=null;
	BradevexConnection bradevexConnection;
	URIScrapedEvent uriScrapedEvent;
	ImageOptions imageOptions;
	FontManager fontManager;
	Typeface ubuntub,loraTF,ubuntuTF,ubuntuCond;
	String urlToPick=null;
	/**
	 * Selects whose comments getFeedComment loads. The first load and every reload after posting
	 * use it.
	 */
	String pickID=null;
	/**
	 * Parsed with Integer.parseInt when posting, so the extra must hold a decimal integer string;
	 * for example "3" gives table id 3.
	 */
	String tableID=null;
	public FeedAdapter feedAdapter;
	public CommentsListAdapter adapter;
	public Fragment menu;
	private boolean isHandPickAvailable;
	@Inject BradevexApplication bradevexApplication;

	@Inject Tracker tracker;
	@Inject Bus bus;
	
	/**
	 * Returned by produceNotificationClickEvent when the activity registers on the bus. It stays
	 * null until a notification arrives, and Otto delivers nothing for a null producer result.
	 */
	NotificationClickEvent notificationClickEvent=null;
	NotificationClickAddComment notificationClickAddComment=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entry animation. onPause sets the reverse pair for leaving.
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

		setContentView(R.layout.activity_comment);
		
		// Must run before tracker.send and before any bus use, because tracker and bus are null
		// until members are injected.
		BradevexApplication.get(this).inject(this);
		// Runs after setContentView, so the views already exist. All widget access below depends
		// on it.
		ButterKnife.inject(this);
		
		/*
		 * Tracking the activity
		 */
		tracker.send(MapBuilder
				.createAppView()
				.build());
		//setting action bar
		setActionBar();

		
		imageOptions=new ImageOptions();
		// Gives the avatar image rounded corners with radius 100 wherever imageOptions is passed
		// to AQuery.
		imageOptions.round=100;
		
		fontManager=new FontManager(this);
		ubuntub=fontManager.getUbuntuBold();
		loraTF=fontManager.getLora();
		ubuntuCond=fontManager.getUbuntuCondensed();
		
		/* ACTIVATE PROGRESS BAR */
		progressbar.setVisibility(ProgressBar.VISIBLE);
				
		// The keys read below must come from the launching intent. onNewIntent later replaces that
		// intent with setIntent.
		alreadyHandPickedNews=(HandPickedNews)getIntent().getExtras().getParcelable("handpickednews");
		
		urlToPick=getIntent().getStringExtra("url");
		
		pickID=getIntent().getStringExtra("pickid");
		
		tableID=getIntent().getStringExtra("tableid");

		// Wraps the item with an ErrorObject holding an empty message and code 0. The header
		// branch reads handPickedNews from this wrapper.
		uriScrapedEvent=new URIScrapedEvent(alreadyHandPickedNews,new ErrorObject("",0));
		
		if(getIntent()!=null){
			// A notification extra takes priority over the item extra for filling the header.
			if(getIntent().getParcelableExtra("notification")!=null){
				handleNotificationIntent((NotificationData)getIntent().getParcelableExtra("notification"));
			}else{
				// show url scraped data on screen
				urlLoaderText1.setText(Html.fromHtml(uriScrapedEvent.handPickedNews.getTitle()));
				urlLoaderText1.setTypeface(ubuntub);
				new AQuery(urlLoaderImageView).policy(AQuery.CACHE_DEFAULT).image(uriScrapedEvent.handPickedNews.getImageUrl());
				newsSource.setText(Html.fromHtml(uriScrapedEvent.handPickedNews.getNewsSource()));
				newsSource.setTypeface(ubuntuCond);
				// Loads a square 100x100 profile picture for the sender's id, cached and rounded
				// through imageOptions.
				new AQuery(fromUserImage).policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/" +uriScrapedEvent.handPickedNews.getFromUserFacebookId() + "/picture?type=square&height=100&width=100",imageOptions);
				fromUserName.setText(uriScrapedEvent.handPickedNews.getFromUserName());
				fromTimeAgo.setText(uriScrapedEvent.handPickedNews.getTimeStamp());
			}
		}
		
		/*
		 * handle comment box
		 */
		writecomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

               
                // Makes the box focusable only once it is touched. Returning false lets the
                // EditText's own touch handling still run, such as placing the cursor and showing
                // the keyboard.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
		
		/*
		 * Getting all the comments list of user
		 */
		bradevexConnection=BradevexConnectionProvider.getNewConnection(this);
		// The callback carries no data. On success the comments are read from the application
		// object's commentList, which the connection is expected to have filled.
		bradevexConnection.getFeedComment(this, BradevexApplication.get(this).getBradevexAccessToken(), pickID, new BradevexConnection.BradevexConnectionCallback() {

			@Override
			public void onActionSuccess() {
				
				userCommentslist=BradevexApplication.get(getApplicationContext()).commentList;
				// An empty list hides the list and shows the no-comments text. Otherwise the
				// reverse happens. The progress bar is hidden in both cases.
				if(userCommentslist.size()>0){
					progressbar.setVisibility(View.GONE);
					nocomments.setVisibility(View.GONE);
					listofcomments.setVisibility(View.VISIBLE);
				}else{
					progressbar.setVisibility(View.GONE);
					listofcomments.setVisibility(View.GONE);
					nocomments.setVisibility(View.VISIBLE);
				}
				adapter=new CommentsListAdapter(getApplicationContext(), userCommentslist);
				listofcomments.setAdapter(adapter);
				// Selects the last row so the list opens at its end; for example, 5 comments
				// selects position 4.
				listofcomments.setSelection(adapter.getCount()-1);
				adapter.notifyDataSetChanged();
				progressbar.setVisibility(View.GONE);
			}

			@Override
			public void onACtionFailed() {
				progressbar.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "Error Occured...", Toast.LENGTH_SHORT).show();
			}
		});
		
		sendcomment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected, so text made only of spaces is still
				// sent.
				if(writecomment.getText().toString().equals("")){
					makeToast("Please add your comment");
				}else{
					// When launched from a notification, posting goes through the bus.
					// onNotificationClickAddComment then uses the notification's keys instead of
					// alreadyHandPickedNews.
					if(getIntent().getParcelableExtra("notification")!=null){
						handleAddComment((NotificationData)getIntent().getParcelableExtra("notification"));
					}else{
						progressbar.setVisibility(View.VISIBLE);
						String msg=writecomment.getText().toString();
						int tableid=Integer.parseInt(tableID);
						String partionkey=alreadyHandPickedNews.getPartitionKey();
						String rowkey=alreadyHandPickedNews.getRowKey();
						BradevexConnectionProvider.getNewConnection(getApplicationContext()).setFeedComment(getApplicationContext(), partionkey, rowkey, msg,tableid, BradevexApplication.get(getApplicationContext()).getBradevexAccessToken(),new BradevexConnection.BradevexConnectionCallback() {
							
							@Override
							public void onActionSuccess() {
								// After a successful post, the whole comment list is fetched again
								// rather than the new comment being appended locally.
								makeToast("Comment Added");
								bradevexConnection=BradevexConnectionProvider.getNewConnection(getApplicationContext());
								bradevexConnection.getFeedComment(getApplicationContext(), BradevexApplication.get(getApplicationContext()).getBradevexAccessToken(),pickID , new BradevexConnection.BradevexConnectionCallback() {

									@Override
									public void onActionSuccess() {
										userCommentslist=BradevexApplication.get(getApplicationContext()).commentList;
										if(userCommentslist.size()>0){
											progressbar.setVisibility(View.GONE);
											nocomments.setVisibility(View.GONE);
											listofcomments.setVisibility(View.VISIBLE);
										}else{
											progressbar.setVisibility(View.GONE);
											listofcomments.setVisibility(View.GONE);
											nocomments.setVisibility(View.VISIBLE);
										}
										adapter=new CommentsListAdapter(getApplicationContext(), userCommentslist);
										listofcomments.setAdapter(adapter);
										listofcomments.setSelection(adapter.getCount()-1);
										adapter.notifyDataSetChanged();
										progressbar.setVisibility(View.GONE);
									}
	
									@Override
									public void onACtionFailed() {
										progressbar.setVisibility(View.GONE);
										Toast.makeText(getApplicationContext(), "Error Occured...", Toast.LENGTH_SHORT).show();
									}
								});
							}
							
							@Override
							public void onACtionFailed() {
								progressbar.setVisibility(View.GONE);
								Toast.makeText(getApplicationContext(), "Error Occured...", Toast.LENGTH_SHORT).show();				
							}
						});		
						// Cleared as soon as the request is sent, not when it succeeds. The text
						// was already copied into msg.
						writecomment.setText("");						
					}
				}
			}
		});
	}
	/**
	 * Also stores the event so the producer can replay it if the activity is not yet registered.
	 */
	private void handleNotificationIntent(NotificationData notificationData) {
		notificationClickEvent=new NotificationClickEvent(notificationData);
		bus.post(notificationClickEvent);
	}
	private void handleAddComment(NotificationData notificationData) {
		notificationClickAddComment=new NotificationClickAddComment(notificationData);
		bus.post(notificationClickAddComment);
	}
	/**
	 * Otto calls this when the activity registers. The stored notification event is then delivered
	 * to onNotificationClickEvent, including the one posted during onCreate.
	 */
	@Produce 
	public  NotificationClickEvent produceNotificationClickEvent(){
		return notificationClickEvent;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Sending a comment reads the notification from getIntent.
		setIntent(intent);
		// A notification delivered to the running activity refreshes the header through the same
		// bus path as onCreate.
		if(intent.getParcelableExtra("notification")!=null){
			handleNotificationIntent((NotificationData)intent.getParcelableExtra("notification"));
		}
	}
	@Subscribe
	public void onNotificationClickEvent(NotificationClickEvent event){
		if(event!=null){
			notificationClickEvent=event;
			handleNotificationClick(event.notificationData);
		}
	}
	@Subscribe
	public void onNotificationClickAddComment(NotificationClickAddComment event){
		// Delivered synchronously while the activity is registered, so the comment box still holds
		// the typed text. The box is cleared at the end of this handler.
		if(event!=null){
			notificationClickAddComment=event;
			progressbar.setVisibility(View.VISIBLE);
			String msg=writecomment.getText().toString();
			int tableid=Integer.parseInt(tableID);
			// The keys come from the notification, not from alreadyHandPickedNews. tableID still
			// comes from the intent's "tableid" extra.
			String partionkey=event.notificationData.getPartitionKey();
			String rowkey=event.notificationData.getRowKey();
			BradevexConnectionProvider.getNewConnection(getApplicationContext()).setFeedComment(getApplicationContext(), partionkey, rowkey, msg,tableid, BradevexApplication.get(getApplicationContext()).getBradevexAccessToken(),new BradevexConnection.BradevexConnectionCallback() {
				
				@Override
				public void onActionSuccess() {
					makeToast("Comment Added");
					bradevexConnection=BradevexConnectionProvider.getNewConnection(getApplicationContext());
					bradevexConnection.getFeedComment(getApplicationContext(), BradevexApplication.get(getApplicationContext()).getBradevexAccessToken(),pickID , new BradevexConnection.BradevexConnectionCallback() {

						@Override
						public void onActionSuccess() {
							userCommentslist=BradevexApplication.get(getApplicationContext()).commentList;
							if(userCommentslist.size()>0){
								progressbar.setVisibility(View.GONE);
								nocomments.setVisibility(View.GONE);
								listofcomments.setVisibility(View.VISIBLE);
							}else{
								progressbar.setVisibility(View.GONE);
								listofcomments.setVisibility(View.GONE);
								nocomments.setVisibility(View.VISIBLE);
							}
							adapter=new CommentsListAdapter(getApplicationContext(), userCommentslist);
							listofcomments.setAdapter(adapter);
							listofcomments.setSelection(adapter.getCount()-1);
							adapter.notifyDataSetChanged();
							progressbar.setVisibility(View.GONE);
						}

						@Override
						public void onACtionFailed() {
							progressbar.setVisibility(View.GONE);
							Toast.makeText(getApplicationContext(), "Error Occured...", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
				@Override
				public void onACtionFailed() {
					progressbar.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "Error Occured...", Toast.LENGTH_SHORT).show();				
				}
			});		
			writecomment.setText("");						
		}
	}
	/**
	 * Unlike the item path, this sets no time-ago text, so fromTimeAgo keeps its layout value.
	 */
	private void handleNotificationClick(NotificationData notificationData) {
		urlLoaderText1.setText(Html.fromHtml(notificationData.getNewsTitle()));
		urlLoaderText1.setTypeface(ubuntub);
		new AQuery(urlLoaderImageView).policy(AQuery.CACHE_DEFAULT).image(notificationData.getImageUrl());
		newsSource.setText(Html.fromHtml(notificationData.getNewsSource()));
		newsSource.setTypeface(ubuntuCond);
		new AQuery(fromUserImage).policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/" +notificationData.getFromUserFbId() + "/picture?type=square&height=100&width=100",imageOptions);
		fromUserName.setText(notificationData.getFromUserName());
	}
	/**
	 * Shows the text in the custom_toast layout for LENGTH_SHORT, in place of the plain toast
	 * style.
	 */
	private void makeToast(String s){
		String textmsg=s;
		LayoutInflater inflater = getLayoutInflater();	
		View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast));
		TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
		text.setText(textmsg);
		Toast toast = new Toast(this);		
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);	
		toast.show();			
	}
	@Subscribe
	public void onGotCommentsListEvent(GotCommentsListEvent event){
		if(event!=null){
			userCommentslist=event.userCommentsList;
			
			BradevexApplication.get(getApplicationContext()).commentList=userCommentslist;
		}
	}
	@Override
	protected void onPause() {
		// Events posted while paused are not delivered here. onResume registers again, which also
		// replays the producer.
		bus.unregister(this);
		super.onPause();
		// Exit animation, the reverse of the pair set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}
	@Override
	protected void onResume() {
		// Registering triggers Otto to call the producer and deliver any stored notification event
		// to the subscribers.
		bus.register(this);
		super.onResume();
	}
	/**
	 * Replaces the bar's title, home and logo with the custom action_bar_base_pick view.
	 */
	private void setActionBar() {
		
		ActionBar actionbar = getSupportActionBar();
		
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setHomeButtonEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayUseLogoEnabled(false);
	
		View v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_base_pick, null);
		
		ImageButton imageButton=(ImageButton)v.findViewById(R.id.imagebutton1);
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bar button finishes this screen and opens MainActivity, instead of returning
				// to whatever screen came before.
				finish();
				Intent intent=new Intent(CommentActivity.this , MainActivity.class);
				startActivity(intent);
			}
		});
		actionbar.setCustomView(v);
		
		TextView actionTitile = (TextView) v.findViewById(R.id.action_bar_title_text);
		actionTitile.setText("");
		actionTitile.setTypeface(new FontManager(this).getVerdana());
		
	}
}
