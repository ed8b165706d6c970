// Stand-in for the Facebook Android SDK 3 Request: a plain replacement with only the members this
// app calls. The "me" request answers the account the session signed in, on the main Looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

public class Request {

    private final Session session;
    private final GraphUserCallback callback;

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        final Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("id", session.id);
        properties.put("name", session.name);
        properties.put("email", session.email);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphUser() {
                    @Override
                    public String getId() {
                        return (String) properties.get("id");
                    }

                    @Override
                    public Object getProperty(String propertyName) {
                        return properties.get(propertyName);
                    }
                }, new Response());
            }
        });
    }
}
