/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * CloseableHttpClient: sends each request on its own HttpURLConnection. POST redirects are not
 * followed. A body is sent with its Content-Type, and with a Content-Length when its length is
 * known (else chunked). The response body of an error status is readable too. Invalid URIs and
 * protocol errors are thrown as ClientProtocolException, network failures as IOException.
 * close() releases the connections of responses that were not closed.
 */
package ch.boye.httpclientandroidlib.impl.client;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.StatusLine;
import ch.boye.httpclientandroidlib.client.ClientProtocolException;
import ch.boye.httpclientandroidlib.client.config.RequestConfig;
import ch.boye.httpclientandroidlib.client.methods.CloseableHttpResponse;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public class CloseableHttpClient implements Closeable {

    private final List<HttpURLConnection> open = new ArrayList<>();

    CloseableHttpClient() {
    }

    public CloseableHttpResponse execute(HttpPost request) throws IOException {
        final HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) request.getURI().toURL().openConnection();
            connection.setRequestMethod("POST");
        } catch (IllegalArgumentException | MalformedURLException | ProtocolException e) {
            throw new ClientProtocolException(e.getMessage(), e);
        }
        synchronized (open) {
            open.add(connection);
        }
        try {
            // This client never follows a redirect, so a 303 answer to the POST is returned as it
            // is. The library's default redirect strategy follows a 303 with a GET.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            RequestConfig config = request.getConfig();
            if (config != null) {
                if (config.getConnectionRequestTimeout() >= 0) {
                    // The connection-request timeout is used here as the connect timeout. In the
                    // library, that value only bounds the wait for a pooled connection, and the
                    // connect timeout comes from getConnectTimeout, which is never read here.
                    connection.setConnectTimeout(config.getConnectionRequestTimeout());
                }
                if (config.getSocketTimeout() >= 0) {
                    connection.setReadTimeout(config.getSocketTimeout());
                }
            }
            HttpEntity body = request.getEntity();
            if (body != null) {
                connection.setDoOutput(true);
                if (body.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", body.getContentType());
                }
                long length = body.getContentLength();
                if (length >= 0) {
                    connection.setFixedLengthStreamingMode(length);
                } else {
                    connection.setChunkedStreamingMode(0);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            final int status = connection.getResponseCode();
            if (status < 0) {
                throw new ClientProtocolException("Invalid HTTP response", null);
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final HttpEntity entity = in == null ? null
                    : new ResponseEntity(in, connection.getContentType(), connection.getContentLengthLong());
            return new CloseableHttpResponse() {
                @Override
                public StatusLine getStatusLine() {
                    return new StatusLine() {
                        @Override
                        public int getStatusCode() {
                            return status;
                        }
                    };
                }

                @Override
                public HttpEntity getEntity() {
                    return entity;
                }

                @Override
                public void close() {
                    release(connection);
                }
            };
        } catch (ProtocolException e) {
            release(connection);
            throw new ClientProtocolException(e.getMessage(), e);
        } catch (IOException | RuntimeException e) {
            release(connection);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        List<HttpURLConnection> connections;
        synchronized (open) {
            connections = new ArrayList<>(open);
        }
        for (HttpURLConnection connection : connections) {
            release(connection);
        }
    }

    private void release(HttpURLConnection connection) {
        synchronized (open) {
            open.remove(connection);
        }
        connection.disconnect();
    }

    /** A response body: read once from the connection. */
    private static final class ResponseEntity implements HttpEntity {
        private final InputStream content;
        private final String contentType;
        private final long contentLength;
        private boolean streaming = true;

        ResponseEntity(InputStream in, String contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
            this.content = new FilterInputStream(in) {
                @Override
                public int read() throws IOException {
                    int b = super.read();
                    if (b == -1) {
                        streaming = false;
                    }
                    return b;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    int n = super.read(buffer, offset, length);
                    if (n == -1) {
                        streaming = false;
                    }
                    return n;
                }

                @Override
                public void close() throws IOException {
                    streaming = false;
                    super.close();
                }
            };
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public long getContentLength() {
            return contentLength;
        }

        @Override
        public InputStream getContent() {
            return content;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            byte[] buffer = new byte[8192];
            for (int n; (n = content.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }

        @Override
        public boolean isStreaming() {
            return streaming;
        }
    }
}
