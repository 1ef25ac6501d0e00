/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * RequestConfig: timeouts of a request in ms (-1: the system default). There is no connection
 * pool, so the connection-request timeout bounds connecting to the server; the socket timeout
 * bounds each wait for response data.
 */
package ch.boye.httpclientandroidlib.client.config;

public class RequestConfig {

    private final int connectionRequestTimeout;
    private final int socketTimeout;

    private RequestConfig(int connectionRequestTimeout, int socketTimeout) {
        this.connectionRequestTimeout = connectionRequestTimeout;
        this.socketTimeout = socketTimeout;
    }

    public static Builder custom() {
        return new Builder();
    }

    public int getConnectionRequestTimeout() {
        return connectionRequestTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private int connectionRequestTimeout = -1;
        private int socketTimeout = -1;

        public Builder setConnectionRequestTimeout(int timeout) {
            connectionRequestTimeout = timeout;
            return this;
        }

        public Builder setSocketTimeout(int timeout) {
            socketTimeout = timeout;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(connectionRequestTimeout, socketTimeout);
        }
    }
}
