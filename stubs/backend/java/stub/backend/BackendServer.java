package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend at http://api.example/ (not to be had): a small HTTP server that
 * serves every path the app calls (shared/ENDPOINTS.md) and does the work in memory, starting from
 * stubs/backend/seed.json: accounts and SMS codes (the SMS gateway is a plain stand-in: codes are
 * printed to stdout as "SMS to PHONE [purpose]: CODE"), tokens, enterprises and their qualification
 * state, factories, browse history, follows, consults, reports, feedback, dictionaries, banners,
 * share templates, the app version and uploads (served back under /files/NAME).
 *
 * <p>Protocol. A path may come with or without a leading "/". Params are read from the query
 * string and from a form body (x-www-form-urlencoded or multipart/form-data, whose part "file" is
 * the upload), whatever the method. Headers: Authorization = the token, User-Client = app. Every
 * reply is HTTP 200 with the envelope {"status":200,"message":"…","data":…}; a refusal is
 * {"status":CODE,"message":"…","data":null} with CODE 400 (bad input: wrong SMS code, phone taken,
 * password under 6 chars…), 401 (no or unknown token: "登录已过期，请重新登录"), 403 (not yours),
 * 404 (no such thing / unknown path). Tokens come from jwt/token, jwt/register, jwt/changePhone
 * and jwt/refresh (which replaces the old one); jwt/logout forgets the token. cattle/* paths need a
 * token, except the four the home page and search read (version/selectVersion, banner/banners,
 * dict/getDictListByType, factory/getFactoryPage): they also serve a visitor without a token (an
 * unknown token still gets 401).
 *
 * <p>Run from the project root: {@code mvn -B -o -q test-compile exec:java
 * -Dexec.mainClass=stub.backend.BackendServer -Dexec.classpathScope=test -Dbackend.port=8080}
 * (-Dbackend.seed=… for another seed file; it logs each request). In tests:
 * {@code BackendServer.start(0)} (a free port), {@code baseUrl()}, {@code stop()}, and the hooks
 * {@code lastCode(phone)} and {@code forgetToken(token)}. Seeded accounts: 13800000001 …
 * 13800000008, password 123456; see seed.json.
 */
public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService pool;
    private final Backend backend;
    private final boolean log;

    private BackendServer(int port, Path seed, boolean log) throws IOException {
        this.backend = new Backend(seed);
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on port (0 = a free one) with the seed of -Dbackend.seed (default stubs/backend/seed.json). */
    public static BackendServer start(int port) {
        return start(port, Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
    }

    public static BackendServer start(int port, Path seed) {
        try {
            return new BackendServer(port, seed, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8080"));
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        BackendServer s = new BackendServer(port, seed, true);
        System.out.println("Backend stand-in on " + s.baseUrl() + " (seed " + seed + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the last SMS code sent to phone (any purpose), null when none. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /** Test hook: forgets token, as if the session had expired (its next request gets 401). */
    public void forgetToken(String token) {
        backend.forgetToken(token);
    }

    /** Test hook: the contents of the feedback stored so far, oldest first. */
    public java.util.List<String> feedbacks() {
        return backend.feedbackContents();
    }

    /** Test hook: the server's newest version of the app type ("1") becomes versionCode, versionName. */
    public void setVersion(String type, String versionCode, String versionName) {
        backend.setVersion(type, versionCode, versionName);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // from the raw target, so that "//cattle/…" stays a path (URI would read "cattle" as a host)
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String rawQuery = q < 0 ? null : target.substring(q + 1);
            String path = q < 0 ? target : target.substring(0, q);
            if (path.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                path = path.substring(path.indexOf("://") + 3);
                path = path.indexOf('/') < 0 ? "" : path.substring(path.indexOf('/'));
            }
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host + "/";
            if (path.startsWith("files/")) {
                byte[] b = backend.file(path.substring("files/".length()));
                send(ex, b == null ? 404 : 200, type(path), b == null ? "not found".getBytes(StandardCharsets.UTF_8) : b);
                return;
            }
            if (path.startsWith("share/") && path.split("/").length == 3) {
                String[] p = path.split("/");
                String page = backend.sharePage(p[1], p[2]);
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            form(rawQuery, params);
            Backend.Req req = new Backend.Req(path, params, ex.getRequestHeaders().getFirst("Authorization"), base);
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
            if (ct.startsWith("multipart/")) {
                multipart(body, contentType, req);
            } else if (body.length > 0 && !ct.contains("json")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject reply = backend.call(req);
            if (log) {
                System.out.println(ex.getRequestMethod() + " /" + path + " " + params.keySet() + " -> "
                        + reply.get("status") + " " + reply.get("message").getAsString());
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 500);
            reply.addProperty("message", "服务器错误");
            reply.add("data", null);
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** Adds the pairs of a query string / x-www-form-urlencoded body. */
    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, a part with a filename (named "file") the upload. */
    private static void multipart(byte[] body, String contentType, Backend.Req req) {
        int at = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (at < 0) return;
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                if (req.file == null || "file".equals(name)) {
                    req.file = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                    req.fileName = fileName;
                }
            } else if (name != null) {
                req.params.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** The value of key="…" in a Content-Disposition header, null when absent. */
    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
