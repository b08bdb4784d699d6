/*
 * Each public call wraps get in Observable.fromCallable. The blocking request therefore runs on
 * whatever scheduler the subscriber picks, and a network failure, a non-200 status or a JSON parse
 * error reaches onError. get joins baseUrl and a path, opens one HttpURLConnection, and returns
 * the body as text for fastjson to parse into the requested type.
 */
package io.legado.app.help.other;

import com.alibaba.fastjson.JSON;

import io.legado.app.data.bean.CategoryListBean;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.utils.FileHelp;
import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Requests to the book catalogue server: the category list and books by category. Each call
 * returns a cold Observable that makes the request when subscribed.
 */
public class CosHelpter {

    /** The catalogue server's address; the system property "cos.url" sets it. */
    public static String baseUrl = System.getProperty("cos.url", "http://localhost:8091");

    private static final CosHelpter INSTANCE = new CosHelpter();

    public static CosHelpter getInstance() {
        return INSTANCE;
    }

    /** The categories of both channels: {"male":[{"name","count"}...],"female":[...]}. */
    public Observable<CategoryListBean> getCategoryList() {
        return Observable.fromCallable(() -> JSON.parseObject(get("/cats"), CategoryListBean.class));
    }

    /** One page (start, limit) of a category's books for a channel, in the order of type. */
    public Observable<List<SearchBook>> getBooksByCats(String gender, String type, String major, String minor, int start, int limit) {
        // Each text parameter is URL-encoded and a null one is sent empty; start and limit are
        // sent as plain numbers.
        return Observable.fromCallable(() -> JSON.parseArray(get("/books?gender=" + encode(gender) + "&type=" + encode(type)
                + "&major=" + encode(major) + "&minor=" + encode(minor) + "&start=" + start + "&limit=" + limit), SearchBook.class));
    }

    /**
     * Uses form encoding, so a space becomes "+".
     */
    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        // Connecting may take up to 5 seconds and each read up to 10 before the call fails.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            // Only exactly 200 passes. Any other code, even another 2xx, fails with a message such
            // as "HTTP 404 /cats".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                return FileHelp.readString(in);
            }
        } finally {
            // Runs after success and failure alike, once the stream is closed.
            connection.disconnect();
        }
    }
}
