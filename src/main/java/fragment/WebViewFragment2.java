/*
 * A support Fragment that shows web pages in a JavaScript-enabled ObservableWebView and, for inbox
 * items, a bar for answering the sender's emotion. Injection in onCreate supplies the bus and
 * application, and the fragment hears bus events only between onResume and onPause. A
 * FeedClickEvent loads the item's URL and, for INBOX items, builds the emotion bar through
 * setUPEmotions. Tapping the bar sends an emotion through a connection; on success it shows both
 * users' pictures and emotions and the moment animation, and posts an inbox refresh. The url field
 * picks which options menu is inflated.
 */
package fragment;

import activity.PickActivity;

import adapter.FeedAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimationManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import connection.BradevexConnection;
import connection.BradevexConnectionProvider;

import data.FaceBookUser;
import data.HandPickedNews;

import event.BackPressedEvent;
import event.FeedClickEvent;
import event.RequestFeedRefreshEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import utility.LoggerDebug;

import view.ObservableWebView;

/**
 * Suppresses lint for the setJavaScriptEnabled call in onViewCreated.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment2 extends Fragment
{

    /**
     * Bundle key under which create stores the page address.
     */
    public static String URL_TO_SHOW = "URL_TO_SHOW";

    /**
     * Set by ButterKnife.inject in onViewCreated; null before that.
     */
    @InjectView(R.id.progressbar)ProgressBar progressBar;
    @InjectView(R.id.emotion_layout) RelativeLayout emotionLayout;
    @InjectView(R.id.moment_image) ImageView momentImage;
    @InjectView(R.id.moment_text) TextView momentText;
    @InjectView(R.id.moment_layout) RelativeLayout momentLayout;

    /**
     * Filled by the inject call in onCreate, so these are usable from onCreate onward.
     */
    @Inject Bus bus;
    @Inject BradevexApplication bradevexApplication;

    /**
     * Address of the current page; null picks the main menu in onCreateOptionsMenu, non-null the
     * webpage menu.
     */
    String url;
    ObservableWebView webView;
    View view;
    LayoutInflater layoutInflater;
    /**
     * Last scroll Y seen by the scroll callback, compared with the next one to decide whether the
     * emotion bar hides or shows.
     */
    float yPosition = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that bus and bradevexApplication are set before
        // any lifecycle code can reach them.
        BradevexApplication.get(getActivity()).inject(this);
        super.onCreate(savedInstanceState);
      }

    /**
     * Wraps the address in the arguments Bundle under URL_TO_SHOW.
     */
    public static Fragment create(String url) {
        Fragment f = new WebViewFragment2();
        Bundle args = new Bundle();
        args.putString(URL_TO_SHOW,url);
        f.setArguments(args);
        return f;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field as well as returned; setHasOptionsMenu makes the host call
        // onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        view = inflater.inflate(R.layout.web_view_layout, null);
        setHasOptionsMenu(true);
        return view;
    }

    @Override public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must run before progressBar is touched, since the injected fields are null until here.
        ButterKnife.inject(this, rootView);
        // WebChromeClient reports progress from 0 to 100, so this max makes the bar fill exactly
        // at completion.
        progressBar.setMax(100);
        webView = (ObservableWebView) rootView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            // Every link loads inside this same view; returning true tells the WebView the load
            // was handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page progress bar is shown by onPageStarted and hidden again once the page
                // finishes.
                progressBar.setVisibility(View.GONE);
            } @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });

        // Set last, after both clients are in place, before any page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Builds the bar only when the sender chose an emotion and the receiver has not answered, e.g.
     * from 3 and to 0 builds it, from 3 and to 2 or from 0 builds nothing.
     */
    private void setUPEmotions(final HandPickedNews handPickedNews){
        LoggerDebug.d("hhh","webFrag: "+handPickedNews.getFromUserEmotion());
        if(handPickedNews.getToUserEmotion()==0&&handPickedNews.getFromUserEmotion()!=0){


            // Kept in a field because emotionOnCLick inflates its left and right views with it,
            // which relies on this method having run first.
            layoutInflater = LayoutInflater.from(getActivity());
            final View emotionView = layoutInflater.inflate(R.layout.emotion_layout_web, null);
            final View emotionImage = ButterKnife.findById(emotionView,R.id.smiley_image);
            final View emotionText = ButterKnife.findById(emotionView,R.id.smiley_text);
            ArrayList<View> emotionButtons = new ArrayList<View>();
            ArrayList<View> emotionTexts = new ArrayList<View>();
            emotionButtons.add(emotionImage);
            emotionTexts.add(emotionText);



            ((ImageView)emotionImage).setImageResource(FeedAdapter.getEmotionDrawable(handPickedNews.getFromUserEmotion()));
            ((TextView)emotionText).setText(FeedAdapter.getEmotionText(handPickedNews.getFromUserEmotion()));


            // The only place the click listener is set, so emotionOnCLick can run only after this
            // setup.
            emotionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emotionOnCLick(handPickedNews);
                }
            });
            emotionLayout.addView(emotionView);
            emotionLayout.setVisibility(View.VISIBLE);
            // Scrolling down or staying put hides the bar and scrolling up shows it, e.g. with
            // yPosition 100, a new Y of 150 hides and 80 shows; equal values hide because of the
            // >= test.
            webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {
                    float newY = webView.getScrollY();
                    if(newY>=yPosition){
                        hideToolbar();
                    } else {
                        showToolbar();
                    }

                    // Stored for the next callback's comparison.
                    yPosition = newY;
                }
            });
        }
    }

    /**
     * Gets position of myself in contact list
     * @return index, or 0 if not found
     */
    private int getPositionOfMe(ArrayList<FaceBookUser> faceBookUsers) {
        int i = 0;
        // Returns the first index whose uid equals the app's FID, e.g. [a, b, me] gives 2; no
        // match gives 0, the same as a match at index 0.
        String myFid = bradevexApplication.getParseFID();
        for (i = 0; i < faceBookUsers.size(); i++) {
            if(faceBookUsers.get(i).getFacebookUid().equals(myFid)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Inflates hidden left and right views into the bar's frames, swaps the icons for a spinner,
     * then sends the emotion; the callback reveals the result or restores the icons.
     */
    private void emotionOnCLick(final HandPickedNews handPickedNews) {
        // The icons are hidden while a reply runs and after it succeeded, so a tap then sends none.
        if (emotionLayout.findViewById(R.id.emotion_icons).getVisibility() != View.VISIBLE) return;
        // The emotion sent back is the sender's own emotion from the news item.
        final int emotion = handPickedNews.getFromUserEmotion();
        final View leftView = layoutInflater.inflate(R.layout.left_view, null);
        leftView.setVisibility(View.GONE);
        final View rightView = layoutInflater.inflate(R.layout.right_view, null);
        rightView.setVisibility(View.GONE);

        final FrameLayout leftLayout = ButterKnife.findById(emotionLayout, R.id.left_view);
        final FrameLayout rightLayout = ButterKnife.findById(emotionLayout, R.id.right_view);
        final View emotionsUsetLayout = ButterKnife.findById(emotionLayout, R.id.emotions_user_layout);

        leftLayout.addView(leftView);
        rightLayout.addView(rightView);

        // This local is the spinner inside the emotion bar and hides the page progressBar field
        // within this method and its callback.
        final ProgressBar progressBar = (ProgressBar) emotionLayout.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        final View emotionIcons = emotionLayout.findViewById(R.id.emotion_icons);
        emotionIcons.setVisibility(View.GONE);
        // Sends the emotion with the item's partition and row keys and the user's access token;
        // the result arrives later through the callback.
        BradevexConnectionProvider.getNewConnection(getActivity()).sendEmotion(emotion, handPickedNews.getPartitionKey(), handPickedNews.getRowKey(), bradevexApplication.getBradevexAccessToken(), new BradevexConnection.BradevexConnectionCallback() {
            @Override
            public void onActionSuccess() {
                // The page may have been left before the answer came.
                if (getActivity() == null) return;
                emotionsUsetLayout.setVisibility(View.VISIBLE);
                emotionIcons.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
                ImageView fromUserImage = ButterKnife.findById(leftView,R.id.user);
                ImageView fromUseremotion = ButterKnife.findById(leftView,R.id.emotion);
                ImageView toUserImage = ButterKnife.findById(rightView,R.id.user);
                ImageView toUseremotion = ButterKnife.findById(rightView,R.id.emotion);

                // Left side gets the sender's picture; the right side gets the user's own picture
                // only when a FID is known, otherwise its image stays as inflated.
                setImageFromUrl(fromUserImage, getImageUrl(handPickedNews.getFromUserFacebookId()));
                String myFid = bradevexApplication.getParseFID();
                if (myFid != null ) {
                    setImageFromUrl(toUserImage, getImageUrl(myFid));
                }

                fromUseremotion.setImageResource(FeedAdapter.getEmotionDrawable(handPickedNews.getFromUserEmotion()));
                toUseremotion.setImageResource(FeedAdapter.getEmotionDrawable(emotion));
                if (handPickedNews.getFromUserEmotion() == emotion) {
                    showMomentAnimation(emotion, handPickedNews.getFirstName());
                }

                // Slides the two views in from opposite sides after their images are set.
                AnimationManager.slideFromLeft(getActivity(), leftView);
                AnimationManager.slideFromRight(getActivity(), rightView);

                // refresh INBOX
                bus.post(new RequestFeedRefreshEvent("INBOX"));

            }

            @Override
            public void onACtionFailed() {
                // Restoring the icons lets the guard at the top of emotionOnCLick pass again, so
                // the user can retry.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "An error occured while sharing Emotion", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                emotionIcons.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Chooses the sentence by the emotion's text, e.g. Cool gives "You shared a Cool moment with
     * NAME !" and Amazing uses "an"; any text not listed leaves the sentence empty.
     */
    private void showMomentAnimation(int emotion, final String name) {
        momentImage.setImageResource(FeedAdapter.getEmotionDrawable(emotion));
        String momentString = "";
        if(FeedAdapter.getEmotionText(emotion).equals("Cool") || FeedAdapter.getEmotionText(emotion).equals("Wow") || FeedAdapter.getEmotionText(emotion).equals("Crazy") || FeedAdapter.getEmotionText(emotion).equals("Love")
                || FeedAdapter.getEmotionText(emotion).equals("Cute")){
            momentString = "You shared a "+FeedAdapter.getEmotionText(emotion)+" moment with "+name+" !";
        } else if (FeedAdapter.getEmotionText(emotion).equals("Amazing") || FeedAdapter.getEmotionText(emotion).equals("Unhappy") || FeedAdapter.getEmotionText(emotion).equals("Lol")){
            momentString = "You shared an "+FeedAdapter.getEmotionText(emotion)+" moment with "+name+" !";
        } else if(FeedAdapter.getEmotionText(emotion).equals("Opportunity")) {
            momentString = "You and "+ name + " think this is an opportunity!";
        }else if(FeedAdapter.getEmotionText(emotion).equals("Discuss")) {
            momentString = "You may want to set up some time to discuss this with " + name;
        } else if(FeedAdapter.getEmotionText(emotion).equals("Agree")) {
            momentString = "You and "+ name + " are in agreement. What\u2019s not to like?";
        } else if(FeedAdapter.getEmotionText(emotion).equals("Disagree")) {
            momentString = "Disagreement is not always a bad thing. At least " + name + " also feels the same way!";
        }

        momentText.setText(momentString);

        // The listener does nothing when the animation ends.
        AnimationManager.momentAnimation(momentLayout, new AnimationManager.AnimationManagerListener() {
            @Override
            public void onAnimationEnd() {
            }
        });
    }

    private void setImageFromUrl(ImageView imageView, String url ){
        // Loads the image into the view with AQuery's default cache policy and a corner radius of
        // 100.
        AQuery aq = new AQuery(imageView);
        ImageOptions options = new ImageOptions();
        options.round = 100;
        aq.policy(AQuery.CACHE_DEFAULT).image(url, options);
    }

    private String getImageUrl(String fid){
        // Builds the Facebook Graph picture address for the given id, asking for a 100 by 100
        // square image.
        return "http://graph.facebook.com/"+fid +"/picture?type=square&height=100&width=100";
    }

    /**
     * Hides and shows only the emotion bar; the web view stays as it is.
     */
    private void hideToolbar(){
        emotionLayout.setVisibility(View.GONE);
    }

    private void showToolbar(){
        emotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the address under the "URL" key, not under URL_TO_SHOW as create does.
     */
    public static Fragment Create(String url) {
        Fragment f = new WebViewFragment2();
        Bundle args = new Bundle();
        args.putString("URL", url);
        f.setArguments(args);
        return f;
    }

    /**
     * Loading about:blank first clears the old page before the new one starts; needs the view
     * created so webView is set.
     */
    public void loadURL(String url) {
        webView.loadUrl("about:blank");
        webView.loadUrl(url);
        this.url = url;
        // The menu is rebuilt so onCreateOptionsMenu sees the new non-null url.
        getActivity().invalidateOptionsMenu();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered only while registered on the bus, from onResume to onPause.
     */
    @Subscribe public void onFeedClickEvent(FeedClickEvent event) {
        // Cleared and hidden on every click, even when no emotions follow, so views and listeners
        // from the previous item never stay; setUPEmotions sets them again for this item.
        emotionLayout.removeAllViews();
        emotionLayout.setVisibility(View.GONE);
        emotionLayout.setOnClickListener(null);
        webView.setOnScrollChangedCallback(null);
        // A null URL keeps the current page and url field as they are.
        if(event.url!=null) {

            this.url = event.url;
            webView.loadUrl(event.url);
            getActivity().invalidateOptionsMenu();

        }
        // The emotion bar is built only for INBOX items that carry news.
        if(event.handPickedNews!=null && event.catogory.equals("INBOX") ){

            setUPEmotions(event.handPickedNews);
        }

    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause keeps bus events from reaching the
        // fragment while it is paused.
        bus.register(this);
        super.onResume();
        // Rebuilds the menu so it matches the current url after resuming.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        bus.unregister(this);
        super.onPause();
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The webpage menu is inflated only once a page address is known.
        if (this.url != null) {
            inflater.inflate(R.menu.webpage, menu);
        } else {
            inflater.inflate(R.menu.main, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.open_in_browser) {
            // Hands the current address to another app through ACTION_VIEW.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            startActivity(browserIntent);
        } if (item.getItemId() == R.id.pick2) {
            if (this.url != null) {
            }
            // Starts PickActivity with the current url.
            startActivity( PickActivity.createIntent(getActivity(),this.url,false,null));
        } if (item.getItemId() == android.R.id.home) {
            // The home button posts a BackPressedEvent so the subscriber handles navigation.
            bus.post(new BackPressedEvent());
        }
        // The three checks use distinct ids, so at most one branch runs; the result comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override  public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs on every menu preparation and needs an item with id pick in the inflated menu,
        // since findItem returns null otherwise.
        menu.findItem(R.id.pick).setVisible(false);
    }

    @Override
    public void onStop() {
        // Only defers to the superclass.
        super.onStop();
    }
}
