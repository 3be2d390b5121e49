package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

/**
 * One request and its answer, as a handler sees it.
 *
 * Request: method, host (lower case, no port), port (80 when the Host header names none), path
 * (percent-decoded, repeated slashes collapsed), and {@link #params}: the plain query parameters,
 * then the parameters inside the signed q= (decrypted with the app's stand-in key and split on
 * '&' and the first '=' of each piece, without URL-decoding, as the app joins them raw), then
 * url-encoded form fields and multipart text parts. {@link #signed} tells whether q was there and
 * decrypted; {@link #badSignature} whether q was there and did not decrypt. Multipart file parts
 * are in {@link #files} by part name.
 *
 * Answer: json(..), text(..), html(..), bytes(..) and file(..) (these two honour Range),
 * redirect(..), send(..), paced(..) (at a link's speed), chunked(..) (no Content-Length). Every
 * answer text is UTF-8 and says so in Content-Type.
 */
public final class Exchange {
    /** A multipart file part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final State state;
    public final String method;
    public final String host;
    public final int port;
    public final String path;
    public final String rawQuery;
    public final byte[] body;
    /** All parameters (see the class comment); later sources override earlier ones. */
    public final Map<String, String> params;
    public final Map<String, Part> files;
    /** The decrypted text of q, or null. */
    public final String plain;
    public final boolean signed;
    public final boolean badSignature;

    private final HttpExchange http;
    private boolean answered;
    int status;

    Exchange(HttpExchange http, State state) throws IOException {
        this.http = http;
        this.state = state;
        this.method = http.getRequestMethod().toUpperCase(Locale.ROOT);
        String hostHeader = http.getRequestHeaders().getFirst("Host");
        if (hostHeader == null) {
            hostHeader = "";
        }
        hostHeader = hostHeader.trim().toLowerCase(Locale.ROOT);
        int colon = hostHeader.lastIndexOf(':');
        if (colon > 0 && !hostHeader.endsWith("]")) {
            this.host = hostHeader.substring(0, colon);
            this.port = parseInt(hostHeader.substring(colon + 1), 80);
        } else {
            this.host = hostHeader;
            this.port = 80;
        }
        java.net.URI uri = http.getRequestURI();
        String rawPath = uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            rawPath = "//" + uri.getRawAuthority() + (rawPath == null ? "" : rawPath); // "//json/a.json"
        }
        String p = decode(rawPath == null || rawPath.isEmpty() ? "/" : rawPath);
        this.path = p.replaceAll("/{2,}", "/");
        this.rawQuery = http.getRequestURI().getRawQuery();
        this.body = readAll(http.getRequestBody());

