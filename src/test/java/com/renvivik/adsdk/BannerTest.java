/*
 * Robolectric tests of the banner flow. Banners load from a cached slot config that each test
 * edits, and the winner shows in an activity's content view. The tests cover clicks and closes,
 * sources that answer empty or after destroy, reloads, and destroy before the config arrives or
 * during the waterfall. They also drive BannerBiddingManager directly for loss notices and the
 * timeout. The listener records each callback as a string, in order, so tests compare exact
 * sequences. setUp clears the SDK statics and the server log and builds a fresh activity whose
 * content view hosts the banners.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivik.adsdk.ad.banner.LMBBannerAd;
import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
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
import java.util.Collections;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private Activity activity;
    private ViewGroup content;
    private final List<String> events = new ArrayList<>();
    private final LMBBannerAdListener listener = new LMBBannerAdListener() {
        @Override public void onAdLoaded(String type) { events.add("loaded " + type); }
        @Override public void onAdShow(String type) { events.add("show " + type); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdClicked(String type) { events.add("clicked " + type); }
        // A failure is recorded as code, space, message, so an empty message leaves a trailing
        // space.
        @Override public void onAdFailed(int code, String message) { events.add(code + " " + message); }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        AdServer.start();
        AdTestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    /** Starts the SDK with the served slots (edited by the caller) as the cached config. */
    private void cache(String slots) {
        PreferencesUtil.putString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, slots);
        // A current stamp makes init treat this JSON as a fresh config and use it without
        // fetching.
        PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, System.currentTimeMillis());
        RenviVikAdSdk.initSDK(activity.getApplication(), new AdConfig.Builder().apiKey("YOUR_API_KEY")
                .apiSecret("YOUR_API_SECRET").pid("qs_app").build());
    }

    /** Loads a banner for slotId with the served slots (edited by the caller) as the cached config. */
    private LMBBannerAd load(String slotId, String slots) {
        cache(slots);
        LMBBannerAd ad = new LMBBannerAd();
        ad.load(activity, new AdSlotLMB.Builder().slotId(slotId).build(), listener);
        return ad;
    }

    /** A banner request in loadStage with these bidders and no non-bidding or fallback source; 100 ms to time out. */
    private BannerBiddingManager manager(int loadStage, AdSourceView... bidders) {
        BannerBiddingManager manager = new BannerBiddingManager();
        manager.bannerListener = listener;
        // delayTime(100) gives the 100 ms timeout that the timeout test idles through.
        manager.adSlot = new AdSlotLMB.Builder().slotId("banner_1").delayTime(100).build();
        manager.loadStage = loadStage;
        // Copied into a mutable list, since the manager may change its list of bidders.
        manager.biddingAds = new ArrayList<>(Arrays.asList(bidders));
        manager.nonBiddingAds = new ArrayList<>();
        manager.fallbackConfigs = new ArrayList<>();
        return manager;
    }

    @Test
    public void networkBannerWithTheBestPriceShowsClicksAndCloses() throws Exception {
        // banner_1 with CSJ's waterfall target (300) above the bids of the house ad (8.0) and GDT (stand-in 100)
        String slots = AdServer.config.optJSONArray("slots").toString();
        // Raising CSJ's price from 3 to 300 puts it above every other source, so CSJ wins.
        LMBBannerAd ad = load("banner_1", slots.replace("\"b-csj\",\"price\":3,", "\"b-csj\",\"price\":300,"));
        waitFor(() -> events.contains("loaded CSJ"));
        // The CSJ banner here is a TextView; the cast and the text check hold only for that
        // source.
        TextView view = (TextView) ad.getBannerView();
        assertEquals("CSJ ad", view.getText().toString());
        content.addView(view);
        waitFor(() -> events.contains("show CSJ"));
        // A click reports clicked; a long click closes the banner and removes its view, which
        // leaves content with no children.
        view.performClick();
        view.performLongClick();
        assertEquals(Arrays.asList("clicked CSJ", "closed"), events.subList(events.size() - 2, events.size()));
        assertEquals(0, content.getChildCount());
        // the losing house banner still fetches its picture and reports it (the code's own order):
        // let that finish here rather than in the next test
        waitFor(() -> AdServer.received.stream().anyMatch(r -> r.path.equals("/track")));
        ad.destroy();
    }

    @Test
    public void houseBannerWinsWhenGdtHasNoAdAndShowsItsPicture() throws Exception {
        // Blanking GDT's slot id leaves GDT with no ad, so the house banner wins.
        LMBBannerAd ad = load("banner_1", AdServer.config.optJSONArray("slots").toString().replace("\"b-gdt\"", "\"\""));
        waitFor(() -> events.contains("loaded RENVIVIK"));
        ViewGroup banner = (ViewGroup) ad.getBannerView();
        content.addView(banner);
        waitFor(() -> events.contains("show RENVIVIK"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A drawable on the image shows that the house banner fetched its picture before showing.
        assertNotNull(((ImageView) banner.findViewById(R.id.iv_img)).getDrawable());
        assertEquals("show", AdServer.await("/track", 5000).params.get("e"));
        banner.performClick();
        // Clicking the house banner starts an activity whose url extra is the landing page.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/landing.html"));
        banner.findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList("loaded RENVIVIK", "show RENVIVIK", "clicked RENVIVIK", "closed"), events);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bannerSourcesEndOnAnEmptyAnswerAndIgnoreAnswersAfterDestroy() throws Exception {
        cache(AdServer.config.optJSONArray("slots").toString());
        AdSlotLMB slot = new AdSlotLMB.Builder().slotId("banner_1").build();
        // Group 1 of banner_1; index 4 in its source list is the CSJ source.
        List<AdRequest.AdResponse.AdResponseItem> sources = AdConfigCache.getSlotAds("banner_1").get(1).adSlotSources;
        // CSJ answers with no ad: the source ends as failed, so the bidding does not wait on it
        CsjBannerAd csj = new CsjBannerAd(activity, slot, sources.get(4), null);
        csj.listener = listener;
        // An answer with an empty list of ads.
        csj.new ExpressLoadListener().onNativeExpressAdLoad(new ArrayList<>());
        assertTrue(csj.isLoaded() && csj.isFailed());
        // The listener hears code 0 with an empty message.
        assertEquals(Arrays.asList("0 "), events);
        // the CSJ and house banners lose the bid and are destroyed before their answers come
        csj = new CsjBannerAd(activity, slot, sources.get(4), null);
        RenvivikBannerAd house = new RenvivikBannerAd(activity, slot, sources.get(0), null);
        csj.load();
        house.load();
        // Both are destroyed right after load. Waiting until the house source has loaded lets both
        // late answers run within this test.
        csj.destroy();
        house.destroy();
        waitFor(house::isLoaded);
    }

    @Test
    public void slotWithNoBannerSourceFails() throws Exception {
        // a slot whose only source (Kuaishou) has no banner adapter
        JSONArray slots = AdServer.config.optJSONArray("slots");
        // A copy of the served slots plus one slot whose only source is channel 10004 with
        // balanceMode 2.
        slots = new JSONArray(slots.toString()).put(new JSONObject("{\"slotId\":\"banner_ks\",\"directionalGroupList\":"
                + "[{\"level\":1,\"adslotSourceList\":[{\"adChannelId\":10004,\"sourceSlotId\":\"b-ks\",\"balanceMode\":2}]}]}"));
        load("banner_ks", slots.toString());
        // The load fails at once with code 105, before any network answer.
        assertEquals(Arrays.asList("105 暂未分配广告"), events);
    }

    @Test
    public void reloadingTheBannerLoadsItAgain() throws Exception {
        LMBBannerAd ad = load("banner_1", AdServer.config.optJSONArray("slots").toString().replace("\"b-gdt\"", "\"\""));
        waitFor(() -> events.contains("loaded RENVIVIK"));
        // A second load on the same object, after the first house banner has already loaded.
        ad.load(activity, new AdSlotLMB.Builder().slotId("banner_1").build(), listener);
        // each house banner shows once its picture is in
        waitFor(() -> Collections.frequency(events, "show RENVIVIK") == 2);
        // Both loads report a loaded event, so the second load is not dropped as a repeat.
        assertEquals(2, Collections.frequency(events, "loaded RENVIVIK"));
    }

    @Test
    public void bannerDestroyedBeforeItsConfigArrivesStaysQuiet() throws Exception {
        // no cached config: it comes from the ad server, and the loader hears of it in the same main-looper task
        RenviVikAdSdk.initSDK(activity.getApplication(), new AdConfig.Builder().apiKey("YOUR_API_KEY")
                .apiSecret("YOUR_API_SECRET").pid("qs_app").build());
        LMBBannerAd ad = new LMBBannerAd();
        ad.load(activity, new AdSlotLMB.Builder().slotId("banner_1").build(), listener);
        // Destroyed before the config fetch returns. Once the config is cached, the listener must
        // have heard nothing.
        ad.destroy();
        waitFor(() -> AdConfigCache.getConfig("banner_1") != null);
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void bannerDestroyedWhileItsWaterfallLoadsStaysQuietAtTheTimeout() throws Exception {
        // every source in the waterfall, the house banner asked first
        load("banner_1", AdServer.config.optJSONArray("slots").toString().replace("\"balanceMode\":2", "\"balanceMode\":1")).destroy();
        // Moving the clock past the SDK's timeout makes the timer fire on an ad that is already
        // destroyed.
        idleFor(AdSdkConfig.timeout);
        // the house banner still fetches its picture and reports it: let that finish here
        waitFor(() -> AdServer.received.stream().anyMatch(r -> r.path.equals("/track")));
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void eachLosingBidderIsToldItLost() {
        List<String> notices = new ArrayList<>();
        // GDT at 300 wins. The house bidder at 8 is told it lost to 300.0, while the failed bidder
        // (ecpm -1) gets no notice.
        manager(2, bidder(AdSourceView.class, "GDT", 300, notices), bidder(AdSourceView.class, "house", 8, notices),
                bidder(AdSourceView.class, "failed", -1, notices)).resolveBidding(false);
        assertEquals(Arrays.asList("house lost 300.0"), notices);
        assertEquals(Arrays.asList("loaded unknown"), events);
    }

    @Test
    public void theTimeoutIsTheRequestsOnlyResult() {
        // the time runs out while the fallback loads, and then the fallback fails
        BannerBiddingManager fallback = manager(5);
        fallback.currentAd = bidder(AdSourceView.class, "house", 0, new ArrayList<>());
        fallback.startTimeoutTimer();
        // After 100 ms the timeout reports 107; the failure that follows must add no second
        // result.
        idleFor(100);
        fallback.innerListener.onAdFailed(204, "无广告");
        // the time runs out before the failures of the bids arrive
        BannerBiddingManager bidding = manager(2, bidder(AdSourceView.class, "GDT", -1, new ArrayList<>()),
                bidder(AdSourceView.class, "house", -1, new ArrayList<>()));
        bidding.startTimeoutTimer();
        idleFor(100);
        bidding.innerListener.onAdFailed(204, "无广告");
        String timeout = "107 超时返回，竞价广告失败或者都低于低价";
        // One timeout per manager and nothing else: the later failures are ignored in both stages.
        assertEquals(Arrays.asList(timeout, timeout), events);
    }
}
