// Stand-in for the app's server (not the real one): a parsed request of the local test server.
package textile.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request: path with doubled slashes collapsed, parameters from the query, a form body, a
 * multipart body or the top-level values of a JSON object body, uploaded parts, the JSON body
 * itself (object or bare array) and the token (Authorization header first, then the token
 * parameter).
 */
public class Req {
    public static class Part {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Part> parts = new ArrayList<>();
    public JsonElement json;
    public String token;
    /** The logged-in user of a valid token, else null; set by the server before dispatch. */
    public Store.User user;
    public final boolean loopback;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String p = ex.getRequestURI().getRawPath();
        while (p.contains("//")) p = p.replace("//", "/");
        path = decode(p);
        loopback = ex.getRemoteAddress().getAddress().isLoopbackAddress();
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String ct = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (ct.startsWith("multipart/")) {
                parseMultipart(body, boundary(type));
            } else if (ct.contains("json")) {
                parseJson(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8);
                String trimmed = text.trim();
                if (ct.isEmpty() && (trimmed.startsWith("{") || trimmed.startsWith("["))) parseJson(text);
                else parseQuery(text);
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.trim().toUpperCase(Locale.ROOT).startsWith("TOKEN ")) {
            String t = auth.trim().substring(6).trim();
            if (!t.isEmpty()) token = t;
        }
        if (token == null) {
            String t = str("token");
            if (t != null && !t.trim().isEmpty()) token = t.trim();
        }
    }

    // ---- parameter access ----

    public String str(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    public int integer(String name, int def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long lng(String name, long def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String name) {
        String v = str(name);
        return v != null && !v.isEmpty();
    }

    /** The JSON object body, or an empty object when the body was not a JSON object. */
    public JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The uploaded parts under one of the given field names, in order. */
    public List<Part> files(String... fields) {
        List<Part> out = new ArrayList<>();
        for (Part p : parts) {
            if (p.fileName == null) continue;
            for (String f : fields) if (f.equals(p.field)) out.add(p);
        }
        return out;
    }

    // ---- parsing ----

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            add(decode(k), decode(v));
        }
    }

    private void parseJson(String text) {
        try {
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) add(e.getKey(), v.getAsString());
            }
        }
    }

    private static String boundary(String type) {
        for (String piece : type.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = s.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "";
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int dataStart = headerEnd + 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                dataStart = headerEnd + 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null, fileName = null, contentType = null;
                for (String line : headers.split("\r?\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    }
                }
                byte[] data = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (name != null) {
                    if (fileName == null) add(name, new String(data, StandardCharsets.UTF_8));
                    else parts.add(new Part(name, fileName, contentType, data));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            if (s.startsWith(attr + "=")) {
                String v = s.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') i++;
        return Math.min(i + 1, b.length);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
