package fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.bradevex.preeboapp.BradevexApplication;

import data.FacebookToken;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import utility.LoggerDebug;

/**
 * Asks the Facebook Session for publish permission. Once the session reports it, the new token is
 * saved as a publish token and the activity finishes with RESULT_OK, the IS_PUBLIC flag it was
 * given and the token as "ACCESS_TOKEN". A refusal, an error or a closed session finishes it with
 * no result.
 */
public class FaceBookPublishFragment extends Fragment {
	@Inject
	BradevexApplication bradevexApplication;

	private UiLifecycleHelper uiHelper;

	public static String IS_PUBLIC = "IS_PUBLIC";
	boolean isPublic = false;
	private static final String PUBLISH_PERMISSION = "publish_actions";
	private static final List<String> PERMISSIONS = Arrays.asList(PUBLISH_PERMISSION);
	/**
	 * The session is opened, and the permission asked for, once each.
	 */
	boolean isOpenRequested = false;
	boolean isPermissionRequested = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BradevexApplication.get(getActivity()).inject(this);
		isPublic = getArguments().getBoolean(IS_PUBLIC);
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only a spinner shows while the permission is asked for.
		return new ProgressBar(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			onSessionStateChange(session, session.getState(), null);
		} else if (!isOpenRequested) {
			isOpenRequested = true;
			Session.openActiveSession(getActivity(), true, callback);
		}
	}

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (exception != null || state.isClosed()) {
			LoggerDebug.d("fff", "PublishFragment: no publish permission " + exception);
			getActivity().finish();
		} else if (state.isOpened()) {
			if (session.getPermissions().contains(PUBLISH_PERMISSION)) {
				doNext(session);
			} else if (!isPermissionRequested) {
				isPermissionRequested = true;
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSIONS));
			} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
				// The token was updated without the permission: it was refused.
				LoggerDebug.d("fff", "PublishFragment: publish permission refused");
				getActivity().finish();
			}
		}
	}

	/**
	 * Saves the token that carries the permission and returns it to the caller.
	 */
	private void doNext(Session session) {
		String accessToken = session.getAccessToken();
		LoggerDebug.d("ffff", "PublishFragment: publish access token received");
		bradevexApplication.saveFacebookAccessToken(new FacebookToken(accessToken, true));
		Intent data = new Intent();
		data.putExtra(IS_PUBLIC, isPublic);
		data.putExtra("ACCESS_TOKEN", accessToken);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	public static Fragment create(boolean isPublic) {
		Fragment f = new FaceBookPublishFragment();
		Bundle args = new Bundle();
		args.putBoolean(IS_PUBLIC, isPublic);
		f.setArguments(args);
		return f;
	}

}
