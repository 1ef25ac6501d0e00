/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * HttpClients: makes clients.
 */
package ch.boye.httpclientandroidlib.impl.client;

public class HttpClients {

    private HttpClients() {
    }

    public static CloseableHttpClient createDefault() {
        return new CloseableHttpClient();
    }
}
