/*
 * Robolectric tests of the interstitial flow. The config is fetched from the AdServer, the test
 * waits for the network SDKs to start, and then the slot's rendering style and bid floor are
 * overridden before loading interstitial_1. The tests cover a network ad shown through the
 * waterfall, a custom-rendered house ad and its dialog, a house source with no slot config,
 * reloads, destroy before the config arrives, and InterstitialAdManager's loss notices and timeout
 * driven directly. Listener callbacks are recorded as strings, in order, for exact comparison.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvivik.adsdk.AdTestSupport.bidder;
import static com.renvivik.adsdk.AdTestSupport.idleFor;
import static com.renvivik.adsdk.AdTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAd;
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final LMBInterstitialAdListener listener = new LMBInterstitialAdListener() {
        @Override
        public void onAdLoaded(String adType) {
            events.add("loaded " + adType);
        }

        @Override
        public void onAdLoadedCustom(String adChannel, AdLoadResult data) {
            // Custom-rendered loads report the channel and the ad's data; the title is recorded as
            // proof the data arrived.
            events.add("custom " + adChannel + " " + data.title);
        }

        @Override
        public void onAdShow(String adType) {
            events.add("show " + adType);
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdClicked(String adChannel) {
            events.add("click " + adChannel);
        }

        @Override
        public void onAdFailed(int errorCode, String message) {
            events.add("failed " + errorCode + " " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        AdServer.start();
        AdTestSupport.resetSdk();
        AdSdkInitializer.ttReady = AdSdkInitializer.ttInitialized = false;
        AdSdkInitializer.baiduInitialized = AdSdkInitializer.kuaishouInitialized = false;
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Fetches the config and waits for the networks to start, then loads interstitial_1. */
    private LMBInterstitialAd load(int renderingStyle, double bidFloor) throws Exception {
        RenviVikAdSdk.initSDK(RuntimeEnvironment.getApplication(), new AdConfig.Builder().apiKey("YOUR_API_KEY")
                .apiSecret("YOUR_API_SECRET").pid("qs_app").build());
        // The callback is empty because the networks' start flags, not the fetch result, are what
        // the next step waits on.
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String str) {
            }
        });
        waitFor(() -> AdSdkInitializer.ttReady && AdSdkInitializer.ttInitialized
                && AdSdkInitializer.baiduInitialized && AdSdkInitializer.kuaishouInitialized);
        // Set on the cached config after the fetch, so these values, not the served ones, decide
        // this load.
        AdConfigCache.getConfig("interstitial_1").renderingStyle = renderingStyle;
        AdConfigCache.getConfig("interstitial_1").bidFloor = bidFloor;
        LMBInterstitialAd ad = new LMBInterstitialAd();
        ad.load(activity, new AdSlotLMB.Builder().slotId("interstitial_1").build(), listener);
        // Returns once the first event arrives, whether it is a load or a failure.
        waitFor(() -> !events.isEmpty());
        return ad;
    }

    /** An interstitial request in loadState with these bidders and no non-bidding or fallback source; 100 ms to time out. */
    private InterstitialAdManager manager(int loadState, AdSource... bidders) {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.listener = listener;
        // delayTime(100) is the timeout that the timeout test idles through.
        manager.adSlot = new AdSlotLMB.Builder().slotId("interstitial_1").delayTime(100).build();
        manager.loadState = loadState;
        manager.bidAds = new ArrayList<>(Arrays.asList(bidders));
        manager.nonBidAds = new ArrayList<>();
        manager.fallbackAds = new ArrayList<>();
        return manager;
    }

    @Test
    public void allBidsUnderTheFloorGoToTheWaterfallWhoseNetworkAdShowsAndReportsClickAndClose() throws Exception {
        // A floor of 1000 is above every bid, so the bids are set aside and the waterfall loads
        // CSJ.
        LMBInterstitialAd ad = load(1, 1000);
        assertEquals(Arrays.asList("loaded CSJ"), events);
        ad.show();
        // show posts its work to the main looper, so the looper runs before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The network ad shows as a plain view, the first child of the dialog's content.
        View placeholder = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        placeholder.performClick();
        // A long click closes the ad, which the events then record as closed.
        placeholder.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded CSJ", "show CSJ", "click CSJ", "closed"), events);
        ad.destroy();
    }

    @Test
    public void houseAdWinsTheCustomRenderedSlotAndShowsItsDialog() throws Exception {
        // Style 2 with a floor of 1 lets the house ad win at its 8.0 price. It then reports
        // through onAdLoadedCustom instead of onAdLoaded.
        LMBInterstitialAd ad = load(2, 1);
        assertEquals(Arrays.asList("custom RENVIVIK 插屏示例广告"), events);
        assertEquals(8.0, ad.getPrice(), 0);
        ad.show();
        InsertAdDialog dialog = (InsertAdDialog) ShadowDialog.getLatestDialog();
        // The dialog's layout turns visible once the ad is ready to show.
        waitFor(() -> dialog.layout.getVisibility() == View.VISIBLE);
        assertEquals("show", AdServer.await("/track", 5000).params.get("e"));
        dialog.imageView.performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // The click report is sent asynchronously, so the server log is polled for it.
        waitFor(() -> AdServer.received.stream().anyMatch(r -> "click".equals(r.params.get("e"))));
        assertEquals(Arrays.asList("custom RENVIVIK 插屏示例广告", "show RENVIVIK", "click RENVIVIK", "closed"), events);
    }

    @Test
    public void houseSourceWithoutSlotConfigFailsWithBadParameters() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.listener = listener;
        // Stage 5 so that the source's failure reaches the listener instead of waiting for other
        // bids.
        manager.loadState = 5;
        // A slot id with no cached config and an empty source item.
        RenvivikAdSource source = new RenvivikAdSource(activity, new AdSlotLMB.Builder().slotId("no_such_slot").build(),
                new AdRequest.AdResponse.AdResponseItem(), manager.adListener);
        source.load();
        // Code 108 is reported synchronously from load.
        assertEquals(Arrays.asList("failed 108 参数错误"), events);
        // The source counts as loaded and failed, so a manager does not keep waiting on it.
        assertTrue(source.isLoaded() && source.isFailed());
    }

    @Test
    public void reloadingTheInterstitialLoadsItAgain() throws Exception {
        LMBInterstitialAd ad = load(2, 1);
        ad.load(activity, new AdSlotLMB.Builder().slotId("interstitial_1").build(), listener);
        waitFor(() -> events.size() > 1);
        // Each load reports its own custom event, the second after the first.
        assertEquals(Arrays.asList("custom RENVIVIK 插屏示例广告", "custom RENVIVIK 插屏示例广告"), events);
    }

    @Test
    public void interstitialDestroyedBeforeItsConfigArrivesStaysQuiet() throws Exception {
        // no cached config: it comes from the ad server, and the loader hears of it in the same main-looper task
        RenviVikAdSdk.initSDK(RuntimeEnvironment.getApplication(), new AdConfig.Builder().apiKey("YOUR_API_KEY")
                .apiSecret("YOUR_API_SECRET").pid("qs_app").build());
        LMBInterstitialAd ad = new LMBInterstitialAd();
        ad.load(activity, new AdSlotLMB.Builder().slotId("interstitial_1").build(), listener);
        ad.destroy();
        waitFor(() -> AdConfigCache.getConfig("interstitial_1") != null);
        // Destroyed before the config fetch returns; the listener must hear nothing once the
        // config is cached.
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void eachLosingBidderIsToldItLost() {
        List<String> notices = new ArrayList<>();
        // GDT at 300 wins. KS at 200 is told it lost to 300.0, and the failed bidder gets no
        // notice.
        manager(2, bidder(AdSource.class, "GDT", 300, notices), bidder(AdSource.class, "KS", 200, notices),
                bidder(AdSource.class, "failed", -1, notices)).processBidResults(false);
        assertEquals(Arrays.asList("KS lost 300.0"), notices);
        assertEquals(Arrays.asList("loaded unknown"), events);
    }

    @Test
    public void theTimeoutIsTheRequestsOnlyResult() {
        // the time runs out while the fallback loads, and then the fallback fails
        InterstitialAdManager fallback = manager(5);
        fallback.currentAd = bidder(AdSource.class, "house", 0, new ArrayList<>());
        fallback.startTimeout();
        // After 100 ms the timeout reports 107, and the later failure must add nothing.
        idleFor(100);
        fallback.adListener.onAdFailed(204, "无广告");
        // the time runs out before the failures of the bids arrive
        InterstitialAdManager bidding = manager(2, bidder(AdSource.class, "GDT", -1, new ArrayList<>()),
                bidder(AdSource.class, "KS", -1, new ArrayList<>()));
        bidding.startTimeout();
        idleFor(100);
        bidding.adListener.onAdFailed(204, "无广告");
        String timeout = "failed 107 超时返回，竞价广告失败或者都低于低价";
        // One timeout per manager and nothing else: failures that arrive after the timeout are
        // ignored.
        assertEquals(Arrays.asList(timeout, timeout), events);
    }
}
