/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * CloseableHttpResponse: a response; close() releases its connection.
 */
package ch.boye.httpclientandroidlib.client.methods;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.StatusLine;

import java.io.Closeable;

public interface CloseableHttpResponse extends Closeable {

    StatusLine getStatusLine();

    /** The body, or null when the response has none. */
    HttpEntity getEntity();
}
