/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * StringBody: a form field, its text encoded in the content type's charset (ISO-8859-1 if none).
 */
package ch.boye.httpclientandroidlib.entity.mime.content;

import ch.boye.httpclientandroidlib.entity.ContentType;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringBody implements ContentBody {

    private final ContentType contentType;
    private final byte[] content;

    public StringBody(String text, ContentType contentType) {
        if (text == null) {
            throw new IllegalArgumentException("Text may not be null");
        }
        this.contentType = contentType;
        this.content = text.getBytes(contentType.getCharset() != null ? contentType.getCharset() : StandardCharsets.ISO_8859_1);
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
