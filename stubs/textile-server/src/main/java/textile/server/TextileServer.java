// Stand-in for the app's server (not the real one): a small working replacement that runs on
// 127.0.0.1 for tests and for the README's start command. It serves the V2 API (/V2/**), the
// legacy API (/fabric-mobile/rest/**), uploaded files (/files/**) and loopback helpers (/stub/**).
package textile.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tests: {@code TextileServer.shared()} starts one server per JVM on a free loopback port (or on the
 * port of a preset {@code -Dtextile.server=http://127.0.0.1:PORT}) and sets the system property
 * {@code textile.server} to its base URL, which the app's Urls classes read; call it before any app
 * class touches Urls, and {@code reset()} between tests. {@code start(port)} starts a separate
 * instance. Process: {@code main} with {@code --port N} (default 18080) and {@code --url-file F}.
 */
public class TextileServer {
    /** One endpoint. Returns the JSON to send (HTTP 200), or a {@link Raw} body. */
    public interface Handler {
        Object handle(Req r, Store s) throws Exception;
    }

    /** A non-JSON answer, for files. */
    public static class Raw {
        final int code;
        final String contentType;
        final byte[] bytes;

        public Raw(int code, String contentType, byte[] bytes) {
            this.code = code;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final String V2 = "/V2";
    public static final String LEGACY = "/fabric-mobile/rest";
    public static final String PROPERTY = "textile.server";

    private static TextileServer shared;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Map<String, Handler> routes = new HashMap<>();
    private volatile Store store = new Store();

    private TextileServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "textile-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        AccountApi.register(this);
        ReferenceApi.register(this);
        MessageApi.register(this);
        CompanyApi.register(this);
        FileApi.register(this);
        StubHooks.register(this);
        SessionApi.register(this);
        PostApi.register(this);
        TagApi.register(this);
        MallApi.register(this);
        MineApi.register(this);
        CertApi.register(this);
        NewsApi.register(this);
        SettingsApi.register(this);
        LegacyApi.register(this);
        OldMineApi.register(this);
        http.start();
    }

    /** Starts a new instance on the given loopback port (0 for a free one). */
    public static TextileServer start(int port) throws IOException {
        return new TextileServer(port);
    }

    /**
     * The per-JVM instance for tests, started on first use. Its base URL is put in the system
     * property textile.server unless that already names it.
     */
    public static synchronized TextileServer shared() throws IOException {
        if (shared == null) {
            int port = 0;
            String preset = System.getProperty(PROPERTY);
            if (preset != null && !preset.isEmpty()) {
                URI uri = URI.create(preset);
                if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
                    throw new IllegalStateException(PROPERTY + " must name a loopback address: " + preset);
                }
                port = uri.getPort();
            }
            shared = new TextileServer(port);
            System.setProperty(PROPERTY, shared.baseUrl);
        }
        return shared;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Drops everything that was submitted and reloads the seed lists. */
    public void reset() {
        Store fresh = new Store();
        synchronized (this) {
            store = fresh;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (TextileServer.class) {
            if (shared == this) shared = null;
        }
    }

    public Store store() {
        return store;
    }

    // ---- routes ----

    /** A public endpoint. */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A V2 endpoint that needs a valid token; see {@link Env#relogin(Req)} for the refusal. */
    public void authed(String path, Handler h) {
        routes.put(path, (r, s) -> r.user == null ? Env.relogin(r) : h.handle(r, s));
    }

    /** Absolute URL on this server for a path that starts with a slash; other values unchanged. */
    public String abs(String url) {
        return url != null && url.startsWith("/") ? baseUrl + url : url;
    }

    public String fileUrl(Store.Upload u) {
        try {
            return baseUrl + "/files/" + u.id + "/" + URLEncoder.encode(u.name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers for tests in the same JVM (the same as the /stub/** endpoints) ----

    /** The last SMS code sent to a mobile, or null. */
    public String lastSmsCode(String mobile) {
        Store s = store;
        synchronized (s) {
            return StubHooks.lastSmsCode(s, mobile);
        }
    }

    /** Adds a system message (type 1) for the user with this mobile; false when there is none. */
    public boolean addSystemMessage(String mobile, String title, String content) {
        Store s = store;
        synchronized (s) {
            Store.User u = s.userByMobile(mobile);
            if (u == null) return false;
            s.addMessage(u.uid, 1, title, content, 0);
            return true;
        }
    }

    /** Sets a post's audit state (0 pending, 1 passed, 2 rejected); false when there is no post. */
    public boolean setPostAudit(int informationId, int auditStatus) {
        Store s = store;
        synchronized (s) {
            return StubHooks.setPostAudit(s, informationId, auditStatus);
        }
    }

    /** Records the real-person verification result (AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT) for a token. */
    public void setRpResult(String certificationToken, String result) {
        Store s = store;
        synchronized (s) {
            s.rpResults.put(certificationToken, result);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            Object out;
            if (h == null && r.path.startsWith("/files/")) {
                out = FileApi.serve(this, r);
            } else if (h == null || (r.path.startsWith("/stub/") && !r.loopback)) {
                System.err.println("[textile-server] unmatched " + r.method + " " + r.path);
                out = new Raw(404, "text/plain;charset=UTF-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            } else {
                Store s = store;
                synchronized (s) {
                    r.user = s.userByToken(r.token);
                    try {
                        out = h.handle(r, s);
                    } catch (Exception e) {
                        System.err.println("[textile-server] " + r.path + " failed: " + e);
                        out = r.path.startsWith(LEGACY) ? Env.legacyFail(String.valueOf(e.getMessage())) : Env.fail(String.valueOf(e.getMessage()));
                    }
                }
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.code, raw.contentType, raw.bytes);
            } else {
                String json = Env.GSON.toJson(out instanceof JsonElement ? (JsonElement) out : Env.tree(out));
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Start command: {@code --port N} (default 18080), {@code --url-file F} writes the base URL. */
    public static void main(String[] args) throws Exception {
        int port = 18080;
        String urlFile = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[++i]);
            else if ("--url-file".equals(args[i])) urlFile = args[++i];
        }
        TextileServer s = start(port);
        if (urlFile != null) Files.write(new File(urlFile).toPath(), s.baseUrl().getBytes(StandardCharsets.UTF_8));
        System.out.println("textile-server listening on " + s.baseUrl() + " (pid " + ProcessHandle.current().pid() + ")");
    }
}
