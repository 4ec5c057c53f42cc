/*
 * Stand-in for the union server that the SDK talks to (the real one is not rebuilt here): a small
 * in-memory HTTP server on 127.0.0.1, at the port that src/main/assets/huounion_sdk.properties
 * names. It answers init, event, user/testLogin, user/login, pay/order, pay/testPay and pay/query
 * with {"code":200,"msg":..,"data":..} (any other code is an error), and logs each request and
 * its answer. The params of its init answer (user_channel, pay_channel, app_id, ...) are given at
 * start; with none, the SDK takes the bundled UC channel. Orders stay unpaid until pay/testPay;
 * their pay_url is a page served here.
 * By hand: java -cp <classes and gson> unionserver.UnionServer [key=value ...]
 */
package unionserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UnionServer implements HttpHandler {
    /** As in server_url of huounion_sdk.properties. */
    public static final int PORT = 28413;
    public static final int UNPAID = 1;
    public static final int PAID = 2;
    private static final String[] EVENT_TYPES = {"init", "login", "switchLogin", "logout", "submitRoleEvent", "pay"};
    private static final String SECRET = "union-server-stand-in";

    /** Each request with its answer: "path query body -> answer". */
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** When set, user/login answers an error. */
    public volatile boolean refuseLogin;

    private final JsonObject params = new JsonObject();
    private final Map<String, String> members = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer server;

    public UnionServer(String... params) {
        for (String param : params) {
            String[] pair = param.split("=", 2);
            this.params.addProperty(pair[0], pair[1]);
        }
    }

    public UnionServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        if (path.equals("pay/page")) {
            send(exchange, "text/html", "<html><body>订单 " + query.get("order_id") + "</body></html>");
            return;
        }
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", answer(path, query, in));
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
        } catch (IllegalStateException e) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", e.getMessage());
        }
        log.add(path + " " + query + " " + body + " -> " + answer);
        System.out.println("[union server] " + path + " " + query + " " + body + " -> " + answer);
        send(exchange, "application/json", answer.toString());
    }

    private JsonElement answer(String path, Map<String, String> query, JsonObject in) {
        switch (path) {
            case "init":
                JsonArray ruleEvents = new JsonArray();
                for (int i = 0; i < EVENT_TYPES.length; i++) {
                    JsonObject event = new JsonObject();
                    event.addProperty("type", EVENT_TYPES[i]);
                    event.addProperty("rule_id", "rule_" + (i + 1));
                    ruleEvents.add(event);
                }
                JsonObject init = new JsonObject();
                init.add("events", ruleEvents);
                init.add("params", params);
                return init;
            case "event":
                events.add(in);
                return null;
            case "user/testLogin":
                return newMember();
            case "user/login":
                if (refuseLogin) {
                    throw new IllegalStateException("登录被拒绝");
                }
                if (in.has("sdk_token") && !in.get("sdk_token").getAsString().isEmpty()) {
                    return newMember();
                }
                String memId = in.has("mem_id") ? in.get("mem_id").getAsString() : null;
                String token = in.has("user_token") ? in.get("user_token").getAsString() : "";
                if (memId == null || !memId.equals(members.get(token))) {
                    throw new IllegalStateException("用户不存在");
                }
                return member(memId, token);
            case "pay/order":
                String accountId = members.get(String.valueOf(query.get("cp_user_token")));
                if (accountId == null) {
                    throw new IllegalStateException("token无效");
                }
                String orderId = "o" + ids.incrementAndGet();
                String notifyUrl = in.has("ext") ? in.get("ext").getAsString() : "";
                JsonObject ext = new JsonObject();
                ext.addProperty("accountId", accountId);
                ext.addProperty("notifyUrl", notifyUrl);
                ext.addProperty("sign", md5(accountId + orderId + in.get("productPrice") + notifyUrl + SECRET));
                JsonObject order = in.deepCopy();
                order.addProperty("order_id", orderId);
                order.addProperty("pay_url", "http://127.0.0.1:" + PORT + "/pay/page?order_id=" + orderId);
                order.addProperty("ext", ext.toString());
                order.addProperty("status", UNPAID);
                orders.put(orderId, order);
                return order;
            case "pay/testPay":
                JsonObject paid = order(query);
                paid.addProperty("status", PAID);
                return paid;
            case "pay/query":
                return order(query);
            default:
                throw new IllegalStateException("unknown request " + path);
        }
    }

    private JsonObject order(Map<String, String> query) {
        JsonObject order = orders.get(String.valueOf(query.get("order_id")));
        if (order == null) {
            throw new IllegalStateException("订单不存在");
        }
        return order;
    }

    private JsonObject newMember() {
        String memId = String.valueOf(ids.incrementAndGet());
        String token = UUID.randomUUID().toString();
        members.put(token, memId);
        return member(memId, token);
    }

    private static JsonObject member(String memId, String token) {
        JsonObject member = new JsonObject();
        member.addProperty("cp_mem_id", memId);
        member.addProperty("cp_user_token", token);
        return member;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        new UnionServer(args).start();
        System.out.println("[union server] listening on 127.0.0.1:" + PORT);
    }
}
