/*
 * Hosts a two-stage pager: page 0 shows a feed filler, and page 1, added once a feed item is
 * clicked, shows a web view of that item's URL. The page count lives in viewPagerSize, which
 * onFeedClickEvent raises from 1 to 2. The count and currentUrl survive recreation through the
 * saved-state bundle. Otto events drive navigation only while the fragment is resumed: feed clicks
 * open the web page, pane clicks select page 1, and back presses return to the feed and implement
 * press-twice-to-exit.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import anim.DepthPageTransformer;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import event.BackPressedEvent;
import event.FeedClickEvent;
import event.PaneClickEvent;

import javax.inject.Inject;

import utility.FontManager;
import utility.LoggerDebug;

public class OutBoxFragment extends Fragment {

    ViewPagerAdapter viewPagerAdapter;

    /**
     * Page count reported by the adapter: 1 shows only the feed, and 2 adds the web page.
     */
    int viewPagerSize = 1;

    static String CURRENT_DRAWER_POS = "CURRENT_DRAWER_POS";
    static String VIEW_PAGER_SIZE = "VIEW_PAGER_SIZE";
    static String CURRENT_URL = "CURRENT_URL";

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @Inject
    Bus bus;

    public static Fragment create() {
        Fragment f = new OutBoxFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.view_pager, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection sets bus, which onResume later registers; ButterKnife then fills viewPager
        // before it is configured below.
        BradevexApplication.get(getActivity()).inject(this);
        ButterKnife.inject(this, view);

        // Keeps up to ten pages on each side alive, so the one or two pages here are not destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(10);

        // Restored before setViewPager so the new adapter reports the saved count and builds page
        // 1 with the saved URL.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString(CURRENT_URL);
            viewPagerSize = savedInstanceState.getInt(VIEW_PAGER_SIZE);
        }
        setViewpagerListener();
        setViewPager();


    }

    View backButton;
    private void setViewpagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The back button is shown only while the web page at position 1 is on screen.
                if (position == 1) {
                    setBackButtonVisible(true);
                } else {
                    setBackButtonVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Web page last built by getItem, kept so later feed clicks can be passed to it.
     */
    WebViewFragment2 webViewFragment2;

    String currentUrl;

    @Subscribe
    public void onFeedClickEvent(FeedClickEvent event) {
        // Raising the count and calling notifyDataSetChanged makes page 1 exist. ViewPager clamps
        // index 2 to the last page, so with a count of 2 the web page at index 1 is selected.
        if (event.url != null) {
            viewPagerSize = 2;
            viewPagerAdapter.notifyDataSetChanged();
            currentUrl = event.url;
            viewPager.setCurrentItem(2, true);

            LoggerDebug.d("aaa","c url: " + currentUrl);
            // getItem runs only when the child manager has no fragment for a position, so on later
            // clicks the existing web page is reused and receives the event directly.
            if (webViewFragment2 != null) {

                webViewFragment2.onFeedClickEvent(event);
            }


        }
    }

    View titleLayout;
    private void setBackButtonVisible(boolean b) {
        // backButton and titleLayout are set together only in setActionBar, and until then this
        // does nothing. In both states a tap on the title layout posts BackPressedEvent.
        if (backButton != null) {
            if (b) {
                backButton.setVisibility(View.VISIBLE);
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bus.post(new BackPressedEvent());
                    }
                });
            } else {
                backButton.setVisibility(View.GONE);
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bus.post(new BackPressedEvent());
                    }
                });
            }
        }
    }

    @Subscribe
    public void onBackPressedEvent(BackPressedEvent event) {
        // Leaving the web page returns to the feed, and the exit logic below still runs on the
        // same press.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }



        // The first press arms the flag and shows a toast. A second press within 5000 ms finishes
        // the activity; otherwise the delayed runnable disarms the flag.
        if (doubleBackToExitPressedOnce) {
            getActivity().finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(getActivity(), "Press back again to exit.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 5000);
        }
    }

    @Override
    public void onResume() {
        // Subscribers receive bus events only between onResume and onPause.
        bus.register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        bus.unregister(this);
        super.onPause();
    }


    /**
     * Maps positions to pages. FragmentPagerAdapter keeps created pages in the child fragment
     * manager, so getItem is called only when no fragment exists yet for that position.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "HOME";
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = null;
            if (position == 0) {
                return new OBoxFeedFillerFragment();

            } else if (position == 1) {
                // Built with currentUrl as it stands when the page is first created, and
                // remembered for onFeedClickEvent.
                webViewFragment2 = (WebViewFragment2) WebViewFragment2.create(currentUrl);
                fragment = webViewFragment2;
            } else {

                return new ToBeDoneFragment();

            }
            return fragment;

        }

        @Override
        public int getCount() {
            return viewPagerSize;
        }
    }

    private void setViewPager() {
        // Uses the child fragment manager because these pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setPageTransformer(true,
                new DepthPageTransformer());
        viewPager.setPageTransformer(true,
                new DepthPageTransformer());
        viewPager.setAdapter(viewPagerAdapter);
        // ViewPager clamps the index to the last page. With the initial count of 1 this stays on
        // the feed; with a restored count of 2 it opens the web page.
        viewPager.setCurrentItem(1, true);
    }

    /**
     * Armed by the first back press and cleared 5000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;


    /**
     * Installs a custom action bar view whose title uses the FontManager typeface, and captures
     * the title layout and back icon that setBackButtonVisible toggles.
     */
    private void setActionBar() {

        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);




        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(false);

        View v = ((LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate
                (R.layout.action_bar_base, null);

        ((ActionBarActivity) getActivity()).getSupportActionBar().setCustomView(v);

        TextView actionTitile = (TextView) v.findViewById(R.id.action_bar_title_text);
        actionTitile.setTypeface(new FontManager(getActivity()).getVerdana());

        titleLayout = v.findViewById(R.id.nav_icon_layout_button);
        backButton = v.findViewById(R.id.nav_icon);


    }

    @Subscribe
    public void onPaneClickEvent(PaneClickEvent event) {
        // Every pane except LOG_OUT selects index 1, which clamps to the feed while only one page
        // exists.
        if (!event.catogory.equals("LOG_OUT")) {
            viewPager.setCurrentItem(1, true);
        }
    }

    // Save State of fragment.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are read back in onViewCreated.
        outState.putString(CURRENT_URL, currentUrl);
        outState.putInt(VIEW_PAGER_SIZE, viewPagerSize);
        super.onSaveInstanceState(outState);
    }

}
