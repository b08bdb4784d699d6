// Stand-in for the ad server (AdHttpConstant's host) and the public-IP lookup (DeviceInfoManager): not the
// real services. A small HTTP server on 127.0.0.1 that answers from ad-server.json beside this file, checks
// each signed request's sign, and records every request it gets so tests can read them.
package adserverstub;

import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.SignUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class AdServer {

    /** One request as received: its path and its query parameters in their order. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String remoteIp;

        Request(String path, String query, String remoteIp) {
            this.path = path;
            this.remoteIp = remoteIp;
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        /** Whether the sign parameter is md5(SignUtil.getSign(the parameters before it) + the app's secret). */
        public boolean signOk() {
            JSONObject app = config.optJSONObject("apps").optJSONObject(String.valueOf(params.get("apiKey")));
            Map<String, String> signed = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equals("sign")) break;
                signed.put(e.getKey(), e.getValue());
            }
            return app != null && MD5Util.md5(SignUtil.getSign(signed), app.optString("apiSecret")).equals(params.get("sign"));
        }
    }

    public static final String CONFIG = "stubs/adserverstub/ad-server.json";
    public static final String VIDEO = "stubs/adserverstub/video.mp4";
    public static JSONObject config;
    public static final List<Request> received = new CopyOnWriteArrayList<>();
    private static final Map<String, Function<Request, String>> endpoints = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String url;

    /**
     * Starts the server once (a free port on 127.0.0.1) and points the SDK at it through the system
     * properties renvivik.adserver and renvivik.ipserver. Returns its base URL, "http://127.0.0.1:port/".
     */
    public static synchronized String start() throws Exception {
        if (server != null) return url;
        config = new JSONObject(new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8));
        handle("/sdk/getNewSdkSetting.json", r -> r.signOk() ? answer(200, "success", ",\"list\":" + config.optJSONArray("slots"))
                : answer(403, "sign error", ""));
        for (String report : new String[]{"require", "response", "event", "click", "show"}) {
            handle("/sdk/" + report + ".json", r -> r.signOk() ? answer(200, "success", "") : answer(403, "sign error", ""));
        }
        // The lookup answers the caller's own address and the place ad-server.json gives for it.
        handle("/ipJson.jsp", r -> "{\"ip\":" + JSONObject.quote(r.remoteIp) + "," + config.optJSONObject("ipLocation").toString().substring(1));
        handle("/track", r -> "ok");
        // House ads: the ad of the asked type from ad-server.json's "ads", its {server} set to this server.
        handle("/sdk/getAd.json", r -> {
            JSONObject ad = config.optJSONObject("ads").optJSONObject(String.valueOf(r.params.get("adType")));
            if (!r.signOk()) return answer(403, "sign error", "");
            if (ad == null || !slotIds().contains(r.params.get("slotId"))) return answer(204, "无广告", "");
            return answer(200, "success", ",\"ad\":" + ad.toString().replace("{server}", url));
        });
        handle("/ad.png", r -> null);
        // The reward ad's video (ads.ad_reward): a 15 s solid-colour MP4 kept beside ad-server.json.
        handle("/video.mp4", r -> null);
        // The download ad's APK (ads.ad_download) and the ads' landing page.
        handle("/app.apk", r -> "PK stand-in APK of the ad server");
        handle("/landing.html", r -> "<html><body>示例落地页</body></html>");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            received.add(request);
            Function<Request, String> endpoint = endpoints.get(request.path);
            String text = endpoint == null ? "not found" : endpoint.apply(request);
            byte[] body = text == null ? (request.path.equals("/video.mp4") ? Files.readAllBytes(Paths.get(VIDEO)) : image())
                    : text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(endpoint == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("renvivik.adserver", url);
        System.setProperty("renvivik.ipserver", url);
        return url;
    }

    /** Adds (or replaces) an endpoint: the body it answers for a request to this exact path. */
    public static void handle(String path, Function<Request, String> answer) {
        endpoints.put(path, answer);
    }

    /** Waits up to timeoutMs for a request to path and returns the first one received, or null. */
    public static Request await(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (Request r : received) {
                if (r.path.equals(path)) return r;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static java.util.Set<String> slotIds() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (int i = 0; i < config.optJSONArray("slots").length(); i++) ids.add(config.optJSONArray("slots").optJSONObject(i).optString("slotId"));
        return ids;
    }

    /** The house ads' picture: a plain solid PNG, 600x300. */
    private static byte[] image() {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x3D7EFF));
            g.fillRect(0, 0, 600, 300);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String answer(int code, String status, String more) {
        return "{\"code\":" + code + ",\"status\":" + JSONObject.quote(status) + more + "}";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
