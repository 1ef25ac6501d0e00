/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * HttpEntity: a request or response body.
 */
package ch.boye.httpclientandroidlib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface HttpEntity {

    /** The Content-Type header value, or null. */
    String getContentType();

    /** The length in bytes, or -1 if not known. */
    long getContentLength();

    InputStream getContent() throws IOException;

    void writeTo(OutputStream out) throws IOException;

    /** True while the content is a stream not yet read to its end or closed. */
    boolean isStreaming();
}
