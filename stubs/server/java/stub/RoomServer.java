// Stand-in for the live-room SDK's room server (/rooms/memberships/...): an HTTP server on
// 127.0.0.1 that keeps who is in which room, pushing or only watching, and answers each peer with
// its joined rooms, the push target of its own stream, a play target for every other pusher in its
// rooms, the signalling address and its timers. Membership changes are told to the room over the
// signalling stand-in, so the other peers refresh.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomServer {
    /** PIiRoomMessage type telling peers to refresh. */
    private static final int REFRESH = 51;

    /** One peer in one room. */
    static class Member {
        final String uid;
        String ve;
        boolean pushing;
        boolean playing;
        int playStreamMode;
        String pushUrl;
        String cdnUrl;
        int slot;

        Member(String uid) {
            this.uid = uid;
        }
    }

    /** Room id to its members by uid, in joining order. */
    private final Map<String, Map<String, Member>> rooms = new LinkedHashMap<>();
    private final Map<String, Integer> slots = new LinkedHashMap<>();
    private final Map<String, Long> lastActive = new LinkedHashMap<>();
    private final SignalServer signals;
    private HttpServer http;

    public RoomServer(SignalServer signals) {
        this.signals = signals;
    }

    /** Starts on a free port; returns the base address. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/rooms/memberships/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Uids in room rid, in joining order. */
    public synchronized List<String> members(String rid) {
        return new ArrayList<>(rooms.getOrDefault(rid, new LinkedHashMap<>()).keySet());
    }

    /** Uids in room rid that push. */
    public synchronized List<String> pushers(String rid) {
        List<String> out = new ArrayList<>();
        for (Member m : rooms.getOrDefault(rid, new LinkedHashMap<>()).values()) {
            if (m.pushing) {
                out.add(m.uid);
            }
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonElement body = JsonParser.parseString(
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonElement answer;
        synchronized (this) {
            switch (path) {
                case "/rooms/memberships/change/":
                    answer = change(body.getAsJsonObject());
                    break;
                case "/rooms/memberships/refresh/":
                    answer = result(body.getAsJsonObject().get("uid").getAsString(), null);
                    break;
                case "/rooms/memberships/new_hb/":
                    answer = heartbeat(body.getAsJsonObject());
                    break;
                case "/rooms/memberships/preload/":
                    answer = preload(body.getAsJsonObject());
                    break;
                default:
                    answer = null;
            }
        }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Applies each room command of uid: push_mode and play_mode both 1 leave the room, anything
     * else joins it (pushing unless push_mode is 1). Without append, uid also leaves the rooms not
     * named.
     */
    private JsonObject change(JsonObject q) {
        String uid = q.get("uid").getAsString();
        String ve = q.has("ve_name") ? q.get("ve_name").getAsString() : null;
        List<String> named = new ArrayList<>();
        List<String> changed = new ArrayList<>();
        JsonArray cmds = q.has("rooms") ? q.getAsJsonArray("rooms") : new JsonArray();
        for (JsonElement e : cmds) {
            JsonObject room = e.getAsJsonObject();
            String rid = room.get("srid").getAsString();
            named.add(rid);
            if (apply(rid, uid, ve, JsonParser.parseString(room.get("cmd").getAsString()).getAsJsonObject())) {
                changed.add(rid);
            }
        }
        if (!q.get("append").getAsBoolean()) {
            for (String rid : new ArrayList<>(rooms.keySet())) {
                if (!named.contains(rid) && rooms.get(rid).remove(uid) != null) {
                    changed.add(rid);
                }
            }
        }
        for (String rid : changed) {
            tell(rid, uid);
        }
        return result(uid, null);
    }

    /** true when the room's pushers or members changed. */
    private boolean apply(String rid, String uid, String ve, JsonObject cmd) {
        Map<String, Member> members = rooms.computeIfAbsent(rid, r -> new LinkedHashMap<>());
        int push = cmd.get("push_mode").getAsInt();
        int play = cmd.get("play_mode").getAsInt();
        if (push == 1 && play == 1) {
            members.remove(uid);
            if (members.isEmpty()) {
                rooms.remove(rid);
            }
            return true;
        }
        Member m = members.get(uid);
        boolean changed = m == null || m.pushing != (push != 1);
        if (m == null) {
            m = new Member(uid);
            int slot = slots.getOrDefault(rid, 0);
            m.slot = slot;
            slots.put(rid, slot + 1);
            members.put(uid, m);
        }
        m.ve = ve;
        m.pushing = push != 1;
        m.playing = play != 1;
        m.playStreamMode = cmd.get("play_stream_mode").getAsInt();
        if (cmd.has("push_url_turnp") && !cmd.get("push_url_turnp").getAsString().isEmpty()) {
            m.pushUrl = cmd.get("push_url_turnp").getAsString();
        } else if (m.pushUrl == null) {
            // no turnp address of the app's own: the server gives one
            m.pushUrl = "rtmp://127.0.0.1:1935/live/" + rid + "_" + uid;
        }
        if (cmd.has("cdn_play_url")) {
            m.cdnUrl = cmd.get("cdn_play_url").getAsString();
        }
        return changed;
    }

    /** Tells the other peers of rid to refresh. */
    private void tell(String rid, String uid) {
        if (signals == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("schema", 1);
        message.addProperty("type", REFRESH);
        message.addProperty("seq", System.currentTimeMillis());
        message.addProperty("sroom_id", rid);
        message.addProperty("uid", uid);
        signals.sendToRoom(rid, uid, "SIG_MSG_SDK", message.toString());
    }

    private JsonObject heartbeat(JsonObject q) {
        long now = System.currentTimeMillis();
        lastActive.put(q.get("uid").getAsString(), now);
        JsonObject out = new JsonObject();
        out.addProperty("last_active", now);
        return out;
    }

    /** Each fragment (one room command) is joined and answered on its own, as a change would be. */
    private JsonArray preload(JsonObject q) {
        String uid = q.get("uid").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement fragment : q.getAsJsonArray("fragments")) {
            JsonObject room = fragment.getAsJsonArray().get(0).getAsJsonObject();
            String rid = room.get("srid").getAsString();
            if (apply(rid, uid, null, JsonParser.parseString(room.get("cmd").getAsString()).getAsJsonObject())) {
                tell(rid, uid);
            }
            out.add(result(uid, rid));
        }
        return out;
    }

    /** What uid gets: in every room it is in (or only in onlyRid), its push and play targets. */
    private JsonObject result(String uid, String onlyRid) {
        JsonArray joined = new JsonArray();
        JsonArray push = new JsonArray();
        JsonArray play = new JsonArray();
        for (Map.Entry<String, Map<String, Member>> room : rooms.entrySet()) {
            String rid = room.getKey();
            Member me = room.getValue().get(uid);
            if (me == null || (onlyRid != null && !onlyRid.equals(rid))) {
                continue;
            }
            joined.add(rid);
            if (me.pushing) {
                push.add(pushTarget(rid, me));
            }
            for (Member other : room.getValue().values()) {
                if (other != me && other.pushing && me.playing) {
                    play.add(playTarget(rid, other, me));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("rs_result", 0);
        out.add("joined_srooms", joined);
        out.add("push_targets", push);
        out.add("play_targets", play);
        if (signals != null) {
            JsonObject sig = new JsonObject();
            sig.addProperty("url", signals.url());
            sig.addProperty("transport", 0);
            sig.addProperty("timeout", 5000);
            sig.addProperty("reconnection_attempts", 3);
            sig.addProperty("reconnection_delay", 1000);
            out.add("sig", sig);
        }
        JsonObject rx = new JsonObject();
        rx.addProperty("hb", 10000);
        rx.addProperty("refresh", 0);
        rx.addProperty("rx_retry", 3);
        rx.addProperty("rx_timeout", 5000);
        out.add("rx_config", rx);
        return out;
    }

    private JsonObject pushTarget(String rid, Member me) {
        JsonObject t = new JsonObject();
        t.addProperty("key", rid + "_" + me.uid + "_push");
        t.addProperty("rid", 0);
        t.addProperty("srid", rid);
        t.addProperty("from_uid", me.uid);
        t.addProperty("slot", me.slot);
        t.addProperty("diffnum", 0);
        t.addProperty("sid", 0);
        t.addProperty("mode", 0);
        t.addProperty("url", me.pushUrl == null ? "" : me.pushUrl);
        t.addProperty("force_start", false);
        t.addProperty("ve_name", me.ve);
        return t;
    }

    /**
     * A play target of from's stream for to: url and pzb_data hold one entry per play stream mode
     * (1 its pushed stream ... 5 its CDN stream).
     */
    private JsonObject playTarget(String rid, Member from, Member to) {
        JsonArray urls = new JsonArray();
        JsonArray pzb = new JsonArray();
        String direct = from.pushUrl == null ? "" : from.pushUrl;
        for (int mode = 1; mode <= 4; mode++) {
            urls.add(direct);
            pzb.add("");
        }
        urls.add(from.cdnUrl == null ? direct : from.cdnUrl);
        pzb.add("");
        JsonObject t = new JsonObject();
        t.addProperty("key", rid + "_" + from.uid + "_" + to.uid);
        t.addProperty("rid", 0);
        t.addProperty("srid", rid);
        t.addProperty("from_uid", from.uid);
        t.addProperty("to_uid", to.uid);
        t.addProperty("slot", from.slot);
        t.addProperty("diffnum", 0);
        t.addProperty("sid", 0);
        t.addProperty("mode", 0);
        t.addProperty("push_tcs_mode", 1);
        t.add("url", urls);
        t.add("pzb_data", pzb);
        t.addProperty("force_start", false);
        t.addProperty("play_stream_mode", to.playStreamMode < 1 || to.playStreamMode > 5 ? 1 : to.playStreamMode);
        t.addProperty("render_mode", 0);
        t.addProperty("ve_name", from.ve);
        return t;
    }
}
