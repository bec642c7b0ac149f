package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Facebook's Graph API and for the game's own server (neither can be had here), on
 * 127.0.0.1 at a free port. It holds the app requests its caller puts in: GET /me/apprequests
 * lists them in Graph's shape, DELETE /<id> removes one (404 when unknown). Every POST (reward,
 * picture upload) is kept and answered with postStatus.
 */
public class GraphServer {

    /** One POST as received: path with query, Authorization header and body. */
    public static class Post {
        public final String path;
        public final String authorization;
        public final String body;

        Post(String path, String authorization, String body) {
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }

    /** Request id to {application id, sender id}, in the order they were put in. */
    private final Map<String, String[]> requests = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final HttpServer server;
    public volatile int postStatus = 200;

    public GraphServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addRequest(String id, String appId, String senderId) {
        requests.put(id, new String[]{appId, senderId});
    }

    public synchronized List<String> requestIds() {
        return new ArrayList<>(requests.keySet());
    }

    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * No access token or other query parameter is read, so every call is answered, unlike the
     * Graph API, which rejects calls without a valid token.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        String answer = "{}";
        if ("GET".equals(method) && "/me/apprequests".equals(path)) {
            JsonArray data = new JsonArray();
            for (Map.Entry<String, String[]> request : requests.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", request.getKey());
                item.add("application", idObject(request.getValue()[0]));
                item.add("from", idObject(request.getValue()[1]));
                data.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            status = 200;
            answer = body.toString();
        } else if ("DELETE".equals(method) && requests.remove(path.substring(1)) != null) {
            status = 200;
            answer = "{\"success\":true}";
        } else if ("POST".equals(method)) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            posts.add(new Post(exchange.getRequestURI().toString(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(body, StandardCharsets.UTF_8)));
            status = postStatus;
        }
        // An unmatched request gets 404 with an empty JSON object, while the Graph API reports
        // failures in an error object.
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject idObject(String id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        return object;
    }
}
