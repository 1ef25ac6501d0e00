/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * HttpMultipartMode: how multipart parts are written. BROWSER_COMPATIBLE writes only the headers a
 * browser form sends: Content-Disposition, plus Content-Type for file parts.
 */
package ch.boye.httpclientandroidlib.entity.mime;

public enum HttpMultipartMode {
    BROWSER_COMPATIBLE
}
