/*
 * Application object that builds the Dagger object graph from BasicModule and injects itself, so
 * other classes can call get(context).inject(this). The Facebook token, the API token, the publish
 * flag and the account email and id are kept in the default SharedPreferences. Saving a new
 * Facebook token drops the API token, so MainActivity exchanges the new Facebook token on its next
 * resume. It also keeps in-memory lists and per-category request ids, which are lost when the
 * process ends. It posts the app's notifications, and logout clears the stored values before
 * restarting MainActivity in a new task.
 */
package com.bradevex.preeboapp;

import activity.MainActivity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.widget.Toast;

import com.orm.SugarApp;
import com.squareup.otto.Bus;

import daggerModule.BasicModule;

import dagger.ObjectGraph;

import data.CommentsList;
import data.FaceBookUser;
import data.FaceBookUserAll;
import data.FacebookToken;
import data.NotificationData;

import event.GotFBAccessTokenEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The application: holds the Dagger object graph and the tokens, kept in the default
 * SharedPreferences.
 */
public class BradevexApplication extends SugarApp {

    /**
     * Preference keys; logout removes all five, and saveFacebookAccessToken removes only the API
     * token key.
     */
    static final String BRADEVEX_ACCESS_TOKEN = "BRADEVEX_ACCESS_TOKEN";
    static final String FACEBOOK_ACCESS_TOKEN = "FACEBOOK_ACCESS_TOKEN";
    static final String FACEBOOK_PUBLISH_PERMISSION = "FACEBOOK_PUBLISH_PERMISSION";
    static final String PARSE_EMAIL = "PARSE_EMAIL";
    static final String PARSE_FID = "PARSE_FID";

    /**
     * Set by PickActivity after a pick is sent; the feed lists clear it when they resume.
     */
    public static boolean shouldHideProgress = false;

    /**
     * Held only in memory and shared through the application instance, so they are empty again
     * after the process restarts.
     */
    public ArrayList<CommentsList> commentList = new ArrayList<CommentsList>();
    public ArrayList<FaceBookUser> friendsList = new ArrayList<FaceBookUser>();
    public ArrayList<FaceBookUserAll> friendsListAll = new ArrayList<FaceBookUserAll>();

    @Inject
    Bus bus;
    @Inject
    SharedPreferences sharedPreferences;

    private ObjectGraph objectGraph;
    /**
     * Last request id per category, 0 when none is saved; it lets an answer be matched to the
     * newest request of its category.
     */
    private Map<String, Integer> requestIds = new HashMap<String, Integer>();
    /**
     * Raised after each notification so every notification and its PendingIntent get their own id;
     * the first notification uses 0, the next one 1.
     */
    private int notificationId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The graph has to exist before inject(this) fills bus and sharedPreferences.
        objectGraph = ObjectGraph.create(new BasicModule(this));
        inject(this);
    }

    public static BradevexApplication get(Context context) {
        // Works only while the manifest names this class as the application; any other application
        // class makes the cast fail.
        return (BradevexApplication) context.getApplicationContext();
    }

    public void inject(Object o) {
        objectGraph.inject(o);
    }

    public String getBradevexAccessToken() {
        // Null before the first exchange, after a new Facebook token is saved, and after logout.
        return sharedPreferences.getString(BRADEVEX_ACCESS_TOKEN, null);
    }

    public void saveBradevexAccessToken(String bradevexAccessToken) {
        // commit writes synchronously, so a read right after this call sees the token.
        sharedPreferences.edit().putString(BRADEVEX_ACCESS_TOKEN, bradevexAccessToken).commit();
    }

    /**
     * Null until a Facebook token has been saved.
     */
    public FacebookToken getfacebookTokenObject() {
        String token = sharedPreferences.getString(FACEBOOK_ACCESS_TOKEN, null);
        if (token == null) {
            return null;
        }
        // The publish flag defaults to false when it was never stored.
        return new FacebookToken(token, sharedPreferences.getBoolean(FACEBOOK_PUBLISH_PERMISSION, false));
    }

    /**
     * Posted before it is stored, so subscribers can compare it with the previous token. A new
     * Facebook token makes the API token it was exchanged for stale.
     */
    public void saveFacebookAccessToken(FacebookToken facebookToken) {
        bus.post(new GotFBAccessTokenEvent(facebookToken));
        // A single commit stores the token and the flag and drops the API token together.
        sharedPreferences.edit().putString(FACEBOOK_ACCESS_TOKEN, facebookToken.faceBookAccessToken)
                .putBoolean(FACEBOOK_PUBLISH_PERMISSION, facebookToken.isPublishPermission)
                .remove(BRADEVEX_ACCESS_TOKEN).commit();
    }

    public int getRequestId(String catogory) {
        Integer requestId = requestIds.get(catogory);
        // An unknown category gives 0 instead of null.
        return requestId == null ? 0 : requestId;
    }

    public void saveRequestId(String catogory, int requestId) {
        requestIds.put(catogory, requestId);
    }

    /**
     * Sent with a first-page feed request as includeFacebookPermissionsInResponse.
     */
    public Boolean getFeedApiPagingParamIn() {
        // Always true, so every first-page request asks for the permissions.
        return true;
    }

    public boolean isNetworkAvailableWithMessage(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Needs an active network that is also connected; otherwise the caller's context shows the
        // toast and false is returned.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        return false;
    }

    public void setParseEmailinBackground(String email, String facebookId) {
        // commit blocks until both values are written.
        sharedPreferences.edit().putString(PARSE_EMAIL, email).putString(PARSE_FID, facebookId).commit();
    }

    public boolean isParseEmailSet() {
        // Only the email is checked; the Facebook id may still be null.
        return sharedPreferences.getString(PARSE_EMAIL, null) != null;
    }

    public String getParseFID() {
        return sharedPreferences.getString(PARSE_FID, null);
    }

    /**
     * A notification whose tap opens MainActivity with the notification data.
     */
    public void showNotification(NotificationData notificationData) {
        Intent notifyIntent = new Intent(this, MainActivity.class);
        notifyIntent.putExtra(MainActivity.NOTIFICATION, notificationData);
        // The request code is the notification id, so FLAG_UPDATE_CURRENT only replaces an intent
        // with the same id and earlier notifications keep their own data.
        PendingIntent pendingIntent = TaskStackBuilder.create(this).addNextIntent(notifyIntent)
                .getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(Html.fromHtml(notificationData.getNotificationTitle()))
                .setContentText(notificationData.getNewsTitle())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId++, builder.build());
    }

    /**
     * Clears the stored tokens and account, then restarts MainActivity, which opens the login
     * screen.
     */
    public void logout() {
        // The values are committed before the restart, so MainActivity finds no token and opens
        // the login screen.
        sharedPreferences.edit().remove(BRADEVEX_ACCESS_TOKEN).remove(FACEBOOK_ACCESS_TOKEN)
                .remove(FACEBOOK_PUBLISH_PERMISSION).remove(PARSE_EMAIL).remove(PARSE_FID).commit();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK drops
        // the old activities, so back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
