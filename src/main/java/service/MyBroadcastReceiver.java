package service;

import activity.MainActivity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;

import com.orm.R;
import com.bradevex.preeboapp.BradevexApplication;

import data.NotificationData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import utility.LoggerDebug;

public class MyBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "nnn";

	private int mId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {

		LoggerDebug.d(TAG, "in on Recieve");

		try {
			String action = intent.getAction();
			LoggerDebug.d(TAG, action);

			// Only this action is handled; any other action is logged and ignored.
			if (action.equals("com.taag.UPDATE_STATUS")) {

				// A malformed payload throws JSONException, which is logged below, and no
				// notification is shown.
				JSONObject json = new JSONObject(intent.getExtras().getString(
						"com.parse.Data"));

				LoggerDebug.d(TAG, "json: " + json.toString());

				String channel = intent.getExtras().getString(
						"com.parse.Channel");

				LoggerDebug.d(TAG, "got action " + action + " on channel "
						+ channel + " with:");
				Iterator itr = json.keys();
				while (itr.hasNext()) {
					String key = (String) itr.next();
					LoggerDebug.d(TAG, "..." + key + " => "
							+ json.getString(key));
				}

				if (json != null) {
					// Display is delegated to the application object, so the application context
					// must be a BradevexApplication.
					NotificationData notification = new NotificationData(json);
					((BradevexApplication) context.getApplicationContext())
							.showNotification(notification);
				}

			}
		} catch (JSONException e) {
			LoggerDebug.d(TAG, "JSONException: " + e.getMessage());

		} catch (Exception e) {
			// Any other failure is only logged, so exceptions never leave onReceive.
			LoggerDebug.d(TAG, "Exception: " + e.getMessage());

		}
	}

	/**
	 * Builds a notification whose title is parsed as HTML and whose tap opens MainActivity on top
	 * of its parent stack.
	 */
	private void showNotification(Context c, String alertMessage) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(Html.fromHtml(alertMessage));

		// Creates an Intent for the Activity
		Intent notifyIntent = new Intent(c, MainActivity.class);
		// Creates the PendingIntent
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(MainActivity.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(notifyIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and replaces its extras
		// on each call.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(mId, mBuilder.build());

	}
}
