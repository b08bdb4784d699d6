/*
 * Robolectric tests of the SDK's core paths, run against the AdServer started for each test. They
 * cover fetching and caching the slot config, when a cached config is fetched again, refusing an
 * empty API key, choosing the base URL, the type listener, signed reports, filling tracking-URL
 * macros, the targeting rules, and JSON and Java serialization round trips. setUp clears the SDK's
 * statics, the network-start flags and the server's request log, then sets a connected Wi-Fi
 * network, so no test sees another's state. Config results reach configResults through the one
 * shared callback, in the order they arrive.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.renvivik.adsdk.AdTestSupport.setNetwork;
import static com.renvivik.adsdk.AdTestSupport.waitFor;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreTest {

    private Application app;
    /**
     * Base URL returned by AdServer.start. It is joined directly with "sdk/" and "track?", so it
     * ends in a slash, and the base-URL test restores the system property to it.
     */
    private String server;
    /**
     * What the shared callback heard, in order: the failure text, or "ok" on success. Tests
     * compare the whole list, so a duplicate callback would show up.
     */
    private final List<String> configResults = new ArrayList<>();
    private final ConfigCallback callback = new ConfigCallback() {
        @Override
        public void onFail(String str) {
            configResults.add(str);
        }

        @Override
        public void onSuccess() {
            configResults.add("ok");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        server = AdServer.start();
        AdTestSupport.resetSdk();
        // These statics record which ad networks have started. Clearing them makes the waits on
        // them in the tests prove that the networks started again in this test.
        AdSdkInitializer.ttReady = AdSdkInitializer.ttInitialized = false;
        AdSdkInitializer.baiduInitialized = AdSdkInitializer.kuaishouInitialized = false;
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
    }

    /**
     * Only the API key varies between tests; the secret and pid stay fixed.
     */
    private static AdConfig config(String apiKey) {
        return new AdConfig.Builder().apiKey(apiKey).apiSecret("YOUR_API_SECRET").pid("qs_app").build();
    }

    @Test
    public void initFetchesAndCachesTheSlotsAndStartsTheirNetworks() throws Exception {
        RenviVikAdSdk.initSDK(app, config("YOUR_API_KEY"));
        AdConfigManager.getInstance().loadConfig(callback);
        // The fetch answers on the main looper, so the looper is run until the callback has fired.
        waitFor(() -> !configResults.isEmpty());
        assertEquals(Arrays.asList("ok"), configResults);
        assertTrue(AdServer.await("/sdk/getNewSdkSetting.json", 0).signOk());
        // The fetched JSON is persisted, which is what a later init can read back as the cached
        // config.
        assertTrue(PreferencesUtil.getString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON).contains("\"reward_1\""));
        // get(1) is splash_1's second directional group; its second source must be the GDT slot
        // "s-gdt".
        AdRequest.AdResponse group = AdConfigCache.getSlotAds("splash_1").get(1);
        assertEquals("s-gdt", group.adSlotSources.get(1).sourceSlotId);
        // Channel id 10002 must map to its code string in the map the cache fills from the fetched
        // config.
        assertEquals("1100001", AdConfigCache.idToCodeMap.get(10002L));
        // The network SDKs start after the config arrives and finish asynchronously, so their four
        // flags are polled together.
        waitFor(() -> AdSdkInitializer.ttReady && AdSdkInitializer.ttInitialized
                && AdSdkInitializer.baiduInitialized && AdSdkInitializer.kuaishouInitialized);
        // the public-IP lookup fills the address the targeting reads
        waitFor(() -> PreferencesUtil.getString(PreferencesUtil.KEY_ADDRESS).equals("广东省,深圳市,南山区"));
    }

    @Test
    public void cachedConfigAnswersAtOnceAndIsFetchedAgainOnlyWhenStale() throws Exception {
        // A cached config stamped with the current time counts as fresh, so init can serve it
        // without a request.
        PreferencesUtil.putString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, "[{\"slotId\":\"old\"}]");
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis());
        RenviVikAdSdk.initSDK(app, config("YOUR_API_KEY"));
        // The cached slot "old" is readable right after init, before any loadConfig call.
        assertNotNull(AdConfigCache.getConfig("old"));
        AdConfigManager.getInstance().loadConfig(callback);
        // No waitFor is needed: with a fresh cache, loadConfig calls onSuccess before it returns.
        assertEquals(Arrays.asList("ok"), configResults);
        // lastRequestTime still 0 shows that no request went out for the fresh cache.
        assertEquals(0, AdConfigManager.getInstance().lastRequestTime);

        // Moving the stamp back 86,400,000 ms (one day) makes the cache stale, so this call
        // fetches from the server. The cached JSON then gains the served slots, such as splash_1,
        // in place of "old".
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis() - 86_400_000L);
        AdConfigManager.getInstance().loadConfig(callback);
        waitFor(() -> PreferencesUtil.getString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON).contains("splash_1"));
        // Each of the two calls reports success exactly once.
        assertEquals(Arrays.asList("ok", "ok"), configResults);
    }

    @Test
    public void emptyApiKeyIsRefused() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> RenviVikAdSdk.initSDK(app, config("")));
        // The message text is part of what callers see and is checked word for word.
        assertEquals("ApiKey is null, please check.", e.getMessage());
    }

    @Test
    public void theAdServerIsReachedOverHttpsUnlessTheStandInIsSet() {
        // With the property cleared, the fixed HTTPS base is used.
        System.clearProperty("renvivik.adserver");
        try {
            assertEquals("https://api.adserver.example/sdk/", AdHttpConstant.getBaseUrl());
        } finally {
            // Restoring the property in finally keeps later tests pointed at the AdServer even if
            // the assertion above fails.
            System.setProperty("renvivik.adserver", server);
        }
        // With the property set, the base is the server URL followed by "sdk/".
        assertEquals(server + "sdk/", AdHttpConstant.getBaseUrl());
    }

    @Test
    public void debugLogTakesNullArguments() {
        // isDebug is static, so it is reset in finally to keep it from outlasting this test. The
        // test passes as long as e does not throw on a null argument.
        Logger.debug();
        try {
            Logger.e("value", null);
        } finally {
            Logger.isDebug = false;
        }
    }

    @Test
    public void typeListenerHearsReportedEvents() {
        List<String> heard = new ArrayList<>();
        // The listener gets code, type, platform name and slot; each call is flattened to one
        // string so the order and the content can be checked together.
        RenviVikAdSdk.getAdType((code, type, platform, slot) -> heard.add(code + " " + type + " " + platform + " " + slot));
        // For a network ad the reported slot is the source's slot id (b-csj); for the house ad it
        // is the SDK's own slot id, as the expected strings show.
        AdTypeReporter.report(1200, 3, AdPlatform.CSJ.getType(), "banner_1", "b-csj");
        AdTypeReporter.report(1100, 3, AdPlatform.RENVIVIK.getType(), "banner_1", "banner_1");
        assertEquals(Arrays.asList("1200 3 CSJ b-csj", "1100 3 RENVIVIK banner_1"), heard);
    }

    @Test
    public void reportsAreSignedAndCarryTheSource() throws Exception {
        RenviVikAdSdk.initSDK(app, config("YOUR_API_KEY"));
        // The third served slot; the second source of its first group is the GDT one whose id the
        // show report must carry.
        AdRequest slot = AdJsonUtil.parseSlotConfigs(AdServer.config.optJSONArray("slots").toString()).get(2);
        AdRequest.AdResponse.AdResponseItem source = slot.directionalGroups.get(0).adSlotSources.get(1);
        // The require report opens the request. reportShow must reuse its requireId, which is what
        // ties the two reports together on the server.
        AdReporter.startRequire(4, slot.slotId);
        AdReporter.reportShow(slot, source, 6.5, 7.5);
        AdServer.Request require = AdServer.await("/sdk/require.json", 5000);
        AdServer.Request show = AdServer.await("/sdk/show.json", 5000);
        assertTrue(require.signOk() && show.signOk());
        assertEquals(require.params.get("requireId"), show.params.get("requireId"));
        assertEquals("i-gdt", show.params.get("sdkSlotId"));
        // appPrice is the first of the two prices passed to reportShow (6.5, not 7.5).
        assertEquals("6.5", show.params.get("appPrice"));
    }

    @Test
    public void trackingUrlsOfTheActionAreSentWithTheirMacrosFilled() throws Exception {
        AdSettings settings = AdSettings.getInstance();
        // AdSettings is a singleton, so reset clears touch values and sizes left by earlier tests
        // before this test sets its own.
        settings.reset();
        settings.downX = "12.5";
        settings.absUpY = "800.0";
        settings.width = 600;
        // The win price as a winning house ad leaves it: encrypted, URL-safe, placed mid-URL.
        settings.winNoticePrice = MD5Util.encrypt("8.0");
        TrackingEvent shown = new TrackingEvent();
        shown.type = 1;
        // One URL holds six macros: four filled from settings, one left unset (UP_X) and one
        // timestamp (EVENT_MSEC).
        shown.urls.add(server + "track?dx=__DOWN_X__&auy=__A_UP_Y__&w=__WIDTH__&win=__WIN_NOTICE_PRICE__&ux=__UP_X__&ms=__EVENT_MSEC__");
        TrackingEvent clicked = new TrackingEvent();
        clicked.type = 2;
        clicked.urls.add(server + "track?click=1");
        // The click event comes first and the show event second. For action 1 only the type-1
        // (shown) URLs are sent, which the single /track request below proves.
        ReplaceReportUtil.reportAdEvent(new ArrayList<>(Arrays.asList(clicked, shown)), 1);
        AdServer.Request r = AdServer.await("/track", 5000);
        // Set values pass through unchanged, the encrypted price included, while the unset UP_X
        // becomes -999.
        assertEquals("12.5 800.0 600 " + settings.winNoticePrice + " -999", String.join(" ", r.params.get("dx"), r.params.get("auy"),
                r.params.get("w"), r.params.get("win"), r.params.get("ux")));
        // EVENT_MSEC is filled with a positive millisecond time.
        assertTrue(Long.parseLong(r.params.get("ms")) > 0);
        // The pause gives a stray request time to arrive, so a count of one shows that the click
        // URL was not sent.
        Thread.sleep(200);
        assertEquals(1, AdServer.received.stream().filter(q -> q.path.equals("/track")).count());
    }

    @Test
    public void targetingRules() {
        // Each of these three values passes every rule that takes a string.
        for (String any : new String[]{null, "", "不限"}) {
            assertTrue(AdTargetFilter.matchesOsVersion(any) && AdTargetFilter.matchesNetwork(any) && AdTargetFilter.matchesAddress(any));
        }
        // Rules take comma-separated lists and pass when any item matches, here the device's own
        // release.
        assertTrue(AdTargetFilter.matchesOsVersion("9," + Build.VERSION.RELEASE));
        assertFalse(AdTargetFilter.matchesOsVersion("1.0"));
        assertTrue(AdTargetFilter.matchesBrandModel("x," + Build.MODEL));
        assertFalse(AdTargetFilter.matchesBrandModel("x"));
        // setUp's Wi-Fi network matches WIFI but not 4G; switching to an LTE mobile network makes
        // 4G match.
        assertTrue(AdTargetFilter.matchesNetwork("4G,WIFI"));
        assertFalse(AdTargetFilter.matchesNetwork("4G"));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(AdTargetFilter.matchesNetwork("4G"));
        // no address known yet: any region passes; then a region matches by containment
        assertTrue(AdTargetFilter.matchesAddress("北京"));
        // Once an address is stored, a list passes only if the address contains one of its items:
        // the second item is in the stored address, the first alone is not.
        PreferencesUtil.putString(PreferencesUtil.KEY_ADDRESS, "广东省,深圳市,南山区");
        assertTrue(AdTargetFilter.matchesAddress("北京,深圳"));
        assertFalse(AdTargetFilter.matchesAddress("北京"));
        // boot time must exceed the limit (1 days, 2 hours, 3 weeks); other units refuse
        assertFalse(AdTargetFilter.checkTimeLimit(1, 2));
        assertTrue(AdTargetFilter.checkTimeLimit(0, 2));
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        assertTrue(AdTargetFilter.checkTimeLimit(1, 2));
        assertFalse(AdTargetFilter.checkTimeLimit(2, 72));
        assertFalse(AdTargetFilter.checkTimeLimit(4, 1));
        // hours count whole hours of uptime, not whole days: 82 hours pass a limit of 80
        ShadowSystemClock.advanceBy(Duration.ofHours(10));
        assertTrue(AdTargetFilter.checkTimeLimit(2, 80));
    }

    @Test
    public void jsonRoundTrips() throws Exception {
        // A source with only a channel and slot id takes the defaults: price 0.0, bidingDelayTime
        // 2500 and deviceTypes 1.
        AdRequest slot = AdJsonUtil.parseSlotConfigs("[{\"slotId\":\"s\",\"directionalGroupList\":[{\"level\":2,"
                + "\"adslotSourceList\":[{\"adChannelId\":10002,\"sourceSlotId\":\"g\"}]}]}]").get(0);
        AdRequest.AdResponse.AdResponseItem source = slot.directionalGroups.get(0).adSlotSources.get(0);
        assertEquals("g 0.0 2500 1", source.sourceSlotId + " " + source.price + " " + slot.bidingDelayTime
                + " " + slot.directionalGroups.get(0).deviceTypes);
        // the slot, groups and sources included, serializes as an Intent extra or Bundle value does
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing and reading back the slot proves AdRequest and its nested groups and sources are
        // Serializable.
        new ObjectOutputStream(bytes).writeObject(slot);
        AdRequest copy = (AdRequest) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("g", copy.directionalGroups.get(0).adSlotSources.get(0).sourceSlotId);

        AdLoadResult ad = AdJsonUtil.parseAd("{\"id\":\"a1\",\"price\":5.5,\"interactionType\":2,"
                + "\"images\":[{\"url\":\"u\",\"width\":3,\"height\":4}],\"tracks\":[{\"type\":1,\"urls\":[\"t\"]}],"
                + "\"video\":{\"videoURL\":\"v\",\"duration\":15},\"endExt\":{\"endTitle\":\"e\",\"endType\":2}}");
        String json = AdJsonUtil.adToJson(ad);
        // Parsing the JSON and writing it again yields the same text, so adToJson writes every
        // field parseAd reads.
        assertEquals(json, AdJsonUtil.adToJson(AdJsonUtil.parseAd(json)));
        AdLoadResult again = AdJsonUtil.parseAd(json);
        // The JSON key tracks lands in trackers, and endExt is read from the nested video object.
        assertEquals("a1 5.5 2 u 3x4 t v e 2", again.id + " " + again.price + " " + again.interactionType + " "
                + again.images.get(0).url + " " + again.images.get(0).width + "x" + again.images.get(0).height
                + " " + again.trackers.get(0).urls.get(0) + " " + again.video.videoURL + " " + again.video.endExt.endTitle
                + " " + again.video.endExt.endType);
    }
}
