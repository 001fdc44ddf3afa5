// Stand-in for the Tencent COS cloud storage server: PUT stores a body under its path, GET returns it (404 if absent),
// DELETE removes it. It starts holding the music that the backend stand-in lists (its data file's "music").
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nornezo.traditional.common.CosUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageServer {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer server;

    public void start() throws IOException {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")), StandardCharsets.UTF_8);
        for (JsonElement m : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("music")) {
            String name = m.getAsJsonObject().get("media").getAsString();
            objects.put("/" + CosUtil.region + "/" + CosUtil.audio_bucket + "/media/" + name + ".mp3",
                    ("stand-in music " + name).getBytes(StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Unlike COS, no request signature is checked and getRawPath drops any query string, so any
     * caller may read, write or delete any key. HEAD, which COS answers for a stored object, gets
     * 405 here, and PUT replies carry no ETag.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            try (InputStream in = exchange.getRequestBody()) {
                objects.put(path, in.readAllBytes());
            }
            exchange.sendResponseHeaders(200, -1);
        } else if ("GET".equals(method)) {
            byte[] body = objects.get(path);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } else if ("DELETE".equals(method)) {
            objects.remove(path);
            exchange.sendResponseHeaders(204, -1);
        } else {
            exchange.sendResponseHeaders(405, -1);
        }
        exchange.close();
    }
}
