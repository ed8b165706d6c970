// Stand-in for the Facebook Android SDK 3 Session: a plain replacement with only the members this
// app calls. There is no Facebook here: opening signs in the account named by the system
// properties facebook.id, facebook.name and facebook.email, and every permission asked for is
// granted. The access token is "fb:<id>:<name, Uri-encoded>[:publish]", the form the API server
// stand-in reads, so it names the account and changes when publish permission is granted. State
// changes reach the callbacks on the main Looper, as in the SDK.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Session {

    private static Session activeSession;
    /** Callbacks of resumed UiLifecycleHelpers: they hear whichever session is active. */
    static final List<StatusCallback> activeSessionCallbacks = new ArrayList<StatusCallback>();

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private List<String> permissions = new ArrayList<String>();
    private String accessToken;
    String id;
    String name;
    String email;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Fragment fragment, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public Session(Context currentContext) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
            StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.callbacks.add(callback);
        if (allowLoginUI) {
            session.open(new ArrayList<String>());
        }
        return session;
    }

    /**
     * What the SDK's login screen would end in: signs in the account the facebook.* system
     * properties name (read now, so a run can switch people) with these permissions.
     */
    public void open(List<String> permissions) {
        id = System.getProperty("facebook.id", "10001");
        name = System.getProperty("facebook.name", "Test User");
        email = System.getProperty("facebook.email", "test.user@example.com");
        this.permissions = new ArrayList<String>(permissions);
        accessToken = token();
        setState(SessionState.OPENED);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
        for (String permission : newPermissionsRequest.permissions) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        accessToken = token();
        setState(SessionState.OPENED_TOKEN_UPDATED);
    }

    private String token() {
        return "fb:" + id + ":" + Uri.encode(name) + (permissions.contains("publish_actions") ? ":publish" : "");
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public SessionState getState() {
        return state;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        permissions = new ArrayList<String>();
        setState(SessionState.CLOSED);
    }

    /** No login activity is started, so no result comes back for the session. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
            Intent data) {
        return false;
    }

    /** The callbacks are read when the change is delivered, as the SDK does. */
    private void setState(final SessionState newState) {
        state = newState;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<StatusCallback> all = new ArrayList<StatusCallback>(callbacks);
                if (Session.this == activeSession) {
                    for (StatusCallback callback : activeSessionCallbacks) {
                        if (!all.contains(callback)) {
                            all.add(callback);
                        }
                    }
                }
                for (StatusCallback callback : all) {
                    callback.call(Session.this, newState, null);
                }
            }
        });
    }
}
