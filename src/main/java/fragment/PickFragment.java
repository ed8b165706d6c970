/*
 * Takes a URL, either from the arguments or from the clipboard, and validates it. It then opens a
 * preview in a child PickPreviewFragment and requests the friends list, plus a scrape of the page
 * unless the news was already handpicked. The steps pass through Otto events on one bus: the
 * fragment posts a ready-to-scrape event to itself, which starts the preview and the requests. It
 * also reacts to token, scrape-result, friends-list and session-expiry events. The trimmed URL is
 * written back into the argument bundle, which serves as the record of the current URL across
 * resumes.
 */
package fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import connection.BradevexConnection;

import data.FaceBookUser;
import data.FaceBookUserAll;
import data.FacebookToken;
import data.HandPickedNews;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import event.GotFBAccessTokenEvent;
import event.GotFriendsListEvent;
import event.GotBradevexAccessTokenEvent;
import event.PickSessionExpiredEvent;
import event.RequestFriendsListEvent;
import event.RequestScrapeURLEvent;
import event.URIScrapedEvent;
import event.UrlReadytoScrapeEvent;
import event.UrlScrapeDelayEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.validator.routines.UrlValidator;

public class PickFragment extends Fragment {

	/**
	 * Argument key for the URL; the same key is rewritten whenever a clipboard URL is accepted.
	 */
	public static String URL_TO_PICK = "URL_TO_PICK";

	/**
	 * Set by onPause so that onResume can tell a first resume from a return.
	 */
	boolean isResumingFromOther = false;
    /**
     * Set by onActivityResult and cleared by onResume.
     */
    boolean isOnActivityResult = false;

    public boolean isShareEnabled = false;

    public boolean isClipBoardUrl = false;

	@InjectView(R.id.errortext)
	TextView errorText;

	@InjectView(R.id.progressbar)
	ProgressBar progressbar;

	@InjectView(R.id.onBoardText3)
	TextView onBoardText3;

	@Inject
	Bus bus;

	@InjectView(R.id.on_boarding_screen_2)
	FrameLayout onBoardingScreen2;
	@InjectView(R.id.close_button)
	ImageView close_button;

    /**
     * When isHandPickedAvailable is true, onUrlReadyToScrapeEvent passes handPickedNews to the
     * preview instead of requesting a scrape.
     */
    public static Fragment create(String url, boolean isHandPickedAvailable, HandPickedNews handPickedNews) {
        Fragment f = new PickFragment();
        Bundle args = new Bundle();
        args.putString(URL_TO_PICK, url);
        args.putBoolean("IS_HAND_PICKED_AVAILABLE", isHandPickedAvailable);
        args.putParcelable("ALREADY_HANDPICKED", handPickedNews);
        f.setArguments(args);
        return f;
    }

	@Inject
	BradevexApplication bradevexApplication;

	@Inject
	FacebookToken facebookToken;

	/**
	 * Last token used to request an access token, compared in onGotFBToken so the same token is
	 * not requested twice in a row.
	 */
	FacebookToken lastFbAccessToken;
	ActionBar actionBar;

	/**
	 * Current URL, set by onUrlReadyToScrapeEvent and reloaded from the arguments in
	 * onURIScrapedEvent.
	 */
	String urlToPick;

	ArrayList<FaceBookUser> friendsList = new ArrayList<FaceBookUser>();
	ArrayList<FaceBookUserAll> friendsListAll = new ArrayList<FaceBookUserAll>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// Injection has to come first, because the next line reads bradevexApplication.
		// lastFbAccessToken is the token seen at creation.
		BradevexApplication.get(getActivity()).inject(this);
		lastFbAccessToken = bradevexApplication.getfacebookTokenObject();

