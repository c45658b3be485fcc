/*
 * A stand-in for the app's API server, for tests and local runs; NOT the real server. It answers the
 * app's requests in the shapes its beans and callers read, from the invented data in stubs/data.json
 * and the placeholder pictures in stubs/images: API over TLS on 127.0.0.1:8090, with the made-up
 * certificate in stubs/tls.p12 (password stubpass) that the tests trust, pictures on 127.0.0.1:80.
 */
package com.zenlatra.flm.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("serial")
public final class ApiServer {
    public static final int PAGE_SIZE = 10;

    /** Request parameters (query string and form body), and the data object of an answer. */
    static final class Q extends LinkedHashMap<String, String> {}
    static final class D extends LinkedHashMap<String, Object> {}

    static final String IMG = "http://images.example/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] TYPES = {"住宅", "公寓", "别墅", "商铺"};
    static final String[][] PRICES = {{"不限", ""}, {"1万以下", "0-10000"}, {"1-2万", "10000-20000"},
            {"2-3万", "20000-30000"}, {"3-4万", "30000-40000"}, {"4万以上", "40000-"}};
    static final String[][] SIZES = {{"不限", ""}, {"90㎡以下", "0-90"}, {"90-120㎡", "90-120"},
            {"120-150㎡", "120-150"}, {"150-200㎡", "150-200"}, {"200㎡以上", "200-"}};
    static final String[] FILTER_KEYS = {"word", "district", "price", "type", "area"};

    private static boolean started;
    private static JsonObject data;
    private static JsonArray users;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Set<String>> collections = new HashMap<>();
    private static final Random random = new SecureRandom();
    /** When set, the API server closes each connection without an answer, as a broken network would. */
    public static volatile boolean hangUp;

    public static void main(String[] args) throws Exception {
        System.setProperty("stub.log", "true");
        start();
        new CountDownLatch(1).await();
    }

