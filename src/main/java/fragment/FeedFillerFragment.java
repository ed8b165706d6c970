/*
 * Shows the main feed as a tabbed pager and routes bus events to it. Once the view exists, it
 * injects its dependencies and views, registers on the bus, and connects a ViewPagerAdapter to the
 * pager and tab indicator. Pane clicks change the pager page. Notification clicks open the comment
 * screen, open the outbox, or mark the notification as seen on the server. Bus registration is
 * renewed in onResume and dropped in onPause.
 */
package fragment;

import activity.CommentActivity;
import activity.OutBoxActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import connection.BradevexConnectionProvider;

import event.NotificationClickEvent;
import event.PaneClickEvent;
import event.RequestTabChangeEvent;

import javax.inject.Inject;

public class FeedFillerFragment extends Fragment{
	@Inject
	Bus bus;
	@InjectView(R.id.viewPager)
	ViewPager viewPager;
	@Inject
	BradevexApplication bradevexApplication;
	@InjectView(R.id.indicator)
	TabPageIndicator tabIndicator;
	
	/**
	 * Page count returned by the adapter. At 1 only the inbox list page exists, so the
	 * ToBeDoneFragment branch is reached only if this is raised.
	 */
	int viewPagerSize = 1;
	/**
	 * Set to "1" for outbox comment notifications and "2" for other comment notifications, then
	 * passed to CommentActivity.
	 */
	String tableid=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_pager2,null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection happens here, so bus and bradevexApplication are usable only from this point
		// on.
		BradevexApplication.get(getActivity()).inject(this);
		ButterKnife.inject(this,view);
		// Otto rejects registering the same object twice, and onResume registers again after this
		// call, so both calls catch the exception.
		try{
			bus.register(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		viewPager.setOffscreenPageLimit(10);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		tabIndicator.setViewPager(viewPager);
	
	}
	
	@Subscribe
	public void onPaneClickEvent(PaneClickEvent event){
		
		// A LOG_OUT pane leaves the page unchanged; any other pane moves to event.position with
		// animation.
		if(!event.catogory.equals("LOG_OUT") ){
			viewPager.setCurrentItem(event.position,true);
			}
	
	}
	
	@Subscribe
	public void onRequestTabChangeEvent(RequestTabChangeEvent event){
		
		
	}
	
	@Subscribe
	public void onNotificationClickEvent(NotificationClickEvent event) {
		
			// An outbox notification whose title contains "left you a comment" opens
			// CommentActivity with tableid "1", and any other outbox notification opens
			// OutBoxActivity. A non-outbox comment notification opens CommentActivity with tableid
			// "2". Every remaining notification is only marked as seen.
			if(event.notificationData.getNotificationType().equals("outbox")){
				
				
				if(event.notificationData.getNotificationTitle().contains("left you a comment")){
					tableid="1";//outbox

					Intent intent = new Intent(getActivity(),
							CommentActivity.class);
							intent.putExtra("url", event.notificationData.getNewsLink());
							intent.putExtra("notification", event.notificationData);
							intent.putExtra("handpickednews",
									event.notificationData.getHandPickedNews());
							intent.putExtra("tableid", tableid);
							intent.putExtra("pickid", event.notificationData.getNotificationId());
							getActivity().startActivity(intent);
				
				}else{					
					Intent intent = new Intent(getActivity(),
							OutBoxActivity.class);
							startActivity(intent);
				}
				
				
			}else if(event.notificationData.getNotificationTitle().contains("left you a comment")){
				tableid="2";//feed
				
				Intent intent = new Intent(getActivity(),
						CommentActivity.class);
						intent.putExtra("url", event.notificationData.getNewsLink());
						intent.putExtra("notification", event.notificationData);
						intent.putExtra("handpickednews",
								event.notificationData.getHandPickedNews());
						intent.putExtra("tableid", tableid);
						intent.putExtra("pickid", event.notificationData.getNotificationId());
						getActivity().startActivity(intent);
			
			
		}
		
		else{
		// mark the notification record as seen by its PartitionKey and RowKey
		BradevexConnectionProvider.getNewConnection(getActivity()).setSeenStatus(getActivity(),
				bradevexApplication.getBradevexAccessToken(), event.notificationData.getPartitionKey(),event.notificationData.getRowKey());
		}
	
}
	
	@Override
	public void onResume() {
		try{
			bus.register(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
		getActivity().invalidateOptionsMenu();
		
	}
	
	@Override
	public void onPause() {
	
		bus.unregister(this);
		super.onPause();
	}
	
	
		/**
		 * Supplies pages without titles or icons. Page 0 is the FeedListFragment for "INBOX", and
		 * any later page is a ToBeDoneFragment.
		 */
		public class ViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter{
		
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
			@Override
		public Fragment getItem(int position) {
			if(position == 0){
			return FeedListFragment.create("INBOX",position);
			}	else	{
				return new ToBeDoneFragment();
			}
		}

			@Override
			public int getIconResId(int index) {
				return 0;
			}

			@Override
			public int getCount() {
				return viewPagerSize;
			}
		
	}
}
