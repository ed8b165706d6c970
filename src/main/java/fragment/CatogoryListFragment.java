/*
 * Drawer list fragment that turns taps on its rows and on a logout text view into PaneClickEvent
 * posts on an Otto bus. onCreateView injects the bus, onViewCreated sets the adapter and binds the
 * logout view, and the fragment is registered on the bus only between onResume and onPause.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;

import event.PaneClickEvent;

import javax.inject.Inject;

public class CatogoryListFragment extends ListFragment {
	@Inject Bus bus;
	@InjectView(R.id.logoutTextView) TextView logoutTextView;
	int currentDrawerPosition=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Injection happens here so that bus is set before the click listeners added in
		// onViewCreated can post.
		BradevexApplication.get(getActivity()).inject(this);	
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.catogory_list, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.drawer_list, getResources().getStringArray(R.array.drawer_list)));
	    ButterKnife.inject(this,view);	
	    logoutTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bus.post(new PaneClickEvent(3, "LOG_OUT"));
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Rows 0 to 2 post their name, row 3 posts LOG_OUT directly, and rows past 3 post nothing.
		if(position<=2){
		    bus.post(new PaneClickEvent(position, getCatogory(position)));
		} else if(position == 3){
		    bus.post(new PaneClickEvent(position, "LOG_OUT"));
		}
		super.onListItemClick(l, v, position, id);
	}
	
	private String getCatogory(int position){
		// Any position outside 0 to 3 falls through the switch and returns null.
		String catogory = null;
		switch (position) {
		case 0:
			catogory = "EXPLORE";
			break;
		case 1:
			catogory = "INBOX";
			break;
		case 2:
			catogory = "OUTBOX";
			break;
		case 3:
			catogory = "LOG_OUT";
			break;
		}
		return catogory;
	}
	
	@Override
	public void onResume() {
		bus.register(this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		bus.unregister(this);
		super.onPause();
	} 
}
