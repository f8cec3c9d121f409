/*
 * Each request goes through handle: /files/ names are served from the data folder, while other
 * paths lose a leading /api and are matched exactly in answer, with params merged from the query
 * and the body. A null from answer becomes a 404 reply. The constructor indexes movies and lives
 * by id in file order. It also rewrites each catch-up programme in place, swapping hoursAgo for
 * beginTime, demandId (column id times 100 plus position from 1) and sourceId. Paged endpoints
 * build every match before page cuts one page, so totalCount counts all matches. Per-device lists
 * appear on first use, and addFirst keeps each id once, at the front.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the app's backend server (http://www.backend.example/api, see ApiUrls and
 * MediaApiClient), which cannot be had here. It listens on 127.0.0.1 and takes the absolute URLs
 * that reach it through the JVM's http.proxyHost/http.proxyPort settings, so the app keeps its
 * host name. Params come from the POST JSON body and the GET query; every reply is
 * {"code":0,"msg":..,"data":..} from the one data file stubs/data/backend.json, with paging (page
 * from 1, limit), filters (channelId, typeId, areaId, year, each only when > 0), search by name,
 * and favourites, history and live favourites kept in memory per device (the "deviceId" param of
 * DeviceInfoFilter). A video enters the history when its sources are fetched; "mark" toggles a
 * favourite. Catch-up begin times are set relative to the start, so they lie in the last seven
 * days. GET /files/NAME serves a file of stubs/data (poster.png, update.apk).
 * The licence server's part is not stood in for: authDevice, isRegister, changeCode,
 * changeResult, changeBack, heartBeat and live/heart always refuse, getExpireDay reports 0.
 */
