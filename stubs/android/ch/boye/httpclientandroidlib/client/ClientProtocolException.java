/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * ClientProtocolException: the request could not be made as asked (bad URI, HTTP protocol error).
 */
package ch.boye.httpclientandroidlib.client;

import java.io.IOException;

public class ClientProtocolException extends IOException {

    public ClientProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
