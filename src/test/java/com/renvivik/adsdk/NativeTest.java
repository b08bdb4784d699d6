/*
 * Drives the native ad flow under Robolectric against the AdServer started in setUp. A slot config
 * is written into preferences, the SDK is initialised and a load runs, while both listeners append
 * every callback to heard so tests can assert the exact order of events. Views handed to
 * onAdLoaded are shown the way a host would, then clicked or closed to check what gets reported.
 * The last two tests build NativeAdAuction objects directly with bidders made by bidder(), so the
 * bid outcome and the timeout can be checked without any network.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvivik.adsdk.AdTestSupport.bidder;
import static com.renvivik.adsdk.AdTestSupport.idleFor;
import static com.renvivik.adsdk.AdTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAd;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    private Application app;
    private Activity activity;
    private FrameLayout container;
    /**
     * Both listeners append here, so positions in the tests follow call order: in the house test,
     * loaded is 0, show 1, click 2 and closed 3.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set by the latest onAdLoaded; tests read it only after waiting for that callback.
     */
    private List<LMBNativeAdView> views;
    /**
     * Filled instead of views when the slot's renderingStyle is 2, as the self-rendered test
     * shows.
     */
    private List<AdLoadResult> data;

    private final LMBNativeAdListener listener = new LMBNativeAdListener() {
        @Override
        public void onAdLoaded(String adType, List<LMBNativeAdView> adViews) {
            heard.add("loaded " + adType);
            views = adViews;
        }

        @Override
        public void onAdLoadedCustom(String adChannel, List<AdLoadResult> sourceConfigs) {
            heard.add("custom " + adChannel);
            data = sourceConfigs;
        }

        @Override
        public void onAdFailed(int errorCode, String message) {
            heard.add("failed " + errorCode + " " + message);
        }
    };

    private final LMBNativeAdInteractionListener interaction = new LMBNativeAdInteractionListener() {
        @Override
        public void onAdShow(String adType) {
            heard.add("show " + adType);
        }

        @Override
        public void onAdClicked(String adType) {
            heard.add("click " + adType);
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        AdServer.start();
        AdTestSupport.resetSdk();
        // These init flags are static and outlive a test, so they are cleared here; otherwise the
        // wait in load would pass at once on values left by an earlier test.
        AdSdkInitializer.ttReady = AdSdkInitializer.ttInitialized = false;
        AdSdkInitializer.baiduInitialized = AdSdkInitializer.kuaishouInitialized = false;
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container plays the host layout that show adds native views to.
        activity.setContentView(container);
    }

    /**
     * The stand-in server's native_1 as a cached config, renamed to slotId, with only the house
     * sources when houseOnly, and the given renderingStyle; then a load of slotId.
     */
    private LMBNativeAd load(String slotId, boolean houseOnly, int renderingStyle) throws Exception {
        // Slot 4 of the server config is native_1; parsing its string gives a separate copy, so
        // renaming it and dropping sources leaves AdServer.config unchanged for later tests.
        JSONObject slot = new JSONObject(AdServer.config.optJSONArray("slots").optJSONObject(4).toString())
                .put("slotId", slotId).put("renderingStyle", renderingStyle);
        JSONArray sources = slot.optJSONArray("directionalGroupList").optJSONObject(0).optJSONArray("adslotSourceList");
        // Walks backward so removing entry i does not shift the entries still to be checked; with
        // houseOnly, every source whose adChannelId is not 10003 is dropped, leaving the house
        // source.
        for (int i = sources.length() - 1; i >= 0; i--) {
            if (houseOnly && sources.optJSONObject(i).optLong("adChannelId") != 10003) sources.remove(i);
        }
        // The slot is stored as a one-element config array, with the current time beside it,
        // before initSDK runs.
        PreferencesUtil.putString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, new JSONArray().put(slot).toString());
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis());
        RenviVikAdSdk.initSDK(app, new AdConfig.Builder().apiKey("YOUR_API_KEY").apiSecret("YOUR_API_SECRET").pid("qs_app").build());
        // The network sources need their SDKs ready, so this wait is needed only when they were
        // kept.
        if (!houseOnly) {
            waitFor(() -> AdSdkInitializer.ttReady && AdSdkInitializer.ttInitialized
                    && AdSdkInitializer.baiduInitialized && AdSdkInitializer.kuaishouInitialized);
        }
        LMBNativeAd nativeAd = new LMBNativeAd();
        nativeAd.load(activity, new AdSlotLMB.Builder().slotId(slotId).build(), listener);
        // Returns on the first callback, whether it is a load or a failure.
        waitFor(() -> !heard.isEmpty());
        return nativeAd;
    }

    /** What the host (NativeExpressViewQs) does with a view: listen, render, put it in the container. */
    private View show(LMBNativeAdView view) {
        // The interaction listener is set before render and before the view is attached, so no
        // show or click report can come before a listener is present.
        view.setAdNativeListener(interaction);
        view.render();
        container.addView(view.getNativeExpressView());
        return view.getNativeExpressView();
    }

    /** A native request in loadStage with these bidders and no waterfall or fallback source; 100 ms to time out. */
    private NativeAdAuction auction(int loadStage, NativeAdProvider... bidders) {
        // Fields are set directly instead of through load, so each test picks the stage and
        // bidders; delayTime 100 is the timeout that idleFor(100) later runs out.
        NativeAdAuction auction = new NativeAdAuction();
        auction.listener = listener;
        auction.adSlot = new AdSlotLMB.Builder().slotId("native_1").delayTime(100).build();
        auction.loadStage = loadStage;
        auction.bidSources = new ArrayList<>(Arrays.asList(bidders));
        auction.waterfallSources = new ArrayList<>();
        auction.fallbackConfigs = new ArrayList<>();
        return auction;
    }

    @Test
    public void houseNativeRendersTitleAndImageAndReportsShowClickClose() throws Exception {
        // the house ad's own price (8.0) wins the bid over the floor (1.0)
        assertEquals(8.0, load("native_1", true, 1).getPrice(), 0);
        assertEquals("loaded RENVIVIK", heard.get(0));
        ViewGroup adView = (ViewGroup) show(views.get(0));
        waitFor(() -> heard.contains("show RENVIVIK"));
        assertEquals("信息流示例广告", ((TextView) adView.findViewById(R.id.tvTitle)).getText().toString());
        ImageView image = adView.findViewById(R.id.iv_img);
        assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("show", AdServer.await("/track", 5000).params.get("e"));

        // The first child is the clickable ad body; clicking it reports click and starts an
        // activity whose url extra is the landing page.
        adView.getChildAt(0).performClick();
        assertEquals("click RENVIVIK", heard.get(2));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/landing.html"));
        // Closing removes every child of the ad view, so the ad disappears while the view the host
        // added stays in place.
        adView.findViewById(R.id.iv_close).performClick();
        assertEquals("closed", heard.get(3));
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void houseNativeDestroyedWhileItsPictureLoadsStillFillsItsView() throws Exception {
        LMBNativeAd nativeAd = load("native_1", true, 1);
        ViewGroup adView = (ViewGroup) show(views.get(0));
        // destroy comes right after show, while the picture may still be loading; the view must
        // still get its title and a working close button.
        nativeAd.destroy();
        waitFor(() -> adView.findViewById(R.id.tvTitle) != null);
        adView.findViewById(R.id.iv_close).performClick();
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void networkBidBeatsTheHouseAdAndItsPlaceholderReportsShowAndClick() throws Exception {
        load("native_1", false, 1);
        assertEquals("loaded GDT", heard.get(0));
        ViewGroup placeholder = (ViewGroup) show(views.get(0));
        waitFor(() -> heard.contains("show GDT"));
        assertEquals("GDT ad", ((TextView) placeholder.getChildAt(0)).getText().toString());
        placeholder.getChildAt(0).performClick();
        assertEquals("click GDT", heard.get(2));
    }

    @Test
    public void selfRenderedHouseNativeHandsBackTheAdData() throws Exception {
        load("native_1", true, 2);
        assertEquals("custom RENVIVIK", heard.get(0));
        assertEquals("信息流示例广告", data.get(0).title);
    }

    @Test
    public void slotWithNothingToServeFails() throws Exception {
        // the server has no ad for this slot: the house bid fails, then the house fallback
        load("native_9", true, 1);
        assertEquals("failed 204 无广告", heard.get(0));
        // a house loader given no slot fails at once
        LMBNativeAdLoader noSlot = new LMBNativeAdLoader(activity, null, new AdRequest.AdResponse.AdResponseItem(), null);
        noSlot.loadAd();
        assertTrue(noSlot.isLoaded() && noSlot.isFailed());
    }

    @Test
    public void eachLosingBidderIsToldItLost() {
        List<String> notices = new ArrayList<>();
        // Prices 300, 200 and -1: 300 wins, the 200 bidder is told it lost at 300.0, and the -1
        // bidder has failed, so it gets no notice; the listener hears a single load.
        auction(2, bidder(NativeAdProvider.class, "GDT", 300, notices), bidder(NativeAdProvider.class, "KS", 200, notices),
                bidder(NativeAdProvider.class, "failed", -1, notices)).selectWinner(false);
        assertEquals(Arrays.asList("KS lost 300.0"), notices);
        assertEquals(Arrays.asList("loaded unknown"), heard);
    }

    @Test
    public void theTimeoutIsTheRequestsOnlyResult() {
        // the time runs out while the fallback loads, and then the fallback fails
        NativeAdAuction fallback = auction(5);
        // Stage 5 with a winner already set is treated here as a fallback that is still loading
        // when the timer fires.
        fallback.winner = bidder(NativeAdProvider.class, "house", 0, new ArrayList<>());
        fallback.scheduleTimeout();
        // Runs the main looper past the 100 ms delay, so the timeout fires before the late failure
        // below.
        idleFor(100);
        // This failure arrives after the timeout has already answered, so it must add nothing to
        // heard.
        fallback.auctionListener.onLoadFailed(204, "无广告");
        // the time runs out before the failures of the bids arrive
        NativeAdAuction bidding = auction(2, bidder(NativeAdProvider.class, "GDT", -1, new ArrayList<>()),
                bidder(NativeAdProvider.class, "KS", -1, new ArrayList<>()));
        bidding.scheduleTimeout();
        idleFor(100);
        bidding.auctionListener.onLoadFailed(204, "无广告");
        String timeout = "failed 107 超时返回，竞价广告失败或者都低于低价";
        // Exactly two entries, one timeout for each request, shows that neither late 204 failure
        // reached the listener.
        assertEquals(Arrays.asList(timeout, timeout), heard);
    }
}
