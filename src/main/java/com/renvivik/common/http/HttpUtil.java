/*
 * Sends GET requests and passes the outcome to a CallBackUtil. Both get forms only queue request
 * on a shared cached thread pool and return at once. The params form first builds a query string
 * and joins it with '?' or '&', depending on whether the URL already has a query. request reads
 * the whole body into memory before calling onSuccess.
 */
package com.renvivik.common.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous GET over HttpURLConnection. Requests run on a pool thread; the callback is called
 * on the main thread (see CallBackUtil). A 2xx status is a response, any other a failure.
 */
public class HttpUtil {

    /**
     * Applies both to connecting and to each read; running past either one ends in onError(-1, …).
     */
    private static final int TIMEOUT = 10_000;

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void get(String url, CallBackUtil<?> callBack) {
        executor.execute(() -> request(url, callBack));
    }

    /**
     * params become the query string, URL-encoded, in the map's own order.
     */
    public static void get(String url, Map<String, String> params, CallBackUtil<?> callBack) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure is reported at once through onError, which still posts onFailure
            // to the main thread; no request is sent.
            callBack.onError(-1, String.valueOf(e));
            return;
        }
        get(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, callBack);
    }

    private static void request(String url, CallBackUtil<?> callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            // Any non-2xx status, e.g. 404, goes to onFailure with that code and the server's
            // reason phrase, and the body is not read.
            if (code < 200 || code >= 300) {
                callBack.onError(code, connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            callBack.onSuccess(new RealResponse(code, body.toByteArray()));
        } catch (Exception e) {
            callBack.onError(-1, String.valueOf(e));
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the early return for a non-2xx status.
                connection.disconnect();
            }
        }
    }
}
