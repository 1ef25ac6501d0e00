/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * ContentBody: the body of one multipart/form-data part.
 */
package ch.boye.httpclientandroidlib.entity.mime.content;

import ch.boye.httpclientandroidlib.entity.ContentType;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

    ContentType getContentType();

    /** The file name sent with the part, or null for a plain form field. */
    String getFilename();

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
