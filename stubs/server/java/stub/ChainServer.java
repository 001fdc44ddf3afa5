// Stand-in for the chain server of io.mintoken.chain (impl/AndroidNetworking): an HTTP server on
// 127.0.0.1 keeping each peer's info as last sent, by uid. POST /peers/allocate_sn/ gives the peer
// its super node (SN), the node stand-in; POST /peers/ keeps the peer; GET /peers/?uid[]=... gives
// the kept peers asked for. Each answer is a ChainServerResponse: {"code":0,"peers":[...]}.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChainServer {
    private final Map<String, JsonObject> peers = new LinkedHashMap<>();
    private final int nodePort;
    private HttpServer http;

    /** nodePort: the node stand-in's port on 127.0.0.1, the SN of every peer. */
    public ChainServer(int nodePort) {
        this.nodePort = nodePort;
    }

    /** Starts on a free port; returns the base address. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/peers/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The peer as last sent, or null. */
    public synchronized JsonObject peer(String uid) {
        return peers.get(uid);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonArray found = new JsonArray();
        synchronized (this) {
            if (ex.getRequestMethod().equals("GET")) {
                String query = ex.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    String uid = kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("uid[]")
                            ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : null;
                    if (peers.containsKey(uid)) {
                        found.add(peers.get(uid));
                    }
                }
            } else {
                JsonObject peer = JsonParser.parseString(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (path.equals("/peers/allocate_sn/")) {
                    JsonObject addr = new JsonObject();
                    addr.addProperty("family", 2);
                    addr.addProperty("ip", "127.0.0.1");
                    addr.addProperty("port", nodePort);
                    JsonObject sn = new JsonObject();
                    sn.add("addr", new JsonArray());
                    sn.getAsJsonArray("addr").add(addr);
                    peer.add("sn", new JsonArray());
                    peer.getAsJsonArray("sn").add(sn);
                }
                peers.put(peer.get("uid").getAsString(), peer);
                found.add(peer);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("peers", found);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
