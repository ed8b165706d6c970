/*
 * Hosts the publish fragment in frame_layout. Callers build the launch intent with create, which
 * stores isPublic under the fragment's IS_PUBLIC key. onCreate reads that value back, defaulting
 * to false, and passes it to FaceBookPublishFragment.create.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bradevex.preeboapp.R;

import fragment.FaceBookPublishFragment;

import utility.LoggerDebug;

public class FacebookPublishActivity extends FragmentActivity {
	
	public static final int REQUEST_ACCESS_TOKEN = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_layout);
		getSupportFragmentManager().beginTransaction().replace(
				    R.id.frame_layout,
				    FaceBookPublishFragment.create(getIntent().getBooleanExtra(FaceBookPublishFragment.IS_PUBLIC, false))).commit();
		// Logs the same IS_PUBLIC value that was handed to the fragment.
		LoggerDebug.d("ccc", " "+getIntent().getBooleanExtra(FaceBookPublishFragment.IS_PUBLIC, false));
	}
	
	/**
	 * Use this to launch the activity, so the extra key always matches what onCreate reads.
	 */
	public static Intent create(Context context, boolean isPublic) {
		Intent intent = new Intent(context, FacebookPublishActivity.class);
		intent.putExtra(FaceBookPublishFragment.IS_PUBLIC, isPublic);
		return intent;
	}

}
