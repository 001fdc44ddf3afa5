// Stand-in for the live-room app server (appserver/create/ and the other AppServer calls): an
// HTTP server on 127.0.0.1 keeping the rooms created, with their creator, group, window layout
// and password; rooms can be listed, looked up, checked for their password, merged, split and
// destroyed.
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
import java.util.LinkedHashMap;
import java.util.Map;

public class AppRoomServer {
    private static final String[] LAYOUT = {"window_height", "window_width", "window_top",
        "first_window_left", "second_window_left", "stream_height", "stream_width", "extra_info"};

    /** Room id to the room as the server answers it, plus its group, type and password. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** Room ids are unique in the process, as the real server's are (the SDK caches room answers by id). */
    private static int nextRoom = 880001;
    private HttpServer http;

    /** Starts on a free port; returns the base address (ending in /appserver/). */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/appserver/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/appserver/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The room as stored, or null. */
    public synchronized JsonObject room(String roomId) {
        return rooms.get(roomId);
    }

    private void serve(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/appserver/".length());
        JsonObject q = JsonParser.parseString(
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement answer;
        synchronized (this) {
            switch (call) {
                case "create/":
                    answer = create(q);
                    break;
                case "getrooms/":
                    answer = list(q);
                    break;
                case "roominfo/":
                    answer = info(q);
                    break;
                case "validatepass/":
                    answer = status(rooms.containsKey(str(q, "room_id"))
                            && str(rooms.get(str(q, "room_id")), "password").equals(str(q, "password")));
                    break;
                case "destroy/":
                    answer = status(rooms.remove(str(q, "room_id")) != null);
                    break;
                case "merge/":
                case "split/":
                    answer = operate(q, call.equals("merge/"));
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

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject create(JsonObject q) {
        String id = String.valueOf(nextRoom++);
        JsonObject room = new JsonObject();
        room.addProperty("room_id", id);
        room.addProperty("primary_room", id);
        room.addProperty("creator_uid", str(q, "uid"));
        room.addProperty("exist", true);
        room.addProperty("locked", !str(q, "password").isEmpty());
        room.add("sub_room_ids", new JsonArray());
        for (String key : LAYOUT) {
            if (q.has(key)) {
                room.add(key, q.get(key));
            }
        }
        room.addProperty("group_id", str(q, "group_id"));
        room.addProperty("type", str(q, "type"));
        room.addProperty("password", str(q, "password"));
        rooms.put(id, room);
        return visible(room);
    }

    /** The room without what only the server keeps. */
    private static JsonObject visible(JsonObject room) {
        JsonObject out = room.deepCopy();
        out.remove("group_id");
        out.remove("type");
        out.remove("password");
        return out;
    }

    private JsonArray list(JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonObject room : rooms.values()) {
            if (str(room, "group_id").equals(str(q, "group_id")) && str(room, "type").equals(str(q, "type"))) {
                out.add(visible(room));
            }
        }
        return out;
    }

    private JsonObject info(JsonObject q) {
        JsonObject room = rooms.get(str(q, "room_id"));
        JsonObject out = room == null ? new JsonObject() : visible(room);
        out.addProperty("exist", room != null);
        return out;
    }

    /** Merge makes each listed primary room hold its rooms; split gives them back their own. */
    private JsonObject operate(JsonObject q, boolean merge) {
        JsonArray result = q.has("result") ? q.getAsJsonArray("result") : new JsonArray();
        for (JsonElement e : result) {
            JsonObject info = e.getAsJsonObject();
            String primary = str(info, "primary_room");
            JsonArray members = info.has("rooms") ? info.getAsJsonArray("rooms") : new JsonArray();
            for (JsonElement r : members) {
                JsonObject room = rooms.get(r.getAsString());
                if (room != null) {
                    room.addProperty("primary_room", merge ? primary : r.getAsString());
                }
            }
            JsonObject primaryRoom = rooms.get(primary);
            if (primaryRoom != null) {
                JsonArray subs = new JsonArray();
                if (merge) {
                    for (JsonElement r : members) {
                        if (!r.getAsString().equals(primary)) {
                            subs.add(r);
                        }
                    }
                }
                primaryRoom.add("sub_room_ids", subs);
            }
        }
        return status(true);
    }

    private static JsonObject status(boolean ok) {
        JsonObject out = new JsonObject();
        out.addProperty("result", ok ? 0 : 1);
        return out;
    }
}
