// Stand-in for the content server and the ad servers: see the class comment below.
package com.cucumber.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's content server and its ad servers, which no machine here reaches. One
 * handler serves http on 127.0.0.1:80 and https on 127.0.0.1:443 (certificate from
 * stubs/server.jks) and answers by the request's Host header and path, from stubs/server/data.json:
 * <ul>
 * <li>content.example: /api (tabs), /card/all and /card/list (all cards), /article/list,
 * /deck/all, /deck/{type} and /deck/recommend?cards=a,b, (decks, paged with ?page=N and a
 * links.next URL while more remain), /page/* (a small HTML page), /img/* (a small PNG).</li>
 * <li>ads.example/startup: the ad network entries.</li>
 * <li>user.ads-host.example/ad-request?ad_size=..: the house ad for that size, or a message.</li>
 * <li>admin.appnext.com/offerWallApi.aspx: the offer list ("apps") and one banner item ("data").</li>
 * </ul>
 * The hosts file stubs/hosts (-Djdk.net.hosts.file) points these names at this machine, and
 * stubs/server.jks is also the client's trust store. Anything else answers 404.
 */
public class StubServer {
    public static final String KEYSTORE_PASSWORD = "stubpass";
    private static final Gson GSON = new Gson();

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static JsonObject data;
    private static byte[] png;

    /** Starts both servers; root is the project root. Does nothing while they already run. */
    public static synchronized void start(String root) {
        if (http != null) {
            return;
        }
        try {
            data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(root, "stubs/server/data.json")),
                    StandardCharsets.UTF_8), JsonObject.class);
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(Paths.get(root, "stubs/server.jks").toFile())) {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            executor = Executors.newCachedThreadPool();
            HttpHandler handler = StubServer::handle;
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", handler);
            http.setExecutor(executor);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(executor);
            http.start();
            https.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Stops both servers and frees their ports; start can be called again afterwards. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    /** Runs the servers by hand from the project root until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        start(".");
        System.out.println("stub server on 127.0.0.1:80 and :443");
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = params(ex);
            JsonObject out = new JsonObject();
            if ("content.example".equals(host)) {
                if (path.startsWith("/page/")) {
                    String name = path.substring(6);
                    String html = "<html><head><title>" + name + "</title></head><body><h1>" + name
                            + "</h1><p>Stand-in page.</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", png());
                    return;
                }
                JsonArray items;
                if (path.equals("/api")) {
                    items = data.getAsJsonArray("tabs");
                } else if (path.equals("/card/all") || path.equals("/card/list")) {
                    items = data.getAsJsonArray("cards");
                } else if (path.equals("/article/list")) {
                    items = data.getAsJsonArray("articles");
                } else if (path.startsWith("/deck/") && path.indexOf('/', 6) < 0 && path.length() > 6) {
                    items = decks(path.substring(6), query.get("cards"));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // Only deck lists come in pages; tabs, cards and articles come whole.
                int size = path.startsWith("/deck/") ? data.get("pageSize").getAsInt() : items.size();
                out.add("data", page(ex, items, query, size));
            } else if ("ads.example".equals(host) && path.equals("/startup")) {
                out.add("data", data.getAsJsonArray("adNetworks"));
            } else if ("user.ads-host.example".equals(host) && path.equals("/ad-request")) {
                String size = query.get("ad_size");
                JsonElement ad = size == null ? null : data.getAsJsonObject("houseAds").get(size);
                if (ad != null) {
                    out.add("data", ad);
                } else {
                    out.addProperty("message", "no ad for " + size);
                }
            } else if ("admin.appnext.com".equals(host) && path.equals("/offerWallApi.aspx")) {
                out.add("apps", data.getAsJsonArray("appnextApps"));
                out.add("data", data.get("appnextBanner"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Decks of a type ("all", the type itself or its last word, any case), or for "recommend" the
     * decks all of whose cards are among the comma-separated ids. Card ids become whole cards.
     */
    private static JsonArray decks(String type, String cardIds) {
        Map<String, JsonElement> cards = new HashMap<>();
        for (JsonElement c : data.getAsJsonArray("cards")) {
            cards.put(c.getAsJsonObject().get("id").getAsString(), c);
        }
        Set<String> given = new HashSet<>(Arrays.asList(String.valueOf(cardIds).split(",")));
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("decks")) {
            JsonObject deck = e.getAsJsonObject();
            String t = deck.get("type").getAsString();
            boolean match;
            if (type.equalsIgnoreCase("recommend")) {
                match = true;
                for (JsonElement id : deck.getAsJsonArray("cards")) {
                    match &= given.contains(id.getAsString());
                }
            } else {
                match = type.equalsIgnoreCase("all") || type.equalsIgnoreCase(t)
                        || type.equalsIgnoreCase(t.substring(t.lastIndexOf(' ') + 1));
            }
            if (match) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, JsonElement> field : deck.entrySet()) {
                    copy.add(field.getKey(), field.getValue());
                }
                for (String key : new String[]{"cards", "audits"}) {
                    JsonArray full = new JsonArray();
                    for (JsonElement id : deck.getAsJsonArray(key)) {
                        full.add(cards.get(id.getAsString()));
                    }
                    copy.add(key, full);
                }
                result.add(copy);
            }
        }
        return result;
    }

    /**
     * One page of items (?page=N, from 1) with links.next, the same URL with the next page number,
     * while more remain.
     */
    private static JsonObject page(HttpExchange ex, JsonArray all, Map<String, String> query, int size) {
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject links = new JsonObject();
        if (page * size < all.size()) {
            String raw = ex.getRequestURI().getRawQuery();
            String rest = raw == null ? "" : raw.replaceAll("(^|&)page=[^&]*", "").replaceFirst("^&", "");
            links.addProperty("next", (ex instanceof HttpsExchange ? "https://" : "http://")
                    + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath() + "?"
                    + (rest.isEmpty() ? "" : rest + "&") + "page=" + (page + 1));
        }
        JsonObject list = new JsonObject();
        list.add("items", items);
        list.add("links", links);
        return list;
    }

    /** Query parameters, and form fields of a url-encoded body, decoded. */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        List<String> parts = new ArrayList<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            parts.addAll(Arrays.asList(raw.split("&")));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            parts.addAll(Arrays.asList(new String(body, StandardCharsets.UTF_8).split("&")));
        }
        Map<String, String> map = new HashMap<>();
        for (String p : parts) {
            int eq = p.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(p.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static synchronized byte[] png() throws Exception {
        if (png == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, 0x4CAF50);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            png = bytes.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