    /** Starts both servers once per JVM. Their threads are daemons, so they never keep the JVM alive. */
    public static synchronized void start() {
        if (started) return;
        reset();
        IOException[] failure = new IOException[1];
        // Threads inherit daemon status, so the servers' dispatcher threads are created from a daemon.
        Thread boot = new Thread(() -> {
            try {
                serve(Integer.getInteger("stub.apiPort", 8090), ApiServer::handleApi, true);
                serve(Integer.getInteger("stub.imagePort", 80), ApiServer::handleImage, false);
            } catch (IOException e) {
                failure[0] = e;
            } catch (GeneralSecurityException e) {
                failure[0] = new IOException(e);
            }
        });
        boot.setDaemon(true);
        boot.start();
        try {
            boot.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new UncheckedIOException(failure[0]);
        started = true;
    }

    private static void serve(int port, HttpHandler handler, boolean tls) throws IOException, GeneralSecurityException {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        HttpServer server = tls ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
        if (tls) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] password = "stubpass".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore", "stubs/tls.p12")))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Restores the initial state: data re-read, registered users as in data.json, no codes, no collections. */
    public static synchronized void reset() {
        try {
            byte[] raw = Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/data.json")));
            data = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users = data.getAsJsonArray("users").deepCopy();
        codes.clear();
        collections.clear();
        hangUp = false;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            collections.put(s(u, "uid"), new LinkedHashSet<>());
            if (u.has("collect")) for (JsonElement pid : u.getAsJsonArray("collect")) collections.get(s(u, "uid")).add(pid.getAsString());
        }
    }

    /** The verification code last sent to phone, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The token every answer to a device with this sign carries. */
    public static String tokenFor(String sign) {
        return sign == null || sign.isEmpty() ? "t00000000" : String.format("t%08x", sign.hashCode());
    }


    private static void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        Path file = Paths.get(System.getProperty("stub.images", "stubs/images"), name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(file));
        }
    }

    private static void handleApi(HttpExchange ex) throws IOException {
        if (hangUp) {
            ex.close();
            return;
        }
        Q p = new Q();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath();
        String json;
        synchronized (ApiServer.class) {
            json = GSON.toJson(route(path, p));
        }
        if (Boolean.getBoolean("stub.log")) System.out.println("[stub] " + path + " " + p + " -> " + json);
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }


    static Object route(String path, Q p) {
        D d = new D();
        d.put("token", tokenFor(p.get("sign")));
        switch (path) {
            case "/main/api/index": return index(p, d);
            case "/main/api/citylist": return citylist(d);
            case "/search/api/properties": return properties(p, d);
            case "/main/api/see": return see(p, d);
            case "/properties/api/loupan": return loupan(p, d);
            case "/search/api/map": return districts(p, d);
            case "/search/api/bounding": return bounding(p, d);
            case "/login/api/signin": return signin(p, d);
            case "/tool/api/sms": return sms(p, d);
            case "/login/api/signup": return signup(p, d);
            case "/user/api/collect": return collect(p, d);
            case "/user/api/enshrine": return enshrine(p, d);
            case "/user/api/coupon": return coupon(p, d);
            default: return reply("1", "接口不存在", d);
        }
    }

    static Map<String, Object> reply(Object errno, String msg, D d) {
        return map("errno", errno, "msg", msg, "data", d);
    }

    static Object index(Q p, D d) {
        JsonObject c = city(p.get("city"));
        String region = p.getOrDefault("region_name", "").trim().replaceAll("市$", "");
        if (c == null && !region.isEmpty())
            for (JsonObject x : list(data, "cities")) if (s(x, "name").replaceAll("市$", "").equals(region)) c = x;
        if (c == null) {
            double lon = num(p.get("longitude"), Double.NaN), lat = num(p.get("latitude"), Double.NaN), best = Double.MAX_VALUE;
            if (!Double.isNaN(lon) && !Double.isNaN(lat))
                for (JsonObject x : list(data, "cities")) {
                    double dist = Math.pow(num(s(x, "longitude"), 0) - lon, 2) + Math.pow(num(s(x, "latitude"), 0) - lat, 2);
                    if (dist < best) { best = dist; c = x; }
                }
        }
        if (c == null) c = list(data, "cities").get(0);
        List<JsonObject> hs = housesOf(s(c, "nation_id"));
        d.put("city_info", put(pick(c, "nation_id", "name", "longitude", "latitude"), "city_pic", IMG + s(c, "pic")));
        d.put("total", String.valueOf(hs.size()));
        long sum = 0, n = 0;
        for (JsonObject h : hs) if (price(h) > 0) { sum += price(h); n++; }
        d.put("average_price", String.valueOf(n == 0 ? 0 : sum / n));
        List<Object> rows = new ArrayList<>();
        for (JsonObject sec : list(data, "sections")) {
            List<Object> plist = new ArrayList<>();
            for (JsonObject h : inSection(hs, s(sec, "rc_id")))
                if (plist.size() < 3)
                    plist.add(put(pick(h, "pid", "name"), "area", s(district(s(h, "district")), "name"), "price", price(h), "pic", IMG + s(h, "pic")));
            if (!plist.isEmpty()) rows.add(put(pick(sec, "rc_id", "title", "desc"), "plist", plist));
        }
        d.put("list", rows);
        return reply("0", "ok", d);
    }

    static Object citylist(D d) {
        List<Object> l = new ArrayList<>();
        for (JsonObject c : list(data, "cities")) l.add(pick(c, "nation_id", "name", "longitude", "latitude"));
        d.put("list", l);
        return reply("0", "ok", d);
    }

    static Object properties(Q p, D d) {
        JsonObject c = cityOrFirst(p.get("city"));
        String cid = c == null ? p.get("city") : s(c, "nation_id");
        Map<String, String> q = new LinkedHashMap<>();
        q.put("city", cid);
        for (String k : FILTER_KEYS) if (!p.getOrDefault(k, "").isEmpty()) q.put(k, p.get(k));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject h : housesOf(cid)) if (matches(h, q)) hits.add(h);
        int page = Math.max(1, (int) num(p.get("page"), 1));
        int pages = (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (page <= Math.max(pages, 1))
            d.put("list", items(hits.subList(Math.min((page - 1) * PAGE_SIZE, hits.size()), Math.min(page * PAGE_SIZE, hits.size()))));
        Map<String, String> next = new LinkedHashMap<>(q);
        next.put("need_filter_nav", "0");
        next.put("page", String.valueOf(page + 1));
        d.put("pagelist", page < pages ? query(next) : "");
        if (!"0".equals(p.get("need_filter_nav"))) {
            List<String[]> districts = new ArrayList<>(), types = new ArrayList<>();
            districts.add(new String[]{"不限", ""});
            types.add(new String[]{"不限", ""});
            if (c != null) for (JsonObject x : list(c, "districts")) districts.add(new String[]{s(x, "name"), s(x, "id")});
            for (String t : TYPES)
                for (JsonObject h : housesOf(cid)) if (t.equals(s(h, "building_type"))) { types.add(new String[]{t, t}); break; }
            List<Object> normal = new ArrayList<>();
            normal.add(nav("区域", "district", districts, q));
            normal.add(nav("价格", "price", Arrays.asList(PRICES), q));
            normal.add(nav("类型", "type", types, q));
            normal.add(nav("面积", "area", Arrays.asList(SIZES), q));
            d.put("filter_navs", map("normal", normal));
        }
        return reply("0", "ok", d);
    }

    static Map<String, Object> nav(String kname, String key, List<String[]> options, Map<String, String> q) {
        List<Object> l = new ArrayList<>();
        for (String[] o : options) {
            Map<String, String> u = new LinkedHashMap<>(q);
            if (o[1].isEmpty()) u.remove(key); else u.put(key, o[1]);
            u.put("need_filter_nav", "1");
            l.add(map("vname", o[0], "url", query(u)));
        }
        return map("kname", kname, "option", l);
    }

    static boolean matches(JsonObject h, Map<String, String> q) {
        String w = q.get("word"), di = q.get("district"), t = q.get("type");
        double[] r = range(q.get("price")), a = range(q.get("area"));
        return (w == null || s(h, "name").contains(w) || s(h, "address").contains(w))
                && (di == null || di.equals(s(h, "district"))) && (t == null || t.equals(s(h, "building_type")))
                && (r == null || price(h) > 0 && price(h) >= r[0] && price(h) < r[1])
                && (a == null || num(s(h, "area_max"), 0) >= a[0] && num(s(h, "area_min"), 0) < a[1]);
    }

    /** "lo-hi" (hi may be empty: no upper bound), or null when there is no such filter. */
    static double[] range(String v) {
        if (v == null) return null;
        String[] a = v.split("-", -1);
        return new double[]{num(a[0], 0), a.length < 2 ? Double.MAX_VALUE : num(a[1], Double.MAX_VALUE)};
    }

    static Object see(Q p, D d) {
        JsonObject c = cityOrFirst(p.get("city"));
        String rc = p.getOrDefault("rc_id", "");
        String title = "";
        for (JsonObject sec : list(data, "sections")) if (rc.equals(s(sec, "rc_id"))) title = s(sec, "title");
        d.put("title", title);
        d.put("list", items(c == null ? new ArrayList<>() : inSection(housesOf(s(c, "nation_id")), rc)));
        return reply("0", "ok", d);
    }

    static final String[] INFO = {"name", "tags", "price", "area_min", "area_max", "open", "delivery_time", "address",
            "longitude", "latitude", "phone", "building_type", "decoration_standard", "property", "years_limit",
            "property_pay", "ratio", "green_ratio", "parking", "building_area", "developers"};

    static Object loupan(Q p, D d) {
        JsonObject h = house(p.get("pid"));
        if (h == null) return reply("50000", "楼盘不存在", d);
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : INFO) if (h.has(k)) info.put(k, h.get(k));
        Set<String> col = collections.get(p.getOrDefault("uid", ""));
        info.put("is_collect", col != null && col.contains(s(h, "pid")) ? "1" : "0");
        info.put("share_href", "https://www.house.example:8090/properties/wap/loupan?pid=" + s(h, "pid"));
        d.put("info", info);
        List<Object> imgs = new ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("imgs")) imgs.add(map("pic", e.getAsString()));
        d.put("imgs", imgs);
        d.put("supporting", h.get("supporting"));
        d.put("huxing", h.get("huxing"));
        List<Object> rec = new ArrayList<>();
        for (JsonObject o : housesOf(s(h, "city")))
            if (!o.equals(h) && rec.size() < 5) rec.add(put(pick(o, "pid", "pic", "name"), "price", price(o)));
        d.put("recommend", rec);
        return reply("0", "ok", d);
    }

    static Object districts(Q p, D d) {
        JsonObject c = cityOrFirst(p.get("city"));
        List<Object> l = new ArrayList<>();
        if (c != null)
            for (JsonObject x : list(c, "districts")) {
                int cnt = 0;
                for (JsonObject h : list(data, "houses")) if (s(x, "id").equals(s(h, "district"))) cnt++;
                l.add(put(pick(x, "name", "latitude", "longitude"), "nation_id", s(x, "id"), "cnt", cnt));
            }
        d.put("list", l);
        return reply("0", "ok", d);
    }

    static Object bounding(Q p, D d) {
        String b = "point_bottom_right_", t = "point_top_left_";
        double la1 = num(p.get(t + "lat"), Double.NaN), lo1 = num(p.get(t + "lon"), Double.NaN);
        double la2 = num(p.get(b + "lat"), Double.NaN), lo2 = num(p.get(b + "lon"), Double.NaN);
        List<Object> l = new ArrayList<>();
        for (JsonObject h : list(data, "houses")) {
            double la = num(s(h, "latitude"), 0), lo = num(s(h, "longitude"), 0);
            if (la >= Math.min(la1, la2) && la <= Math.max(la1, la2) && lo >= Math.min(lo1, lo2) && lo <= Math.max(lo1, lo2))
                l.add(put(pick(h, "pid", "name", "latitude", "longitude"), "price", price(h)));
        }
        d.put("list", l);
        return reply("0", "ok", d);
    }

    static Object signin(Q p, D d) {
        String phone = p.getOrDefault("phone", "").trim(), pw = p.getOrDefault("passwd", "");
        if (phone.isEmpty() || pw.isEmpty()) return reply(40401, "表单验证错误", d);
        JsonObject u = userBy("phone", phone);
        if (u == null || !pw.equals(s(u, "passwd"))) return reply(40407, "账号或密码错误", d);
        d.put("user_info", pick(u, "uid", "uname", "avatar", "phone"));
        return reply(0, "ok", d);
    }

    static Object sms(Q p, D d) {
        String phone = p.getOrDefault("phone", "").trim();
        d.put("status", false);
        if (!phone.matches("^1[3-9]\\d{9}$")) return reply(40401, "手机号格式错误", d);
        if (userBy("phone", phone) != null) return reply(40301, "该手机号码已被注册", d);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        d.put("status", true);
        return reply(0, "ok", d);
    }

    static Object signup(Q p, D d) {
        String phone = p.getOrDefault("phone", "").trim(), pw = p.getOrDefault("passwd", "");
        if (!phone.matches("^1[3-9]\\d{9}$") || pw.isEmpty()) return reply(40401, "表单验证错误", d);
        if (userBy("phone", phone) != null) return reply(40301, "该手机号码已被注册", d);
        String code = codes.get(phone);
        if (code == null || !code.equals(p.getOrDefault("phonevcode", "").trim())) return reply(40406, "手机验证码验证失败", d);
        codes.remove(phone);
        long uid = 5000;
        for (JsonElement e : users) uid = Math.max(uid, (long) num(s(e.getAsJsonObject(), "uid"), 0));
        JsonObject u = GSON.toJsonTree(map("uid", String.valueOf(uid + 1), "uname", "用户" + phone.substring(7),
                "avatar", IMG + "avatar.png", "phone", phone, "passwd", pw, "coupons", List.of())).getAsJsonObject();
        users.add(u);
        collections.put(s(u, "uid"), new LinkedHashSet<>());
        d.put("user_info", pick(u, "uid", "uname", "avatar", "phone"));
        return reply(0, "ok", d);
    }

    static Object collect(Q p, D d) {
        Set<String> col = collections.get(p.getOrDefault("uid", ""));
        if (col == null) return reply("40408", "未登录", d);
        List<JsonObject> hs = new ArrayList<>();
        for (String pid : col) if (house(pid) != null) hs.add(house(pid));
        d.put("list", items(hs));
        return reply("0", "ok", d);
    }

    static Object enshrine(Q p, D d) {
        if (!d.get("token").equals(p.get("token"))) return reply("40400", "token失效", d);
        Set<String> col = collections.get(p.getOrDefault("uid", ""));
        if (col == null) return reply("40408", "未登录", d);
        String pid = p.getOrDefault("pid", "");
        if (house(pid) == null) return reply("50000", "楼盘不存在", d);
        if (col.remove(pid)) return reply("20102", "取消收藏", d);
        col.add(pid);
        return reply("20101", "收藏成功", d);
    }

    static Object coupon(Q p, D d) {
        JsonObject u = userBy("uid", p.getOrDefault("uid", ""));
        if (u == null) return reply(40408, "未登录", d);
        d.put("list", u.has("coupons") ? u.get("coupons") : new JsonArray());
        return reply(0, "ok", d);
    }


    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(String v, double dflt) {
        try { return Double.parseDouble(v.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static int price(JsonObject h) {
        return (int) num(s(h, "price"), 0);
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static Map<String, Object> map(Object... kv) {
        return put(new LinkedHashMap<>(), kv);
    }

    static Map<String, Object> put(Map<String, Object> m, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The given fields of o, as strings. */
    static Map<String, Object> pick(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, s(o, k));
        return m;
    }

    static String query(Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet())
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        return b.toString();
    }

    static JsonObject city(String id) {
        for (JsonObject c : list(data, "cities")) if (s(c, "nation_id").equals(id)) return c;
        return null;
    }

    /** A missing or empty city id means the first city; an unknown one means none. */
    static JsonObject cityOrFirst(String id) {
        return id == null || id.isEmpty() ? list(data, "cities").get(0) : city(id);
    }

    static JsonObject district(String id) {
        for (JsonObject c : list(data, "cities"))
            for (JsonObject x : list(c, "districts")) if (s(x, "id").equals(id)) return x;
        return null;
    }

    static JsonObject house(String pid) {
        for (JsonObject h : list(data, "houses")) if (s(h, "pid").equals(pid)) return h;
        return null;
    }

    static List<JsonObject> housesOf(String cityId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : list(data, "houses")) if (s(h, "city").equals(cityId)) l.add(h);
        return l;
    }

    static List<JsonObject> inSection(List<JsonObject> hs, String rc) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : hs)
            for (JsonElement e : h.getAsJsonArray("rc_ids")) if (e.getAsString().equals(rc)) l.add(h);
        return l;
    }

    static List<Object> items(List<JsonObject> hs) {
        List<Object> l = new ArrayList<>();
        for (JsonObject h : hs)
            l.add(put(pick(h, "pid", "name", "address"), "price", price(h), "tags", h.get("tags"), "pic", IMG + s(h, "pic")));
        return l;
    }

    static JsonObject userBy(String key, String value) {
        for (JsonElement e : users) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }
}
