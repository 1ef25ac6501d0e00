/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * MultipartEntityBuilder: builds a multipart/form-data body from named parts, in the order added.
 * Part headers are written in the charset given with setCharset (UTF-8 if none), which is also
 * named in the body's Content-Type when given. The length is known in advance, so the body is
 * sent with a Content-Length.
 */
package ch.boye.httpclientandroidlib.entity.mime;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.ContentBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects named parts in order and builds a multipart/form-data entity that writes boundary and
 * header bytes between the part bodies.
 */
public class MultipartEntityBuilder {

    private static final String BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final List<String> names = new ArrayList<>();
    private final List<ContentBody> bodies = new ArrayList<>();
    private HttpMultipartMode mode = HttpMultipartMode.BROWSER_COMPATIBLE;
    private Charset charset;

    public static MultipartEntityBuilder create() {
        return new MultipartEntityBuilder();
    }

    public MultipartEntityBuilder addPart(String name, ContentBody body) {
        names.add(name);
        bodies.add(body);
        return this;
    }

    /**
     * build never reads the mode, so parts always get browser-form headers, while HttpClient
     * defaults to STRICT.
     */
    public MultipartEntityBuilder setMode(HttpMultipartMode mode) {
        this.mode = mode;
        return this;
    }

    public MultipartEntityBuilder setCharset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public HttpEntity build() {
        SecureRandom random = new SecureRandom();
        StringBuilder boundary = new StringBuilder();
        // The boundary is always 30 characters here; HttpClient picks a length from 30 to 40.
        for (int i = 0; i < 30; i++) {
            boundary.append(BOUNDARY_CHARS.charAt(random.nextInt(BOUNDARY_CHARS.length())));
        }
        Charset headerCharset = charset != null ? charset : StandardCharsets.UTF_8;
        // the body as a sequence of byte[] (boundaries and headers) and ContentBody (part contents)
        List<Object> segments = new ArrayList<>();
        for (int i = 0; i < bodies.size(); i++) {
            ContentBody body = bodies.get(i);
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (body.getFilename() != null) {
                head.append("; filename=\"").append(body.getFilename()).append('"');
                head.append("\r\nContent-Type: ").append(body.getContentType());
            }
            head.append("\r\n\r\n");
            segments.add(head.toString().getBytes(headerCharset));
            segments.add(body);
            segments.add("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        segments.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        String contentType = "multipart/form-data; boundary=" + boundary + (charset != null ? "; charset=" + charset.name() : "");
        return new MultipartEntity(contentType, segments);
    }

    private static final class MultipartEntity implements HttpEntity {
        private final String contentType;
        private final List<Object> segments;

        MultipartEntity(String contentType, List<Object> segments) {
            this.contentType = contentType;
            this.segments = segments;
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public long getContentLength() {
            // Part lengths are summed as given; HttpClient returns -1 if any part's length is
            // unknown.
            long length = 0;
            for (Object segment : segments) {
                length += segment instanceof byte[] ? ((byte[]) segment).length : ((ContentBody) segment).getContentLength();
            }
            return length;
        }

        @Override
        public InputStream getContent() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return new ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            for (Object segment : segments) {
                if (segment instanceof byte[]) {
                    out.write((byte[]) segment);
                } else {
                    ((ContentBody) segment).writeTo(out);
                }
            }
        }

        @Override
        public boolean isStreaming() {
            return false;
        }
    }
}