public class BackendServer {
    private static final File DATA = new File("stubs/data");
    private static final int REFUSED = 401;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<Integer, JsonObject> movies = new LinkedHashMap<>(), lives = new LinkedHashMap<>();
    /** Per device id, newest first. */
    private final Map<String, LinkedList<Integer>> favorites = new HashMap<>(), history = new HashMap<>(),
            liveFavorites = new HashMap<>();

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(new File(DATA, "backend.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("movies")) {
            movies.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("lives")) {
            lives.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        // catch-up programmes began the given hours before now, on the minute
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JsonElement column : data.getAsJsonArray("reviewColumns")) {
            int i = 0;
            for (JsonElement e : column.getAsJsonObject().getAsJsonArray("programmes")) {
                JsonObject programme = e.getAsJsonObject();
                programme.addProperty("beginTime", format.format(new Date(now - num(programme, "hoursAgo") * 3600000L)));
                programme.addProperty("demandId", num(column.getAsJsonObject(), "id") * 100 + ++i);
                programme.addProperty("sourceId", i);
                programme.remove("hoursAgo");
            }
        }
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes any free port.
     */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Starts the server on the port given as the first argument (any free port without one).
     */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + backend.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/files/")) {
                File file = new File(DATA, path.substring(7));
                if (path.substring(7).matches("[\\w.-]+") && file.isFile()) {
                    send(exchange, 200, path.endsWith(".png") ? "image/png"
                            : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject params = params(exchange);
            JsonElement device = params.get("deviceId");
            JsonObject reply = answer(path.startsWith("/api/") ? path.substring(4) : path, params,
                    device == null || device.isJsonNull() ? "" : device.getAsString());
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = reply(404, "no such endpoint: " + path, null);
            }
            send(exchange, status, "application/json;charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, JsonObject p, String device) {
        switch (path) {
            case "/app/version/lastRelease":
                return ok(data.get("release"));
            case "/app/attention/list":
                return ok(data.get("tips"));
            case "/app/video/getIndexList":
                return ok(array(videos(ints(data.getAsJsonArray("home")), device)));
            case "/app/video/getChannelListByParent": {
                JsonArray children = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("channels")) {
                    if (num(e.getAsJsonObject(), "parent") == num(p, "id")) children.add(name(e.getAsJsonObject()));
                }
                return ok(children);
            }
            case "/app/video/getFilterCriteria":
                return ok(filterCriteria());
            case "/app/video/getByFilter": {
                int channelId = num(p, "channelId"), typeId = num(p, "typeId"), areaId = num(p, "areaId"), year = num(p, "year");
                List<Integer> ids = new ArrayList<>();
                for (JsonObject m : movies.values()) {
                    // a channel of the second level (a type) is a channel too
                    if ((channelId <= 0 || num(m, "channelId") == channelId || ints(m.getAsJsonArray("typeIds")).contains(channelId))
                            && (typeId <= 0 || ints(m.getAsJsonArray("typeIds")).contains(typeId))
                            && (areaId <= 0 || num(m, "areaId") == areaId) && (year <= 0 || num(m, "year") == year)) {
                        ids.add(num(m, "id"));
                    }
                }
                return ok(page(videos(ids, device), p));
            }
            case "/app/video/getListByName": {
                String name = p.has("searchName") ? p.get("searchName").getAsString().toLowerCase(Locale.ROOT) : "";
                List<Integer> ids = new ArrayList<>();
                for (JsonObject m : movies.values()) {
                    if ((str(m, "cnName") + "\n" + str(m, "twName") + "\n" + str(m, "enName")).toLowerCase(Locale.ROOT).contains(name)) {
                        ids.add(num(m, "id"));
                    }
                }
                return ok(page(videos(ids, device), p));
            }
            case "/app/video/getVideoById": {
                JsonObject m = movies.get(num(p, "id"));
                return m == null ? reply(404, "no such video", null) : ok(video(m, device));
            }
            case "/app/video/getSourceListById": {
                // languageId is taken but not used: each video here has the sources of one language
                JsonObject m = movies.get(num(p, "demandId"));
                if (m == null) return reply(404, "no such video", null);
                addFirst(history, device, num(m, "id"));
                JsonArray sources = new JsonArray();
                for (int ep = 1; ep <= num(m, "episodes"); ep++) {
                    JsonObject source = new JsonObject();
                    source.addProperty("id", num(m, "id") * 100 + ep);
                    source.addProperty("demandId", num(m, "id"));
                    source.addProperty("sourceUrl", String.format(Locale.ROOT, str(data, "vodUrl"), num(m, "id"), ep));
                    source.addProperty("selectionName", String.valueOf(ep));
                    sources.add(source);
                }
                return ok(sources);
            }
            case "/app/video/getRecentRecord":
                // the episode last watched is told by the play heartbeat, which is refused here
                return ok(new JsonPrimitive(0));
            case "/app/video/mark": {
                List<Integer> list = list(favorites, device);
                boolean marked = !list.contains(num(p, "demandId"));
                if (marked) addFirst(favorites, device, num(p, "demandId"));
                else list.remove(Integer.valueOf(num(p, "demandId")));
                return ok(new JsonPrimitive(marked));
            }
            case "/app/device/demandFavorite":
                return ok(page(videos(list(favorites, device), device), p));
            case "/app/device/demandHistory":
                return ok(page(videos(list(history, device), device), p));
            case "/app/device/removeDemandFavorite":
                if (p.has("ids")) list(favorites, device).removeAll(ints(p.getAsJsonArray("ids")));
                return ok(null);
            case "/app/device/removeDemandHistory":
                if (p.has("ids")) list(history, device).removeAll(ints(p.getAsJsonArray("ids")));
                return ok(null);
            case "/app/device/clearDemandFavorite":
                list(favorites, device).clear();
                return ok(null);
            case "/app/device/clearDemandHistory":
                list(history, device).clear();
                return ok(null);
            case "/app/live/channelList":
            case "/app/live/channelLiveTree": {
                JsonArray columns = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("liveColumns")) {
                    JsonObject column = name(e.getAsJsonObject());
                    JsonArray tree = new JsonArray();
                    for (JsonObject live : lives.values()) {
                        if (num(live, "column") == num(column, "id")) {
                            JsonObject channel = name(live);
                            channel.addProperty("sort", num(live, "sort"));
                            channel.addProperty("pwd", 0);
                            tree.add(channel);
                        }
                    }
                    column.add("treeList", tree);
                    columns.add(column);
                }
                return ok(columns);
            }
            case "/app/live/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject live : lives.values()) {
                    if (num(p, "channelId") <= 0 || num(live, "column") == num(p, "channelId")) list.add(live(live, device));
                }
                return ok(page(list, p));
            }
            case "/app/live/getFavoriteList": {
                List<JsonObject> list = new ArrayList<>();
                for (int id : list(liveFavorites, device)) {
                    if (lives.containsKey(id)) list.add(live(lives.get(id), device));
                }
                return ok(page(list, p));
            }
            case "/app/live/favorite":
                addFirst(liveFavorites, device, num(p, "liveId"));
                return ok(null);
            case "/app/live/unFavorite":
                list(liveFavorites, device).remove(Integer.valueOf(num(p, "liveId")));
                return ok(null);
            case "/app/live/preview": {
                JsonArray previews = new JsonArray();
                JsonObject live = lives.get(num(p, "liveId"));
                if (live != null && live.has("preview")) {
                    JsonObject preview = new JsonObject();
                    preview.addProperty("liveId", num(live, "id"));
                    preview.addProperty("previewType", 1);
                    preview.addProperty("previewUrl", str(live, "preview"));
                    previews.add(preview);
                }
                return ok(previews);
            }
            case "/app/live/sourceUrl": {
                JsonObject live = lives.get(num(p, "liveId"));
                return live == null ? ok(new JsonArray()) : ok(live(live, device).get("liveSourceList"));
            }
            case "/app/review/list": {
                JsonArray columns = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("reviewColumns")) {
                    JsonObject column = new JsonObject();
                    column.add("id", e.getAsJsonObject().get("id"));
                    column.add("name", e.getAsJsonObject().get("name"));
                    columns.add(column);
                }
                return ok(columns);
            }
            case "/app/review/demandList":
                for (JsonElement e : data.getAsJsonArray("reviewColumns")) {
                    if (num(e.getAsJsonObject(), "id") == num(p, "videoColumnId")) return ok(e.getAsJsonObject().get("programmes"));
                }
                return ok(new JsonArray());
            // the licence server's part: always refused, and no days left
            case "/app/device/authDevice":
                return reply(REFUSED, "The registration code is not valid.", null);
            case "/app/device/isRegister":
                return reply(REFUSED, "This device is not registered.", null);
            case "/app/device/changeCode":
                return reply(REFUSED, "This device has no licence to transfer.", null);
            case "/app/device/changeResult":
                return reply(REFUSED, "The transfer code is not valid.", null);
            case "/app/device/changeBack":
                return reply(REFUSED, "This device has no licence to take back.", null);
            case "/app/video/heartBeat":
            case "/app/live/heart":
                return reply(REFUSED, "This device is not licensed to play.", new JsonPrimitive(false));
            case "/app/device/getExpireDay":
                return ok(new JsonPrimitive(0));
            default:
                return null;
        }
    }

    /** A video as ListMovieInfoEntity reads it. */
    private JsonObject video(JsonObject m, String device) {
        JsonObject v = m.deepCopy();
        v.remove("typeIds");
        v.remove("tagIds");
        v.remove("episodes");
        v.addProperty("demandId", num(m, "id"));
        v.addProperty("logoUrl", str(data, "files") + str(data, "poster"));
        v.addProperty("marked", list(favorites, device).contains(num(m, "id")));
        if (num(m, "episodes") > 1) v.addProperty("maxSelectionName", String.valueOf(num(m, "episodes")));
        JsonArray typeList = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (ints(m.getAsJsonArray("typeIds")).contains(num(e.getAsJsonObject(), "id"))) {
                typeList.add(tag(num(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "cnName")));
            }
        }
        v.add("typeList", typeList);
        JsonArray tags = new JsonArray();
        for (int id : ints(m.getAsJsonArray("tagIds"))) {
            tags.add(tag(id, str(data.getAsJsonObject("tags"), String.valueOf(id))));
        }
        v.add("tags", tags);
        for (JsonElement e : data.getAsJsonArray("areas")) {
            if (num(e.getAsJsonObject(), "id") == num(m, "areaId")) {
                v.add("areaCn", e.getAsJsonObject().get("cnName"));
                v.add("areaTw", e.getAsJsonObject().get("twName"));
                v.add("areaEn", e.getAsJsonObject().get("enName"));
            }
        }
        return v;
    }

    private List<JsonObject> videos(List<Integer> ids, String device) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            if (movies.containsKey(id)) list.add(video(movies.get(id), device));
        }
        return list;
    }

    /** A live channel as ListMovieInfoEntity reads it, with its sources (type 2 = p2p, 1 = plain). */
    private JsonObject live(JsonObject live, String device) {
        JsonObject v = name(live);
        v.addProperty("sort", num(live, "sort"));
        v.addProperty("channelId", num(live, "column"));
        v.addProperty("isLive", 1);
        v.addProperty("logoUrl", str(data, "files") + str(data, "poster"));
        v.addProperty("hasPreview", live.has("preview"));
        if (live.has("preview")) {
            v.addProperty("previewType", 1);
            v.add("previewUrl", live.get("preview"));
        }
        v.addProperty("marked", list(liveFavorites, device).contains(num(live, "id")));
        JsonArray sources = new JsonArray();
        int i = 0;
        for (JsonElement url : live.getAsJsonArray("sources")) {
            JsonObject source = new JsonObject();
            source.addProperty("id", num(live, "id") * 10 + ++i);
            source.addProperty("liveId", num(live, "id"));
            source.add("sourceUrl", url);
            source.addProperty("type", url.getAsString().startsWith("p2p://") ? 2 : 1);
            sources.add(source);
        }
        v.add("liveSourceList", sources);
        return v;
    }

    /** Per channel of the first level: its types, all areas and the years. */
    private JsonArray filterCriteria() {
        JsonArray criteria = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (num(channel, "parent") != 0 || num(channel, "id") <= 0) continue;
            JsonArray types = new JsonArray(), areas = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("channels")) {
                if (num(t.getAsJsonObject(), "parent") == num(channel, "id")) types.add(name(t.getAsJsonObject()));
            }
            for (JsonElement a : data.getAsJsonArray("areas")) {
                areas.add(name(a.getAsJsonObject()));
            }
            JsonObject options = new JsonObject();
            options.add("channel", name(channel));
            options.add("typeList", types);
            options.add("areaList", areas);
            options.add("yearList", data.get("years"));
            criteria.add(options);
        }
        return criteria;
    }

    /** One page of items, as PageMovieInfo reads it; pages count from 1. */
    private static JsonObject page(List<JsonObject> items, JsonObject p) {
        int page = Math.max(1, num(p, "page")), limit = num(p, "limit") > 0 ? num(p, "limit") : 30;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < items.size() && i < page * limit; i++) {
            list.add(items.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalCount", items.size());
        info.addProperty("pageSize", limit);
        info.addProperty("currPage", page);
        info.add("list", list);
        return info;
    }

    private static JsonObject name(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "cnName", "twName", "enName"}) {
            v.add(key, o.get(key));
        }
        return v;
    }

    private static JsonObject tag(int id, String title) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id);
        tag.addProperty("title", title);
        return tag;
    }

    private static LinkedList<Integer> list(Map<String, LinkedList<Integer>> lists, String device) {
        return lists.computeIfAbsent(device, d -> new LinkedList<>());
    }

    private static void addFirst(Map<String, LinkedList<Integer>> lists, String device, int id) {
        list(lists, device).remove(Integer.valueOf(id));
        list(lists, device).addFirst(id);
    }

    private static JsonObject ok(JsonElement data) {
        return reply(0, "success", data);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsInt());
        }
        return list;
    }

    /** The GET query and the POST JSON body together. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject p = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                p.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        }
        return p;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
