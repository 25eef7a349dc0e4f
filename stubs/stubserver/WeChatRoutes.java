/*
 * Stand-in server, not part of the app: the two calls of WeChat's official-account API that the app
 * makes for a one-time subscribe message (MainActivityPerformer): the access token
 * (cgi-bin/token) and the subscribe message itself (cgi-bin/message/template/subscribe). Answers are
 * computed from the request and from the tokens issued in this run; the messages received are kept
 * for whoever runs the server to read (the official account's outbox).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Call;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Raw;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChatRoutes {

    /** Seconds a token stays valid, as WeChat answers in expires_in. */
    private static final int EXPIRES_IN = 7200;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<StubServer, WeChatRoutes> BY_SERVER = new ConcurrentHashMap<>();

    /** access_token -> appid it was issued to, and when it runs out. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> tokenApps = new ConcurrentHashMap<>();
    private final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());

    private WeChatRoutes() {
    }

    static void register(StubServer s, FundStore store) {
        WeChatRoutes r = new WeChatRoutes();
        BY_SERVER.put(s, r);
        // job 57: official-account token and one-time subscribe message
        s.route("cgi-bin/token", Kind.RAW, false, r::token);
        s.route("cgi-bin/message/template/subscribe", Kind.RAW, false, r::subscribe);
    }

    /** The WeChat stand-in of a running server. */
    public static WeChatRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** One subscribe message accepted: the app the token belongs to and the message JSON. */
    public static final class Sent {
        public final String appId;
        public final JsonObject message;

        Sent(String appId, JsonObject message) {
            this.appId = appId;
            this.message = message;
        }
    }

    /** The subscribe messages accepted so far, oldest first. */
    public List<Sent> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** cgi-bin/token?grant_type=client_credential&appid=&secret=: a fresh token for the app. */
    private Object token(Call c) {
        if (!"client_credential".equals(c.p("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (c.p("appid").isEmpty()) {
            return error(41002, "appid missing");
        }
        if (c.p("secret").isEmpty()) {
            return error(41004, "appsecret missing");
        }
        // Any non-empty appid and secret get a token here, unlike WeChat, which checks the secret
        // against the appid and answers with an error code when they do not match.
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.put(token.toString(), System.currentTimeMillis() + EXPIRES_IN * 1000L);
        tokenApps.put(token.toString(), c.p("appid"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("access_token", token.toString());
        json.put("expires_in", EXPIRES_IN);
        return json(json);
    }

    /**
     * cgi-bin/message/template/subscribe?access_token=: the message is a JSON body (the app labels it
     * as a form, so the form parse holds the whole JSON as one key). touser, template_id, scene,
     * title and data.content.value are required.
     */
    private Object subscribe(Call c) {
        String token = c.p("access_token");
        Long until = tokens.get(token);
        if (until == null || until < System.currentTimeMillis()) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject message = null;
        for (String key : c.params.keySet()) {
            if (key.trim().startsWith("{")) {
                try {
                    message = JsonParser.parseString(key).getAsJsonObject();
                } catch (RuntimeException e) {
                    message = null;
                }
            }
        }
        if (message == null) {
            return error(47001, "data format error");
        }
        // Any touser and template_id pass once present, unlike WeChat, which rejects a template
        // the account does not have or a user who has not granted this subscription.
        for (String field : new String[]{"touser", "template_id", "scene", "title"}) {
            if (!message.has(field) || message.get(field).isJsonNull() || message.get(field).getAsString().isEmpty()) {
                return error(47003, "argument invalid! " + field + " missing");
            }
        }
        if (!message.has("data") || !message.getAsJsonObject("data").has("content")) {
            return error(47003, "argument invalid! data.content missing");
        }
        sent.add(new Sent(tokenApps.get(token), message));
        return error(0, "ok");
    }

    private static Raw error(int code, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("errcode", code);
        json.put("errmsg", message);
        return json(json);
    }

    private static Raw json(Map<String, Object> json) {
        return new Raw("application/json;charset=UTF-8", StubServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
