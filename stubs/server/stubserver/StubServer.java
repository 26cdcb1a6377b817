// Stand-in for the app's backend API, its token refresh and the blog's WordPress REST API (test code, not shipped):
// a small working replacement server on the JDK's HttpServer. Run: StubServer <port>; tests: new StubServer().start(0).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.Model.Account;

/**
 * Routes are "/<apiMethodName>" (extra path segments become arguments); the blog lives under
 * {@link #BLOG_PREFIX}. Every answer is computed from {@link #state}.
 */
public class StubServer {

    public static final String BLOG_PREFIX = "wp-json/wp/v2/";

    enum Auth { NONE, OPTIONAL, REQUIRED }

    interface Route {
        Reply handle(Call c) throws Exception;
    }

    public final State state;
    /** Billing stand-in; replace only from test code (e.g. with one that answers PAID). */
    public volatile PaymentGateway gateway = PaymentGateway.UNPAID;
    /** Print one line per request to stdout. */
    public volatile boolean log;
    final Tokens tokens;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Auth> auth = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        this(State.fromSeed());
    }

    public StubServer(State state) {
        this.state = state;
        this.tokens = new Tokens(state, "stub-server-" + State.token(8));
        new UserRoutes(this);
        new TherapistRoutes(this);
        new BookingRoutes(this);
        new PaymentRoutes(this);
        new GeneralRoutes(this);
        new ContentRoutes(this);
    }

    void route(String name, Auth level, Route r) {
        routes.put(name, r);
        auth.put(name, level);
    }

    /** Starts listening on localhost; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return port();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app's server setting should hold, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The blog's base URL (WordPress REST), e.g. http://127.0.0.1:8080/wp-json/wp/v2/ */
    public String blogBaseUrl() {
        return baseUrl() + BLOG_PREFIX;
    }

    /** A token pair for an account, for tests that start logged in. */
    public JsonObject loginTokens(Account a) {
        synchronized (state) {
            return tokens.pair(a);
        }
    }

    /** Runs until killed: StubServer [port] (default 8080). */
    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer server = new StubServer();
        server.log = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on " + server.baseUrl() + " (blog: " + server.blogBaseUrl() + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
            String name = null;
            List<String> args = new ArrayList<>();
            for (int i = segments.size(); i > 0 && name == null; i--) {
                String candidate = String.join("/", segments.subList(0, i));
                if (routes.containsKey(candidate)) {
                    name = candidate;
                    for (String a : segments.subList(i, segments.size())) args.add(URLDecoder.decode(a, StandardCharsets.UTF_8));
                }
            }
            JsonObject params = params(ex);
            if (name == null) {
                reply = Reply.fail("Unknown call " + path, "طلب غير معروف");
                reply.status = 404;
            } else {
                Call c = new Call(this, ex, params, args);
                synchronized (state) {
                    reply = run(name, c);
                }
            }
            if (log) System.out.println(ex.getRequestMethod() + " /" + path + " " + params + " -> " + reply.status);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("Server error", "خطأ في الخادم");
            reply.status = 500;
        }
        byte[] body = reply.bytes();
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply run(String name, Call c) throws Exception {
        state.expirePending();
        Auth level = auth.get(name);
        String token = c.header("alvelorToken");
        if (token != null && !token.isEmpty()) {
            c.user = tokens.accountOf(token);
            if (c.user == null && level != Auth.NONE) return Reply.unauthorized();
        }
        if (level == Auth.REQUIRED && c.user == null) return Reply.unauthorized();
        try {
            return routes.get(name).handle(c);
        } catch (Reply.Failure f) {
            return f.reply;
        }
    }

    /** Query string, then form fields, then JSON body members, merged; repeated keys become arrays. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        addForm(p, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{") || body.startsWith("[")) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
            } else {
                p.add("body", json);
            }
        } else if (type.contains("form") || body.contains("=")) {
            addForm(p, body);
        }
        return p;
    }

    private static void addForm(JsonObject p, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).replace("[]", "");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!p.has(k)) {
                p.addProperty(k, v);
            } else {
                if (!p.get(k).isJsonArray()) {
                    JsonElement first = p.remove(k);
                    p.add(k, new com.google.gson.JsonArray());
                    p.getAsJsonArray(k).add(first);
                }
                p.getAsJsonArray(k).add(v);
            }
        }
    }
}
