/*
 * Hosts a tabbed ViewPager of feed pages and moves it in response to bus events. onViewCreated
 * injects the bus and application, binds the pager and indicator, registers on the bus and
 * attaches a ViewPagerAdapter backed by the child fragment manager. Pane clicks switch pages.
 * Notification clicks either jump to the outbox page or report the notification as seen through a
 * connection. Registration is repeated in onResume and undone in onPause.
 */
package fragment;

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

public class OBoxFeedFillerFragment extends Fragment {
    @Inject
    Bus bus;
    @Inject
    BradevexApplication bradevexApplication;

    /**
     * Page count reported by getCount; at 1, only the OUTBOX list at position 0 exists.
     */
    int viewPagerSize = 1;

    public class ViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the outbox feed list and any other index gets a ToBeDoneFragment,
            // which can happen only if viewPagerSize is raised above 1.
            if (position == 0) {
                return OBoxFeedListFragment.create("OUTBOX", position);
            } else {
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

    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.indicator)
    TabPageIndicator tabIndicator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment add items to the options menu, which onResume refreshes through
        // invalidateOptionsMenu.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.view_pager2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BradevexApplication.get(getActivity()).inject(this);
        ButterKnife.inject(this, view);

        // register is called here and again in onResume, so an exception from registering is
        // printed instead of ending view setup.
        try {
            bus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps up to 10 pages on each side of the current one alive; with a single page this has
        // no visible effect.
        viewPager.setOffscreenPageLimit(10);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        // Runs after setAdapter because the indicator builds its tabs from the pager's adapter.
        tabIndicator.setViewPager(viewPager);

    }

    @Subscribe
    public void onPaneClickEvent(PaneClickEvent e) {

        // Every category except LOG_OUT moves the pager to the event's position with smooth
        // scrolling. ViewPager clamps the index, so position 3 with one page ends on page 0.
        if (!e.catogory.equals("LOG_OUT")) {
            viewPager.setCurrentItem(e.position, true);
        }
    }

    @Subscribe
    public void onRequestTabChangeEvent(RequestTabChangeEvent e) {
    }

    @Subscribe
    public void onNotificationClickEvent(NotificationClickEvent e) {
        // The type must equal "outbox" exactly. Anything else sends the access token and the
        // notification's partition and row keys to setSeenStatus on a new connection.
        if (e.notificationData.getNotificationType().equals("outbox")) {
            viewPager.setCurrentItem(0);
        } else {
            BradevexConnectionProvider.getNewConnection(getActivity()).setSeenStatus(getActivity(),
                    bradevexApplication.getBradevexAccessToken(),
                    e.notificationData.getPartitionKey(),
                    e.notificationData.getRowKey());
        }
    }

    @Override
    public void onResume() {

        // Registration happens before super.onResume, and the menu is rebuilt afterwards.
        try {
            bus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause so that no bus events reach the fragment while it is
        // pausing.
        bus.unregister(this);
        super.onPause();
    }


}
