// Stand-in for the Facebook Android SDK 3 FacebookAuthorizationException: a plain replacement.
// The Session stand-in grants every permission, so it is never thrown.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
}
