// Stand-in for the Facebook Android SDK 3 model.GraphUser: a plain replacement with only the
// members this app calls.
package com.facebook.model;

public interface GraphUser {

    String getId();

    Object getProperty(String propertyName);
}
