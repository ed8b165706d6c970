// Stand-in for the Facebook Android SDK 3 Response: a plain replacement; this app reads nothing
// from it.
package com.facebook;

public class Response {

    Response() {
    }
}
