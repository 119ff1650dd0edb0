/*
 * Replacement for the Public TV news server, the app's own backend (io/RetrofitService and interfaces/ApiInterface),
 * which can't be had here. It runs in-process on this machine at the app's setting RetrofitApiServiceBuilder.BASE_URL
 * and answers every endpoint of those two interfaces in the JSON shapes of io/dto and model, from its data file
 * news.json beside it: a category's items by its fetch_url, pages with their meta, the home feed, search over titles,
 * a detail by id and item_type, a district's news, and the rest as the file holds them.
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovia.publictv.io.RetrofitApiServiceBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class NewsServer {

    private static final int PAGE_SIZE = 10;
    private static HttpServer server;

    private final JsonObject data;
    private final List<JsonObject> items = new ArrayList<>();
    private final Map<String, JsonObject> categoriesById = new HashMap<>();
    private final Map<String, JsonObject> categoriesByFetchUrl = new HashMap<>();
    private final Set<String> pushTokens = ConcurrentHashMap.newKeySet();

    /** Starts the server once per JVM; where another class loader of the JVM already holds the port, it runs. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI base = URI.create(RetrofitApiServiceBuilder.BASE_URL);
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        NewsServer news = new NewsServer(base.toString());
        http.createContext("/", news::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        server = http;
    }

    /** Stops the server that start() started, as when the news server is down. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private NewsServer(String baseUrl) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("news.json")) {
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            data = JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        }
        index(data.getAsJsonArray("categories"));
        Map<String, JsonObject> districts = new HashMap<>();
        for (JsonElement d : data.getAsJsonArray("districts")) {
            districts.put(id(d.getAsJsonObject()), d.getAsJsonObject());
        }
        // items name their categories and districts by id; answers carry the objects
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            item.add("category", lookUp(item.getAsJsonArray("category"), categoriesById));
            item.add("district", lookUp(item.getAsJsonArray("district"), districts));
            items.add(item);
        }
        items.sort(Comparator.comparing((JsonObject i) -> i.get("time_stamp").getAsString()).reversed());
    }

    /** Indexes the category tree by id and fetch_url, each category without its sub-categories. */
    private void index(JsonArray categories) {
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            index(category.remove("subcategory").getAsJsonArray());
            categoriesById.put(id(category), category);
            categoriesByFetchUrl.put(category.get("fetch_url").getAsString(), category);
        }
    }

    private static JsonArray lookUp(JsonArray ids, Map<String, JsonObject> objects) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            found.add(objects.get(id.getAsString()));
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        JsonObject body = answer(uri.getPath().substring(1), query(uri.getRawQuery()), exchange.getRequestBody());
        int code = body != null ? 200 : 404;
        if (body == null) {
            body = answer(false, null);
            body.addProperty("message", "Not found");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonObject answer(boolean status, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(true, data);
    }

    /** The answer to a request, or null where there is none. */
    private JsonObject answer(String path, Map<String, String> query, InputStream requestBody) throws IOException {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("page_size", String.valueOf(PAGE_SIZE)));
        String[] part = path.split("/");
        String last = part[part.length - 1];
        switch (path) {
            case "category/list":
                return ok(data.get("categories"));
            case "news/homepage":
                return ok(page(items, pageSize, page));
            case "livestream/list":
                return ok(data.get("livestream"));
            case "district/list":
                return ok(data.get("districts"));
            case "find":
                return ok(search(query.getOrDefault("search", "").toLowerCase(Locale.ROOT)));
            case "api/push/listdata":
                return ok(data.get("notifications"));
            case "api/v1/results/cms/urldata":
                JsonObject election = data.getAsJsonObject("election");
                return answer(election.get("is_active").getAsBoolean(), election);
            case "api/push/token":
                try (Reader in = new InputStreamReader(requestBody, StandardCharsets.UTF_8)) {
                    pushTokens.add(JsonParser.parseReader(in).getAsJsonObject().get("fcm_token").getAsString());
                }
                JsonObject saved = answer(true, null);
                saved.addProperty("message", "Token saved");
                return saved;
            default:
                break;
        }
        if (path.startsWith("news/listbyid/")) {
            String type = query.getOrDefault("item_type", "news");
            for (JsonObject item : items) {
                if (id(item).equals(last) && item.get("item_type").getAsString().equals(type)) {
                    JsonObject detail = item.deepCopy();
                    detail.addProperty("news_title", title(item));
                    return ok(detail);
                }
            }
            return null;
        }
        if (path.startsWith("news/get_by_category/")) {
            return ok(page(filter(i -> in(i, "category", last) && "news".equals(type(i))), pageSize, page));
        }
        if (path.startsWith("news/get_by_district/")) {
            return ok(page(filter(i -> in(i, "district", last)), pageSize, page));
        }
        if (path.startsWith("api/ads/list/mobile/category/")) {
            String location = query.get("location");
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement ad : data.getAsJsonArray("ads")) {
                JsonObject a = ad.getAsJsonObject();
                if (a.get("category").getAsString().equals(last)
                        && (location == null || a.get("location").getAsString().equals(location))) {
                    ads.add(a);
                }
            }
            return ok(page(ads, pageSize, page));
        }
        JsonObject category = categoriesByFetchUrl.get(path);
        if (category == null) {
            return null;
        }
        List<JsonObject> inCategory = filter(i -> in(i, "category", id(category)));
        JsonObject answer = page(inCategory, pageSize, page);
        if ("hybrid".equals(category.get("category_type").getAsString())) {
            // a hybrid category also gives its items grouped as News, Videos and Photos
            grouped(inCategory).entrySet().forEach(group -> answer.add(group.getKey(), group.getValue()));
        }
        return ok(answer);
    }

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    private static boolean in(JsonObject item, String key, String id) {
        for (JsonElement e : item.getAsJsonArray(key)) {
            if (id(e.getAsJsonObject()).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** One page of a list with its meta. */
    private static JsonObject page(List<JsonObject> list, int size, int page) {
        JsonArray results = new JsonArray();
        list.stream().skip((long) (page - 1) * size).limit(size).forEach(results::add);
        int pageCount = (list.size() + size - 1) / size;
        JsonObject meta = new JsonObject();
        meta.addProperty("page_count", pageCount);
        meta.addProperty("total_results", list.size());
        meta.addProperty("current_page_no", page);
        meta.addProperty("limit", size);
        meta.addProperty("last_page", page >= pageCount);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("meta", meta);
        return answer;
    }

    /** The items whose title holds the text, as news, videos and photo albums. */
    private JsonObject search(String text) {
        return grouped(filter(item -> title(item).toLowerCase(Locale.ROOT).contains(text)));
    }

    /** Items grouped as news, videos and photo albums. */
    private static JsonObject grouped(List<JsonObject> list) {
        JsonObject groups = new JsonObject();
        groups.add("News", new JsonArray());
        groups.add("Videos", new JsonArray());
        groups.add("Photos", new JsonArray());
        for (JsonObject item : list) {
            String group = "news".equals(type(item)) ? "News" : "video".equals(type(item)) ? "Videos" : "Photos";
            groups.getAsJsonArray(group).add(item);
        }
        return groups;
    }

    private static String title(JsonObject item) {
        String type = type(item);
        String key = "news".equals(type) ? "news_title" : "video".equals(type) ? "video_title" : "album_title";
        return item.get(key).getAsString();
    }

    private static String type(JsonObject item) {
        return item.get("item_type").getAsString();
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
