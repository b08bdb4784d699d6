/*
 * Tests splash ads under Robolectric against the AdServer started in setUp. Most tests either
 * cache a house-only splash_1 config or let initSDK and loadConfig fetch the full one, then load
 * through LMBSplashAd, show into a container and append each listener callback to events. A shake
 * is sent through a shadow accelerometer, and idleFor runs out the 5 second countdown. The last
 * tests drive network adapters and SplashBidController directly to check destroy handling, render
 * failure, loss notices and the timeout.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.renvivik.adsdk.AdTestSupport.bidder;
import static com.renvivik.adsdk.AdTestSupport.idleFor;
import static com.renvivik.adsdk.AdTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.renvivik.adsdk.ad.splash.LMBSplashAd;
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Application app;
    private String server;
    private Activity activity;
    private FrameLayout container;
    /**
     * Callbacks in call order; tests compare the whole list, so an extra or a missing event fails
     * them.
     */
    private final List<String> events = new ArrayList<>();
    private final LMBSplashAdListener listener = new LMBSplashAdListener() {
        @Override public void onAdLoaded(String type) { events.add("loaded " + type); }
        @Override public void onAdShow(String type) { events.add("show " + type); }
        @Override public void onAdFailed(int code, String error) { events.add("failed " + code + " " + error); }
        @Override public void onAdClicked(String type) { events.add("click " + type); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        server = AdServer.start();
        AdTestSupport.resetSdk();
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Kept out of setUp because some tests must cache a config before the SDK starts.
     */
    private void init() {
        RenviVikAdSdk.initSDK(app, new AdConfig.Builder().apiKey("YOUR_API_KEY").apiSecret("YOUR_API_SECRET").pid("qs_app").build());
    }

    /** Caches splash_1 as the config, keeping only its house (10003) sources, with the given changes. */
    private void cacheHouseOnlySplash(String key, int value) throws Exception {
        // Slot 0 of the server config is splash_1; parsing its string yields a copy, so the put
        // and the removals leave AdServer.config unchanged.
        JSONObject slot = new JSONObject(AdServer.config.optJSONArray("slots").getJSONObject(0).toString()).put(key, value);
        JSONArray sources = slot.getJSONArray("directionalGroupList").getJSONObject(0).getJSONArray("adslotSourceList");
        // Iterates backward so that each removal leaves the indices still to be checked in place.
        for (int i = sources.length() - 1; i >= 0; i--) {
            if (sources.getJSONObject(i).getLong("adChannelId") != 10003) sources.remove(i);
        }
        // Stored as a one-element config array with the current time beside it, before init runs.
        PreferencesUtil.putString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, new JSONArray().put(slot).toString());
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis());
    }

    /**
     * Only starts the load; callers wait on events themselves.
     */
    private LMBSplashAd load(String slotId) {
        LMBSplashAd ad = new LMBSplashAd();
        ad.load(activity, new AdSlotLMB.Builder().slotId(slotId).build(), listener);
        return ad;
    }

    /** A splash request in stage with these bidders and no non-bidding or fallback source; 100 ms to time out. */
    private SplashBidController controller(int stage, SplashAdSource... bidders) {
        SplashBidController controller = new SplashBidController();
        controller.listener = listener;
        // delayTime 100 is the timeout that idleFor(100) runs out in the timeout test.
        controller.adSlot = new AdSlotLMB.Builder().slotId("splash_1").delayTime(100).build();
        controller.stage = stage;
        controller.biddingAds = new ArrayList<>(Arrays.asList(bidders));
        controller.nonBiddingAds = new ArrayList<>();
        controller.fallbackItems = new ArrayList<>();
        return controller;
    }

    @Test
    public void houseSplashShowsWithCountdownAndSkipDismissesIt() throws Exception {
        cacheHouseOnlySplash("interactive", 0);
        init();
        LMBSplashAd ad = load("splash_1");
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("loaded RENVIVIK"), events);
        assertEquals(8.0, ad.getPrice(), 0);

        // The accelerometer is added before showAd, so the shake sent below reaches a sensor the
        // ad can listen to.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ad.showAd(container);
        assertEquals(Arrays.asList("loaded RENVIVIK", "show RENVIVIK"), events);
        // After this single show, the persisted splash count reads 2; the daily cap test sets that
        // same count.
        assertEquals(2, PreferencesUtil.getSplashADCount());
        TextView skip = container.findViewById(R.id.ad_skip);
        // When skipping is allowed, the label shows the skip text and the seconds left, 5 at the
        // start.
        assertEquals("跳过 5", skip.getText().toString());
        // interactive 0: a shake is a click on the ad, which opens its landing page
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 30f}).build());
        // The expected URL is the server config's landingURL with {server} replaced by this run's
        // server address.
        assertEquals(AdServer.config.optJSONObject("ads").optJSONObject("ad_splash").optString("landingURL").replace("{server}", server),
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The list checked after 6 s holds closed only once, so skipping and the end of the
        // countdown do not both report it.
        skip.performClick();
        ImageView image = container.findViewById(R.id.ad_image);
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(AdServer.await("/track", 5000));
        idleFor(6000);
        assertEquals(Arrays.asList("loaded RENVIVIK", "show RENVIVIK", "click RENVIVIK", "closed"), events);
    }

    @Test
    public void unskippableHouseSplashClosesWhenTheCountdownEnds() throws Exception {
        cacheHouseOnlySplash("ifSkip", 1);
        init();
        LMBSplashAd ad = load("splash_1");
        waitFor(() -> !events.isEmpty());
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ad.showAd(container);
        TextView skip = container.findViewById(R.id.ad_skip);
        // With ifSkip 1 the skip text is gone and only the seconds, 5, remain.
        assertEquals("5", skip.getText().toString());
        // This click does nothing: no closed event appears until the countdown ends.
        skip.performClick();
        assertEquals(Arrays.asList("loaded RENVIVIK", "show RENVIVIK"), events);
        // 6 s passes the 5 s countdown, and its end closes the ad.
        idleFor(6000);
        assertEquals(Arrays.asList("loaded RENVIVIK", "show RENVIVIK", "closed"), events);
        // destroyed without a shake: the sensor is no longer listened to
        ad.destroy();
        // An empty listener list shows that destroy unregistered the accelerometer.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void networkBidWinnerShowsItsPlaceholder() throws Exception {
        init();
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override public void onSuccess() { }
            @Override public void onFail(String msg) { }
        });
        // Waits for all three network SDKs so that their sources can take part in the bid.
        waitFor(() -> AdSdkInitializer.kuaishouInitialized && AdSdkInitializer.ttInitialized && AdSdkInitializer.baiduInitialized);
        LMBSplashAd ad = load("splash_1");
        waitFor(() -> !events.isEmpty());
        // GDT, KS and Baidu stand-ins bid 100 each, above the house's 8: the first of the equal bids wins
        assertEquals(Arrays.asList("loaded GDT"), events);
        assertEquals(100.0, ad.getPrice(), 0);
        ad.showAd(container);
        // Lets the placeholder view be added to the container before it is read.
        idleFor(100);
        TextView placeholder = (TextView) container.getChildAt(0);
        assertEquals("GDT ad", placeholder.getText().toString());
        placeholder.performClick();
        // The long click adds no event; only the short click reports, and only once.
        placeholder.performLongClick();
        // Runs past the countdown, whose end reports closed.
        idleFor(6000);
        assertEquals(Arrays.asList("loaded GDT", "show GDT", "click GDT", "closed"), events);
        ad.destroy();
    }

    @Test
    public void networkSplashSourcesEndOnARenderFailureAndIgnoreAnswersAfterDestroy() throws Exception {
        init();
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override public void onSuccess() { }
            @Override public void onFail(String msg) { }
        });
        waitFor(() -> AdSdkInitializer.kuaishouInitialized && AdConfigCache.getConfig("splash_1") != null);
        AdSlotLMB slot = new AdSlotLMB.Builder().slotId("splash_1").build();
        // Index 1 of the slot's groups holds the source list; each adapter takes the source at a
        // fixed position.
        List<AdRequest.AdResponse.AdResponseItem> sources = AdConfigCache.getSlotAds("splash_1").get(1).adSlotSources;
        // GDT, KS and CSJ lose the bid and are destroyed before their SDKs answer
        for (SplashAdSource ad : Arrays.asList(new GdtSplashAd(activity, slot, sources.get(1), null),
                new KsSplashAdapter(activity, slot, sources.get(2), null), new CsjSplashAdWrapper(activity, slot, sources.get(4), null))) {
            ad.load();
            ad.destroy();
        }
        // Runs pending main-looper work, so any answer for the destroyed adapters is delivered
        // now, and it must not fail the test.
        shadowOf(Looper.getMainLooper()).idle();
        KsSplashAdapter noSlot = new KsSplashAdapter(activity, null, sources.get(2), null);
        // A null slot fails at once: both flags hold right after load.
        noSlot.load();
        assertTrue(noSlot.isLoaded() && noSlot.isFailed());
        CsjSplashAdWrapper csj = new CsjSplashAdWrapper(activity, slot, sources.get(4), null);
        // A render failure on its own, with no load call, marks the wrapper as loaded and failed.
        csj.new CsjSplashLoadListener().onSplashRenderFail(null, new CSJAdError(4011, "render failed"));
        assertTrue(csj.isLoaded() && csj.isFailed());
    }

    @Test
    public void unknownSlotFailsAndTheDailyCapRefuses() throws Exception {
        init();
        load("no_such_slot");
        waitFor(() -> !events.isEmpty());
        // A slot unknown to the config fails with code 105.
        assertEquals(Arrays.asList("failed 105 \u6682\u672a\u5206\u914d\u5e7f\u544a"), events);

        events.clear();
        // A stored count of 6 makes the next splash_1 load fail with code 110 instead of loading.
        PreferencesUtil.putSplashADCount(6);
        load("splash_1");
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed 110 \u8bf7\u6c42\u5e7f\u544a\u6b21\u6570\u53d7\u9650"), events);
    }

    @Test
    public void reloadingTheSplashLoadsItAgain() throws Exception {
        cacheHouseOnlySplash("interactive", 0);
        init();
        LMBSplashAd ad = load("splash_1");
        waitFor(() -> !events.isEmpty());
        // A second load on the same LMBSplashAd yields a second loaded event.
        ad.load(activity, new AdSlotLMB.Builder().slotId("splash_1").build(), listener);
        waitFor(() -> events.size() > 1);
        assertEquals(Arrays.asList("loaded RENVIVIK", "loaded RENVIVIK"), events);
    }

    @Test
    public void splashDestroyedBeforeItsConfigArrivesStaysQuiet() throws Exception {
        // no cached config: it comes from the ad server, and the loader hears of it in the same main-looper task
        init();
        load("splash_1").destroy();
        // Once the config is cached, the server's answer has arrived; events staying empty shows
        // that the destroyed loader ignored it.
        waitFor(() -> AdConfigCache.getConfig("splash_1") != null);
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void eachLosingBidderIsToldItLost() {
        List<String> notices = new ArrayList<>();
        // 300 wins; only the 200 bidder hears it lost at 300.0, the failed -1 bidder hears
        // nothing, and the listener gets one load.
        controller(2, bidder(SplashAdSource.class, "GDT", 300, notices), bidder(SplashAdSource.class, "KS", 200, notices),
                bidder(SplashAdSource.class, "failed", -1, notices)).chooseWinner(false);
        assertEquals(Arrays.asList("KS lost 300.0"), notices);
        assertEquals(Arrays.asList("loaded unknown"), events);
    }

    @Test
    public void theTimeoutIsTheRequestsOnlyResult() {
        // the time runs out while the fallback loads, and then the fallback fails
        SplashBidController fallback = controller(5);
        // Stage 5 with a winner already set is treated here as the fallback still loading when the
        // timer fires.
        fallback.winner = bidder(SplashAdSource.class, "house", 0, new ArrayList<>());
        fallback.startTimeout();
        // Runs past the 100 ms delay, so the timeout answers before the late failure.
        idleFor(100);
        fallback.innerListener.onAdFailed(204, "无广告");
        // the time runs out before the failures of the bids arrive
        SplashBidController bidding = controller(2, bidder(SplashAdSource.class, "GDT", -1, new ArrayList<>()),
                bidder(SplashAdSource.class, "KS", -1, new ArrayList<>()));
        bidding.startTimeout();
        idleFor(100);
        bidding.innerListener.onAdFailed(204, "无广告");
        String timeout = "failed 107 超时返回，竞价广告失败或者都低于低价";
        // Two timeouts and nothing else: neither late 204 failure reached the listener.
        assertEquals(Arrays.asList(timeout, timeout), events);
    }
}
