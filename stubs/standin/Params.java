// Stand-in server (see StandInServer): reads a request's parameters the way ASP.NET's Request[...] did for the lost
// mobilelistener.aspx: from the query string and from the body (urlencoded or multipart), keys in any case.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

final class Params {
    // A file sent as a multipart part.
    static final class FilePart {
        final String fileName;
        final byte[] bytes;

        FilePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, FilePart> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static Params read(HttpExchange exchange) throws IOException {
        Params p = new Params();
        p.addEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("multipart/form-data")) {
                int b = lower.indexOf("boundary=");
                String boundary = type.substring(b + 9).trim();
                if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
                p.addMultipart(body, boundary);
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                p.addEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    // The value, trimmed; "" when the key is missing.
    String get(String key) {
        // Keys are trimmed and missing ones give "" here, unlike ASP.NET's Request[...], which
        // gives null for a missing key and the value untrimmed.
        String v = values.get(key);
        return v == null ? "" : v.trim();
    }

    boolean has(String key) {
        return values.containsKey(key);
    }

    FilePart file(String key) {
        return files.get(key);
    }

    // A whole number, or null when missing or not a number.
    Long getLong(String key) {
        try {
            return Long.parseLong(get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Map<String, String> all() {
        return values;
    }

    private void addEncoded(String raw) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // A repeated key keeps only its last value here, while ASP.NET's Request[...] gives
            // all of that key's values joined by commas.
            if (!k.isEmpty()) values.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the delimiter
            byte[] content = new byte[Math.max(0, contentEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new FilePart(fileName, content));
                } else {
                    // A form field here replaces a query-string value under the same key, while
                    // ASP.NET's Request[...] looks in the query string before the form.
                    values.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    // name="..." or filename="..." in a part's Content-Disposition header.
    private static String headerParam(String headers, String param) {
        String lower = headers.toLowerCase();
        int i = -1;
        do {
            i = lower.indexOf(param + "=\"", i + 1);
        } while (i > 0 && Character.isLetter(lower.charAt(i - 1)));
        if (i < 0) return null;
        int s = i + param.length() + 2;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
