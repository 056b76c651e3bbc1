package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's config server (https://games.example/api.php), which cannot be had
 * here. It listens on 127.0.0.1 and answers "ac=appconfig" for the appIds in its data file (a JSON
 * object of appId to ad rules) as {"status":"success","message":"","data":{...}}; an unknown appId
 * or ac gets {"status":"error","message":"..."}.
 * Run alone: java -cp CLASSPATH server.ConfigServer DATA_FILE PORT
 */
public class ConfigServer implements HttpHandler {
    private final JSONObject apps;
    private final HttpServer httpServer;

    public ConfigServer(String dataFile, int port) throws IOException, JSONException {
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/api.php", this);
        httpServer.start();
    }

    /** The address to give Constants.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        httpServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject answer = new JSONObject();
        try {
            JSONObject data = apps.optJSONObject(String.valueOf(query.get("appId")));
            if (!"appconfig".equals(query.get("ac"))) {
                answer.put("status", "error").put("message", "unknown ac: " + query.get("ac"));
            } else if (data == null) {
                answer.put("status", "error").put("message", "unknown appId: " + query.get("appId"));
            } else {
                answer.put("status", "success").put("message", "").put("data", data);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        ConfigServer server = new ConfigServer(args[0], Integer.parseInt(args[1]));
        System.out.println("config server at " + server.url());
    }
}
