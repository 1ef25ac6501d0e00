/*
 * Stand-in for httpclientandroidlib (ch.boye.httpclientandroidlib, a repackaged Apache HttpClient
 * for Android), which is not served: the few members the app calls, implemented over
 * java.net.HttpURLConnection.
 * EntityUtils: reads a body as text, in the charset its Content-Type names, else the given default
 * (ISO-8859-1 if none); consume reads a streamed body to its end and closes it.
 */
package ch.boye.httpclientandroidlib.util;

import ch.boye.httpclientandroidlib.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class EntityUtils {

    private EntityUtils() {
    }

    public static String toString(HttpEntity entity, String defaultCharset) throws IOException {
        return toString(entity, defaultCharset == null ? null : Charset.forName(defaultCharset));
    }

    public static String toString(HttpEntity entity, Charset defaultCharset) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream in = entity.getContent();
        if (in == null) {
            return null;
        }
        Charset charset = charsetOf(entity.getContentType());
        if (charset == null) {
            charset = defaultCharset != null ? defaultCharset : StandardCharsets.ISO_8859_1;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    public static void consume(HttpEntity entity) throws IOException {
        if (entity != null && entity.isStreaming()) {
            InputStream in = entity.getContent();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    while (in.read(buffer) != -1) {
                        // drained so the connection can be reused
                    }
                } finally {
                    in.close();
                }
            }
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String parameter : contentType.split(";")) {
                String[] pair = parameter.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().toLowerCase(Locale.ROOT).equals("charset")) {
                    try {
                        return Charset.forName(pair[1].trim().replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
