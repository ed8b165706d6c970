/*
 * Hosts the login fragment in frame_layout and tells it whether this launch is a logout. onCreate
 * reads the optional "isLogout" extra, which stays false when there are no extras. It forwards
 * that value as "LOG_OUT" with publish permission off.
 */
package activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v4.app.FragmentManager;

import com.bradevex.preeboapp.R;

import fragment.FaceBookLoginFragment;

public class FacebookLoginActivity extends ActionBarActivity {
	
	private boolean isLogout;
	/**
	 * Static, so it outlives this activity. The shown code only ever sets it to true.
	 */
	public static boolean logoutBackPressed = false;

	/**
	 * Skips the default back handling: it sets the flag, then finishes.
	 */
	@Override
	public void onBackPressed() {
		logoutBackPressed = true;
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_layout);
		
		if (getIntent().getExtras() != null) {
			isLogout = getIntent().getExtras().getBoolean("isLogout");
		}
		
		FaceBookLoginFragment faceBookLoginFragment = new FaceBookLoginFragment();
		Bundle extras = new Bundle();
		extras.putBoolean("LOG_OUT", this.isLogout);
		extras.putBoolean(FaceBookLoginFragment.IS_PUBLISH_PERMISSION, false);
		faceBookLoginFragment.setArguments(extras);
		
		FragmentManager manager = getSupportFragmentManager();
		manager.beginTransaction().replace(R.id.frame_layout, faceBookLoginFragment).commit();
		
	}

}
