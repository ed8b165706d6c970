// Stand-in for Google Analytics v3 GoogleAnalytics: a plain replacement with only the members
// this app calls. Nothing is dispatched, so dry run changes nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics instance = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public void setDryRun(boolean dryRun) {
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker();
    }
}
