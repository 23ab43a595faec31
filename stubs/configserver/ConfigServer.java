package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's config server (https://config.example/api/YOUR_API_KEY/app/6), which can't
 * be had: a plain JDK HTTP server on loopback. A POST to /api/<key>/app/<id> gets the entry <id> of
 * the config file (stubs/configserver/config.json, read on every request) with "chat":"ok"; an
 * unknown id gets {"chat":"unknown app <id>"}. The app reaches it through the system property
 * config.url (see url()).
 */
public final class ConfigServer {
    public final HttpServer server;
    public final File configFile;

    public ConfigServer(int port, File configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        String body;
        try {
            JSONObject apps = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
            JSONObject app = apps.optJSONObject(id);
            body = (app != null ? app.put("chat", "ok") : new JSONObject().put("chat", "unknown app " + id)).toString();
        } catch (JSONException e) {
            body = "{\"chat\":\"bad config file\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The address FetchConfigTask posts to for this app id. */
    public String url(String appId) {
        return "http://localhost:" + server.getAddress().getPort() + "/api/YOUR_API_KEY/app/" + appId;
    }

    public void stop() {
        server.stop(0);
    }
}
