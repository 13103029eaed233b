/*
 * Stand-in for the SDK's server (a game's server, not rebuilt here): a small HTTP server on this machine
 * that answers what DcHttp posts. It verifies channel logins, issues order ids, accepts pay-result reports
 * for the orders it issued, and takes events. Answers are {"state":1|0,"msg":...,"data":{...}}.
 */
package com.obnetia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SdkServer {
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final AtomicLong nextOrder = new AtomicLong(1);

    /** Starts the server on 127.0.0.1:port; a port already taken is taken to be this server, started earlier. */
    public static void start(int port) throws IOException {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("SdkServer: port " + port + " is already serving");
            return;
        }
        SdkServer server = new SdkServer();
        http.createContext("/", server::handle);
        http.start();
        System.out.println("SdkServer: listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println("SdkServer: " + path + " " + params);
        String body;
        String type = "application/json; charset=UTF-8";
        switch (path) {
            case "/sdk/authLogin":
                body = login(params);
                break;
            case "/sdk/orderId":
                body = order(params);
                break;
            case "/sdk/payResult":
                body = payResult(params);
                break;
            case "/sdk/event":
                body = answer(1, "ok", "{}");
                break;
            case "/privacy":
                body = "<html><body><h1>Privacy policy</h1></body></html>";
                type = "text/html; charset=UTF-8";
                break;
            default:
                body = answer(0, "unknown path " + path, "{}");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(Map<String, String> params) {
        String uid = params.getOrDefault("uid", params.getOrDefault("xx_uid", ""));
        String token = params.getOrDefault("userToken", params.getOrDefault("xx_userToken", ""));
        if (uid.isEmpty() || token.isEmpty()) {
            return answer(0, "登录验证失败", "{}");
        }
        String userId = userIds.computeIfAbsent(uid, u -> String.valueOf(nextUserId.getAndIncrement()));
        String sessionToken = UUID.randomUUID().toString().replace("-", "");
        return answer(1, "ok", "{\"user_id\":\"" + userId + "\",\"token\":\"" + sessionToken
                + "\",\"username\":\"wy_" + quote(uid) + "\"}");
    }

    private String order(Map<String, String> params) {
        double money;
        try {
            money = Double.parseDouble(params.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (!(money > 0)) {
            return answer(0, "订单金额错误", "{}");
        }
        String orderId = "SO" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        orders.put(orderId, String.valueOf(money));
        return answer(1, "ok", "{\"orderId\":\"" + orderId + "\",\"payType\":1,\"money\":" + money + "}");
    }

    private String payResult(Map<String, String> params) {
        String orderId = params.getOrDefault("orderId", "");
        String money = orders.get(orderId);
        if (money == null) {
            return answer(0, "订单不存在", "{}");
        }
        return answer(1, "ok", "{\"orderId\":\"" + quote(orderId) + "\",\"money\":" + money + "}");
    }

    private static String answer(int state, String msg, String data) {
        return "{\"state\":" + state + ",\"msg\":\"" + quote(msg) + "\",\"data\":" + data + "}";
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