        Map<String, String> ps = new LinkedHashMap<>();
        Map<String, Part> fs = new LinkedHashMap<>();
        parseQuery(rawQuery, ps);
        String contentType = header("Content-Type");
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), ps);
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body, ps, fs);
        }
        String q = ps.get("q");
        String dec = q == null ? null : Crypt.decrypt(q);
        if (dec != null) {
            parsePlain(dec, ps);
        }
        this.plain = dec;
        this.signed = dec != null;
        this.badSignature = q != null && dec == null;
        this.params = Collections.unmodifiableMap(ps);
        this.files = Collections.unmodifiableMap(fs);
    }

    // ------------------------------------------------------------------ request

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** The parameter as an int, def when missing or not a number. */
    public int intParam(String name, int def) {
        return parseInt(params.get(name), def);
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The value of "mod" (plain or signed), or null. */
    public String mod() {
        return params.get("mod");
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    /** "host:port/path" for logs. */
    public String where() {
        return host + (port == 80 ? "" : ":" + port) + path;
    }

    // ------------------------------------------------------------------ answers

    public void json(Object body) throws IOException {
        json(200, body);
    }

    public void json(int status, Object body) throws IOException {
        send(status, "application/json; charset=UTF-8", Json.text(body).getBytes(StandardCharsets.UTF_8));
    }

    public void text(String body) throws IOException {
        send(200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void html(String body) throws IOException {
        send(200, "text/html; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void redirect(String location) throws IOException {
        header("Location", location);
        send(302, "text/html; charset=UTF-8", new byte[0]);
    }

    /** An empty answer with this status (or a short text for errors). */
    public void status(int status, String text) throws IOException {
        send(status, "text/plain; charset=UTF-8", (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public void header(String name, String value) {
        http.getResponseHeaders().set(name, value);
    }

    public void file(File f) throws IOException {
        if (!f.isFile()) {
            status(404, "no such file");
            return;
        }
        bytes(contentType(f.getName()), Data.bytes(f));
    }

    /** A body that honours a single "Range: bytes=a-b" (206, or 416 when out of range). */
    public void bytes(String contentType, byte[] data) throws IOException {
        header("Accept-Ranges", "bytes");
        String range = header("Range");
        if (range != null) {
            Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                long len = data.length;
                long start;
                long end;
                if (m.group(1).isEmpty()) { // suffix: the last n bytes
                    long n = Long.parseLong(m.group(2));
                    start = Math.max(0, len - n);
                    end = len - 1;
                } else {
                    start = Long.parseLong(m.group(1));
                    end = m.group(2).isEmpty() ? len - 1 : Math.min(Long.parseLong(m.group(2)), len - 1);
                }
                if (start >= len || start > end) {
                    header("Content-Range", "bytes */" + len);
                    send(416, "text/plain; charset=UTF-8", new byte[0]);
                    return;
                }
                byte[] part = new byte[(int) (end - start + 1)];
                System.arraycopy(data, (int) start, part, 0, part.length);
                header("Content-Range", "bytes " + start + "-" + end + "/" + len);
                send(206, contentType, part);
                return;
            }
        }
        send(200, contentType, data);
    }

    public void send(int status, String contentType, byte[] data) throws IOException {
        if (answered) {
            throw new IllegalStateException("answered twice: " + where());
        }
        answered = true;
        this.status = status;
        if (contentType != null) {
            header("Content-Type", contentType);
        }
        boolean noBody = "HEAD".equals(method) || status == 204 || status == 304;
        http.sendResponseHeaders(status, noBody ? -1 : (data.length == 0 ? -1 : data.length));
        if (!noBody && data.length > 0) {
            try (OutputStream out = http.getResponseBody()) {
                out.write(data);
            }
        } else {
            http.getResponseBody().close();
        }
    }

    /** A 200 body sent at about rate bytes a second, as over a link of that speed. */
    public void paced(String contentType, byte[] data, int rate) throws IOException, InterruptedException {
        answered = true;
        status = 200;
        header("Content-Type", contentType);
        http.sendResponseHeaders(200, data.length);
        try (OutputStream out = http.getResponseBody()) {
            for (int off = 0; off < data.length; off += rate / 10) {
                out.write(data, off, Math.min(rate / 10, data.length - off));
                out.flush();
                Thread.sleep(100);
            }
        }
    }

    /** 200 with the body in chunks, without a Content-Length, as a streaming server sends it. */
    public void chunked(String contentType, byte[] data) throws IOException {
        answered = true;
        status = 200;
        header("Content-Type", contentType);
        http.sendResponseHeaders(200, 0);
        try (OutputStream out = http.getResponseBody()) {
            out.write(data);
        }
    }

    boolean answered() {
        return answered;
    }

    // ------------------------------------------------------------------ parsing

    public static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".json")) return "application/json; charset=UTF-8";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=UTF-8";
        if (n.endsWith(".txt")) return "text/plain; charset=UTF-8";
        if (n.endsWith(".js")) return "application/javascript; charset=UTF-8";
        if (n.endsWith(".css")) return "text/css; charset=UTF-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String decodeQueryPart(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String piece : query.split("&")) {
            if (piece.isEmpty()) {
                continue;
            }
            int eq = piece.indexOf('=');
            String k = decodeQueryPart(eq < 0 ? piece : piece.substring(0, eq));
            String v = eq < 0 ? "" : decodeQueryPart(piece.substring(eq + 1));
            into.put(k, v);
        }
    }

    /** The decrypted q: "a=1&b=2", values raw. A piece without '=' belongs to the value before. */
    static void parsePlain(String plain, Map<String, String> into) {
        String last = null;
        for (String piece : plain.split("&")) {
            int eq = piece.indexOf('=');
            if (eq <= 0) {
                if (last != null) {
                    into.put(last, into.get(last) + "&" + piece);
                }
                continue;
            }
            last = piece.substring(0, eq);
            into.put(last, piece.substring(eq + 1));
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params,
            Map<String, Part> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                next = body.length;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, Math.max(start, end), params, files);
            pos = next < body.length ? next : -1;
        }
    }

    private static void readPart(byte[] body, int start, int end, Map<String, String> params,
            Map<String, Part> files) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int sep = 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            sep = 2;
        }
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                filename = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) {
            return;
        }
        int dataStart = headerEnd + sep;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) {
            files.put(name, new Part(name, filename, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String attr) {
        Matcher m = Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(line);
        if (m.find()) {
            return m.group(1);
        }
        m = Pattern.compile("[;\\s]" + attr + "=([^;\\s]*)", Pattern.CASE_INSENSITIVE).matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
