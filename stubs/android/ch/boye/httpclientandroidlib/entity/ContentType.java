/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * ContentType: a MIME type with an optional charset. TEXT_PLAIN is text/plain in ISO-8859-1, as
 * in HttpClient; withCharset gives the same type in another charset.
 */
package ch.boye.httpclientandroidlib.entity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ContentType {

    public static final ContentType TEXT_PLAIN = new ContentType("text/plain", StandardCharsets.ISO_8859_1);
    public static final ContentType DEFAULT_BINARY = new ContentType("application/octet-stream", null);

    private final String mimeType;
    private final Charset charset;

    private ContentType(String mimeType, Charset charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    public ContentType withCharset(String charset) {
        return new ContentType(mimeType, Charset.forName(charset));
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The charset, or null. */
    public Charset getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return charset == null ? mimeType : mimeType + "; charset=" + charset.name();
    }
}