		super.onCreate(savedInstanceState);

	}

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    SharedPreferences.Editor editor;

    /**
     * Turns on the friends-list size toast.
     */
    @Inject
    boolean isTest;

    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here, before onResume, so the UrlReadytoScrapeEvent posted below reaches this
        // fragment's onUrlReadyToScrapeEvent while the view is still being created.
        bus.register(this);
        view = inflater.inflate(R.layout.pick_fragment_main, container, false);
        ButterKnife.inject(this, view);
        progressbar.setVisibility(View.VISIBLE);
        // Without arguments, the progress bar stays visible and nothing is requested.
        if (getArguments() != null) {
            String url = getArguments().getString(URL_TO_PICK);
            if (url!=null) {
                url = url.trim();
                // Kept trimmed, since onURIScrapedEvent and onResume read it back from here.
                getArguments().putString(URL_TO_PICK, url);
            }
            // A missing or invalid URL falls back to the clipboard, which leaves the error text
            // shown if the clipboard holds no URL either.
            if (url != null && isUrl(url)) {
                bus.post(new UrlReadytoScrapeEvent(url));
            } else {
                errorText.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                copyFromClipBoard();
            }
        }

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        setHasOptionsMenu(true);

        return view;
    }

	@Subscribe
	public void onGotFBToken(GotFBAccessTokenEvent event) {

		// A new Bradevex token is requested only when the incoming Facebook token differs from the
		// application's token and from the last one used here.
		if (event.facebookTokenObject != null
				&& bradevexApplication.getfacebookTokenObject() != null
				&& !event.facebookTokenObject.faceBookAccessToken.equals(bradevexApplication.getfacebookTokenObject().faceBookAccessToken)) {
			// lastFbAccessToken is updated only in this branch; when it is null, the request is
			// made without recording the token.
			if (lastFbAccessToken != null) {
				if (!lastFbAccessToken.faceBookAccessToken.equals(event.facebookTokenObject.faceBookAccessToken)) {
					BradevexConnection bradevexConnection = new BradevexConnection(getActivity());
					bradevexConnection.getBradevexAccessToken(event.facebookTokenObject.faceBookAccessToken);
					lastFbAccessToken = event.facebookTokenObject;
				}
			} else {
				BradevexConnection bradevexConnection = new BradevexConnection(getActivity());
				bradevexConnection.getBradevexAccessToken(event.facebookTokenObject.faceBookAccessToken);
			}
		}
	}

	@Subscribe
	public void onGotBradevexToken(GotBradevexAccessTokenEvent event) {
		// Once a Bradevex token arrives, scraping and the friends list are requested again.
		if (event.bradevexAccessToken != null) {
			// urlToPick holds whatever onUrlReadyToScrapeEvent or onURIScrapedEvent last stored.
			bus.post(new RequestScrapeURLEvent(urlToPick));
			bus.post(new RequestFriendsListEvent());
		}
	}

    @Subscribe
    public void onUrlReadyToScrapeEvent(UrlReadytoScrapeEvent event) {
        // Runs for both argument and clipboard URLs, so the error and progress views are reset
        // here.
        errorText.setVisibility(View.GONE);
        urlToPick = event.urlToPick;
        bus.post(new RequestFriendsListEvent());
        progressbar.setVisibility(View.GONE);
        // When the news is already handpicked, its parcel from the arguments goes to the preview
        // and no scrape is requested.
        boolean isHanpickAvailabe = getArguments().getBoolean("IS_HAND_PICKED_AVAILABLE");
        HandPickedNews handPickedNews = null;

        if (isHanpickAvailabe) {

            handPickedNews = getArguments().getParcelable("ALREADY_HANDPICKED");

        }


        // replace drops any earlier preview, so a second URL replaces the first preview.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PickPreviewFragment.create(urlToPick, true, isHanpickAvailabe, handPickedNews))
                .commit();


        if (!isHanpickAvailabe) {
            bus.post(new RequestScrapeURLEvent(urlToPick));
            // After 100 ms, if no matching scrape result has arrived, a delay event is posted and
            // an info message is shown. getActivity is checked because the fragment may be
            // detached by then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (uriScrapedEvent == null) {
                        bus.post(new UrlScrapeDelayEvent());
                        if (getActivity() != null) {
                            Crouton.makeText(getActivity(), "Processing preview...", Style.INFO).show();
                        }
                    }
                }
            }, 100);

        }
    }

	@Subscribe
	public void onUrlScrapeDelayEvent(UrlScrapeDelayEvent event) {
	}

    /**
     * Latest scrape result whose URL matches the current one; it stays null until such a result
     * arrives and is read by the 100 ms check.
     */
    URIScrapedEvent uriScrapedEvent = null;

	@Subscribe
	public void onURIScrapedEvent(URIScrapedEvent event) {

        urlToPick = getArguments().getString(URL_TO_PICK);

        if (event != null && event.handPickedNews != null && event.handPickedNews.getUrl() != null && urlToPick!=null && urlToPick.equals(event.handPickedNews.getUrl())) {
            uriScrapedEvent = event;

        }


	}

	@Subscribe
	public void onGotFriendsListEvent(GotFriendsListEvent event) {
		// Both lists are stored on the application object as well as here, so they outlive this
		// fragment.
		if (event != null) {
			friendsList = event.faceBookUsersList;
			BradevexApplication.get(getActivity()).friendsList = friendsList;
			friendsListAll = event.faceBookUsersListAll;
			BradevexApplication.get(getActivity()).friendsListAll = friendsListAll;
			if (isTest) {
				Toast.makeText(getActivity(), "Got Friends List: size: " + event.faceBookUsersList.size(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	String currentExpiredType = null;
	@Subscribe
	public void onPickSessionExpiredEvent(PickSessionExpiredEvent event) {
		// Only an expired FRIENDS_LIST session triggers a new token request, made with the
		// injected token.
		if (facebookToken != null) {
			currentExpiredType = event.eventType;
			if (currentExpiredType.equals("FRIENDS_LIST")) {
				BradevexConnection bradevexConnection = new BradevexConnection(getActivity());
				bradevexConnection.getBradevexAccessToken(facebookToken.faceBookAccessToken);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag stops onResume from re-reading the clipboard after an activity result. Results
		// are also forwarded to every child fragment; a replaced one leaves a null slot.
		isOnActivityResult = true;

		List<Fragment> fragments = getChildFragmentManager().getFragments();

		if (fragments != null) {
			for(Fragment fragment : fragments){
				if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	@Override
	public void onResume() {
		try {
			// A failure from register is printed and the resume continues.
			bus.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The clipboard is read again only on a return from another screen while the arguments
		// still hold no valid URL. A return from an activity result skips that read once.
		if (isResumingFromOther && getArguments() != null) {
            String urlToPick = getArguments().getString(URL_TO_PICK);
			if (urlToPick==null || !isUrl(urlToPick)) {
				if (!isOnActivityResult) {
					copyFromClipBoard();
				}
				isOnActivityResult = false;
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		bus.unregister(this);
		// Marks every later resume as a return, which turns on the clipboard check in onResume.
		isResumingFromOther = true;
		super.onPause();
	}

	private void copyFromClipBoard() {
		String clipBoardText = null;
		// Only the first item of the primary clip is examined.
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.hasPrimaryClip()) {
			ClipData clip = clipboard.getPrimaryClip();
			if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				// Gets the text data from the item as a String.
				clip.getItemAt(0).getText().toString();

			}
			// coerceToText turns any item, including URIs and intents, into text, so clips that
			// are not plain text are checked too.
			clipBoardText = clip.getItemAt(0).coerceToText(getActivity()).toString();
		}
		if (clipBoardText != null) {
			clipBoardText = clipBoardText.toString();
			clipBoardText = clipBoardText.trim();
			// A clipboard URL is stored in the arguments so that onURIScrapedEvent and onResume
			// treat it as the current URL.
			if (isUrl(clipBoardText)) {
                progressbar.setVisibility(View.VISIBLE);
                getArguments().putString(URL_TO_PICK, clipBoardText);
                bus.post(new UrlReadytoScrapeEvent(clipBoardText.toString()));
			} else {
                errorText.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
			}
		} else {
            errorText.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
		}

	}

	/**
	 * Accepts URLs with or without a scheme, limited to http and https.
	 */
	private boolean isUrl(CharSequence urlToPick) {

		String urlText = urlToPick.toString();

		if (!urlText.contains("http://") && !urlText.contains("https://")) {
			urlText = "http://" + urlText;
		}
		String[] schemes = {"http", "https"}; // DEFAULT schemes = "http", "https", "ftp"
		UrlValidator urlValidator = new UrlValidator(schemes);
		return urlValidator.isValid(urlText);

	}
}
