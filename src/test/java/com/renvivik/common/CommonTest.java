/*
 * Checks the common library's helpers under Robolectric: per-day splash ad counting in
 * preferences, request signing, config expiry, HH:mm time windows, the network-state code and HTTP
 * GET callbacks. setUp hands the Robolectric application to CommonUtil.initContext before every
 * test, so each helper call runs with a context in place. The HTTP test runs a JDK HttpServer on a
 * free loopback port and idles the main looper until both callbacks have been recorded.
 */
package com.renvivik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.NetUtils;
import com.renvivik.common.utils.PreferencesUtil;
import com.renvivik.common.utils.SignUtil;
import com.renvivik.common.utils.TimeUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test because Robolectric gives each test a fresh application.
        CommonUtil.initContext(app);
    }

    @Test
    public void splashCountIsKeptPerDay() {
        // Seeds a count of 9 under a key dated 2000-01-01, yet the read that follows returns 1, so
        // a count stored for another day is not carried into today.
        app.getSharedPreferences(PreferencesUtil.NAME_CACHE_SPLASH_AD_COUNT, Context.MODE_PRIVATE).edit()
                .putInt("2000-01-01-ad_splash", 9).commit();
        assertEquals(1, PreferencesUtil.getSplashADCount());
        // A count written today reads back unchanged: 3 in, 3 out.
        PreferencesUtil.putSplashADCount(3);
        assertEquals(3, PreferencesUtil.getSplashADCount());
    }

    @Test
    public void configRequestIsSignedInInsertionOrder() {
        // LinkedHashMap keeps insertion order, and the expected digest holds only if getSign joins
        // the pairs in that order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("apiKey", "k1");
        params.put("pid", "p1");
        params.put("timestamp", "1700000000000");
        // md5("apiKey=k1&pid=p1&timestamp=1700000000000" + "secret")
        assertEquals("5d68d82394934d1b294841cf64abdc0c", MD5Util.md5(SignUtil.getSign(params), "secret"));
    }

    @Test
    public void configTimesOut() {
        // With no request time stored the config counts as timed out, a time of now does not, and
        // a time exactly 86,400,000 ms (24 hours) back does, so the limit is no longer than a day.
        assertTrue(TimeUtil.isTimeOutConfig());
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis());
        assertFalse(TimeUtil.isTimeOutConfig());
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis() - 86_400_000L);
        assertTrue(TimeUtil.isTimeOutConfig());
    }

    @Test
    public void compareTimeWindows() {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis(), h = 3_600_000L;
        // An empty begin and a null end count as always inside the window.
        assertTrue(TimeUtil.compareTime("", null));
        // The window from an hour ago to an hour ahead holds now. Near midnight it wraps, for
        // example 22:30 to 00:30 at 23:30, and the overnight rule still holds now, so the
        // assertions hold at any hour.
        assertTrue(TimeUtil.compareTime(f.format(now - h), f.format(now + h)));
        assertFalse(TimeUtil.compareTime(f.format(now + h), f.format(now + 2 * h)));
        // begin after end: the window runs over midnight and holds every time but (end, begin)
        assertTrue(TimeUtil.compareTime(f.format(now - h), f.format(now - 2 * h)));
    }

    @Test
    public void networkState() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one makes getNetworkState return 100.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(100, NetUtils.getNetworkState());
        // A connected mobile network with the LTE subtype yields 4.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(4, NetUtils.getNetworkState());
        // With no active network the state is 0 and isNetConnected is false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetUtils.getNetworkState());
        assertFalse(NetUtils.isNetConnected());
    }

    @Test
    public void httpGetCallsBackOnMainThread() throws Exception {
        // Port 0 lets the system pick a free port, and the bound port is read back from getAddress
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            // Echoes the raw query string, so the body shows exactly how HttpUtil encoded the
            // parameters. The handler needs a query, and /ok is only called with parameters.
            byte[] body = ex.getRequestURI().getRawQuery().getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // Each callback records whether it ran on the main looper, followed by the body or the
        // failure code.
        class Recorder extends CallBackUtil.CallBackString {
            @Override
            public void onResponse(String response) {
                got.add((Looper.myLooper() == Looper.getMainLooper()) + " " + response);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                got.add((Looper.myLooper() == Looper.getMainLooper()) + " failure " + code);
            }
        }
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("a", "1");
            // The space must arrive form-encoded as '+', and a must precede b as inserted.
            params.put("b", "x y");
            HttpUtil.get(base + "/ok", params, new Recorder());
            // No context is registered for /missing, so HttpServer answers 404 and the failure
            // callback receives that code.
            HttpUtil.get(base + "/missing", new Recorder());
            // Callbacks posted to the main looper run only when it is idled, so the loop sleeps
            // and idles up to 500 times (about 5 s) until both entries are in.
            for (int i = 0; i < 500 && got.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        // The two requests can finish in either order. Sorting puts "true a=…" before "true
        // failure…" because 'a' sorts before 'f'.
        Collections.sort(got);
        assertEquals(Arrays.asList("true a=1&b=x+y", "true failure 404"), got);
    }
}
