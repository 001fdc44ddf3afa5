// Stand-in for the app backend (bsmrest/rest/*.do, bsmrest/dev/*.do): a small HTTP server on 127.0.0.1 whose
// in-memory store is seeded from stubs/server/backend-data.json; every answer is computed from the request and state.
package stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {

    interface Handler {
        JsonObject on(JsonObject q);
    }

    private final String dataFile;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Random random = new Random();
    private JsonObject cfg;
    /** City id -> province and city name, from the region list the app ships (src/main/assets/city.json). */
    private final Map<String, String> cities = new HashMap<>();
    private JsonObject firstPage;
    private List<String> navDefault;
    private HttpServer http;
    private String base;
    private int seq = 20000;

    public BackendServer() {
        this("stubs/server/backend-data.json");
    }

    public BackendServer(String dataFile) {
        this.dataFile = dataFile;
        routes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        load();
        http.createContext("/", this::serve);
        http.start();
        return base;
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Copies of a table's rows: what the backend stored. */
    public synchronized List<JsonObject> rows(String table) {
        return t(table).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** The last SMS code sent to a mobile: what the user would read on the phone. */
    public synchronized String smsCode(String mobile) {
        List<JsonObject> sent = where("sms", o -> mobile.equals(s(o, "mobile")));
        return sent.isEmpty() ? null : s(sent.get(sent.size() - 1), "code");
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/sns/")) {
                Map<String, String> q = new HashMap<>();
                for (String kv : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
                    q.put(kv.substring(0, Math.max(0, kv.indexOf('='))), kv.substring(kv.indexOf('=') + 1));
                }
                JsonObject r;
                synchronized (this) {
                    r = wechat(path.substring(5), q);
                }
                send(ex, 200, "application/json;charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/h5/") && path.endsWith(".html")) {
                Map<String, String> q = new HashMap<>();
                String query = ex.getRequestURI().getQuery();
                for (String kv : query == null ? new String[0] : query.split("&")) {
                    q.put(kv.substring(0, Math.max(0, kv.indexOf('='))), kv.substring(kv.indexOf('=') + 1));
                }
                String html;
                synchronized (this) {
                    html = h5(path.substring(4, path.length() - 5), q);
                }
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
                        + (html == null ? "not found" : html) + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = null;
            if (path.endsWith(".do")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
                boolean dev = name.startsWith("getwxpay");
                if (path.equals((dev ? "/bsmrest/dev/" : "/bsmrest/rest/") + name + ".do")) {
                    h = routes.get(name);
                }
            }
            if (h == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "application/json", "{\"status\":\"404\",\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject q = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject resp;
            synchronized (this) {
                resp = h.on(q);
            }
            send(ex, 200, "application/json;charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(resp).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", obj("status", "500", "msg", e.toString()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void media(HttpExchange ex, String name) throws IOException {
        if (name.matches(".*\\.(jpg|png|gif)")) {
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(name.hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 36);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", ("stand-in media " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---------------------------------------------------------------- store

    private void load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject seed = (JsonObject) withMedia(JsonParser.parseString(text));
        db.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0
                    && e.getValue().getAsJsonArray().get(0).isJsonObject()) {
                List<JsonObject> rows = t(e.getKey());
                e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
            }
        }
        cfg = seed.getAsJsonObject("config");
        firstPage = seed.getAsJsonObject("first_page");
        navDefault = strings(seed.getAsJsonArray("nav_default"));
        for (String w : strings(seed.getAsJsonArray("hot_words"))) {
            t("hot_words").add(obj("word", w));
        }
        for (JsonElement f : seed.getAsJsonArray("follows")) {
            t("follows").add(obj("user_id", f.getAsJsonArray().get(0).getAsString(), "target_id", f.getAsJsonArray().get(1).getAsString()));
        }
        String[][] ids = {{"praises", "praise_id"}, {"collects", "collect_id"}, {"buys", "buy_id"}, {"messages", "message_id"},
                {"leave_messages", "leave_id"}};
        for (String[] k : ids) {
            for (JsonObject o : t(k[0])) {
                o.addProperty(k[1], id());
            }
        }
        t("buys").forEach(b -> b.addProperty("time", now().substring(0, 10)));
        if (Files.exists(Paths.get("src/main/assets/city.json"))) {
            for (JsonElement p : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/city.json")),
                    StandardCharsets.UTF_8)).getAsJsonArray()) {
                p.getAsJsonObject().getAsJsonArray("cityList").forEach(c -> cities.put(s(c.getAsJsonObject(), "id"),
                        s(p.getAsJsonObject(), "name") + s(c.getAsJsonObject(), "name")));
            }
        }
    }

    private JsonElement withMedia(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media:")) {
            return new JsonPrimitive(base + "media/" + e.getAsString().substring(6));
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), withMedia(en.getValue())));
            return o;
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(withMedia(x)));
            return a;
        }
        return e;
    }

    private List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : t(table)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject rec(String table, String user, String target, String type) {
        for (JsonObject o : t(table)) {
            if (s(o, "user_id").equals(user) && s(o, "target_id").equals(target) && (type == null || s(o, "type").equals(type))) {
                return o;
            }
        }
        return null;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> l.add(e.getAsString()));
        }
        return l;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof List ? arr((List<?>) v)
                    : v == null ? new JsonPrimitive("") : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray arr(List<?> l) {
        JsonArray a = new JsonArray();
        for (Object o : l) {
            a.add(o instanceof JsonElement ? (JsonElement) o : new JsonPrimitive(String.valueOf(o)));
        }
        return a;
    }

    private static void inc(JsonObject o, String k, int by) {
        o.addProperty(k, n(o, k) + by);
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject ok(Object result) {
        JsonObject r = obj("status", "0", "msg", "成功");
        r.add("result", result instanceof JsonElement ? (JsonElement) result : result instanceof List ? arr((List<?>) result)
                : result == null ? new JsonObject() : new JsonPrimitive(String.valueOf(result)));
        return r;
    }

    private static JsonObject fail(String status, String msg) {
        return obj("status", status, "msg", msg);
    }

    private static JsonObject page(JsonObject q, List<JsonObject> items) {
        int page = Math.max(1, n(q, "page") == 0 ? 1 : n(q, "page"));
        int limit = n(q, "limit") <= 0 ? Math.max(1, items.size()) : n(q, "limit");
        int from = Math.min(items.size(), (page - 1) * limit);
        JsonObject r = ok(items.subList(from, Math.min(items.size(), from + limit)));
        r.addProperty("page", page);
        r.addProperty("limit", limit);
        r.addProperty("count", items.size());
        return r;
    }

    private void on(String name, Handler h) {
        routes.put(name, h);
    }

    // ---------------------------------------------------------------- views of the store

    private JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    private int fans(String uid) {
        return where("follows", f -> s(f, "target_id").equals(uid)).size();
    }

    private boolean follows(String uid, String target) {
        return rec("follows", uid, target, null) != null;
    }

    private String followText(String uid, String target) {
        return follows(uid, target) ? (follows(target, uid) ? "相互关注" : "已关注") : "关注";
    }

    /** Praises received on everything the user published. */
    private int praisesOf(String uid) {
        int c = 0;
        for (JsonObject p : t("praises")) {
            JsonObject target = content(s(p, "type"), s(p, "target_id"));
            if (target != null && s(target, "user_id").equals(uid)) {
                c++;
            }
        }
        return c;
    }

    private static final String[][] KINDS = {{"1", "short_videos", "video_id"}, {"2", "long_videos", "video_id"},
            {"3", "lives", "live_id"}, {"4", "courses", "videoset_id"}, {"5", "articles", "article_id"}};

    private JsonObject content(String type, String id) {
        for (String[] k : KINDS) {
            if (k[0].equals(type)) {
                return find(k[1], k[2], id);
            }
        }
        return null;
    }

    private String typeOf(String id) {
        for (String[] k : KINDS) {
            if (find(k[1], k[2], id) != null) {
                return k[0];
            }
        }
        return "";
    }

    private String praiseId(String uid, String target) {
        return s(rec("praises", uid, target, null), "praise_id");
    }

    private String collectId(String uid, String target) {
        return s(rec("collects", uid, target, null), "collect_id");
    }

    private int count(String table, String target) {
        return where(table, o -> s(o, "target_id").equals(target)).size();
    }

    private JsonObject userInfo(JsonObject u) {
        String uid = s(u, "user_id");
        return obj("user_id", uid, "user_name", s(u, "user_name"), "nick_name", s(u, "user_name"), "mobile", s(u, "mobile"),
                "avatar", s(u, "avatar"), "background_pic", s(u, "background_pic"), "sign_name", s(u, "sign_name"),
                "user_sex", s(u, "user_sex"), "age", s(u, "age"), "area", s(u, "area"), "is_celebrity", s(u, "is_celebrity").isEmpty() ? "0" : s(u, "is_celebrity"),
                "ytb", num(d(s(u, "ytb"))), "rmb", money(d(s(u, "rmb"))), "wxid", s(u, "wxid"), "wechart", s(u, "wechart"), "qq", s(u, "qq"),
                "blog", s(u, "blog"), "is_auto_play", s(u, "is_auto_play").isEmpty() ? "1" : s(u, "is_auto_play"),
                "is_bind", s(u, "inviter").isEmpty() ? "0" : "1", "is_first", s(u, "is_first").isEmpty() ? "0" : s(u, "is_first"), "user_pwd", s(u, "pwd"),
                "follow", where("follows", f -> s(f, "user_id").equals(uid)).size(), "fans", fans(uid), "praise", praisesOf(uid));
    }

    private String onAir(String uid) {
        for (JsonObject l : t("lives")) {
            if (s(l, "user_id").equals(uid) && "1".equals(s(l, "state"))) {
                return s(l, "live_id");
            }
        }
        return "";
    }

    private JsonObject celebrity(JsonObject u, String viewer) {
        JsonObject o = userInfo(u);
        String uid = s(u, "user_id");
        o.addProperty("is_follow", follows(viewer, uid) ? "1" : "0");
        o.addProperty("auth_title", s(u, "auth_title"));
        o.addProperty("auth_intro", s(u, "auth_intro"));
        o.addProperty("auth_prop", "1".equals(s(u, "kind")) ? "名家" : "2".equals(s(u, "kind")) ? "名团" : "");
        o.addProperty("live_id", onAir(uid));
        o.add("list", arr(longList(v -> s(v, "user_id").equals(uid), viewer)));
        return o;
    }

    private JsonObject mjmt(JsonObject u) {
        return obj("user_id", s(u, "user_id"), "user_name", s(u, "user_name"), "auth_pic", s(u, "auth_pic"),
                "auth_title", s(u, "auth_title"), "auth_intro", s(u, "auth_intro"));
    }

    private String url(JsonObject o, String q) {
        return base + "media/" + s(o, "media") + (q.isEmpty() ? "" : "_" + q) + ".mp4";
    }

    private JsonObject longVideo(JsonObject v, String viewer) {
        String vid = s(v, "video_id");
        return obj("video_id", vid, "video_title", s(v, "video_title"), "video_pic", s(v, "video_pic"), "video_info", s(v, "video_info"),
                "video_tag", s(v, "video_tag"), "duration", s(v, "duration"), "time", s(v, "time"), "play", n(v, "play"), "num", n(v, "play"),
                "video_url_sd", url(v, "sd"), "video_url_hd", url(v, "hd"), "video_url_fhd", url(v, "fhd"),
                "praise_id", praiseId(viewer, vid), "collect_id", collectId(viewer, vid), "user_id", s(v, "user_id"), "video_type", "2");
    }

    private List<JsonObject> longList(Predicate<JsonObject> p, String viewer) {
        return where("long_videos", v -> s(v, "set").isEmpty() && p.test(v)).stream().map(v -> longVideo(v, viewer)).collect(Collectors.toList());
    }

    private JsonObject shortVideo(JsonObject v, String viewer) {
        String vid = s(v, "video_id");
        JsonObject u = user(s(v, "user_id"));
        JsonObject m = find("music", "resource_id", s(v, "music_id"));
        String praiseId = praiseId(viewer, vid);
        return obj("video_id", vid, "id", praiseId.isEmpty() ? vid : praiseId, "video_title", s(v, "video_title"), "video_pic", s(v, "video_pic"),
                "video_url", s(v, "video_url").isEmpty() ? url(v, "") : s(v, "video_url"), "video_tag", s(v, "video_tag"), "time", s(v, "time"),
                "shooot_location", s(v, "shooot_location"), "pic_type", s(v, "pic_type").isEmpty() ? "1" : s(v, "pic_type"),
                "user_id", s(u, "user_id"), "user_name", s(u, "user_name"), "avatar", s(u, "avatar"),
                "follow", follows(viewer, s(v, "user_id")) || viewer.equals(s(v, "user_id")) ? "1" : "0",
                "music_id", s(m, "resource_id"), "music_title", s(m, "music_title"), "music_singer", s(m, "music_singer"),
                "music_pic", s(m, "music_pic"), "music_url", m == null ? "" : musicUrl(m),
                "praise", count("praises", vid), "comment", count("comments", vid), "share", n(v, "share"),
                "praise_id", praiseId, "collect_id", collectId(viewer, vid));
    }

    private String musicUrl(JsonObject m) {
        return base + "media/" + s(m, "media") + ".mp3";
    }

    private JsonObject music(JsonObject m) {
        return obj("resource_id", s(m, "resource_id"), "music_id", s(m, "resource_id"), "music_title", s(m, "music_title"),
                "music_singer", s(m, "music_singer"), "music_pic", s(m, "music_pic"), "music_length", s(m, "music_length"),
                "music_class", s(m, "music_class"), "file_path", musicUrl(m), "local_path", "");
    }

    private static final String[] LIVE_STATE = {"预告", "直播中", "回看"};

    private String liveStatus(JsonObject l, String viewer, boolean detail) {
        int st = n(l, "state");
        if (st == 0 && rec("notices", viewer, s(l, "live_id"), null) != null) {
            return "已预约";
        }
        return detail && st == 2 ? "直播回放" : LIVE_STATE[st];
    }

    private JsonObject live(JsonObject l, String viewer) {
        String lid = s(l, "live_id");
        JsonObject u = user(s(l, "user_id"));
        String praiseId = praiseId(viewer, lid);
        return obj("live_id", lid, "id", praiseId.isEmpty() ? lid : praiseId, "live_title", s(l, "live_title"), "live_pic", s(l, "live_pic"),
                "live_location", s(l, "live_location"), "live_time", s(l, "live_time"), "time", s(l, "live_time"),
                "is_charge", s(l, "is_charge"), "live_user_type", s(l, "live_user_type"), "status", liveStatus(l, viewer, false),
                "number", n(l, "number"), "praise", count("praises", lid), "celebrity_id", s(u, "user_id"),
                "celebrity_name", s(u, "user_name"), "celebrity_avatar", s(u, "avatar"),
                "follow_id", follows(viewer, s(u, "user_id")) ? s(u, "user_id") : "");
    }

    private List<JsonObject> lives(Predicate<JsonObject> p, String viewer) {
        List<JsonObject> l = where("lives", p);
        l.sort(Comparator.comparingInt((JsonObject o) -> (n(o, "state") + 2) % 3).thenComparing(o -> s(o, "live_time"), Comparator.reverseOrder()));
        return l.stream().map(o -> live(o, viewer)).collect(Collectors.toList());
    }

    private JsonObject buyRec(String uid, String target) {
        JsonObject b = rec("buys", uid, target, null);
        return b != null && expiry(b).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0 ? b : null;
    }

    private static String expiry(JsonObject b) {
        try {
            Date from = new SimpleDateFormat("yyyy-MM-dd").parse(s(b, "time"));
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(from.getTime() + n(b, "days") * 86400000L));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    private List<JsonObject> episodes(String setId) {
        return where("long_videos", v -> s(v, "set").equals(setId));
    }

    private JsonObject course(JsonObject c, String viewer) {
        String cid = s(c, "videoset_id");
        JsonObject b = buyRec(viewer, cid);
        return obj("videoset_id", cid, "videoset_name", s(c, "videoset_name"), "videoset_pic", s(c, "videoset_pic"),
                "videoset_info", s(c, "videoset_info"), "is_charge", s(c, "is_charge"), "price", coins(c),
                "effective_time", b == null ? "" : expiry(b), "play", episodes(cid).stream().mapToInt(v -> n(v, "play")).sum(),
                "number", episodes(cid).size(), "collect_id", collectId(viewer, cid), "time", s(c, "time"),
                "video_type", "4", "video_id", cid, "slide_title", s(c, "videoset_name"), "slide_pic", s(c, "videoset_pic"), "bind_url", "");
    }

    /** List rows show a paid course's or live's price in coins; free ones have none. */
    private static String coins(JsonObject c) {
        return "1".equals(s(c, "is_charge")) ? s(c, "ytb") : "";
    }

    private JsonObject courseDetail(JsonObject c, String viewer) {
        String cid = s(c, "videoset_id");
        JsonObject o = course(c, viewer);
        o.addProperty("rmb", s(c, "rmb"));
        o.addProperty("ytb", s(c, "ytb"));
        o.addProperty("buy_day", s(c, "buy_day"));
        o.addProperty("videocount", episodes(cid).size());
        o.addProperty("videoset_bg_pic", s(c, "videoset_bg_pic"));
        boolean open = !"1".equals(s(c, "is_charge")) || buyRec(viewer, cid) != null;
        o.add("videolist", arr(episodes(cid).stream().map(v -> obj("video_id", s(v, "video_id"), "video_title", s(v, "video_title"),
                "video_pic", s(v, "video_pic"), "video_url_sd", open ? url(v, "sd") : "", "video_url_hd", open ? url(v, "hd") : "",
                "video_url_fhd", open ? url(v, "fhd") : "")).collect(Collectors.toList())));
        return o;
    }

    private JsonObject article(JsonObject a, String viewer) {
        return obj("article_id", s(a, "article_id"), "article_name", s(a, "article_name"), "article_pic", s(a, "article_pic"),
                "class_name", s(a, "class_name"), "tag", s(a, "tag"), "time", s(a, "time"), "introduction", s(a, "introduction"),
                "collect_id", collectId(viewer, s(a, "article_id")));
    }

    private JsonObject comment(JsonObject c) {
        JsonObject u = user(s(c, "user_id"));
        JsonObject target = content(typeOf(s(c, "target_id")), s(c, "target_id"));
        String cid = s(c, "comment_id");
        return obj("comment_id", cid, "video_id", s(c, "target_id"), "eval_content", s(c, "eval_content"), "time", s(c, "time"),
                "user_name", s(u, "user_name"), "avatar", s(u, "avatar"), "prais_points", n(c, "prais_points"),
                "person", s(c, "user_id").equals(s(target, "user_id")) ? "1" : "0",
                "reply", where("comments", r -> s(r, "parent_id").equals(cid)).stream().map(this::comment).collect(Collectors.toList()));
    }

    private JsonObject follower(JsonObject u, String viewer) {
        return obj("follow_id", s(u, "user_id"), "user_name", s(u, "user_name"), "avatar", s(u, "avatar"),
                "sign_name", s(u, "sign_name"), "status", followText(viewer, s(u, "user_id")));
    }

    /** Element of a home section (TradRecomEleBean): a content item shown as a grid cell. */
    private JsonObject cell(String type, String id, String title, String pic, String info, String status) {
        return obj("video_type", type, "video_id", id, "video_title", title, "video_pic", pic, "video_info", info, "status", status,
                "slide_title", title, "slide_pic", pic, "bind_url", "");
    }

    private JsonObject section(String elementType, String bandType, String name, String classId, List<JsonObject> list) {
        return obj("element_type", elementType, "band_type", bandType, "name", name, "element_id", elementType + classId,
                "class_id", classId, "list", list);
    }

    /** The level-1 class and its children, or one level-2 class. */
    private List<String> classIds(String classId) {
        List<String> ids = new ArrayList<>();
        ids.add(classId);
        JsonObject c = find("classes", "class_id", classId);
        if (c != null) {
            c.getAsJsonArray("list").forEach(e -> ids.add(s(e.getAsJsonObject(), "class_id")));
        }
        return ids;
    }

    private JsonObject navigation(JsonObject c) {
        JsonObject o = obj("class_id", s(c, "class_id"), "class_name", s(c, "class_name"), "level_initials", s(c, "level_initials"), "class_level", "1");
        JsonArray kids = new JsonArray();
        c.getAsJsonArray("list").forEach(e -> kids.add(obj("class_id", s(e.getAsJsonObject(), "class_id"),
                "class_name", s(e.getAsJsonObject(), "class_name"), "level_initials", s(e.getAsJsonObject(), "level_initials"), "class_level", "2")));
        o.add("list", kids);
        return o;
    }

    private boolean codeOk(JsonObject q) {
        JsonObject sms = find("sms", "verify_no", s(q, "verify_no"));
        return sms != null && s(sms, "code").equals(s(q, "code"));
    }

    private int hot(JsonObject o, String idKey) {
        String id = s(o, idKey);
        return count("praises", id) * 3 + count("comments", id) * 2 + count("collects", id) * 2 + n(o, "play");
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // ---- start and configuration
        on("getFirstPage", q -> ok(firstPage));
        on("getStartPage", q -> ok(t("start_pages")));
        on("getAdvert", q -> ok(t("adverts")));
        on("getAgeInfo", q -> ok(t("ages")));
        on("getLiveGiftList", q -> ok(t("gifts")));
        on("getRechargePackage", q -> ok(t("packages")));
        on("getQuestionType", q -> ok(t("questions")));
        on("getExchangeRatio", q -> ok(s(cfg, "exchange_ratio")));
        on("getSubject", q -> ok(s(cfg, "grid")));
        on("getVideoDuration", q -> ok(new JsonPrimitive(n(cfg, "video_duration"))));
        on("getDowloadConf", q -> ok(s(cfg, "download")));
        on("getAPPVersion", q -> ok(obj("version_no", s(cfg, "version_no"), "update_time", s(cfg, "update_time"),
                "app_url", s(cfg, "app_url"), "update_desc", s(cfg, "update_desc"), "is_force", s(cfg, "is_force"))));
        on("getConfigInfo", q -> cfg.getAsJsonObject("info").has(s(q, "type"))
                ? ok(s(cfg.getAsJsonObject("info"), s(q, "type"))) : fail("1", "没有该配置"));
        on("getSearchHotWord", q -> {
            List<JsonObject> words = new ArrayList<>(t("hot_words"));
            words.sort(Comparator.comparingInt((JsonObject w) -> -n(w, "hits")));
            return ok(words.stream().map(w -> s(w, "word")).collect(Collectors.toList()));
        });
        on("getLiveUserCount", q -> ok(new JsonPrimitive(n(cfg, "live_user_count")
                + where("lives", l -> "1".equals(s(l, "state"))).stream().mapToInt(l -> n(l, "number")).sum())));
        on("getNavigationList", q -> ok(t("classes").stream().map(this::navigation).collect(Collectors.toList())));
        on("getNavigation", q -> {
            JsonObject u = user(s(q, "user_id"));
            List<String> ids = u != null && u.has("nav") ? java.util.Arrays.asList(s(u, "nav").split(",")) : navDefault;
            List<JsonObject> out = new ArrayList<>();
            for (String cid : ids) {
                JsonObject c = find("classes", "class_id", cid);
                if (c != null) {
                    out.add(navigation(c));
                }
            }
            return ok(out);
        });
        on("customNavigation", q -> {
            JsonObject u = user(s(q, "user_id"));
            if (u == null) {
                return fail("1", "用户不存在");
            }
            u.addProperty("nav", s(q, "class_ids"));
            return ok(null);
        });
        on("getUserLabel", q -> page(q, t("labels")));
        on("setUserLabel", q -> {
            JsonObject u = user(s(q, "user_id"));
            if (u == null || s(q, "tag_ids").isEmpty()) {
                return fail("1", "请选择标签");
            }
            u.addProperty("labels", s(q, "tag_ids"));
            u.addProperty("is_first", "0");
            return ok(null);
        });

        // ---- account
        on("sendSMS", q -> {
            String mobile = s(q, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("1", "手机号格式不正确");
            }
            String type = s(q, "type");
            if (("4".equals(type)) && find("users", "mobile", mobile) == null) {
                return fail("2", "该手机号未注册");
            }
            String code = String.format("%04d", random.nextInt(10000));
            String vno = id();
            t("sms").add(obj("verify_no", vno, "mobile", mobile, "code", code, "type", type, "time", now()));
            System.out.println("[backend] SMS " + code + " -> " + mobile);
            return ok(obj("verify_no", vno));
        });
        on("smsVerify", q -> codeOk(q) ? ok(null) : fail("1", "验证码错误"));
        on("login", q -> {
            String mobile = s(q, "mobile");
            if (mobile.isEmpty()) {
                return fail("1", "手机号不能为空");
            }
            JsonObject u = find("users", "mobile", mobile);
            if (u == null) {
                u = obj("user_id", id(), "mobile", mobile, "user_name", "戏迷" + mobile.substring(mobile.length() - 4),
                        "ytb", "0", "rmb", "0", "is_celebrity", "0", "invite_code", "YT" + seq, "is_first", "1");
                t("users").add(u);
            }
            return ok(userInfo(u));
        });
        on("loginwithPassword", q -> {
            JsonObject u = find("users", "mobile", s(q, "mobile"));
            if (u == null) {
                return fail("2", "该手机号未注册");
            }
            return s(u, "pwd").isEmpty() || !s(u, "pwd").equals(s(q, "user_pwd")) ? fail("1", "密码错误") : ok(userInfo(u));
        });
        on("thirdLogin", q -> {
            String field = thirdField(s(q, "type"));
            if (s(q, "open_id").isEmpty()) {
                return fail("1", "授权失败");
            }
            JsonObject u = find("users", field, s(q, "open_id"));
            if (u == null) {
                u = obj("user_id", id(), "user_name", s(q, "nick_name").isEmpty() ? "戏迷" + seq : s(q, "nick_name"),
                        "avatar", s(q, "avatar"), "mobile", "", "ytb", "0", "rmb", "0", "is_celebrity", "0", "invite_code", "YT" + seq, "is_first", "1", field, s(q, "open_id"));
                t("users").add(u);
            }
            return ok(userInfo(u));
        });
        on("thirdBind", q -> {
            String field = thirdField(s(q, "type"));
            JsonObject u = user(s(q, "user_id"));
            JsonObject other = find("users", field, s(q, "open_id"));
            if (u == null || s(q, "open_id").isEmpty()) {
                return fail("1", "绑定失败");
            }
            if (other != null && other != u || !s(u, field).isEmpty() && !s(u, field).equals(s(q, "open_id"))) {
                return fail("2", "已经被其他账号绑定了");
            }
            u.addProperty(field, s(q, "open_id"));
            return ok(userInfo(u));
        });
        on("bindMobile", q -> {
            JsonObject u = user(s(q, "user_id"));
            if (u == null || !codeOk(q)) {
                return fail("1", "验证码错误");
            }
            JsonObject other = find("users", "mobile", s(q, "mobile"));
            if (other != null && other != u) {
                return fail("2", "该手机号已被使用");
            }
            u.addProperty("mobile", s(q, "mobile"));
            return ok(userInfo(u));
        });
        on("updateMobile", q -> {
            JsonObject u = user(s(q, "user_id"));
            JsonObject other = find("users", "mobile", s(q, "mobile"));
            if (u == null || !s(q, "mobile").matches("1\\d{10}")) {
                return fail("1", "修改失败");
            }
            if (other != null && other != u) {
                return fail("2", "该手机号已被使用");
            }
            u.addProperty("mobile", s(q, "mobile"));
            return ok(userInfo(u));
        });
        on("retrievePassword", q -> {
            JsonObject u = find("users", "mobile", s(q, "mobile"));
            if (s(q, "user_pwd").length() < 6) {
                return fail("1", "密码至少6位");
            }
            if (u == null) {
                return fail("2", "该手机号未注册");
            }
            if (!codeOk(q)) {
                return fail("3", "验证码错误");
            }
            u.addProperty("pwd", s(q, "user_pwd"));
            return ok(userInfo(u));
        });
        on("updatePassword", q -> {
            JsonObject u = user(s(q, "user_id"));
            if (u == null || s(q, "user_pwd").length() < 6) {
                return fail("1", "修改失败");
            }
            if (!codeOk(q)) {
                return fail("2", "验证码错误");
            }
            u.addProperty("pwd", s(q, "user_pwd"));
            return ok(null);
        });
        on("getUserInfo", q -> {
            JsonObject u = user(s(q, "user_id"));
            return u == null ? fail("1", "用户不存在") : ok(userInfo(u));
        });
        on("updateUserInfo", q -> {
            JsonObject u = user(s(q, "user_id"));
            if (u == null) {
                return fail("1", "用户不存在");
            }
            JsonObject age = find("ages", "code", s(q, "age"));
            if (age != null) {
                u.addProperty("age", s(age, "name"));
            }
            for (String k : new String[]{"user_sex", "area", "wxid"}) {
                if (!s(q, k).isEmpty()) {
                    u.addProperty(k, "area".equals(k) ? cities.getOrDefault(s(q, k), s(q, k)) : s(q, k));
                }
            }
            return ok(userInfo(u));
        });
        on("updateNickName", q -> setField(q, "user_name", 16));
        on("updateSignName", q -> setField(q, "sign_name", 30));
        on("changeAvatar", q -> setField(q, "avatar", 500));
        on("changeBackground", q -> setField(q, "background_pic", 500));
        on("setPlay", q -> setField(q, "is_auto_play", 1));
        on("setNotice", q -> setField(q, "is_notice", 1));
        on("bindIviteCode", q -> {
            JsonObject u = user(s(q, "user_id"));
            JsonObject inviter = find("users", "invite_code", s(q, "invite_code").toUpperCase());
            if (u == null || inviter == null || inviter == u) {
                return fail("1", "邀请码无效");
            }
            if (!s(u, "inviter").isEmpty()) {
                return fail("2", "已经绑定过邀请码");
            }
            u.addProperty("inviter", s(inviter, "user_id"));
            return ok(null);
        });
        on("feedback", q -> {
            if (s(q, "content").trim().isEmpty()) {
                return fail("1", "请填写反馈内容");
            }
            t("feedbacks").add(obj("feedback_id", id(), "user_id", s(q, "user_id"), "type", s(q, "type"), "content", s(q, "content"),
                    "contact", s(q, "contact"), "pic_url", s(q, "pic_url"), "time", now()));
            return ok(null);
        });
        on("getMessageList", q -> {
            List<JsonObject> list = where("messages", m -> s(m, "user_id").equals(s(q, "user_id")));
            list.sort(Comparator.comparing((JsonObject m) -> s(m, "time")).reversed());
            JsonObject r = page(q, list.stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
            list.forEach(m -> m.addProperty("is_read", "1"));
            return r;
        });

        // ---- pages
        on("getHomepage", q -> {
            String uid = s(q, "user_id");
            List<JsonObject> out = new ArrayList<>();
            out.add(section("1", "1", "推荐", "", t("home_banner").stream().map(b -> {
                JsonObject o = cell(s(b, "video_type"), s(b, "video_id"), s(b, "slide_title"), s(b, "slide_pic"), "", "");
                o.addProperty("band_type", b.has("band_type") ? s(b, "band_type") : "1");
                o.addProperty("bind_url", s(b, "bind_url"));
                return o;
            }).collect(Collectors.toList())));
            List<JsonObject> arts = new ArrayList<>(t("articles"));
            arts.sort(Comparator.comparingInt(a -> -hot(a, "article_id")));
            out.add(section("6", "6", "人气动态", "", arts.stream().map(a -> obj("article_id", s(a, "article_id"),
                    "article_name", s(a, "article_name"), "article_pic", s(a, "article_pic"))).collect(Collectors.toList())));
            List<JsonObject> followed = where("long_videos", v -> s(v, "set").isEmpty() && follows(uid, s(v, "user_id")));
            if (!followed.isEmpty()) {
                out.add(section("3", "3", "关注的名家", "", followed.stream().map(v -> cell("2", s(v, "video_id"), s(v, "video_title"),
                        s(v, "video_pic"), s(v, "video_info"), "")).collect(Collectors.toList())));
            }
            List<JsonObject> popular = where("long_videos", v -> s(v, "set").isEmpty());
            popular.sort(Comparator.comparingInt(v -> -hot(v, "video_id")));
            out.add(section("3", "3", "名段热播", "", popular.stream().map(v -> cell("2", s(v, "video_id"), s(v, "video_title"),
                    s(v, "video_pic"), s(v, "video_info"), "")).collect(Collectors.toList())));
            out.add(section("2", "2", "名家名团", "", where("users", u -> "1".equals(s(u, "is_celebrity"))).stream().map(u -> {
                JsonObject o = cell("", "", s(u, "user_name"), s(u, "auth_pic"), s(u, "auth_title"), "");
                for (String k : new String[]{"user_id", "user_name", "auth_title", "auth_intro", "sign_name"}) {
                    o.addProperty(k, s(u, k));
                }
                o.addProperty("passport_img", s(u, "avatar"));
                return o;
            }).collect(Collectors.toList())));
            out.add(section("4", "4", "精彩直播", "", t("lives").stream().map(l -> cell("3", s(l, "live_id"), s(l, "live_title"),
                    s(l, "live_pic"), liveStatus(l, uid, false), liveStatus(l, uid, false))).collect(Collectors.toList())));
            out.add(section("5", "5", "精品课程", "", t("courses").stream().map(c -> cell("4", s(c, "videoset_id"), s(c, "videoset_name"),
                    s(c, "videoset_pic"), "1".equals(s(c, "is_charge")) ? "付费|" + s(c, "ytb") + "一通币" : "免费", "")).collect(Collectors.toList())));
            return ok(out);
        });
        on("getCoursepage", q -> {
            String uid = s(q, "user_id");
            List<JsonObject> out = new ArrayList<>();
            out.add(section("1", "1", "课程推荐", "", t("course_banner").stream().map(b -> obj("video_type", s(b, "video_type"),
                    "video_id", s(b, "video_id"), "slide_title", s(b, "slide_title"), "slide_pic", s(b, "slide_pic"), "band_type", b.has("band_type") ? s(b, "band_type") : "1", "bind_url", s(b, "bind_url")))
                    .collect(Collectors.toList())));
            out.add(section("4", "4", "精彩直播", "", where("lives", l -> !"2".equals(s(l, "state"))).stream().map(l -> obj("live_id", s(l, "live_id"),
                    "live_pic", s(l, "live_pic"), "live_title", s(l, "live_title"), "status", liveStatus(l, uid, false), "time", s(l, "live_time"),
                    "number", n(l, "number"), "price", coins(l), "is_charge", s(l, "is_charge"))).collect(Collectors.toList())));
            out.add(section("2", "2", "精品课程", "", where("courses", c -> "1".equals(s(c, "boutique"))).stream().map(c -> course(c, uid))
                    .collect(Collectors.toList())));
            for (String subject : t("courses").stream().map(c -> s(c, "subject")).distinct().collect(Collectors.toList())) {
                out.add(section("3", "3", subject + "课程", "", where("courses", c -> s(c, "subject").equals(subject)).stream()
                        .map(c -> course(c, uid)).collect(Collectors.toList())));
            }
            return ok(out);
        });
        on("getLongVideoHomepage", q -> {
            List<JsonObject> out = new ArrayList<>();
            out.add(section("2", "2", "名家名团", "", where("users", u -> "1".equals(s(u, "is_celebrity"))).stream().map(u -> {
                JsonObject o = cell("", "", s(u, "user_name"), s(u, "auth_pic"), s(u, "auth_title"), "");
                o.addProperty("user_id", s(u, "user_id"));
                return o;
            }).collect(Collectors.toList())));
            for (JsonObject c : t("classes")) {
                List<String> ids = classIds(s(c, "class_id"));
                List<JsonObject> vs = where("long_videos", v -> s(v, "set").isEmpty() && ids.contains(s(v, "class_id")));
                if (!vs.isEmpty()) {
                    out.add(section("1", "3", s(c, "class_name"), s(c, "class_id"), vs.stream().map(v -> cell("2", s(v, "video_id"),
                            s(v, "video_title"), s(v, "video_pic"), s(v, "video_info"), "")).collect(Collectors.toList())));
                }
            }
            return ok(out);
        });
        on("getMjMtHomepage", q -> ok(java.util.Arrays.asList(
                obj("element_type", "2", "band_type", "2", "name", "名家", "mjlist",
                        where("users", u -> "1".equals(s(u, "kind"))).stream().map(this::mjmt).collect(Collectors.toList())),
                obj("element_type", "3", "band_type", "2", "name", "名团", "mtlist",
                        where("users", u -> "2".equals(s(u, "kind"))).stream().map(this::mjmt).collect(Collectors.toList())))));
        on("getMjmdLongVideo", q -> {
            JsonObject u = find("users", "user_name", s(q, "user_name"));
            return page(q, longList(v -> u != null && s(v, "user_id").equals(s(u, "user_id")), ""));
        });
        on("getOneClassPage", q -> {
            JsonObject c = find("classes", "class_id", s(q, "class_id"));
            List<String> ids = classIds(s(q, "class_id"));
            JsonObject r = page(q, longList(v -> ids.contains(s(v, "class_id")), ""));
            return ok(obj("list", r.get("result"), "channel_pic", c == null ? "" : String.join(",", strings(c.getAsJsonArray("banner"))),
                    "channel_info", c == null ? "" : s(c, "class_name")));
        });
        on("getTwoClassPage", q -> {
            List<String> ids = classIds(s(q, "class_id"));
            return page(q, longList(v -> ids.contains(s(v, "class_id")), ""));
        });
        on("getFirstRecommendVideo", q -> {
            List<JsonObject> l = longList(v -> true, "");
            l.sort(Comparator.comparingInt(v -> -n(v, "play")));
            return ok(l.subList(0, Math.min(6, l.size())));
        });

        // ---- long videos and courses
        on("getLongVideoDetail", q -> {
            JsonObject v = find("long_videos", "video_id", s(q, "video_id"));
            return v == null ? fail("1", "视频不存在") : ok(longVideo(v, s(q, "user_id")));
        });
        on("getRecommendVideo", q -> {
            JsonObject v = find("long_videos", "video_id", s(q, "video_id"));
            String cls = s(v, "class_id");
            List<JsonObject> l = longList(o -> !s(o, "video_id").equals(s(q, "video_id")), "");
            l.sort(Comparator.comparingInt((JsonObject o) -> sameClass(cls, s(find("long_videos", "video_id", s(o, "video_id")), "class_id")) ? 0 : 1)
                    .thenComparingInt(o -> -n(o, "play")));
            return ok(l.subList(0, Math.min(6, l.size())));
        });
        on("getVideosetDetail", q -> {
            JsonObject c = find("courses", "videoset_id", s(q, "videoset_id"));
            return c == null ? fail("1", "课程不存在") : ok(courseDetail(c, s(q, "user_id")));
        });
        on("getRecommendVideoset", q -> ok(where("courses", c -> !s(c, "videoset_id").equals(s(q, "videoset_id"))).stream()
                .map(c -> courseDetail(c, "")).collect(Collectors.toList())));
        on("getAllBoutiqueCourse", q -> page(q, where("courses", c -> "1".equals(s(c, "boutique"))).stream()
                .map(c -> course(c, s(q, "user_id"))).collect(Collectors.toList())));
        on("getAllLiveCourse", q -> page(q, where("lives", l -> "1".equals(s(l, "is_charge"))).stream().map(l -> liveCourse(l, s(q, "user_id")))
                .collect(Collectors.toList())));
        on("getMyVideosetCourse", q -> page(q, where("buys", b -> s(b, "user_id").equals(s(q, "user_id")) && "4".equals(s(b, "type"))).stream()
                .map(b -> course(find("courses", "videoset_id", s(b, "target_id")), s(q, "user_id"))).collect(Collectors.toList())));
        on("getMyLiveCourse", q -> page(q, where("buys", b -> s(b, "user_id").equals(s(q, "user_id")) && "3".equals(s(b, "type"))).stream()
                .map(b -> liveCourse(find("lives", "live_id", s(b, "target_id")), s(q, "user_id"))).collect(Collectors.toList())));
        on("judgeIsPlay", q -> {
            JsonObject c = content(s(q, "type"), s(q, "target_id"));
            if (c == null) {
                return fail("1", "内容不存在");
            }
            return !"1".equals(s(c, "is_charge")) || buyRec(s(q, "user_id"), s(q, "target_id")) != null ? ok(null) : fail("2", "请先购买");
        });

        // ---- short videos and music
        on("getShortVideoList", q -> page(q, shorts(v -> !"1".equals(s(v, "private")) || s(v, "user_id").equals(s(q, "user_id")), s(q, "user_id"))));
        on("getShortVideoListByMusic", q -> page(q, shorts(v -> s(v, "music_id").equals(s(q, "music_id")) && !"1".equals(s(v, "private")), s(q, "user_id"))));
        on("getMyShortVideo", q -> page(q, shorts(v -> s(v, "user_id").equals(s(q, "user_id")), s(q, "user_id"))));
        on("getShortVideoDetail", q -> {
            JsonObject v = find("short_videos", "video_id", s(q, "video_id"));
            return v == null ? fail("1", "视频不存在") : ok(shortVideo(v, s(q, "user_id")));
        });
        on("getMyLikeShortVideo", q -> page(q, shorts(v -> rec("praises", s(q, "user_id"), s(v, "video_id"), "1") != null, s(q, "user_id"))));
        on("publishShortVideo", q -> {
            if (user(s(q, "user_id")) == null || s(q, "video_url").isEmpty()) {
                return fail("1", "发布失败");
            }
            String vid = id();
            t("short_videos").add(obj("video_id", vid, "user_id", s(q, "user_id"), "video_title", s(q, "video_title"),
                    "video_pic", s(q, "video_pic"), "video_url", s(q, "video_url"), "music_id", s(q, "music_id"), "pic_type", s(q, "pic_type"),
                    "shooot_location", s(q, "shooot_location"), "private", s(q, "is_private"), "time", now(), "share", 0, "video_tag", ""));
            return ok(obj("video_id", vid));
        });
        on("delMyShortVideo", q -> {
            JsonObject v = find("short_videos", "video_id", s(q, "video_id"));
            if (v == null) {
                return fail("1", "视频不存在");
            }
            t("short_videos").remove(v);
            for (String table : new String[]{"praises", "collects", "comments"}) {
                t(table).removeIf(o -> s(o, "target_id").equals(s(q, "video_id")));
            }
            return ok(null);
        });
        on("getMusicList", q -> ok(t("music_classes").stream().map(c -> obj("music_class", s(c, "music_class"), "class_name", s(c, "name"),
                "list", where("music", m -> s(m, "music_class").equals(s(c, "music_class"))).stream().map(this::music).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        on("getMusicListByType", q -> page(q, where("music", m -> s(m, "music_class").equals(s(q, "music_class"))).stream().map(this::music)
                .collect(Collectors.toList())));

        // ---- articles and search
        on("getImageAndTextList", q -> page(q, articles(s(q, "type"), s(q, "user_id"))));
        on("getArticleDetail", q -> {
            JsonObject a = find("articles", "article_id", s(q, "article_id"));
            if (a == null) {
                return fail("1", "文章不存在");
            }
            JsonObject o = article(a, s(q, "user_id"));
            o.addProperty("article_content", s(a, "article_content"));
            return ok(o);
        });
        on("getSearchResult", q -> {
            String key = s(q, "keyword").trim();
            for (JsonObject w : t("hot_words")) {
                if (!key.isEmpty() && (s(w, "word").contains(key) || key.contains(s(w, "word")))) {
                    inc(w, "hits", 1);
                }
            }
            if (!"7".equals(s(q, "type"))) {
                return page(q, search(s(q, "type"), key, s(q, "user_id")));
            }
            String[] names = {"短视频", "一通直播", "名家直播", "名曲", "名家戏评", "课程"};
            List<JsonObject> all = new ArrayList<>();
            for (int i = 1; i <= 6; i++) {
                List<JsonObject> l = search(String.valueOf(i), key, s(q, "user_id"));
                if (!l.isEmpty()) {
                    all.add(obj("type", i, "name", names[i - 1], "list", l.subList(0, Math.min(3, l.size()))));
                }
            }
            return page(q, all);
        });

        // ---- lives
        on("getLiveList", q -> page(q, lives(l -> s(q, "live_user_type").isEmpty() || s(l, "live_user_type").equals(s(q, "live_user_type")), s(q, "user_id"))));
        on("getLivingList", q -> ok(where("lives", l -> "1".equals(s(l, "state")) && s(l, "live_user_type").equals(s(q, "live_user_type"))).stream()
                .map(l -> obj("live_id", s(l, "live_id"), "live_title", s(l, "live_title"), "live_pic", s(l, "live_pic"),
                        "live_gif", s(l, "live_pic"), "live_time", s(l, "live_time"), "live_user_type", s(l, "live_user_type"), "number", n(l, "number")))
                .collect(Collectors.toList())));
        on("getOneONOneLive", q -> ok(where("lives", l -> "3".equals(s(l, "live_type"))).stream().map(l -> {
            JsonObject u = user(s(l, "user_id"));
            return obj("live_id", s(l, "live_id"), "live_title", s(l, "live_title"), "live_pic", s(l, "live_pic"), "time", s(l, "live_time"),
                    "price", s(l, "rmb"), "status", liveStatus(l, s(q, "user_id"), false), "user_id", s(u, "user_id"),
                    "user_name", s(u, "user_name"), "avatar", s(u, "avatar"), "sign_name", s(u, "sign_name"));
        }).collect(Collectors.toList())));
        on("getMyLiveList", q -> page(q, lives(l -> s(l, "user_id").equals(s(q, "user_id")), s(q, "user_id"))));
        on("getMyLikeLive", q -> page(q, lives(l -> rec("praises", s(q, "user_id"), s(l, "live_id"), "3") != null, s(q, "user_id"))));
        on("delMyLike", q -> {
            JsonObject p = find("praises", "praise_id", s(q, "id"));
            if (p == null) {
                p = rec("praises", s(q, "user_id"), s(q, "id"), null);
            }
            if (p == null || !s(p, "user_id").equals(s(q, "user_id"))) {
                return fail("1", "没有该喜欢记录");
            }
            t("praises").remove(p);
            return ok(null);
        });
        on("getLiveDetail", q -> {
            JsonObject l = find("lives", "live_id", s(q, "live_id"));
            return l == null ? fail("1", "直播不存在") : ok(liveDetail(l, s(q, "user_id")));
        });
        on("getPlayLive", q -> page(q, history(q, "3").stream().map(h -> played(live(find("lives", "live_id", s(h, "target_id")), s(q, "user_id")), h))
                .collect(Collectors.toList())));
        on("liveSubscribe", q -> {
            JsonObject l = find("lives", "live_id", s(q, "live_id"));
            if (l == null || !"0".equals(s(l, "state"))) {
                return fail("1", "该直播不能预约");
            }
            if (rec("notices", s(q, "user_id"), s(q, "live_id"), null) != null) {
                return fail("2", "已经预约过了");
            }
            t("notices").add(obj("user_id", s(q, "user_id"), "target_id", s(q, "live_id"), "time", now()));
            return ok(null);
        });
        on("publishLive", q -> {
            JsonObject u = user(s(q, "user_id"));
            if (u == null || !"1".equals(s(u, "is_celebrity"))) {
                return fail("1", "只有认证名家可以直播");
            }
            String lid = s(q, "live_id").isEmpty() ? id() : s(q, "live_id");
            double price = d(s(q, "price"));
            t("lives").removeIf(l -> s(l, "live_id").equals(lid));
            t("lives").add(obj("live_id", lid, "user_id", s(u, "user_id"), "live_title", s(q, "live_title"), "live_pic", s(q, "live_pic"),
                    "room_id", s(q, "room_id"), "live_url", s(q, "live_url"), "live_location", s(q, "live_location"), "live_time", now(),
                    "start", System.currentTimeMillis(), "state", "1", "live_user_type", "2", "is_charge", price > 0 ? "1" : "0",
                    "rmb", money(price), "ytb", num(price * d(s(cfg, "exchange_ratio"))), "live_type", "1".equals(s(q, "is_one")) ? "3" : "1",
                    "is_mike", s(q, "is_mike"), "is_save", s(q, "is_save"), "number", 0, "media", "live" + lid, "live_info", "", "live_guest", ""));
            return ok(obj("live_id", lid));
        });
        on("liveEnd", q -> {
            JsonObject l = find("lives", "live_id", s(q, "live_id"));
            if (l == null) {
                return fail("1", "直播不存在");
            }
            l.addProperty("state", "2");
            l.addProperty("end_time", now());
            long start = l.has("start") ? l.get("start").getAsLong() : System.currentTimeMillis();
            return ok(liveStats(l, (System.currentTimeMillis() - start) / 1000));
        });
        on("getLiveNum", q -> {
            JsonObject l = find("lives", "live_id", s(q, "live_id"));
            return l == null ? fail("1", "直播不存在") : ok(liveStats(l, 0));
        });
        on("getMyLive", q -> page(q, where("lives", l -> s(l, "user_id").equals(s(q, "user_id")) && "2".equals(s(l, "state"))).stream()
                .map(l -> obj("live_id", s(l, "live_id"), "live_time", s(l, "live_time"), "duration", s(l, "duration"),
                        "audience", n(l, "number"), "praise", count("praises", s(l, "live_id")), "profit", num(n(l, "gifts"))))
                .collect(Collectors.toList())));
        on("getLiveInteraction", q -> {
            String lid = s(q, "live_id");
            List<JsonObject> fresh = where("comments", c -> s(c, "target_id").equals(lid));
            fresh.addAll(where("gift_log", g -> s(g, "target_id").equals(lid)));
            fresh.removeIf(o -> s(o, "time").compareTo(s(q, "create_time")) <= 0);
            fresh.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).reversed());
            JsonObject r = ok(fresh.stream().map(o -> {
                JsonObject u = user(s(o, "user_id"));
                JsonObject g = find("gifts", "gift_id", s(o, "gift_id"));
                int spent = where("gift_log", x -> s(x, "user_id").equals(s(u, "user_id"))).stream().mapToInt(x -> n(x, "price")).sum();
                return obj("user_name", s(u, "user_name"), "avatar", s(u, "avatar"), "user_level", 1 + spent / 50, "create_time", s(o, "time"),
                        "eval_content", g == null ? s(o, "eval_content") : "送出" + s(g, "gift_name"), "gift_pic", s(g, "gift_pic"));
            }).collect(Collectors.toList()));
            r.addProperty("count", count("comments", lid));
            return r;
        });
        on("inviteLive", q -> {
            JsonObject l = find("lives", "live_id", s(q, "live_id"));
            if (l == null || !"1".equals(s(l, "state")) || user(s(q, "user_id")) == null) {
                return fail("1", "直播未开始");
            }
            String iid = id();
            t("invites").add(obj("invite_id", iid, "user_id", s(q, "user_id"), "live_id", s(q, "live_id"), "invite_reason", s(q, "invite_reason"),
                    "state", "0", "time", now()));
            return ok(obj("invite_id", iid));
        });
        on("responseInvite", q -> {
            JsonObject i = find("invites", "invite_id", s(q, "invite_id"));
            if (i == null) {
                return fail("1", "邀请不存在");
            }
            i.addProperty("state", "1".equals(s(q, "status")) ? "1" : "2");
            return ok(obj("invite_id", s(i, "invite_id")));
        });
        on("getInviteUserList", q -> {
            JsonObject l = find("lives", "live_id", s(q, "live_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : t("users")) {
                String uid = s(u, "user_id");
                if (l != null && !uid.equals(s(l, "user_id")) && (rec("plays", uid, s(l, "live_id"), null) != null || follows(uid, s(l, "user_id")))) {
                    JsonObject own = find("lives", "user_id", uid);
                    out.add(obj("invite_id", "", "user_id", uid, "user_name", s(u, "user_name"), "avatar", s(u, "avatar"),
                            "invite_reason", "", "live_title", s(own, "live_title"), "num", fans(uid)));
                }
            }
            return ok(out);
        });
        on("getLiveInviteList", q -> ok(where("invites", i -> s(i, "user_id").equals(s(q, "user_id")) && "0".equals(s(i, "state"))).stream().map(i -> {
            JsonObject l = find("lives", "live_id", s(i, "live_id"));
            JsonObject u = user(s(l, "user_id"));
            return obj("invite_id", s(i, "invite_id"), "user_id", s(u, "user_id"), "user_name", s(u, "user_name"), "avatar", s(u, "avatar"),
                    "invite_reason", s(i, "invite_reason"), "live_title", s(l, "live_title"), "num", n(l, "number"));
        }).collect(Collectors.toList())));

        // ---- celebrities and social
        on("getCelebrityDetail", q -> {
            JsonObject u = user(s(q, "celebrity_id"));
            return u == null ? fail("1", "用户不存在") : ok(celebrity(u, s(q, "user_id")));
        });
        on("getCelebrityList", q -> page(q, where("users", u -> s(u, "kind").equals(s(q, "type").isEmpty() ? "1" : s(q, "type"))).stream()
                .map(u -> celebrity(u, s(q, "user_id"))).collect(Collectors.toList())));
        on("getRecommendTeacher", q -> ok(where("users", u -> "1".equals(s(u, "kind"))).stream().map(u -> {
            JsonObject o = mjmt(u);
            o.addProperty("avatar", s(u, "avatar"));
            return o;
        }).collect(Collectors.toList())));
        on("follow", q -> {
            String uid = s(q, "user_id");
            String target = s(q, "follow_id");
            if (user(uid) == null || user(target) == null || uid.equals(target)) {
                return fail("1", "关注失败");
            }
            if (!follows(uid, target)) {
                t("follows").add(obj("user_id", uid, "target_id", target, "time", now()));
            }
            JsonObject r = ok(obj("status", followText(uid, target), "follow_id", target));
            r.addProperty("msg", followText(uid, target));
            return r;
        });
        on("cancelFollow", q -> {
            JsonObject f = rec("follows", s(q, "user_id"), s(q, "follow_id"), null);
            if (f == null) {
                return fail("1", "尚未关注");
            }
            t("follows").remove(f);
            return ok(obj("status", followText(s(q, "user_id"), s(q, "follow_id")), "follow_id", s(q, "follow_id")));
        });
        on("getMyFollow", q -> page(q, where("follows", f -> s(f, "user_id").equals(s(q, "user_id"))).stream()
                .map(f -> follower(user(s(f, "target_id")), s(q, "user_id"))).collect(Collectors.toList())));
        on("getMyFans", q -> page(q, where("follows", f -> s(f, "target_id").equals(s(q, "user_id"))).stream()
                .map(f -> follower(user(s(f, "user_id")), s(q, "user_id"))).collect(Collectors.toList())));
        on("praise", q -> {
            if (content(s(q, "type"), s(q, "target_id")) == null) {
                return fail("1", "内容不存在");
            }
            JsonObject p = rec("praises", s(q, "user_id"), s(q, "target_id"), s(q, "type"));
            if (p == null) {
                p = obj("praise_id", id(), "user_id", s(q, "user_id"), "target_id", s(q, "target_id"), "type", s(q, "type"), "time", now());
                t("praises").add(p);
            }
            return ok(obj("praise_id", s(p, "praise_id"), "praise", count("praises", s(q, "target_id"))));
        });
        on("deletePraise", q -> {
            JsonObject p = find("praises", "praise_id", s(q, "praise_id"));
            if (p == null) {
                return fail("1", "没有该点赞");
            }
            t("praises").remove(p);
            return ok(obj("praise", count("praises", s(p, "target_id"))));
        });
        on("collect", q -> {
            if (content(s(q, "type"), s(q, "target_id")) == null) {
                return fail("1", "内容不存在");
            }
            JsonObject c = rec("collects", s(q, "user_id"), s(q, "target_id"), s(q, "type"));
            if (c == null) {
                c = obj("collect_id", id(), "user_id", s(q, "user_id"), "target_id", s(q, "target_id"), "type", s(q, "type"), "time", now());
                t("collects").add(c);
            }
            return ok(obj("collect_id", s(c, "collect_id")));
        });
        on("cancelCollect", q -> {
            JsonObject c = find("collects", "collect_id", s(q, "collect_id"));
            if (c == null) {
                return fail("1", "没有该收藏");
            }
            t("collects").remove(c);
            return ok(null);
        });
        on("getCollectVideoset", q -> page(q, collected(q, "4").stream().map(c -> course(c, s(q, "user_id"))).collect(Collectors.toList())));
        on("getCollectLongVideo", q -> page(q, collected(q, "2").stream().map(v -> longVideo(v, s(q, "user_id"))).collect(Collectors.toList())));
        on("getCollectShortVideo", q -> page(q, collected(q, "1").stream().map(v -> shortVideo(v, s(q, "user_id"))).collect(Collectors.toList())));
        on("getCollectArticle", q -> page(q, collected(q, "5").stream().map(a -> article(a, s(q, "user_id"))).collect(Collectors.toList())));
        on("comment", q -> {
            String target = s(q, "target_id");
            if (s(q, "eval_content").trim().isEmpty() || user(s(q, "user_id")) == null) {
                return fail("1", "评论内容不能为空");
            }
            if (typeOf(target).isEmpty()) {
                return fail("2", "内容不存在");
            }
            JsonObject parent = find("comments", "comment_id", s(q, "person"));
            JsonObject c = obj("comment_id", id(), "user_id", s(q, "user_id"), "target_id", target, "type", s(q, "type"),
                    "parent_id", parent == null ? "" : s(parent, "parent_id").isEmpty() ? s(parent, "comment_id") : s(parent, "parent_id"),
                    "eval_content", s(q, "eval_content"), "time", now(), "prais_points", 0);
            t("comments").add(c);
            return ok(comment(c));
        });
        on("getCommentList", q -> {
            List<JsonObject> list = where("comments", c -> s(c, "target_id").equals(s(q, "target_id")) && s(c, "parent_id").isEmpty());
            list.sort(Comparator.comparing((JsonObject c) -> s(c, "time")).reversed());
            return page(q, list.stream().map(this::comment).collect(Collectors.toList()));
        });
        on("praiseComment", q -> {
            JsonObject c = find("comments", "comment_id", s(q, "comment_id"));
            if (c == null) {
                return fail("1", "评论不存在");
            }
            inc(c, "prais_points", 1);
            return ok(obj("prais_points", n(c, "prais_points")));
        });
        on("share", q -> {
            JsonObject c = content(s(q, "type"), s(q, "target_id"));
            if (c == null) {
                return fail("1", "内容不存在");
            }
            inc(c, "share", 1);
            t("shares").add(obj("user_id", s(q, "user_id"), "target_id", s(q, "target_id"), "type", s(q, "type"), "platform", s(q, "platform"), "time", now()));
            return ok(obj("share", n(c, "share")));
        });
        on("report", q -> {
            if (s(q, "target_id").isEmpty() || s(q, "reason").isEmpty() && s(q, "contact").isEmpty()) {
                return fail("1", "请选择举报原因");
            }
            t("reports").add(obj("report_id", id(), "user_id", s(q, "user_id"), "target_id", s(q, "target_id"), "type", s(q, "type"),
                    "reason", s(q, "reason"), "contact", s(q, "contact"), "time", now()));
            return ok(null);
        });
        on("play", q -> {
            JsonObject c = content(s(q, "type"), s(q, "target_id"));
            if (c == null) {
                return fail("1", "内容不存在");
            }
            inc(c, "3".equals(s(q, "type")) ? "number" : "play", 1);
            JsonObject h = rec("plays", s(q, "user_id"), s(q, "target_id"), null);
            if (h == null) {
                h = obj("user_id", s(q, "user_id"), "target_id", s(q, "target_id"), "type", s(q, "type"));
                t("plays").add(h);
            }
            h.addProperty("time", now());
            return ok(obj("play", n(c, "play")));
        });
        on("playEnd", q -> {
            JsonObject h = rec("plays", s(q, "user_id"), s(q, "video_id"), null);
            if (h == null) {
                return fail("1", "没有播放记录");
            }
            h.addProperty("progress", s(q, "play_time"));
            return ok(null);
        });
        on("getPlayLongVideo", q -> page(q, history(q, "2").stream().map(h -> {
            JsonObject o = longVideo(find("long_videos", "video_id", s(h, "target_id")), s(q, "user_id"));
            o.addProperty("duration", s(h, "progress").isEmpty() ? s(o, "duration") : s(h, "progress"));
            return played(o, h);
        }).collect(Collectors.toList())));
        on("getPlayShortVideo", q -> page(q, history(q, "1").stream().map(h -> played(shortVideo(find("short_videos", "video_id", s(h, "target_id")),
                s(q, "user_id")), h)).collect(Collectors.toList())));
        on("leaveMessage", q -> {
            if (s(q, "eval_content").trim().isEmpty() || user(s(q, "celebrity_id")) == null) {
                return fail("1", "留言失败");
            }
            t("leave_messages").add(obj("leave_id", id(), "user_id", s(q, "user_id"), "celebrity_id", s(q, "celebrity_id"),
                    "eval_content", s(q, "eval_content"), "time", now()));
            return ok(null);
        });
        on("getLeaveMessage", q -> {
            List<JsonObject> list = where("leave_messages", m -> s(m, "celebrity_id").equals(s(q, "celebrity_id")));
            list.sort(Comparator.comparing((JsonObject m) -> s(m, "time")).reversed());
            return page(q, list.stream().map(m -> {
                JsonObject u = user(s(m, "user_id"));
                return obj("leave_id", s(m, "leave_id"), "user_name", s(u, "user_name"), "avatar", s(u, "avatar"), "time", s(m, "time"),
                        "eval_content", s(m, "eval_content"), "is_own", s(m, "user_id").equals(s(q, "celebrity_id")) ? "0" : "1");
            }).collect(Collectors.toList()));
        });
        on("getGroupList", q -> page(q, t("groups").stream().map(g -> group(g, s(q, "user_id"))).collect(Collectors.toList())));
        on("getJoinGroupList", q -> page(q, where("groups", g -> strings(g.getAsJsonArray("members")).contains(s(q, "user_id"))).stream()
                .map(g -> group(g, s(q, "user_id"))).collect(Collectors.toList())));

        // ---- money
        on("reward", q -> {
            JsonObject u = user(s(q, "user_id"));
            JsonObject gift = find("gifts", "gift_id", s(q, "gift_id"));
            JsonObject target = content(typeOf(s(q, "target_id")), s(q, "target_id"));
            if (u == null || gift == null || target == null) {
                return fail("1", "打赏失败");
            }
            double price = d(s(gift, "price")) * Math.max(1, n(q, "num"));
            if (d(s(u, "ytb")) < price) {
                return fail("2", "一通币不足");
            }
            u.addProperty("ytb", num(d(s(u, "ytb")) - price));
            JsonObject owner = user(s(target, "user_id"));
            if (owner != null) {
                owner.addProperty("ytb", num(d(s(owner, "ytb")) + price));
            }
            inc(target, "gifts", (int) price);
            t("gift_log").add(obj("user_id", s(u, "user_id"), "target_id", s(q, "target_id"), "gift_id", s(gift, "gift_id"), "price", num(price),
                    "time", now()));
            ledger(u, "vcoinUseList", "打赏" + s(gift, "gift_name"), "-" + num(price) + "一通币");
            return ok(obj("price", num(price), "ytb", s(u, "ytb")));
        });
        on("buy", q -> {
            JsonObject u = user(s(q, "user_id"));
            JsonObject c = content(s(q, "type"), s(q, "target_id"));
            if (u == null || c == null || !"1".equals(s(c, "is_charge"))) {
                return fail("1", "购买失败");
            }
            if (buyRec(s(q, "user_id"), s(q, "target_id")) != null) {
                return fail("3", "已经购买过了");
            }
            String title = "购买" + s(c, "videoset_name") + s(c, "live_title");
            if ("1".equals(s(q, "pay_type"))) {
                double price = d(s(c, "ytb"));
                if (d(s(u, "ytb")) < price) {
                    return fail("2", "一通币不足");
                }
                u.addProperty("ytb", num(d(s(u, "ytb")) - price));
                ledger(u, "vcoinUseList", title, "-" + num(price) + "一通币");
            } else if (paidOrder(d(s(c, "rmb")))) {
                ledger(u, "consumeList", title, "¥" + s(c, "rmb"));
            } else {
                return fail("4", "未支付");
            }
            String bid = id();
            int days = "4".equals(s(q, "type")) ? n(c, "buy_day") : 3650;
            t("buys").add(obj("buy_id", bid, "user_id", s(q, "user_id"), "target_id", s(q, "target_id"), "type", s(q, "type"),
                    "time", now().substring(0, 10), "days", days));
            return ok(obj("buy_id", bid, "ytb", num(d(s(u, "ytb"))), "rmb", money(d(s(u, "rmb")))));
        });
        on("exchange", q -> {
            JsonObject u = user(s(q, "user_id"));
            double ytb = d(s(q, "ytb"));
            if (u == null || ytb <= 0) {
                return fail("1", "兑换失败");
            }
            if (d(s(u, "ytb")) < ytb) {
                return fail("2", "一通币不足");
            }
            u.addProperty("ytb", num(d(s(u, "ytb")) - ytb));
            u.addProperty("rmb", money(d(s(u, "rmb")) + ytb / d(s(cfg, "exchange_ratio"))));
            ledger(u, "vcoinList", "兑换" + num(ytb) + "一通币", "+¥" + money(ytb / d(s(cfg, "exchange_ratio"))));
            return ok(userInfo(u));
        });
        on("cash", q -> {
            JsonObject u = user(s(q, "user_id"));
            double amount = d(s(q, "rmb"));
            if (u == null || amount <= 0 || s(q, "account").isEmpty()) {
                return fail("1", "提现失败");
            }
            if (d(s(u, "rmb")) < amount) {
                return fail("2", "余额不足");
            }
            u.addProperty("rmb", money(d(s(u, "rmb")) - amount));
            ledger(u, "withdrawList", "1".equals(s(q, "type")) ? "提现到支付宝" : "提现到微信", "-¥" + money(amount));
            t("cashes").add(obj("user_id", s(q, "user_id"), "amount", money(amount), "type", s(q, "type"), "account", s(q, "account"), "time", now()));
            return ok(userInfo(u));
        });
        on("recharge", q -> {
            JsonObject u = user(s(q, "user_id"));
            JsonObject pack = find("packages", "rmb", num(d(s(q, "rmb"))));
            double ytb = pack == null ? d(s(q, "rmb")) * d(s(cfg, "exchange_ratio")) : d(s(pack, "ytb"));
            if (u == null || ytb <= 0) {
                return fail("1", "充值失败");
            }
            if (!paidOrder(d(s(q, "rmb")))) {
                if (d(s(u, "rmb")) < d(s(q, "rmb"))) {
                    return fail("2", "未支付");
                }
                u.addProperty("rmb", money(d(s(u, "rmb")) - d(s(q, "rmb"))));
            }
            u.addProperty("ytb", num(d(s(u, "ytb")) + ytb));
            ledger(u, "consumeList", "充值" + num(ytb) + "一通币", "¥" + num(d(s(q, "rmb"))));
            return ok(userInfo(u));
        });
        on("getwxpaymsg", q -> {
            if (d(s(q, "total_fee")) <= 0) {
                return fail("1", "金额不正确");
            }
            JsonObject o = newOrder(money(d(s(q, "total_fee")) / 100), "wx");
            // WeChat Pay checks sign as a digest of the other fields made with the merchant's key.
            // In this stub it is only the hex hash code of the trade number, and appid and
            // partnerid are fixed values, so these fields would not open a real WeChat payment.
            return ok(obj("appid", "wx-stand-in", "partnerid", "1900000000", "prepayid", "wx" + s(o, "out_trade_no"), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", System.currentTimeMillis() / 1000, "mch_id", "1900000000",
                    "sign", Integer.toHexString(s(o, "out_trade_no").hashCode()), "out_trade_no", s(o, "out_trade_no")));
        });
        on("getwxpayResult", q -> {
            JsonObject o = find("orders", "out_trade_no", s(q, "out_trade_no"));
            if (o == null) {
                return fail("2", "订单不存在");
            }
            return ok(s(o, "paid"));
        });
        on("alipay", q -> {
            if (d(s(q, "rmb")) <= 0) {
                return fail("1", "金额不正确");
            }
            JsonObject o = newOrder(s(q, "rmb"), "ali");
            // Alipay's app payment expects a signed order string with charset, timestamp, version
            // and the order fields inside biz_content. This string has no sign and puts
            // out_trade_no and total_amount at the top level.
            return ok("app_id=ali-stand-in&method=alipay.trade.app.pay&out_trade_no=" + s(o, "out_trade_no") + "&total_amount=" + s(o, "rmb"));
        });
        // Alipay's account auth string carries a sign, which this one lacks, and here target_id is
        // just the next id from the store's counter.
        on("aliauth", q -> ok("apiname=com.alipay.account.auth&app_id=ali-stand-in&target_id=" + id()));
    }

    // ---------------------------------------------------------------- endpoint helpers

    private static String thirdField(String type) {
        return "2".equals(type) ? "qq" : "3".equals(type) ? "blog" : "wechart";
    }

    private JsonObject setField(JsonObject q, String field, int max) {
        JsonObject u = user(s(q, "user_id"));
        String v = s(q, field);
        if (u == null || v.trim().isEmpty() && !"sign_name".equals(field) || v.length() > max) {
            return fail("1", "修改失败");
        }
        u.addProperty(field, v);
        return ok(userInfo(u));
    }

    private boolean sameClass(String a, String b) {
        return !a.isEmpty() && a.charAt(0) == (b.isEmpty() ? ' ' : b.charAt(0));
    }

    private List<JsonObject> shorts(Predicate<JsonObject> p, String viewer) {
        List<JsonObject> l = where("short_videos", p);
        l.sort(Comparator.comparing((JsonObject v) -> s(v, "time")).reversed());
        return l.stream().map(v -> shortVideo(v, viewer)).collect(Collectors.toList());
    }

    private List<JsonObject> articles(String type, String viewer) {
        List<JsonObject> l = new ArrayList<>(t("articles"));
        if ("4".equals(type)) {
            l.removeIf(a -> !"1".equals(s(a, "best")));
        }
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject a) -> s(a, "time")).reversed();
        l.sort("2".equals(type) ? Comparator.comparingInt((JsonObject a) -> -count("comments", s(a, "article_id"))).thenComparing(byTime)
                : "3".equals(type) ? Comparator.comparingInt((JsonObject a) -> -hot(a, "article_id")).thenComparing(byTime) : byTime);
        return l.stream().map(a -> article(a, viewer)).collect(Collectors.toList());
    }

    private List<JsonObject> search(String type, String key, String viewer) {
        Predicate<String> m = text -> !key.isEmpty() && text.contains(key);
        Predicate<JsonObject> byUser = o -> m.test(s(user(s(o, "user_id")), "user_name"));
        switch (type) {
            case "1":
                return shorts(v -> !"1".equals(s(v, "private")) && (m.test(s(v, "video_title")) || byUser.test(v)), viewer);
            case "2":
            case "3":
                String lut = "2".equals(type) ? "1" : "2";
                return lives(l -> s(l, "live_user_type").equals(lut) && (m.test(s(l, "live_title")) || byUser.test(l)), viewer);
            case "4":
                return longList(v -> m.test(s(v, "video_title")) || m.test(s(v, "video_tag")) || byUser.test(v), viewer);
            case "5":
                return where("articles", a -> m.test(s(a, "article_name")) || m.test(s(a, "class_name")) || byUser.test(a)).stream()
                        .map(a -> article(a, viewer)).collect(Collectors.toList());
            case "6":
                return where("courses", c -> m.test(s(c, "videoset_name")) || m.test(s(c, "subject")) || byUser.test(c)).stream()
                        .map(c -> course(c, viewer)).collect(Collectors.toList());
            default:
                return new ArrayList<>();
        }
    }

    private JsonObject liveCourse(JsonObject l, String viewer) {
        JsonObject b = buyRec(viewer, s(l, "live_id"));
        return obj("live_id", s(l, "live_id"), "live_pic", s(l, "live_pic"), "live_title", s(l, "live_title"), "status", liveStatus(l, viewer, false),
                "time", s(l, "live_time"), "number", n(l, "number"), "price", coins(l), "is_charge", s(l, "is_charge"),
                "effective_time", b == null ? "" : expiry(b), "collect_id", collectId(viewer, s(l, "live_id")), "video_type", "3", "video_id", s(l, "live_id"));
    }

    private JsonObject liveDetail(JsonObject l, String viewer) {
        String lid = s(l, "live_id");
        JsonObject u = user(s(l, "user_id"));
        JsonObject b = buyRec(viewer, lid);
        boolean open = !"1".equals(s(l, "is_charge")) || b != null;
        String stream = "rtmp://127.0.0.1/live/" + s(l, "room_id");
        List<JsonObject> videos = new ArrayList<>();
        if ("2".equals(s(l, "live_type")) && open) {
            videos.add(obj("video_title", s(l, "live_title"), "video_pic", s(l, "live_pic"), "video_url_sd", url(l, "sd"),
                    "video_url_hd", url(l, "hd"), "video_url_fhd", url(l, "fhd")));
        }
        return obj("live_id", lid, "live_title", s(l, "live_title"), "live_pic", s(l, "live_pic"), "live_location", s(l, "live_location"),
                "live_time", s(l, "live_time"), "live_info", s(l, "live_info"), "live_guest", s(l, "live_guest"), "live_type", s(l, "live_type"),
                "room_id", s(l, "room_id"), "status", liveStatus(l, viewer, true), "number", n(l, "number"), "praise", count("praises", lid),
                "is_charge", s(l, "is_charge"), "rmb", s(l, "rmb"), "ytb", s(l, "ytb"), "is_pay", open ? "1" : "0", "buy_id", s(b, "buy_id"),
                "collect_id", collectId(viewer, lid), "follow", follows(viewer, s(u, "user_id")) ? "1" : "0",
                "user_id", s(u, "user_id"), "user_name", s(u, "user_name"), "avatar", s(u, "avatar"),
                "live_url", open && "1".equals(s(l, "state")) ? stream : "", "live_video", open && "1".equals(s(l, "state")) ? stream : "",
                "look_back_url", open && "2".equals(s(l, "state")) ? url(l, "") : "", "videoList", videos);
    }

    private JsonObject liveStats(JsonObject l, long seconds) {
        if (seconds > 0) {
            l.addProperty("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        }
        String lid = s(l, "live_id");
        return obj("live_id", lid, "live_time", s(l, "live_time"), "duration", s(l, "duration"), "audience", n(l, "number"),
                "profit", n(l, "gifts"), "praise", count("praises", lid));
    }

    private JsonObject group(JsonObject g, String viewer) {
        List<String> members = strings(g.getAsJsonArray("members"));
        return obj("group_id", s(g, "group_id"), "name", s(g, "name"), "avatar", s(g, "avatar"), "introduce", s(g, "introduce"),
                "user_id", s(g, "user_id"), "user_name", s(user(s(g, "user_id")), "user_name"), "number", members.size(),
                "is_join", members.contains(viewer) ? "1" : "0");
    }

    private List<JsonObject> collected(JsonObject q, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("collects", c -> s(c, "user_id").equals(s(q, "user_id")) && s(c, "type").equals(type))) {
            JsonObject o = content(type, s(c, "target_id"));
            if (o != null) {
                out.add(0, o);
            }
        }
        return out;
    }

    private static JsonObject played(JsonObject o, JsonObject h) {
        o.addProperty("time", s(h, "time").substring(0, 10));
        return o;
    }

    private List<JsonObject> history(JsonObject q, String type) {
        List<JsonObject> l = where("plays", h -> s(h, "user_id").equals(s(q, "user_id")) && s(h, "type").equals(type)
                && content(type, s(h, "target_id")) != null);
        l.sort(Comparator.comparing((JsonObject h) -> s(h, "time")).reversed());
        return l;
    }

    private void ledger(JsonObject u, String page, String title, String amount) {
        t("ledger").add(obj("user_id", s(u, "user_id"), "page", page, "title", title, "amount", amount, "time", now()));
    }

    /** The H5 pages the app opens in its web view (Constants.H5_*), built from the store. */
    private String h5(String page, Map<String, String> q) {
        JsonObject o;
        switch (page) {
            case "configInfo":
                return s(cfg.getAsJsonObject("info"), q.get("type"));
            case "article":
                o = find("articles", "article_id", q.get("article_id"));
                return o == null ? null : "<h3>" + s(o, "article_name") + "</h3>" + s(o, "article_content");
            case "longVideo":
            case "shortVideo":
                o = find("longVideo".equals(page) ? "long_videos" : "short_videos", "video_id", q.get("video_id"));
                return o == null ? null : "<h3>" + s(o, "video_title") + "</h3><video poster=\"" + s(o, "video_pic") + "\" src=\""
                        + url(o, "longVideo".equals(page) ? "hd" : "") + "\" controls></video><p>" + s(o, "video_info") + "</p>";
            case "liveVideo":
                o = find("lives", "live_id", q.get("live_id"));
                return o == null ? null : "<h3>" + s(o, "live_title") + "</h3><p>" + liveStatus(o, "", true) + " " + s(o, "live_time") + "</p>" + s(o, "live_info");
            case "videoCollection":
                o = find("courses", "videoset_id", q.get("videoset_id"));
                return o == null ? null : "<h3>" + s(o, "videoset_name") + "</h3><p>" + s(o, "videoset_info") + "</p><ol>"
                        + episodes(s(o, "videoset_id")).stream().map(v -> "<li>" + s(v, "video_title") + "</li>").collect(Collectors.joining()) + "</ol>";
            case "vcoinList":
            case "vcoinUseList":
            case "consumeList":
            case "withdrawList":
                List<JsonObject> rows = where("ledger", l -> s(l, "page").equals(page) && s(l, "user_id").equals(q.get("user_id")));
                return user(q.get("user_id")) == null ? null : rows.isEmpty() ? "<p>暂无记录</p>" : "<table>" + rows.stream()
                        .map(l -> "<tr><td>" + s(l, "time") + "</td><td>" + s(l, "title") + "</td><td>" + s(l, "amount") + "</td></tr>")
                        .collect(Collectors.joining()) + "</table>";
            default:
                return null;
        }
    }

    /**
     * WeChat's web sign-in API (sns/oauth2/access_token, sns/userinfo): the code WeChat handed the app stands for the
     * WeChat user who authorised, so the same code gives the same openid.
     */
    private JsonObject wechat(String name, Map<String, String> q) {
        // Unlike WeChat, this step never checks the secret parameter and never retires a code.
        // WeChat accepts each code once and only for a few minutes, while here the same appid and
        // code can be exchanged any number of times.
        if ("oauth2/access_token".equals(name) && !q.getOrDefault("code", "").isEmpty() && !q.getOrDefault("appid", "").isEmpty()
                && "authorization_code".equals(q.get("grant_type"))) {
            // The openid is derived from appid and code together, so two codes from one person
            // give two different openids. WeChat gives one person the same openid under one appid
            // whatever the code.
            String openId = "o" + java.util.UUID.nameUUIDFromBytes((q.get("appid") + ":" + q.get("code")).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").substring(0, 27);
            String token = "AT" + id() + random.nextInt(100000);
            // Tokens stay in this table for the life of the server, so the 7200-second expiry in
            // the answer is never enforced here. WeChat's token stops working after two hours.
            t("wx_tokens").add(obj("access_token", token, "openid", openId));
            return obj("access_token", token, "expires_in", new JsonPrimitive(7200), "refresh_token", "RT" + token, "openid", openId,
                    "scope", "snsapi_userinfo");
        }
        JsonObject token = find("wx_tokens", "access_token", q.get("access_token"));
        // Only the userinfo path is served with a token. WeChat's other sns calls, such as
        // oauth2/refresh_token and auth, fall through to the error below in this stub.
        if ("userinfo".equals(name) && token != null && s(token, "openid").equals(q.get("openid"))) {
            String openId = s(token, "openid");
            // The answer is built from the openid alone: a fixed sex of 0, a nickname cut from the
            // openid, and unionid always set. WeChat returns the person's own profile, with
            // province, city, country and privilege, and includes unionid only when the app is
            // bound to an open platform account.
            return obj("openid", openId, "nickname", "微信用户" + openId.substring(1, 5), "sex", new JsonPrimitive(0),
                    "headimgurl", base + "media/wx_" + openId + ".png", "unionid", "u" + openId);
        }
        // Every failure, missing parameters included, gets one of just these two codes, whereas
        // WeChat reports missing parameters with codes of their own.
        return obj("errcode", new JsonPrimitive("userinfo".equals(name) ? 40001 : 40029), "errmsg", "userinfo".equals(name) ? "invalid credential" : "invalid code");
    }

    /** Uses up a paid order of this amount (only the payment service, played by tests, marks orders paid). */
    private boolean paidOrder(double amount) {
        JsonObject o = t("orders").stream().filter(x -> "1".equals(s(x, "paid")) && !"1".equals(s(x, "used"))
                && Math.abs(d(s(x, "rmb")) - amount) < 0.005).findFirst().orElse(null);
        if (o != null) {
            o.addProperty("used", "1");
        }
        return o != null;
    }

    private JsonObject newOrder(String price, String channel) {
        JsonObject o = obj("out_trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(), "rmb", price,
                "channel", channel, "paid", "0", "time", now());
        t("orders").add(o);
        return o;
    }
}
