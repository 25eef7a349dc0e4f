/*
 * Stand-in server, not part of the app: a plain loopback HTTP server that plays the app's own fund
 * back end (the legacy Volley HttpPostRequest paths of HttpUrlUtil and the Retrofit paths of
 * net/http/retrofit/apis) so that the app's jobs run end to end on this machine. Answers are
 * computed from the request and from the state it keeps in memory for the run; funds, banks and
 * demo accounts come from stubserver/funds.json, read at start.
 * main() also starts the stand-in signing service (SignServer) on the next port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in fund back end.
 * <p>
 * Every path is served under the app's service path "/fundmobile/" (HttpUrlUtil.getPublicUrl())
 * and, for the Retrofit root paths, the same path without it. The app is pointed here by its own
 * setting: SharedPreferences "setting", key "server_address" = "http://127.0.0.1:&lt;port&gt;".
 * Each route answers in the envelope its caller parses:
 * LEGACY  {"RETURN":{"FLAG":"T|F","MSG":"url-encoded","STATUS":n,...}} or {"SESSION_TIMEOUT":"1"}
 * OBJECT  {"status":"success|error","errorCode":"T|F|n","message":"...","data":...}
 * NETWORK {"errorCode":"1|0|n","errorMessage":"...","data":...}
 * The session is the JSESSIONID cookie; a route that needs a login answers the timeout (-2) in its
 * envelope when the session has none.
 */
public class StubServer {

    public static final String SERVICE = "/fundmobile/";
    public static final String COOKIE = "JSESSIONID";

    /** Envelope kinds. */
    public enum Kind { LEGACY, OBJECT, NETWORK, RAW }

    /** One endpoint: the envelope it answers in, whether it needs a login, and its handler. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final class Route {
        final Kind kind;
        final boolean needLogin;
        final Handler handler;

        Route(Kind kind, boolean needLogin, Handler handler) {
            this.kind = kind;
            this.needLogin = needLogin;
            this.handler = handler;
        }
    }

    /** A refusal carried to the envelope: code (errorCode / STATUS) and the message the app shows. */
    static final class Fail extends Exception {
        final String code;
        final int status;

        Fail(String message) {
            this("F", 1, message);
        }

        Fail(String code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** A success with its own message and extra top-level fields (OBJECT / NETWORK envelopes). */
    static final class Out {
        final Object data;
        final String message;
        final Map<String, Object> extra = new LinkedHashMap<>();

        Out(Object data, String message) {
            this.data = data;
            this.message = message;
        }

        Out put(String key, Object value) {
            extra.put(key, value);
            return this;
        }
    }

    /** A raw answer (image, file). */
    static final class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Server-side session behind one JSESSIONID. */
    static final class Session {
        final String id;
        volatile String userId;
        volatile String captcha;

        Session(String id) {
            this.id = id;
        }
    }

    /** One request as the handlers see it. */
    final class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> params;
        Session session;

        Call(HttpExchange exchange, String path, Map<String, String> params, Session session) {
            this.exchange = exchange;
            this.path = path;
            this.params = params;
            this.session = session;
        }

        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        /** A field the app must send; an empty one is refused with the text the app shows. */
        String need(String key, String label) throws Fail {
            String value = p(key);
            if (value.isEmpty()) {
                throw new Fail(label + "不能为空");
            }
            return value;
        }

        FundStore.User user() {
            return session == null || session.userId == null ? null : store.user(session.userId);
        }

        /** Starts a fresh session for a login, so the id used before the login is not kept. */
        Session renewSession(String userId) {
            if (session != null) {
                sessions.remove(session.id);
            }
            session = newSession();
            session.userId = userId;
            return session;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FundStore store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Folders served by one handler for every path under them that no exact route names (documents, pictures). */
    private final Map<String, Route> folders = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() throws IOException {
        this(FundStore.load());
    }

    public StubServer(FundStore store) {
        this.store = store;
        FundRoutes.register(this, store);
        PlatformRoutes.register(this, store);
        ProductRoutes.register(this, store);
        ContentRoutes.register(this, store);
        CashRoutes.register(this, store);
        AccountRoutes.register(this, store);
        LoginRoutes.register(this, store);
        // last: its e-wallet plan list replaces FundRoutes' empty one
        WalletRoutes.register(this, store);
        PlanRoutes.register(this, store);
        DetailRoutes.register(this, store);
        WeChatRoutes.register(this, store);
        IdentityRoutes.register(this, store);
        MoreRoutes.register(this, store);
        DocumentRoutes.register(this, store);
    }

    public FundStore getStore() {
        return store;
    }

    void route(String path, Kind kind, boolean needLogin, Handler handler) {
        routes.put(path, new Route(kind, needLogin, handler));
    }

    /** Serves every path under {@code folder} (ending in "/") that no exact route names; the handler reads call.path. */
    void folder(String folder, Kind kind, boolean needLogin, Handler handler) {
        folders.put(folder, new Route(kind, needLogin, handler));
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free port. Returns the port bound.
     */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return getPort();
        }
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        sessions.clear();
    }

    public int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The value the app's "server_address" setting takes to reach this server. */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The text of the last image code shown to any session (what the user reads off the image). */
    public String lastCaptcha() {
        return store.lastCaptcha;
    }

    /** The image code a session was shown and has not used up yet, or null. */
    public String captchaOf(String sessionId) {
        Session session = sessions.get(sessionId);
        return session == null ? null : session.captcha;
    }

    /** Forgets every session, as the real back end does when its sessions time out. */
    public void endSessions() {
        sessions.clear();
    }

    /** The last SMS code "sent" to a phone (the stand-in's outbox), or null. */
    public String lastSmsCode(String phone) {
        return store.smsCode(phone);
    }

    private Session newSession() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02X", b & 0xff));
        }
        Session session = new Session(id.toString());
        sessions.put(session.id, session);
        return session;
    }

