// Stand-in for the chain SDK's super node (SN), through which the media core connects peers
// (com.ixnefen.media_core.LibMediaCoreNative): a TCP server on 127.0.0.1, one JSON object a line.
// A peer first gives its id; a connection it opens to another id gets a sid and hands that peer
// the caller's request as event type 1, value 10; a closed connection reaches its other end as
// 201. No media passes.
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ChainNode {
    /** The line to each peer, by id. */
    private final Map<String, PrintWriter> peers = new HashMap<>();
    /** Open connections by sid: caller, callee and the caller's index. */
    private final Map<Integer, String[]> conns = new HashMap<>();
    private int nextSid;
    private ServerSocket server;

    /** Starts on a free port; returns the port. */
    public synchronized int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                }
            } catch (IOException e) {
                // stopped
            }
        });
        return server.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        server.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "ChainNode");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String self = JsonParser.parseString(in.readLine()).getAsJsonObject().get("id").getAsString();
            synchronized (this) {
                peers.put(self, new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true));
            }
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject m = JsonParser.parseString(line).getAsJsonObject();
                synchronized (this) {
                    if (m.has("close")) {
                        int sid = m.get("close").getAsInt();
                        String[] c = conns.remove(sid);
                        if (c != null) {
                            event(self.equals(c[0]) ? c[1] : c[0], self, c, sid, 201, "");
                        }
                    } else {
                        String[] c = {self, m.get("to").getAsString(), m.get("index").getAsString()};
                        conns.put(++nextSid, c);
                        event(c[1], self, c, nextSid, 10, m.get("data").getAsString());
                    }
                }
            }
        } catch (IOException e) {
            // the peer is gone
        }
    }

    /** Tells peer to an event of connection c (sid) about peer from. */
    private void event(String to, String from, String[] c, int sid, int value, String data) {
        PrintWriter out = peers.get(to);
        if (out == null) {
            return;
        }
        JsonObject e = new JsonObject();
        e.addProperty("from", from);
        e.addProperty("index", c[2]);
        e.addProperty("site", c[0]);
        e.addProperty("alive", from);
        e.addProperty("sid", sid);
        e.addProperty("type", 1);
        e.addProperty("value", value);
        e.addProperty("data", data);
        out.println(e);
    }
}
