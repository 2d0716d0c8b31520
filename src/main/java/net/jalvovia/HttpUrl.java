/*
 * Holds a URL's host, effective port, decoded path segments and full text, all taken from a
 * UrlBuilder in the constructor. The port falls back to the scheme's default, each encoded segment
 * is percent-decoded, and the builder's rendering is frozen as url; equals and hashCode use only
 * that string. percentDecode and decodeHexDigit are static helpers that turn %XX escapes into
 * bytes and, when asked, '+' into a space.
 */
package net.jalvovia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import bytes.ByteBuffer;

public final class HttpUrl {
    public final String host;
    public final int port;
    public final List<String> pathSegments;
    public final String url;

    /**
     * @param builder The builder.
     */
    public HttpUrl(UrlBuilder builder) {
        percentDecode("", 0, 0, false);
        percentDecode("", 0, 0, false);

        host = builder.host;
        // A builder port of -1 means unset, so the scheme decides: "http" gives 80, "https" gives
        // 443, any other scheme gives -1.
        port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);
        // Segments are decoded with plusIsSpace false, so a '+' stays as it is and only %XX
        // escapes are decoded.
        pathSegments = this.canonicalizeAll(builder.encodedPathSegments, false);
        // The string is rendered now, so later changes to the builder do not reach this object.
        url = builder.toString();
    }
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else return scheme.equals("https") ? 443 : -1;
    }

    /**
     * Decodes every entry in order into a new list, keeps null entries as null, and returns the
     * list wrapped so callers cannot modify it.
     */
    public final List<String> canonicalizeAll(List<String> list, boolean plusIsSpace) {
        List<String> result = new ArrayList(list.size());
        Iterator iterator =list.iterator();
        while (iterator.hasNext()){
            String string=null;
            Object item = iterator.next();
            if (item!=null)string = percentDecode((String) item, 0, ((String) item).length(), plusIsSpace);else string = null;
            result.add(string);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows the rendered text only, so an http URL built with port 80 equals one
        // built with -1, because neither renders a port.
        return other instanceof HttpUrl && ((HttpUrl)other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    /**
     * Decodes input[pos, limit). The outer loop only scans; at the first '%', or '+' when
     * plusIsSpace, it copies the untouched prefix into a ByteBuffer and decodes the rest up to
     * limit, so input with nothing to decode comes back as a plain substring and no buffer is
     * created.
     */
    public static String percentDecode(String input, int pos, int limit, boolean plusIsSpace) {
        for (int i = pos; i < limit; ) {
            int c = input.charAt(i);

            if (c == '%' || c == '+' && plusIsSpace) {
                // Slow path: the character at i requires decoding!
                ByteBuffer out = new ByteBuffer();
                out.writeString(input, pos, i);
                int codePoint;
                for (; i < limit; i += Character.charCount(codePoint)) {
                    codePoint = input.codePointAt(i);
                    // An escape needs two characters after '%' inside limit, and both must be hex
                    // digits; "%4" at the end or "%zz" fails this test, and the '%' is written as
                    // an ordinary code point.
                    if (codePoint == '%' && i + 2 < limit) {
                        int d1 = decodeHexDigit(input.charAt(i + 1));
                        int d2 = decodeHexDigit(input.charAt(i + 2));
                        if (d1 != -1 && d2 != -1) {
                            // The high digit is shifted four bits and the low digit added: "%2F"
                            // gives (2 << 4) + 15 = 47. The i += 2 together with the loop's step
                            // of 1 moves past all three characters.
                            out.writeByte((d1 << 4) + d2);
                            i += 2;
                            continue;
                        }
                    } else if (codePoint == '+' && plusIsSpace) {
                        // The continue still runs the loop step, which moves past the
                        // one-character '+'.
                        out.writeByte(' ');
                        continue;
                    }
                    // Anything else, including a '%' that is not a valid escape, is written as its
                    // full code point; the step uses Character.charCount, so a surrogate pair
                    // advances by two.
                    out.writeCodePoint(codePoint);
                }
                return out.readString();
            }

            i++;
        }

        // Fast path: no characters in [pos..limit) required decoding.
        return input.substring(pos, limit);
    }

    /**
     * Maps one hex character of either case to 0..15, so 'b' and 'B' both give 11; anything else
     * gives -1, which percentDecode takes as not an escape.
     */
    public static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else {
            return -1;
        }
    }

    public final static class UrlBuilder {
        public String scheme;
        public String host;
        public int port = -1;
        public final List<String> encodedPathSegments = new ArrayList();
        public UrlBuilder () {
            // Starting with one empty segment makes a builder with no added path render with a
            // trailing "/" after the host.
            encodedPathSegments.add("");
        }
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://" );

            // Any ':' in the host is taken as IPv6 and wrapped in brackets, so ::1 is written as
            // [::1].
            if (host.indexOf(':') != -1) {
                // Host is an IPv6 address.
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            // A port is written only when it differs from the scheme default: http with 8080 gives
            // ":8080", http with 80 or -1 gives nothing, and an unknown scheme with -1 gives
            // nothing because both sides are -1.
            int effectivePort = port != -1 ? port : defaultPort(scheme);
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            List<String> pathSegments = encodedPathSegments;
            // Each segment gets a leading '/' and is appended as stored, still encoded.
            for (int i = 0, size = pathSegments.size(); i < size; i++) {
                result.append('/');
                result.append(pathSegments.get(i));
            }
            return result.toString();
        }


    }
}
