// Stand-in for the Facebook Android SDK 3 FacebookOperationCanceledException: a plain
// replacement. The Session stand-in never cancels, so it is never thrown.
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {
}
