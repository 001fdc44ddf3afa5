// Stand-in for the live-room signalling server: a socket.io server (netty-socketio) on 127.0.0.1.
// A client registers its rooms (EVENT_REGISTER, answered with the rooms it is now in) and forwards
// messages (EVENT_FORWARD) to the other clients of each room named, or only to the receiver named.
// Every payload is one JSON string, as the SDK's client sends it.
package stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;

public class SignalServer {
    private SocketIOServer server;
    private String url;

    /** Starts on a free port; returns its address. */
    public synchronized String start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("EVENT_REGISTER", String.class, (client, data, ack) -> register(client, data));
        server.addEventListener("EVENT_FORWARD", String.class, (client, data, ack) -> forward(client, data));
        server.start();
        url = "http://127.0.0.1:" + port;
        return url;
    }

    public String url() {
        return url;
    }

    /** Stops the server; netty's graceful shutdown (seconds) finishes on a background thread. */
    public synchronized void stop() {
        if (server != null) {
            SocketIOServer running = server;
            server = null;
            Thread stopper = new Thread(running::stop, "signal-server-stop");
            stopper.setDaemon(true);
            stopper.start();
        }
    }

    private void register(SocketIOClient client, String data) {
        JsonObject message = JsonParser.parseString(data).getAsJsonObject();
        client.set("uid", message.getAsJsonObject("from").get("uid").getAsString());
        if (message.has("old_rids")) {
            for (JsonElement rid : message.getAsJsonArray("old_rids")) {
                client.leaveRoom(rid.getAsString());
            }
        }
        JsonArray rids = message.has("rids") ? message.getAsJsonArray("rids") : new JsonArray();
        for (JsonElement rid : rids) {
            client.joinRoom(rid.getAsString());
        }
        JsonObject reply = new JsonObject();
        reply.add("rids", rids);
        reply.addProperty("register_uniq_id", message.has("register_uniq_id") ? message.get("register_uniq_id").getAsString() : "");
        client.sendEvent("EVENT_REGISTER", reply.toString());
    }

    private void forward(SocketIOClient sender, String data) {
        JsonObject message = JsonParser.parseString(data).getAsJsonObject();
        String to = message.has("to") ? message.getAsJsonObject("to").get("uid").getAsString() : null;
        for (JsonElement rid : message.getAsJsonArray("rids")) {
            for (SocketIOClient client : server.getRoomOperations(rid.getAsString()).getClients()) {
                if (client != sender && (to == null || to.equals(client.get("uid")))) {
                    client.sendEvent("EVENT_FORWARD", data);
                }
            }
        }
    }

    /** A message of type with data from uid to the other clients in rid. */
    public void sendToRoom(String rid, String fromUid, String type, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        JsonObject from = new JsonObject();
        from.addProperty("uid", fromUid);
        message.add("from", from);
        message.addProperty("data", data);
        JsonArray rids = new JsonArray();
        rids.add(rid);
        message.add("rids", rids);
        for (SocketIOClient client : server.getRoomOperations(rid).getClients()) {
            if (!fromUid.equals(client.get("uid"))) {
                client.sendEvent("EVENT_FORWARD", message.toString());
            }
        }
    }
}
