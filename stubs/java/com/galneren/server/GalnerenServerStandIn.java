/*
 * Stand-in for the Galneren server, the SDK's backend (an ad service that can't be had here).
 * A small HTTP server on this machine (127.0.0.1:8091, the SDK's base URL setting) that keeps what the SDK
 * posts and answers from its own data: the endpoint list (allApis), the publisher's configuration, user
 * registrations, event, notification and issue logs, read receipts, log uploads, the content feed and,
 * as its ad server part, the ads of its zones. Tests and the start command run it in-process, once per JVM.
 */
package com.galneren.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class GalnerenServerStandIn {

    public static final int PORT = 8091;
    public static final String PUBLISHER_KEY = "publictv-publisher-key";
    private static GalnerenServerStandIn instance;

    private final String base = "http://127.0.0.1:" + PORT + "/";
    private final Gson gson = new Gson();
    /** Publisher configuration served by publisherAdPreferences. */
    public final JsonObject publisherConfig = new JsonObject();
    /** Content items served by contentFeed. */
    public final List<JsonObject> contents = new ArrayList<>();
    /** Ads by zone id, served by the ad server. */
    public final Map<String, JsonObject> zones = new LinkedHashMap<>();
    /** Registered users by publisher user id. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** What was posted, by endpoint. */
    private final Map<String, List<JsonElement>> posted = new ConcurrentHashMap<>();
    /** Requests received, by endpoint. */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    private GalnerenServerStandIn() throws IOException {
        publisherConfig.addProperty("adDisplayMode", 0);
        publisherConfig.addProperty("isAlarm", true);
        publisherConfig.addProperty("isEndofCall", true);
        publisherConfig.addProperty("isMaint", false);
        publisherConfig.addProperty("isShowNotification", true);
        publisherConfig.addProperty("dailyAdTarget", 10);
        publisherConfig.addProperty("dailyPushLimit", 10);
        publisherConfig.addProperty("maxNotificationsPullCount", 2);
        publisherConfig.addProperty("notificationExpiry", 3600000);
        publisherConfig.addProperty("syncInterval", 30);
        publisherConfig.addProperty("isLogendofcall", true);
        publisherConfig.addProperty("isLogalarmevent", true);
        publisherConfig.addProperty("isLogpushnotification", true);
        JsonObject outsideAppZones = new JsonObject();
        outsideAppZones.addProperty("templateName", "one_banner");
        outsideAppZones.addProperty("image", "43");
        outsideAppZones.addProperty("interstitial", "44");
        outsideAppZones.addProperty("video_interstitial", "45");
        publisherConfig.add("outsideAppZones", outsideAppZones);
        for (int i = 1; i <= 3; i++) {
            JsonObject content = new JsonObject();
            content.addProperty("title", "Article " + i);
            content.addProperty("summary", "Summary of article " + i);
            content.addProperty("article_url", base + "articles/" + i);
            content.addProperty("image", base + "images/article" + i + ".png");
            content.addProperty("icon", base + "images/icon.png");
            content.addProperty("feed_provider", "Galneren");
            content.addProperty("title_hash", Integer.toHexString(("Article " + i).hashCode()));
            content.addProperty("category", "News");
            contents.add(content);
        }
        // HTML ad tags travel HTML-encoded, as the SDK decodes them
        zone("43", "HTML", encode("<a href=\"" + base + "click/43\"><img src=\"" + base + "images/banner43.png\"></a>"
                + "<img src=\"" + base + "impression/43\">"));
        zone("44", "Floating Interstitial", encode("<a href=\"" + base + "click/44\"><img src=\"" + base + "images/interstitial44.png\"></a>"));
        zone("45", "M_INT_VID", base + "videos/45.mp4");
        zone("46", "IAB", "<div><a href=\"" + base + "click/46\">Galneren</a></div>");
        zone("47", "passback ad", base + "passback/47");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "galneren-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void zone(String id, String type, String adtag) {
        JsonObject ad = new JsonObject();
        ad.addProperty("zoneid", id);
        ad.addProperty("ad_type", type);
        ad.addProperty("adtag", adtag);
        ad.addProperty("click_url", base + "click/" + id);
        ad.addProperty("imp_url", base + "impression/" + id);
        zones.put(id, ad);
    }

    private static String encode(String html) {
        return html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Starts the stand-in once in this JVM and returns it. */
    public static synchronized GalnerenServerStandIn start() throws IOException {
        if (instance == null) instance = new GalnerenServerStandIn();
        return instance;
    }

    public int requests(String endpoint) {
        return requests.getOrDefault(endpoint, 0);
    }

    public List<JsonElement> posted(String endpoint) {
        return posted.getOrDefault(endpoint, new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String endpoint = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        requests.merge(endpoint, 1, Integer::sum);
        byte[] body = read(exchange.getRequestBody());
        String publisherKey = exchange.getRequestHeaders().getFirst("x-galneren-publisher-key");
        if ("POST".equals(exchange.getRequestMethod()) && body.length > 0 && !endpoint.equals("appLogs")) {
            posted.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
        }
        switch (endpoint) {
            case "allApis":
                if (!PUBLISHER_KEY.equals(publisherKey)) {
                    send(exchange, 403, "{\"message\":\"Unknown publisher\"}");
                    return;
                }
                JsonObject apis = new JsonObject();
                apis.addProperty("baseUrl", base);
                for (String api : new String[]{"publisherAdPreferences", "user", "contentFeed", "readReceipt",
                        "allModuleIssues", "eventLog", "notificationEventLog", "appLogs"}) {
                    apis.addProperty(api, base + api);
                }
                apis.addProperty("adserver_url", base + "ads");
                send(exchange, 200, apis.toString());
                return;
            case "publisherAdPreferences":
                send(exchange, 200, publisherConfig.toString());
                return;
            case "user":
                JsonObject request = posted.get(endpoint).get(posted.get(endpoint).size() - 1).getAsJsonObject();
                String puid = request.has("publisherUserId") ? request.get("publisherUserId").getAsString() : "";
                JsonObject user = users.computeIfAbsent(puid, id -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("success", 1);
                    created.addProperty("puId", "pu-" + (users.size() + 1));
                    created.addProperty("APIKey", UUID.randomUUID().toString());
                    return created;
                });
                send(exchange, 200, user.toString());
                return;
            case "notificationEventLog":
                JsonArray saved = new JsonArray();
                for (JsonElement event : posted.get(endpoint).get(posted.get(endpoint).size() - 1).getAsJsonArray()) {
                    saved.add(event.getAsJsonObject().get("notificationId"));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.add("saved_notifications", saved);
                send(exchange, 200, answer.toString());
                return;
            case "allModuleIssues":
                int issues = posted.get(endpoint).get(posted.get(endpoint).size() - 1).getAsJsonArray().size();
                send(exchange, 200, "{\"message\":\"" + issues + " issues saved\"}");
                return;
            case "appLogs":
                posted.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(gson.toJsonTree(body.length));
                send(exchange, 200, "{\"success\":true}");
                return;
            case "eventLog":
            case "readReceipt":
                send(exchange, 200, "{\"success\":true}");
                return;
            case "contentFeed":
                int count = Integer.parseInt(query(exchange).getOrDefault("_c", String.valueOf(contents.size())));
                send(exchange, 200, gson.toJson(contents.subList(0, Math.min(count, contents.size()))));
                return;
            case "ads":
                JsonObject ad = zones.get(query(exchange).get("zoneid"));
                send(exchange, 200, ad != null ? ad.toString() : "{\"error_code\":\"404\",\"error_desc\":\"Unknown zone\"}");
                return;
            case "images":
                send(exchange, 200, image(), "image/png");
                return;
            case "articles":
            case "passback":
                send(exchange, 200, "<html><body><h1>" + path + "</h1></body></html>");
                return;
            default:
                send(exchange, 200, "");
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    /** The image of the banners and contents: a plain coloured PNG. */
    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xC62828));
        graphics.fillRect(0, 0, 320, 50);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8), body.startsWith("<") ? "text/html" : "application/json");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