    private Session findSession(Headers headers) {
        List<String> cookies = headers.get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String line : cookies) {
            for (String part : line.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && COOKIE.equals(kv[0].trim())) {
                    Session session = sessions.get(kv[1].trim());
                    if (session != null) {
                        return session;
                    }
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(SERVICE)) {
                path = path.substring(SERVICE.length());
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            Route route = routes.get(path);
            for (Map.Entry<String, Route> folder : folders.entrySet()) {
                if (route == null && path.startsWith(folder.getKey()) && path.length() > folder.getKey().length()) {
                    route = folder.getValue();
                }
            }
            if (route == null) {
                send(exchange, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            exchange.setAttribute("body", body);
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Session before = findSession(exchange.getRequestHeaders());
            Session session = before == null ? newSession() : before;
            Call call = new Call(exchange, path, params, session);
            Object answer;
            if (route.needLogin && call.user() == null) {
                answer = timeout(route.kind);
            } else {
                try {
                    answer = wrap(route.kind, route.handler.handle(call));
                } catch (Fail fail) {
                    answer = fail(route.kind, fail);
                }
            }
            if (call.session != before) {
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + call.session.id + "; Path=/; HttpOnly");
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(exchange, 200, raw.contentType, raw.body);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // <editor-fold desc="envelopes">

    private static Object wrap(Kind kind, Object result) {
        switch (kind) {
            case RAW:
                return result;
            case LEGACY: {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("FLAG", "T");
                if (result instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) result).entrySet()) {
                        node.put(String.valueOf(entry.getKey()), entry.getValue());
                    }
                }
                if (!node.containsKey("MSG")) {
                    node.put("MSG", "");
                }
                return one("RETURN", node);
            }
            case OBJECT: {
                Out out = result instanceof Out ? (Out) result : new Out(result, "操作成功");
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("status", "success");
                json.put("errorCode", "T");
                json.put("message", out.message);
                json.put("data", out.data);
                json.putAll(out.extra);
                return json;
            }
            default: {
                Out out = result instanceof Out ? (Out) result : new Out(result, "操作成功");
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("errorCode", "1");
                json.put("errorMessage", out.message);
                json.put("data", out.data);
                json.putAll(out.extra);
                return json;
            }
        }
    }

    private static Object fail(Kind kind, Fail fail) {
        Map<String, Object> json = new LinkedHashMap<>();
        switch (kind) {
            case LEGACY: {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("FLAG", "F");
                node.put("MSG", urlEncode(fail.getMessage()));
                node.put("STATUS", fail.status);
                return one("RETURN", node);
            }
            case OBJECT:
                json.put("status", "error");
                json.put("errorCode", fail.code);
                json.put("message", fail.getMessage());
                json.put("data", null);
                return json;
            default:
                json.put("errorCode", "F".equals(fail.code) ? "0" : fail.code);
                json.put("errorMessage", fail.getMessage());
                json.put("message", fail.getMessage());
                return json;
        }
    }

    private static Object timeout(Kind kind) {
        String message = "登录超时，请重新登录";
        switch (kind) {
            case LEGACY:
                return one("SESSION_TIMEOUT", "1");
            case OBJECT: {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("status", "error");
                json.put("errorCode", "-2");
                json.put("message", message);
                return json;
            }
            default: {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("errorCode", "-2");
                json.put("errorMessage", message);
                json.put("SESSION_TIMEOUT", "1");
                return json;
            }
        }
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** The legacy DATA field: a JSON string of the payload. */
    static Map<String, Object> data(Object payload) {
        return one("DATA", GSON.toJson(payload));
    }
    // </editor-fold>

    // <editor-fold desc="plumbing">

    static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
    // </editor-fold>

    /**
     * java -cp &lt;app classes and libraries&gt; stubserver.StubServer [port [signPort]]
     * Defaults: port 8080, signPort = port + 1. Prints the addresses to put in the app's settings.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int signPort = args.length > 1 ? Integer.parseInt(args[1]) : (port == 0 ? 0 : port + 1);
        StubServer backEnd = new StubServer();
        backEnd.getStore().echoOutbox = true;
        backEnd.start(port);
        SignServer sign = new SignServer();
        sign.start(signPort);
        System.out.println("fund back end stand-in: " + backEnd.getAddress() + SERVICE.substring(0, SERVICE.length() - 1)
                + "  (setting \"server_address\" = " + backEnd.getAddress() + ")");
        System.out.println("signing service stand-in: " + sign.getBaseUrl());
        System.out.println("Ctrl-C stops both.");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            sign.stop();
            backEnd.stop();
        }));
        Thread.currentThread().join();
    }
}
