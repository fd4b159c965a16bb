// Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback that answers
// in the envelope net.ResponseParser reads ({"code":200,"msg":..,"data":..}), keeps what is posted in memory and
// answers later calls from that store. Paths under user/api/, paths containing noToken and the OSS credentials
// (system/sts/getToken, which HomeActivity fetches at start) are public; every
// other call needs the Authorization token that login or bindPhoneNum handed out. Paths under admin/ are the
// real server's own back office (e.g. the SMS gateway's outbox), called only by tests.
package caixun.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaixunServer {

    /** A failed call: answered with this code and message in the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: path parameters, query, JSON body and the caller. */
    static class Call {
        final Matcher path;
        final Map<String, String> query;
        final Map<String, Object> body;
        final Map<String, Object> user;

        Call(Matcher path, Map<String, String> query, Map<String, Object> body, Map<String, Object> user) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.user = user;
        }

        String p(int group) {
            return path.group(group);
        }

        String s(String key) {
            Object v = body.containsKey(key) ? body.get(key) : query.get(key);
            return v == null ? "" : v.toString();
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    /** Tables of records, each record a JSON object with a string id. */
    final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsOutbox = new ConcurrentHashMap<>();

    public CaixunServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        accountRoutes();
        ShopRoutes.register(this);
        DiscountRoutes.register(this);
        ConsumerRoutes.register(this);
        GoodsRoutes.register(this);
        VipRoutes.register(this);
        MarketingRoutes.register(this);
        ossRoutes();
    }

    /** Starts a server on a free loopback port and points the app's base URL setting at it. */
    public static CaixunServer start() throws IOException {
        CaixunServer s = new CaixunServer(0);
        s.server.start();
        System.setProperty("caixun.baseUrl", s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    Map<String, Object> find(String table, String key, String value) {
        synchronized (tables) {
            for (Map<String, Object> row : table(table)) {
                if (value.equals(String.valueOf(row.get(key)))) return row;
            }
        }
        return null;
    }

    /** Records of a table whose fields equal the call's values for these keys (an empty or absent value matches all). */
    List<Map<String, Object>> where(String table, Call c, String... keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (tables) {
            for (Map<String, Object> row : table(table)) {
                boolean match = true;
                for (String key : keys) {
                    if (!c.s(key).isEmpty() && !c.s(key).equals(String.valueOf(row.get(key)))) match = false;
                }
                if (match) rows.add(row);
            }
        }
        return rows;
    }

    /** Records of a table whose field equals the value (an empty value matches all). */
    List<Map<String, Object>> rows(String table, String key, String value) {
        return where(table, new Call(null, Map.of(), Map.of(key, value), null), key);
    }

    /** A page of rows as the app's PageList reads it: {list, total}, by the call's pageNum and pageSize. */
    Map<String, Object> page(List<Map<String, Object>> rows, Call c) {
        int size = c.s("pageSize").isEmpty() ? rows.size() : Integer.parseInt(c.s("pageSize"));
        int from = c.s("pageNum").isEmpty() ? 0 : (Integer.parseInt(c.s("pageNum")) - 1) * size;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        page.put("total", rows.size());
        return page;
    }

    /** Stores the call's body as a new record of the table, with an id and the caller's user id. */
    Map<String, Object> insert(String table, Call c) {
        Map<String, Object> row = new LinkedHashMap<>(c.body);
        row.put("id", newId());
        row.put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        if (c.user != null) row.put("cxUserId", c.user.get("id"));
        synchronized (tables) {
            table(table).add(row);
        }
        return row;
    }

    Map<String, Object> byId(String table, String id) {
        Map<String, Object> row = find(table, "id", id);
        if (row == null) throw new Fail(500, "记录不存在");
        return row;
    }

    /** base/save, base/update, base/info/{id}, base/remove/{id} and base/list (filtered by shopId and status) on a table. */
    void crud(String base, String table) {
        route("POST", base + "/save", c -> insert(table, c).get("id"));
        route("POST", base + "/update", c -> {
            byId(table, c.s("id")).putAll(c.body);
            return "修改成功";
        });
        route("GET", base + "/info/(\\w+)", c -> byId(table, c.p(1)));
        route("DELETE", base + "/remove/(\\w+)", c -> {
            synchronized (tables) {
                table(table).remove(byId(table, c.p(1)));
            }
            return "删除成功";
        });
        route("POST", base + "/list", c -> page(where(table, c, "shopId", "status"), c));
    }

    private void accountRoutes() {
        route("POST", "admin/seed/(\\w+)", c -> insert(c.p(1), c));
        route("GET", "user/api/getCode/(\\d+)", c -> {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsOutbox.put(c.p(1), code);
            return "验证码已发送";
        });
        route("GET", "admin/smsCode/(\\d+)", c -> smsOutbox.get(c.p(1)));
        route("POST", "user/api/register", c -> {
            checkCode(c);
            if (find("user", "phoneNum", c.s("phoneNum")) != null) throw new Fail(500, "该手机号已注册");
            Map<String, Object> user = newUser(c.s("phoneNum"), c.s("password"));
            return user;
        });
        route("POST", "user/api/login", c -> {
            Map<String, Object> user = find("user", "phoneNum", c.s("phoneNum"));
            if (user == null || !c.s("password").equals(user.get("password"))) throw new Fail(500, "账号或密码错误");
            return login(user);
        });
        route("POST", "user/api/forgetPassword", c -> {
            checkCode(c);
            Map<String, Object> user = find("user", "phoneNum", c.s("phoneNum"));
            if (user == null) throw new Fail(500, "该手机号未注册");
            user.put("password", c.s("password"));
            return "修改成功";
        });
        route("POST", "user/api/bindPhoneNum", c -> {
            checkCode(c);
            Map<String, Object> user = find("user", "phoneNum", c.s("phoneNum"));
            if (user == null) user = newUser(c.s("phoneNum"), c.s("password"));
            for (String key : new String[]{"wechat", "wechatOpenid", "qqOpenid", "nickname", "sex", "avatar"}) {
                if (!c.s(key).isEmpty()) user.put(key, c.s(key));
            }
            return login(user);
        });
        route("GET", "user/getInfo", c -> {
            // the caller with the counts MyActivity shows: transfers, favourites and member cards
            Map<String, Object> info = new LinkedHashMap<>(c.user);
            String id = String.valueOf(c.user.get("id"));
            info.put("transferNum", String.valueOf(rows("transfer", "cxUserId", id).size()));
            info.put("userCollectNum", String.valueOf(rows("collect", "cxUserId", id).size()));
            info.put("userCardNum", String.valueOf(rows("userCard", "cxUserId", id).size()));
            return info;
        });
        route("GET", "system/sts/getToken", c -> {
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("accessKeyId", "STS." + UUID.randomUUID());
            sts.put("accessKeySecret", UUID.randomUUID().toString());
            sts.put("securityToken", UUID.randomUUID().toString());
            sts.put("bucket", "caixun");
            sts.put("expiration", "");
            return sts;
        });
    }

    /**
     * Aliyun OSS stand-in for bucket caixun, path style as the SDK sends it to an IP endpoint: PUT /caixun/<key>
     * (signed, with the STS token) keeps the bytes in memory, GET /caixun/<key> returns them. OSS answers raw HTTP,
     * not the envelope, so it has its own context instead of going through serve().
     */
    private void ossRoutes() {
        Map<String, byte[]> objects = new ConcurrentHashMap<>();
        server.createContext("/caixun/", ex -> {
            String key = ex.getRequestURI().getPath();
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            int status = 200;
            byte[] answer = new byte[0];
            if ("PUT".equals(ex.getRequestMethod())) {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                // Real OSS checks the request signature against the access key secret and answers
                // a mismatch with 403. This stub accepts any Authorization value that starts with
                // "OSS " as long as an x-oss-security-token header is present.
                if (!auth.startsWith("OSS ") || ex.getRequestHeaders().getFirst("x-oss-security-token") == null) {
                    status = 403;
                } else {
                    objects.put(key, body);
                    // Real OSS gives a simple upload the content's uppercase MD5 hex digest as
                    // ETag. Here it is a name-based UUID of the bytes, whose version and variant
                    // bits make it differ from that digest.
                    ex.getResponseHeaders().set("ETag", "\"" + UUID.nameUUIDFromBytes(body).toString().replace("-", "").toUpperCase() + "\"");
                }
            } else if ("GET".equals(ex.getRequestMethod()) && objects.containsKey(key)) {
                answer = objects.get(key);
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            } else {
                // Real OSS answers a missing key with 404 and an XML error body, and also serves
                // HEAD and DELETE on objects. Here every other request gets a bare 404.
                status = 404;
            }
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private void checkCode(Call c) {
        String sent = smsOutbox.get(c.s("phoneNum"));
        if (sent == null || !sent.equals(c.s("code"))) throw new Fail(500, "验证码错误");
        smsOutbox.remove(c.s("phoneNum"));
    }

    private Map<String, Object> newUser(String phone, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", newId());
        user.put("phoneNum", phone);
        user.put("password", password);
        user.put("nickname", phone);
        synchronized (tables) {
            table("user").add(user);
        }
        return user;
    }

    private Map<String, Object> login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(user.get("id")));
        user.put("token", token);
        return user;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!text.isBlank()) {
                    Map<String, Object> parsed = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
                    if (parsed != null) body.putAll(parsed);
                }
            }
            Object data = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(ex.getRequestMethod()) && m.matches()) {
                    Map<String, Object> user = null;
                    if (!path.startsWith("user/api/") && !path.contains("noToken") && !path.startsWith("admin/") && !path.equals("system/sts/getToken")) {
                        String userId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
                        if (userId == null) throw new Fail(401, "请先登录");
                        user = find("user", "id", userId);
                    }
                    data = r.handler.handle(new Call(m, query, body, user));
                    found = true;
                    break;
                }
            }
            if (!found) throw new Fail(404, "接口不存在: " + ex.getRequestMethod() + " " + path);
            envelope.put("code", 200);
            envelope.put("msg", "success");
            envelope.put("data", data);
        } catch (Fail f) {
            envelope.put("code", f.code);
            envelope.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            envelope.put("code", 500);
            envelope.put("msg", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
