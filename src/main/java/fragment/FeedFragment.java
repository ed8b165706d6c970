/*
 * Hosts a ViewPager under a custom action bar and reacts to Otto bus events. Position 0 holds a
 * filler page and position 1 a web view page, but only the filler exists until a feed click raises
 * the page count to 2, records the URL and passes the event on to a live web view page. A back
 * event returns to page 0, and a second one within five seconds finishes the activity. Events
 * arrive only between onResume and onPause, and the URL and page count survive in the saved
 * instance state.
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

public class FeedFragment extends Fragment {

    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Page count the adapter reports; it starts at 1, so only the filler page exists until a feed
     * click sets it to 2.
     */
    int viewPagerSize = 1;

    /**
     * Set by the first back event and cleared by a delayed runnable five seconds later; a back
     * event while it is true finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce=false;
    static String CURRENT_DRAWER_POS="CURRENT_DRAWER_POS";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated.
     */
    static String VIEW_PAGER_SIZE="VIEW_PAGER_SIZE";
    static String CURRENT_URL="CURRENT_URL";
    View backButton;
    View titleLayout;
    String currentUrl;
    /**
     * Last web view page built by the adapter's getItem, kept so feed clicks can forward the event
     * to it; null until position 1 has been created.
     */
    WebViewFragment2 webViewFragment2;

    @Inject Bus bus;
    public static Fragment create() {
        Fragment f = new FeedFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_pager,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before anything that uses bus, including the title click listeners
        // and the registration in onResume.
        BradevexApplication.get(getActivity()).inject(this);
        ButterKnife.inject(this, view);
        viewPager.setOffscreenPageLimit(10);

        // Restoring before setViewPager lets the new adapter report the saved page count and build
        // the web view page with the saved URL.
        if(savedInstanceState!=null){
            currentUrl=savedInstanceState.getString(CURRENT_URL);
            viewPagerSize=savedInstanceState.getInt(VIEW_PAGER_SIZE);
        }
        // setActionBar runs first so backButton and titleLayout are found before page changes call
        // setBackButtonVisible.
        setActionBar();
        setViewpagerListener();
        setViewPager();
    }

    private void setViewpagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The back button shows only while the web view page at index 1 is selected.
                if(position==1){
                    setBackButtonVisible(true);
                }
                else{
                    setBackButtonVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe
    public void onFeedClickEvent(final FeedClickEvent event){
        if(event.url!=null){
            // The count rises to 2 and the adapter is notified before the move; ViewPager clamps
            // setCurrentItem(2) to the last index, 1, the web view page.
            viewPagerSize=2;
            viewPagerAdapter.notifyDataSetChanged();
            currentUrl=event.url;
            viewPager.setCurrentItem(2, true);

            LoggerDebug.d("aaa", "c url: " + currentUrl);

            // If the web view page already exists, it gets the event directly; otherwise getItem
            // builds it later from currentUrl, which is set before the move.
            if(webViewFragment2!=null){
                webViewFragment2.onFeedClickEvent(event);
            }
        }
    }

    private void setBackButtonVisible(boolean isVisible) {
        // Does nothing until setActionBar has found the views.
        if(backButton!=null){
            // Both branches give the title area the same listener, which posts a BackPressedEvent
            // so that a tap acts like a back press; only the back button's visibility differs.
            if(isVisible ){
                backButton.setVisibility(View.VISIBLE);
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bus.post(new BackPressedEvent());
                    }
                });
            }else{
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
    public void onBackPressedEvent(BackPressedEvent event){
        // From the web view page, back returns to the filler page, and the exit check below still
        // runs for that same press.
        if(viewPager.getCurrentItem()==1){
            viewPager.setCurrentItem(0);
        }

        // Example: presses at 0 s and 3 s finish the activity, while presses at 0 s and 6 s only
        // show the toast twice.
        if (doubleBackToExitPressedOnce) {
            getActivity().finish();
        }else{
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(getActivity(), "Press back again to exit.", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 5000);
        }
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // state; the two calls must stay paired.
        bus.register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        bus.unregister(this);
        super.onPause();
    }


    private void setViewPager() {
        viewPagerAdapter=new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        viewPager.setPageTransformer(true, new DepthPageTransformer());

        viewPager.setAdapter(viewPagerAdapter);
        // With a count of 1 this is clamped to index 0; after a restore with a count of 2 it opens
        // the web view page.
        viewPager.setCurrentItem(1, true);
    }

    private void setActionBar(){

        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(false);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.action_bar_base, null);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setCustomView(v);

        TextView actionTitile=(TextView)v.findViewById(R.id.action_bar_title_text);
        actionTitile.setTypeface(new FontManager(getActivity()).getVerdana());

        // Kept in fields so setBackButtonVisible can change them later.
        titleLayout= v.findViewById(R.id.nav_icon_layout_button);
        backButton=v.findViewById(R.id.nav_icon);


    }

    @Subscribe
    public void onPaneClickEvent(final PaneClickEvent event){
        // Any pane other than LOG_OUT moves to index 1, which is clamped to 0 while only one page
        // exists.
        if(!event.catogory.equals("LOG_OUT"))
            viewPager.setCurrentItem(1, true);
    }

    /**
     * FragmentPagerAdapter keeps each created page in the child fragment manager, so getItem runs
     * only when a position has no page yet; getCount reads viewPagerSize live, which is why
     * onFeedClickEvent calls notifyDataSetChanged.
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
        public Fragment getItem(int position) {
            Fragment fragment;
            if(position==0)
                fragment= new FeedFillerFragment();
            else if(position==1) {

                // Also stored in the outer field so that later feed clicks can reach this page.
                webViewFragment2= (WebViewFragment2) WebViewFragment2.create(currentUrl);

                fragment=webViewFragment2;
            }
            else
                fragment= new ToBeDoneFragment();
            return fragment;
        }



        @Override
        public int getCount() {

            return viewPagerSize;
        }


    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are restored in onViewCreated before the adapter is built.
        outState.putString(CURRENT_URL, currentUrl);
        outState.putInt(VIEW_PAGER_SIZE,viewPagerSize);
        super.onSaveInstanceState(outState);
    }

}
