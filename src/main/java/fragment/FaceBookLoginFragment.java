/*
 * Hosts the Facebook login screen in one of three modes chosen by its arguments: plain sign-in,
 * log-out, or a request for publish permission. onCreate injects the bus and application and
 * builds a UiLifecycleHelper around a shared status callback. Session state changes reach
 * onSessionStateChange both from that callback and from onResume. In sign-in mode an opened
 * session goes to doNext, which stores the access token and finishes the activity. In log-out mode
 * the session is closed and cleared, and the closed state then triggers the application logout.
 * The repeatcount flag decides whether a cancelled or refused authorization shows the permission
 * dialog.
 */
package fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import data.FacebookToken;

import event.BackPressedEvent;
import event.LoginBackPressEvent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import utility.FontManager;
import utility.LoggerDebug;

public class FaceBookLoginFragment extends Fragment {
	@Inject
	Bus bus;
	@Inject
	BradevexApplication bradevexApplication;

	@InjectView(R.id.progressbar)
	ProgressBar progressBar;
	@InjectView(R.id.authButton)
	LoginButton loginButton;
	@InjectView(R.id.login_text)
	TextView loginText;
	@InjectView(R.id.welcome_fragment)
	RelativeLayout welcomeLayout;

	/**
	 * Created in onCreate and sent each lifecycle call (resume, pause, saved state, activity
	 * result, destroy) so the Facebook SDK can follow the session across them.
	 */
	private UiLifecycleHelper uiHelper;
	String accessToken;
	/**
	 * Read in onViewCreated in sign-in mode; when it is non-null, the progress bar is shown.
	 */
	String bradevexAccessToken;

