/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * StatusLine: the status of a response.
 */
package ch.boye.httpclientandroidlib;

public interface StatusLine {

    int getStatusCode();
}
