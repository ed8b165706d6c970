/*
 * Shows a PickFragment for a URL taken from the launching intent, under a custom action bar with a
 * close button and a progress bar toggled by showProgress and hideProgress. createIntent packs the
 * URL, a hand-picked flag and an optional HandPickedNews. onCreate unpacks these, injects the Bus,
 * Tracker and application from the app graph, binds views, sends an app-view hit and adds the
 * fragment when the container is empty. The activity is on the bus only from onResume to onPause,
 * and it reports start and stop to EasyTracker.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import data.HandPickedNews;

import event.URIScrapedEvent;

import fragment.PickFragment;

import javax.inject.Inject;

import utility.FontManager;
import utility.LoggerDebug;

public class PickActivity extends ActionBarActivity {

	@Inject Bus bus;
	@InjectView(R.id.frame_layout) FrameLayout parentLayout;
	@Inject Tracker tracker;
	@Inject BradevexApplication bradevexApplication;
	private int width;
	private int height;
	private boolean isHandPickAvailable;
    /**
     * Stays null unless the intent's hand-picked flag is true.
     */
    HandPickedNews alreadyHandPickedNews=null;
	 String urlToPick=null; 
	

	/**
	 * The extra keys here must match the ones onCreate reads; the flag and the news object are
	 * stored separately, so a news object sent with a false flag is ignored.
	 */
	public static Intent createIntent(Context context, String url,
			boolean isHanpickAvailabe, HandPickedNews handPickedNews) {

		Intent intent = new Intent(context, PickActivity.class);
		intent.putExtra(PickFragment.URL_TO_PICK, url);
		intent.putExtra("IS_HAND_PICKED_AVAILABLE", isHanpickAvailabe);
		intent.putExtra("ALREADY_HANDPICKED", handPickedNews);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		isHandPickAvailable = getIntent().getBooleanExtra(
				"IS_HAND_PICKED_AVAILABLE", false);
		
		if (isHandPickAvailable) {
			// Read only when the flag is set; a missing extra leaves the field null, and only the
			// debug log records that case.
			alreadyHandPickedNews = getIntent().getExtras().getParcelable(
					"ALREADY_HANDPICKED");

			if(alreadyHandPickedNews == null)
				LoggerDebug.d("ddd","null");
			else
				LoggerDebug.d("ddd","inside acrivity"+alreadyHandPickedNews.getTitle());
		}
		   // Read whatever the flag is; an absent extra gives null, which is passed on to
		   // PickFragment.create.
		   urlToPick = getIntent().getStringExtra(PickFragment.URL_TO_PICK);

		setContentView(R.layout.activity_pick);

		// Injection must come before tracker.send and the bus calls, because until then tracker
		// and bus are null.
		BradevexApplication.get(this).inject(this);

		// Runs after setContentView, since the required frame_layout view must already be
		// inflated.
		ButterKnife.inject(this);
		 tracker.send(MapBuilder.createAppView().build());

		setActionBar();
		
		if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null)
			setFragment();

		
	}

	private void setFragment() {

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.frame_layout,PickFragment.create(urlToPick,isHandPickAvailable, alreadyHandPickedNews))
				.commit();
	}
	
	
	@Subscribe
	public void onURIScrapedEvent(URIScrapedEvent event) {
		
		if(event.errorObject != null && event.errorObject.isError()){
		}
		
	}

	@Override
	protected void onPause(){

		// Unregistering here balances the register in onResume, so event handlers run only while
		// the activity is in the foreground.
		bus.unregister(this);
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}
	
	@Override
	protected void onResume(){
		
		bus.register(this);
		super.onResume();
	}

	private void setActionBar(){

		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setHomeButtonEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayUseLogoEnabled(false);

		LayoutInflater layoutInflater = (LayoutInflater)
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflater.inflate(R.layout.action_bar_base_pick, null);

		ImageButton imageButton = (ImageButton) v.findViewById(R.id.imagebutton1);
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the outbox screen, this button only finishes and returns to whatever
				// screen lies below.
				finish();
			}
		});

		actionbar.setCustomView(v);
		TextView actionTitile = (TextView) v.findViewById(R.id.action_bar_title_text);
		actionTitile.setText("");
		actionTitile.setTypeface(new FontManager(this).getVerdana());
	}
	
	 @Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	     EasyTracker.getInstance(this).activityStop(this);
	  }
	  
	  @Override
		public void onBackPressed() {
			// The app-wide static flag is set before the default back handling finishes the
			// activity.
			BradevexApplication.shouldHideProgress=true;
			super.onBackPressed();
		}
	  
	  public void showProgress()
	  {
		  // The progress bar lives in the custom action bar view, so this works only after
		  // setActionBar has run in onCreate.
		  ProgressBar pb = (ProgressBar) getSupportActionBar().getCustomView().
				    findViewById(R.id.url_loader_progress_bar_1);
		  pb.setVisibility(View.VISIBLE);
	  }
	  public void hideProgress()
	  {
		  ProgressBar pb = (ProgressBar) getSupportActionBar().getCustomView().
				    findViewById(R.id.url_loader_progress_bar_1);
		  pb.setVisibility(View.GONE);
	  }
}
