// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android) Tracker: a plain
// replacement with only the members this app calls. Nothing is sent anywhere: every hit any
// tracker is given is kept, in order, in Tracker.hits.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final List<Map<String, String>> hits =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker() {
    }

    public void send(Map<String, String> params) {
        hits.add(params);
    }
}