	/**
	 * Argument key written by create and read in onCreateView.
	 */
	public static String IS_PUBLISH_PERMISSION = "IS_PUBLISH_PERMISSION";
	/**
	 * Both mode flags are filled from the arguments in onCreateView and stay false when there are
	 * no arguments. isLogOut is forced back to false in publish mode.
	 */
	boolean isLogOut = false;
	boolean isPublishPermission = false;
	/**
	 * Read permissions set on the login button in every mode except publish.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList(
			"email", "read_stream","user_friends");
	boolean bool = false;
	/**
	 * Set true after onResume replays an open or closed session, and false after each status
	 * callback. onSessionStateChange shows the permission dialog for a cancel or authorization
	 * error only while it is true.
	 */
	boolean repeatcount=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("Login frag","-------------------------");
		// The action bar is hidden for the login screen, and onPause shows it again.
		if (((ActionBarActivity) getActivity()).getSupportActionBar().isShowing())
			((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		if (getArguments() != null) {
			isLogOut = getArguments().getBoolean("LOG_OUT");
			isPublishPermission = getArguments().getBoolean(
					IS_PUBLISH_PERMISSION);
	
		}
		View view =  inflater.inflate(R.layout.log_in, container,false);
		
		// Views must be bound before loginButton and progressBar are used below.
		ButterKnife.inject(this, view);
		
		// For example, create(false, false) shows the welcome layout. create(true, false) or
		// create(false, true) hides it and the login button and shows the progress bar instead.
		if (!isLogOut && !isPublishPermission) {
			((RelativeLayout) view.findViewById(R.id.welcome_fragment))
					.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			((RelativeLayout) view.findViewById(R.id.welcome_fragment))
					.setVisibility(View.GONE);
		}
		// Publish mode asks only for publish_actions and clears isLogOut, so an opened session
		// goes to doNext instead of being closed.
		if (isPublishPermission){
			((LoginButton) view.findViewById(R.id.authButton))
					.setPublishPermissions("publish_actions");
			isLogOut = false;
		}else
			((LoginButton) view.findViewById(R.id.authButton)).setReadPermissions(PERMISSIONS);
				

		((LoginButton) view.findViewById(R.id.authButton)).setFragment(this);
		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loginText.setTypeface(new FontManager(getActivity()).getUbuntu());
	
		// In sign-in mode a stored app token only adds the progress bar; the login button stays
		// visible.
		if (!isLogOut) {
			bradevexAccessToken = ((BradevexApplication) getActivity().getApplication()).getBradevexAccessToken();
			if (bradevexAccessToken != null)
			{ 
				progressBar.setVisibility(View.VISIBLE);
			
			}
		} else {
			loginButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Acts only when the active Session is open. In sign-in mode it swaps the button for the
	 * progress bar, wraps the token and the publish flag in a FacebookToken, passes it to
	 * saveFacebookAccessToken and finishes the host activity.
	 */
	private void doNext() {
		Log.e("do next()", "----------------------------------");
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			if (!isLogOut) {
				loginButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				accessToken = session.getAccessToken();
				LoggerDebug.d("ffff", "LoginFragment: access token received");
				
				// The publish flag is stored together with the token.
				FacebookToken fbToken  = new FacebookToken(accessToken,isPublishPermission);
				BradevexApplication.get(getActivity()).saveFacebookAccessToken(fbToken);
				Log.e("Login frag do next()","save fb access token and load mainActivity");
				getActivity().finish();

			} else {
				bool = true;
				if (!isLogOut) {
					loginButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);

				}
			}

		} else {
			bool = false;
		}
		// This runs after the session check, so publish mode shows the progress bar whatever state
		// the session is in.
		if (isPublishPermission) {
			loginButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Single entry point for session changes from the status callback and from onResume. Cancel
	 * and authorization exceptions are checked before the state. An opened session goes to doNext
	 * in sign-in mode, or is closed with its token cleared in log-out mode. A closed session in
	 * log-out mode logs the application out.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		Log.e("Session state change","-----------------------------");
		if (exception instanceof FacebookOperationCanceledException
				|| exception instanceof FacebookAuthorizationException) {
			if(repeatcount)
			permissionalert();
			
		} else if (state.isOpened()) {
			LoggerDebug.d("fff", "Logged in...");
			if (isLogOut) {
				 
				// Once the session reports closed, the isClosed branch below runs the application
				// logout.
				session.closeAndClearTokenInformation();	
			} else {
				doNext();
				// The email is fetched only while the application reports it as not yet set.
				if(!bradevexApplication.isParseEmailSet()){
			    setParseEmail(session);
				}
			}

		} else if (state.isClosed()) {
			LoggerDebug.d("fff", "Logged out...");
			if (isLogOut){
				Log.e("Login frag","Logout and clear prefs");		

				BradevexApplication.get(getActivity()).logout();
				
			
			}
		}
	}

	/**
	 * Replaces the active session with a new one. If that session is neither open nor closed, an
	 * explanatory dialog is shown; otherwise the active session is opened with the shared
	 * callback, allowing login UI.
	 */
	private void permissionalert() {
		Session session = new Session(getActivity());
		Session.setActiveSession(session);
		
		  if (!session.isOpened() && !session.isClosed()) {
	        	
	            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
	 
	            // setting dialog message
	            alertDialog.setCancelable(false);
	            alertDialog.setMessage("With Taag's explore page, you can quickly see any articles from your Facebook Newsfeed.  For this, we require facebook permissions to access your feed.\n" +"\n"+"For Taag's sharing functionality to work well, we require that users provide us their email.  For this, we require facebook permissions to access your email.\n"+"\n"+ "We will not use any of this information for any other purpose, however, this information is required in order for you to be able to access Taag. Will you give us permission to access these fields from facebook?");
	            
	            
	   
	            // The positive button carries the refusal and the negative button the acceptance.
	            // Refusing shows one more notice with a single OK button.
	            alertDialog.setPositiveButton("NO", new DialogInterface.OnClickListener() {    	
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.cancel();
	                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
	        	 
	                    // setting dialog message
	                    alertDialog.setCancelable(false);
	                    alertDialog.setMessage("Taag functionality requires both email and newsfeed access. If you change your mind in the future, please adjust those permission settings for the Taag app in Facebook, and come back again!");
	                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {    	
		                    public void onClick(DialogInterface dialog, int which) {
		                        dialog.cancel();
		                        }
		                		});
	                  alertDialog.show();
	                }
	            });
	 
	          
	            alertDialog.setNegativeButton("YES", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	            	  // Clicking the button again restarts authorization with the permissions set
	            	  // on it in onCreateView.
	            	  loginButton.performClick(); 
	                }
	            });
	            alertDialog.show();
	            
	          
	        }else{
	    		Session.openActiveSession(getActivity(), true, callback);
	    	}
	        
	        
	}
	
	/**
	 * Requests the user's Graph profile asynchronously. On completion, a new thread passes the
	 * email property and the user id to setParseEmailinBackground.
	 */
	private void setParseEmail(Session session){
		Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override	
			public void onCompleted(final GraphUser user, Response response) {
				Thread thread=new Thread(new Runnable() {

					@Override
					public void run() {
						bradevexApplication.setParseEmailinBackground(user
								.getProperty("email").toString(), user.getId().toString());
						LoggerDebug.d("aaa","user email: "+user.getProperty("email").toString());
					}
				});
				thread.start();
			}
		}).executeAsync();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the active session first, then to the helper.
		Session.getActiveSession().onActivityResult(getActivity(),requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data); 
	}

	@Override
	public void onResume() {

		super.onResume();
		if (((ActionBarActivity) getActivity()).getSupportActionBar().isShowing())
			((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		// Registered here and unregistered in onPause, so back-press events arrive only while the
		// fragment is resumed.
		bus.register(this);
		Session session = Session.getActiveSession();
		// Replays the current state on resume. For example, an already opened session in sign-in
		// mode runs doNext at once. repeatcount is set only after this replay.
		if (session != null
				&& (session.isClosed() || session.isOpened())) {
			onSessionStateChange(session, session.getState(), null);
			repeatcount=true;
		}
		uiHelper.onResume();

	}
	
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before onCreateView and onResume, which use bus and
		// bradevexApplication. uiHelper shares the callback used by permissionalert.
		BradevexApplication.get(getActivity()).inject(this);
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
		

	}

	/**
	 * Shared by uiHelper and by the openActiveSession call in permissionalert. After each change
	 * it clears repeatcount, so a further failed authorization shows no dialog until onResume sets
	 * it again.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
			repeatcount=false;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Restores the action bar that was hidden in onCreateView and onResume.
		if (!((ActionBarActivity) getActivity()).getSupportActionBar().isShowing())
			((ActionBarActivity) getActivity()).getSupportActionBar().show();
		bus.unregister(this);
		uiHelper.onPause();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Posts a LoginBackPressEvent on the bus, then closes the host activity.
	 */
	@Subscribe
	public void onBackPressedEvent(BackPressedEvent e) {
		Log.e("---------login back press event---------","-------------------------");
		bus.post(new LoginBackPressEvent());
		getActivity().finish();
	}

	/**
	 * Packs the two mode flags that onCreateView reads. For example, create(true, false) starts in
	 * log-out mode, and create(false, true) asks for publish permission.
	 */
	public static Fragment create(boolean logOut, boolean ispublish) {
		Fragment f = new FaceBookLoginFragment();
		Bundle args = new Bundle();
		args.putBoolean("LOG_OUT", logOut);
		args.putBoolean(IS_PUBLISH_PERMISSION, ispublish);
		f.setArguments(args);
		return f;
	}

}
