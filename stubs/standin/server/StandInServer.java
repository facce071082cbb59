/* Stand-in for the app's servers (app API, log server), which cannot be reached here: a small
 * HTTP server on 127.0.0.1 that the app reaches through the system property "server.url". */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Answers GET requests for a path from the data file {@code <data>/<path>.json} (or {@code <data>/<path>}
 * itself when the path has an extension, e.g. an image), or from a route
 * that a part of the server adds; keeps the body of every POST by path. api/city and api/rain answer
 * from the served weather ({@code <data>/api/weather.json}) of the served cities, whose names and
 * points are in {@code <data>/api/cities.json}.
 */
public class StandInServer {
    /** The rain text of a city whose served weather has no rain. */
    private static final String NO_RAIN = "未来两小时不会下雨";

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The value of a query or form parameter, or null. */
        public String param(String name) {
            for (String source : new String[] {query, body}) {
                if (source == null) {
                    continue;
                }
                for (String pair : source.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }
    }

    private final File dataDir;
    private final HttpServer http;
    private final Map<String, Function<Request, String>> routes = new ConcurrentHashMap<>();
    private final Map<String, List<Request>> received = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, Integer> drops = new ConcurrentHashMap<>();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();

    public StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        route("map/suggest", new MapServer(dataDir)::suggest);
        route("api/city", this::city);
        route("api/rain", this::rain);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL to hand the app as "server.url". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Answers a path (without the leading slash) with what the route makes of the request. */
    public void route(String path, Function<Request, String> route) {
        routes.put(path, route);
    }

    /** Replaces the data file of a path. */
    public void putData(String path, String json) throws IOException {
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The next count requests for the path fail with HTTP 500. */
    public void fail(String path, int count) {
        failures.put(path, count);
    }

    /** Forgets the requests received so far. */
    public void forgetReceived() {
        received.clear();
    }

    /** The next count requests for the path get no answer: the connection is closed. */
    public void drop(String path, int count) {
        drops.put(path, count);
    }

    /** The next request for the path is answered only after the given time. */
    public void delay(String path, long millis) {
        delays.put(path, millis);
    }

    /** The requests received for a path, oldest first. */
    public List<Request> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(request);
        Long delay = delays.remove(path);
        if (delay != null) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Integer dropping = drops.get(path);
        if (dropping != null && dropping > 0) {
            drops.put(path, dropping - 1);
            exchange.close();
            return;
        }
        int status = 200;
        String answer;
        Integer failing = failures.get(path);
        File file = new File(dataDir, path + ".json");
        File raw = new File(dataDir, path);
        String entry = entry(path);
        if (failing != null && failing > 0) {
            failures.put(path, failing - 1);
            status = 500;
            answer = "{\"code\":500}";
        } else if (routes.containsKey(path)) {
            answer = routes.get(path).apply(request);
        } else if (raw.isFile() && raw.getName().contains(".")) {
            answer = null;
        } else if (file.isFile()) {
            answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else if (entry != null) {
            answer = entry;
        } else if ("POST".equals(request.method)) {
            answer = "{\"code\":0}";
        } else {
            status = 404;
            answer = "{\"code\":404}";
        }
        // A file with its own extension (an image) is sent as it is; "{server}" in an answer is this server's URL.
        byte[] bytes = answer == null ? Files.readAllBytes(raw.toPath()) : answer.replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        String type = answer == null ? URLConnection.guessContentTypeFromName(raw.getName()) : "application/json; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** api/city: the served city nearest the point "lat", "lng", with its weather and temperature. */
    private String city(Request request) {
        String code = nearest(request);
        JsonObject weather = json("api/weather").getAsJsonObject(code);
        JsonObject answer = new JsonObject();
        answer.add("regionname", json("api/cities").getAsJsonObject(code).get("name"));
        answer.add("wt", weather.get("wt"));
        answer.add("tc", weather.get("tc"));
        return answer.toString();
    }

    /** api/rain: the rain text of the served city named "regionname" (else the one nearest the point). */
    private String rain(Request request) {
        String code = json("api/cities").entrySet().stream()
                .filter(city -> city.getValue().getAsJsonObject().get("name").getAsString().equals(request.param("regionname")))
                .map(Map.Entry::getKey).findFirst().orElseGet(() -> nearest(request));
        String desc = json("api/weather").getAsJsonObject(code).get("rainDesc").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("desc", desc.isEmpty() ? NO_RAIN : desc);
        return answer.toString();
    }

    /** The code of the served city nearest the point "lat", "lng" of the request. */
    private String nearest(Request request) {
        double lat = Double.parseDouble(request.param("lat"));
        double lng = Double.parseDouble(request.param("lng"));
        double scale = Math.cos(Math.toRadians(lat));
        String code = null;
        double best = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> city : json("api/cities").entrySet()) {
            JsonObject point = city.getValue().getAsJsonObject();
            double dLat = point.get("lat").getAsDouble() - lat;
            double dLng = (point.get("lng").getAsDouble() - lng) * scale;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                code = city.getKey();
            }
        }
        return code;
    }

    /** The JSON object of the data file {@code <data>/<path>.json}. */
    private JsonObject json(String path) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, path + ".json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * For a path a/b/KEY with no data file of its own: the entry KEY of the JSON object in the
     * data file a/b.json, or null.
     */
    private String entry(String path) {
        int slash = path.lastIndexOf('/');
        if (slash < 0 || !new File(dataDir, path.substring(0, slash) + ".json").isFile()) {
            return null;
        }
        JsonElement value = json(path.substring(0, slash)).get(path.substring(slash + 1));
        return value == null ? null : value.toString();
    }

    /** Runs the server: args = port (0 = any) and the data folder (default stubs/data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        StandInServer server = new StandInServer(data, port).start();
        new PushServer(server, data);
        System.out.println("stand-in server at " + server.url() + " serving " + data.getAbsolutePath());
    }
}
