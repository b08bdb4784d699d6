/*
 * Stand-in for the book catalogue server that CosHelpter calls (the real one is not to be had):
 * a small HTTP server on 127.0.0.1 answering from the data file it holds (catalogue.json here).
 *   GET /cats  -> {"male":[{"name","count"}...],"female":[...]}: each channel's categories and book counts
 *   GET /books?gender=&type=&major=&minor=&start=&limit= -> [SearchBook...]: the channel's books of the
 *       category ordered by type (hot, new = latest first, reputation = score, over = finished only, by hot),
 *       the page [start, start + limit); minor is not used (the data holds no sub-categories).
 * Start: CatalogueServer.start(port) (0 = any free port); main() serves on port 8091 or args[0].
 */
package catalogue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CatalogueServer {
    public static final String DATA = "stubs/catalogue/catalogue.json";
    private final HttpServer server;
    private final JSONObject data;

    private CatalogueServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cats", this::cats);
        server.createContext("/books", this::books);
        server.start();
    }

    public static CatalogueServer start(int port) throws IOException {
        return new CatalogueServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private List<JSONObject> books(String gender, String major) {
        return data.getJSONArray("books").toJavaList(JSONObject.class).stream()
                .filter(b -> gender.equals(b.getString("gender")) && major.equals(b.getString("major")))
                .collect(Collectors.toList());
    }

    private void cats(HttpExchange ex) throws IOException {
        JSONObject out = new JSONObject(true);
        for (String gender : new String[]{"male", "female"}) {
            JSONArray list = new JSONArray();
            for (String name : data.getJSONArray(gender).toJavaList(String.class)) {
                list.add(new JSONObject(true).fluentPut("name", name).fluentPut("count", books(gender, name).size()));
            }
            out.put(gender, list);
        }
        send(ex, 200, out.toJSONString());
    }

    private void books(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String type = q.getOrDefault("type", "");
        Comparator<JSONObject> order;
        switch (type) {
            case "hot":
            case "over":
                order = Comparator.comparingInt(b -> -b.getIntValue("hot"));
                break;
            case "new":
                order = Comparator.comparingLong(b -> -b.getLongValue("time"));
                break;
            case "reputation":
                order = Comparator.comparingInt(b -> -b.getIntValue("score"));
                break;
            default:
                send(ex, 400, "unknown type " + type);
                return;
        }
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        List<JSONObject> page = books(q.getOrDefault("gender", ""), q.getOrDefault("major", "")).stream()
                .filter(b -> !type.equals("over") || b.getBooleanValue("over"))
                .sorted(order).skip(start).limit(limit).collect(Collectors.toList());
        send(ex, 200, JSON.toJSONString(page));
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("catalogue server: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8091).url());
    }
}
