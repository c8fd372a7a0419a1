// Stand-in for the StreamNexus REST API and SuperVideo's direct-link endpoint, for runs and tests
// on this machine. Every answer is computed from stubs/api/catalogue.json (or the file named by the
// system property stubapi.catalogue); "{base}" in the catalogue becomes baseUrl() in each answer.
package stubapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public class ApiServer {
    /** Path prefixes ("series/latest", "movie/all", ...) whose requests get the API's failure answer. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** Paths whose requests are answered only after release(), so a test sees the app while one waits. */
    private final Set<String> held = ConcurrentHashMap.newKeySet();
    private volatile CountDownLatch released = new CountDownLatch(0);

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] MOVIE_ITEM = {"id", "title", "overview", "poster_path"};
    private static final String[] SHOW_ITEM = {"id", "name", "overview", "poster_path"};
    private static final String[] MOVIE_DETAIL = {"id", "title", "original_name", "overview", "poster_path", "backdrop_path"};
    private static final String[] SHOW_DETAIL = {"id", "name", "original_name", "overview", "poster_path", "backdrop_path"};
    private static final String[] SEASON = {"id", "serie_id", "season_number", "name"};
    private static final String[] ANIME_SEASON = {"id", "anime_id", "season_number", "name"};
    private static final String[] EPISODE = {"id", "season_id", "anime_season_id", "episode_number", "name", "overview", "still_path", "still_path_tv"};
    private static final String[] VIDEO = {"id", "movie_id", "episode_id", "anime_episode_id", "server", "link", "lang", "embed", "hls", "supported_hosts", "header", "updated_at"};
    private static final String[] CHANNEL = {"id", "name", "poster_path", "backdrop_path"};
    private static final String[] CHANNEL_VIDEO = {"id", "server", "link", "lang", "embed", "hls"};
    private static final int LATEST = 3;

    private record Answer(int code, JsonElement body) {}

    private final JsonObject cat;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ApiServer(int port) throws IOException {
        Path file = Path.of(System.getProperty("stubapi.catalogue", "stubs/api/catalogue.json"));
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            cat = JsonParser.parseReader(r).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void hold(String path) {
        released = new CountDownLatch(1);
        held.add(path);
    }

    public void release() {
        held.clear();
        released.countDown();
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(4, path.length() - 4)));
                return;
            }
            if (held.contains(path)) {
                try {
                    released.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Answer a;
            try {
                a = route(path, ex.getRequestURI().getRawQuery());
            } catch (RuntimeException e) {
                a = new Answer(500, fail("Stub error: " + e));
            }
            String json = GSON.toJson(a.body()).replace("{base}", baseUrl());
            send(ex, a.code(), "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Answer route(String path, String rawQuery) {
        for (String f : failing) {
            if (path.equals(f) || path.startsWith(f + "/")) {
                // */all and the SuperVideo endpoint have no ok flag: they fail with HTTP 500.
                boolean noOkFlag = path.endsWith("/all") || path.startsWith("api/");
                return new Answer(noOkFlag ? 500 : 200, fail("Simulated failure for " + f));
            }
        }
        switch (path) {
            case "movie/all": return all("movies", MOVIE_ITEM);
            case "series/all": return all("series", SHOW_ITEM);
            case "anime/all": return all("anime", SHOW_ITEM);
            case "movie/latest": return ok(latest("movies", MOVIE_ITEM));
            case "series/latest": return ok(latest("series", SHOW_ITEM));
            case "anime/latest": return ok(latest("anime", SHOW_ITEM));
            case "episodes/latest": return ok(latest("episodes", EPISODE));
            case "featureds": return ok(featureds());
            case "livetvs": return ok(children("livetvs", null, null, CHANNEL));
            case "api/file/direct_link": return superVideo(param(rawQuery, "file_code"));
        }
        String[] p = path.split("/");
        if (p.length == 3 && p[1].equals("id")) {
            switch (p[0]) {
                case "movie": return detail(find("movies", p[2]), MOVIE_DETAIL);
                case "series": return detail(find("series", p[2]), SHOW_DETAIL);
                case "anime": return detail(find("anime", p[2]), SHOW_DETAIL);
                case "season": return seasonDetail(find("seasons", p[2]));
            }
        }
        if (p.length == 2) {
            switch (p[0]) {
                case "seasons": return ok(children("seasons", "serie_id", p[1], SEASON));
                case "anime_seasons": return ok(children("anime_seasons", "anime_id", p[1], ANIME_SEASON));
                case "episodes": return ok(children("episodes", "season_id", p[1], EPISODE));
                case "anime_episodes": return ok(children("anime_episodes", "anime_season_id", p[1], EPISODE));
                case "movie_videos": return ok(children("videos", "movie_id", p[1], VIDEO));
                case "serie_videos": return ok(children("videos", "episode_id", p[1], VIDEO));
                case "anime_videos": return ok(children("videos", "anime_episode_id", p[1], VIDEO));
                case "livetv_videos": return ok(children("livetv_videos", "livetv_id", p[1], CHANNEL_VIDEO));
            }
        }
        return notFound();
    }

    // ---- answers computed from the catalogue ----

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        cat.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject find(String key, String id) {
        return list(key).stream().filter(o -> id.equals(str(o, "id"))).findFirst().orElse(null);
    }

    private Answer all(String key, String[] keys) {
        JsonArray data = children(key, null, null, keys);
        return new Answer(200, obj("total", data.size(), "data", data));
    }

    /** Items whose parentField equals parentId (all if parentField is null), by season/episode number, else catalogue order. */
    private JsonArray children(String key, String parentField, String parentId, String[] keys) {
        JsonArray out = new JsonArray();
        list(key).stream().filter(o -> parentField == null || parentId.equals(str(o, parentField)))
                .sorted(Comparator.comparingDouble(o -> num(o, o.has("season_number") ? "season_number" : "episode_number")))
                .forEach(o -> out.add(pick(o, keys)));
        return out;
    }

    private JsonArray latest(String key, String[] keys) {
        JsonArray out = new JsonArray();
        list(key).stream().sorted(Comparator.comparingDouble((JsonObject o) -> num(o, "added")).reversed())
                .limit(LATEST).forEach(o -> out.add(pick(o, keys)));
        return out;
    }

    private JsonArray featureds() {
        JsonArray out = new JsonArray();
        for (JsonObject f : list("featured")) {
            String type = str(f, "type"), ref = str(f, "ref");
            JsonObject item = find(switch (type) { case "Movie" -> "movies"; case "Series" -> "series"; default -> "anime"; }, ref);
            if (item != null) out.add(obj("id", str(f, "id"), "featured_id", ref,
                    "anime_id", type.equals("Anime") ? ref : null, "series_id", type.equals("Series") ? ref : null,
                    "movie_id", type.equals("Movie") ? ref : null, "title", item.has("title") ? item.get("title") : item.get("name"),
                    "poster_path", item.get("poster_path"), "overview", item.get("overview"),
                    "backdrop_path", item.get("backdrop_path"), "type", type));
        }
        return out;
    }

    private Answer detail(JsonObject item, String[] keys) {
        return item == null ? notFound() : ok(pick(item, keys));
    }

    private Answer seasonDetail(JsonObject season) {
        if (season == null) return notFound();
        JsonObject series = find("series", str(season, "serie_id"));
        return ok(obj("season_id", str(season, "id"), "serie_id", str(season, "serie_id"),
                "season_number", str(season, "season_number"), "season_name", str(season, "name"),
                "series_name", series == null ? "" : str(series, "name")));
    }

    private Answer superVideo(String code) {
        JsonElement result = code == null ? null : cat.getAsJsonObject("supervideo").get(code);
        return new Answer(200, obj("msg", result == null ? "File not found" : "OK",
                "status", result == null ? 404 : 200, "result", result));
    }

    // ---- small helpers ----

    private static JsonObject pick(JsonObject src, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k)); // a missing key becomes null
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? 0 : Double.parseDouble(s);
    }

    /** JSON object from key/value pairs; values are JsonElements, plain strings/numbers/booleans, or null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static Answer ok(JsonElement data) {
        return new Answer(200, obj("ok", true, "data", data));
    }

    private static JsonObject fail(String message) {
        return obj("ok", false, "message", message);
    }

    private static Answer notFound() {
        return new Answer(404, fail("Not found"));
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery != null) for (String kv : rawQuery.split("&")) {
            if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Solid-colour PNG, colour from the name's hash; posters ("p_...") 200x300, other images 320x180. */
    private static byte[] png(String name) throws IOException {
        boolean poster = name.startsWith("p_");
        BufferedImage img = new BufferedImage(poster ? 200 : 320, poster ? 300 : 180, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
