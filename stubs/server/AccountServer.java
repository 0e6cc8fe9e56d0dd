/*
 * Stand-in for the app's account and VIP server and for WeChat's OAuth access-token endpoint:
 * sign-in and billing services, so a plain stand-in that lets the app run against this machine.
 * Run it with one command (README):  java stubs/server/AccountServer.java 8080
 *
 * Every answer of the app's API is an envelope {code, msg, data}; code 0 is success. The code of
 * each SMS is printed on this console instead of being sent. Nothing is ever paid here: an order's
 * status stays 0 (unpaid) and no user becomes VIP. An unknown token answers "登录已失效".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountServer {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final String PACKAGES = "["
            + "{\"id\":1,\"packageTitle\":\"月度会员\",\"payPrice\":18,\"originalPrice\":25,\"validDays\":30,\"highlight\":\"\",\"hasNoAd\":true,\"defaultSelected\":false},"
            + "{\"id\":2,\"packageTitle\":\"年度会员\",\"payPrice\":68,\"originalPrice\":128,\"validDays\":365,\"highlight\":\"推荐\",\"highlightBgColor\":\"#E25B4A\",\"hasNoAd\":true,\"defaultSelected\":true},"
            + "{\"id\":3,\"packageTitle\":\"终身会员\",\"payPrice\":128,\"originalPrice\":298,\"validDays\":36500,\"highlight\":\"超值\",\"hasNoAd\":true,\"defaultSelected\":false}]";
    private static final String PAY_METHODS = "{\"methods\":[{\"name\":\"微信支付\",\"payType\":\"wx\",\"defaultSelected\":true}]}";

    /** phone → the last code sent to it */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** token → phone */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** order number → token of the user who made it */
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AccountServer api = new AccountServer();
        server.createContext("/", api::handle);
        server.start();
        System.out.println("Account stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String path = exchange.getRequestURI().getPath();
        String answer;
        switch (path) {
            case "/api/sms/send": answer = sendCode(field(body, "phone")); break;
            case "/api/login": answer = login(field(body, "phone"), field(body, "code")); break;
            case "/api/user/info": answer = userInfo(token); break;
            case "/api/logout": answer = logout(token); break;
            case "/api/user/cancel": answer = cancel(token); break;
            case "/api/vip/packages": answer = ok(PACKAGES); break;
            case "/api/pay/methods": answer = ok(PAY_METHODS); break;
            case "/api/pay/order": answer = createOrder(token, field(body, "packageId"), field(body, "payType")); break;
            case "/api/pay/status": answer = payStatus(token, field(body, "orderNo")); break;
            case "/sns/oauth2/access_token": answer = wechatToken(query(exchange.getRequestURI().getRawQuery(), "code")); break;
            default:
                send(exchange, 404, fail(404, "not found"));
                return;
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + answer);
        send(exchange, 200, answer);
    }

    private String sendCode(String phone) {
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return fail(1, "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("验证码 " + phone + ": " + code);
        return ok("{}");
    }

    private String login(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return fail(1, "验证码错误");
        }
        codes.remove(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, phone);
        return ok("{\"token\":\"" + token + "\",\"user\":" + user(phone) + "}");
    }

    private String userInfo(String token) {
        String phone = token == null ? null : sessions.get(token);
        return phone == null ? expired() : ok(user(phone));
    }

    private String logout(String token) {
        return token == null || sessions.remove(token) == null ? expired() : ok("{}");
    }

    /** Deletes the account: every session of that phone ends. */
    private String cancel(String token) {
        String phone = token == null ? null : sessions.get(token);
        if (phone == null) {
            return expired();
        }
        sessions.values().removeIf(phone::equals);
        return ok("{}");
    }

    private String createOrder(String token, String packageId, String payType) {
        if (token == null || !sessions.containsKey(token)) {
            return expired();
        }
        if (packageId == null || !PACKAGES.contains("\"id\":" + packageId + ",")) {
            return fail(1, "套餐不存在");
        }
        if (!"wx".equals(payType)) {
            return fail(1, "不支持的支付方式");
        }
        String orderNo = "MY" + System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
        orders.put(orderNo, token);
        String params = "appid=YOUR_WX_APP_ID&noncestr=" + hex(UUID.randomUUID().toString()).substring(0, 32)
                + "&package=Sign=WXPay&partnerid=stand-in&prepayid=wx" + hex(orderNo).substring(0, 28)
                + "&timestamp=" + System.currentTimeMillis() / 1000;
        StringBuilder payParams = new StringBuilder("{");
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            payParams.append('"').append(pair, 0, eq).append("\":\"").append(pair.substring(eq + 1)).append("\",");
        }
        payParams.append("\"sign\":\"").append(hex(params)).append("\"}");
        return ok("{\"orderNo\":\"" + orderNo + "\",\"payParams\":" + payParams + "}");
    }

    /** Nothing is paid through a stand-in: a known order is always unpaid (0). */
    private String payStatus(String token, String orderNo) {
        if (token == null || !sessions.containsKey(token)) {
            return expired();
        }
        if (orderNo == null || !token.equals(orders.get(orderNo))) {
            return fail(1, "订单不存在");
        }
        return ok("{\"orderNo\":\"" + orderNo + "\",\"orderStatus\":0}");
    }

    /** WeChat's answer to a sign-in code: a token and openid made from the code. */
    private String wechatToken(String code) {
        if (code == null || code.isEmpty()) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        // Only the code is read: appid, secret and grant_type are ignored, and one code gives the
        // same tokens each time it is sent, whereas WeChat checks the app's credentials and lets a
        // code be used once, answering an error after that.
        return "{\"access_token\":\"" + hex("access:" + code).substring(0, 40) + "\",\"expires_in\":7200,"
                + "\"refresh_token\":\"" + hex("refresh:" + code).substring(0, 40) + "\","
                + "\"openid\":\"o" + hex("openid:" + code).substring(0, 27) + "\",\"scope\":\"snsapi_userinfo\"}";
    }

    /** A user as the app reads it: never VIP here. */
    private static String user(String phone) {
        return "{\"mobilePhoneNumber\":\"" + phone + "\",\"username\":\"" + phone + "\",\"memberExpireTime\":\"\","
                + "\"payOrderDate\":\"\",\"dayNum\":0,\"playSuccess\":false,\"hasNoAd\":false}";
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    private static String expired() {
        return fail(403, "登录已失效");
    }

    /** A top-level string or number field of a flat JSON object. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?[0-9.]+))").matcher(json);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3)) : null;
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String hex(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
