/*
 * Exercises rewarded video ads through the SDK against the AdServer started in setUp. setUp
 * fetches the config and waits for the network SDKs; each test then loads a slot and appends every
 * listener callback to heard. startHousePlayer raises the house ad's price so it wins, launches
 * the player activity and gives it a 15 second video, so tests can run time forward, press close
 * and check when the reward is granted. Other tests build adapters or a RewardAdLoader directly to
 * check destroy handling, rejected rewards, losing-bid notices and the timeout.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.renvivik.adsdk.AdTestSupport.bidder;
import static com.renvivik.adsdk.AdTestSupport.idleFor;
import static com.renvivik.adsdk.AdTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.renvivik.adsdk.ad.reward.LMBRewardAd;
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.qsad.QShanRewardActivity;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.CommonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /**
     * One string per callback, in call order; fromShow cuts the list from the show event on, so
     * earlier load events do not affect those checks.
     */
    private final List<String> heard = new ArrayList<>();
    private final LMBRewardAdListener listener = new LMBRewardAdListener() {
        @Override public void onAdLoaded(String type) { heard.add("loaded " + type); }
        @Override public void onVideoCached(String type) { heard.add("cached " + type); }
        @Override public void onAdShow(String type) { heard.add("show " + type); }
        @Override public void onAdClicked(String type) { heard.add("click " + type); }
        @Override public void onAdRewardVerify(String type) { heard.add("reward " + type); }
        @Override public void onVideoComplete(String type) { heard.add("complete " + type); }
        @Override public void onAdClosed() { heard.add("closed"); }
        @Override public void onAdFailed(int code, String message) { heard.add("failed " + code + " " + message); }
    };
    private Activity activity;
    private String server;
    /**
     * One instance serves the whole test: load fills it, and startHousePlayer reads its price and
     * shows it.
     */
    private final LMBRewardAd rewardAd = new LMBRewardAd();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        server = AdServer.start();
        AdTestSupport.resetSdk();
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        RenviVikAdSdk.initSDK(app, new AdConfig.Builder().apiKey("YOUR_API_KEY").apiSecret("YOUR_API_SECRET").pid("qs_app").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as at app start: the config is fetched and the networks are up before a slot loads
        boolean[] configured = {false};
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override public void onSuccess() { configured[0] = true; }
            @Override public void onFail(String message) { }
        });
        // Without this wait, a load would race the config fetch and the setup of the network SDKs.
        waitFor(() -> configured[0] && AdSdkInitializer.ttInitialized && AdSdkInitializer.kuaishouInitialized
                && AdSdkInitializer.baiduInitialized);
    }

    private void load(String slotId) throws InterruptedException {
        // delayTime 2500 gives the bid 2.5 s before it times out.
        rewardAd.load(activity, new AdSlotLMB.Builder().slotId(slotId).delayTime(2500).orientation(1).build(), listener);
        // Returns on the first terminal callback, whether loaded or failed.
        waitFor(() -> heard.stream().anyMatch(e -> e.startsWith("loaded") || e.startsWith("failed")));
    }

    /** A reward request in state with these bidders and no non-bidding or fallback source; 100 ms to time out. */
    private RewardAdLoader loader(int state, RewardAdController... bidders) {
        // Fields are set directly instead of through load; delayTime 100 is the timeout that
        // idleFor(100) later runs out.
        RewardAdLoader loader = new RewardAdLoader();
        loader.rewardListener = listener;
        loader.slot = new AdSlotLMB.Builder().slotId("reward_1").delayTime(100).build();
        loader.state = state;
        loader.biddingAds = new ArrayList<>(Arrays.asList(bidders));
        loader.nonBiddingAds = new ArrayList<>();
        loader.fallbackSources = new ArrayList<>();
        return loader;
    }

    /** Loads reward_1 with the house ad outbidding the networks, shows it and starts its player. */
    private ActivityController<QShanRewardActivity> startHousePlayer() throws Exception {
        // This JSON object is part of the shared server config, so the raised price is put back in
        // finally even when load throws; other tests expect 8.0.
        JSONObject houseAd = AdServer.config.getJSONObject("ads").getJSONObject("ad_reward");
        // 500.0 outbids every network source, so the house ad wins and getPrice reports 500.0.
        houseAd.put("price", 500.0);
        try {
            load("reward_1");
        } finally {
            houseAd.put("price", 8.0);
        }
        assertTrue(heard.contains("loaded RENVIVIK"));
        assertEquals(500.0, rewardAd.getPrice(), 0);
        rewardAd.showRewardAd();
        // showRewardAd only starts an intent, which Robolectric records but does not run, so the
        // test builds the player activity from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QShanRewardActivity.class.getName(), intent.getComponent().getClassName());
        // Registers the video URL with a 15000 ms duration so ShadowMediaPlayer can prepare and
        // play it; a data source it does not know cannot be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server + "video.mp4"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        ActivityController<QShanRewardActivity> controller = Robolectric.buildActivity(QShanRewardActivity.class, intent).setup();
        // Lets queued main-looper work, such as preparing and starting the player, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        QShanRewardActivity player = controller.get();
        assertEquals(DataSource.toDataSource(server + "video.mp4"), shadowOf(player.videoView.mediaPlayer).getDataSource());
        assertTrue(player.videoView.mediaPlayer.isPlaying());
        return controller;
    }

    private List<String> fromShow() {
        // Everything from the house show event on; if show was never heard, indexOf gives -1 and
        // subList throws.
        return heard.subList(heard.indexOf("show RENVIVIK"), heard.size());
    }

    @Test
    public void houseVideoPlayedToTheEndGrantsTheRewardOnceBeforeClosing() throws Exception {
        ActivityController<QShanRewardActivity> controller = startHousePlayer();
        // 16 s runs past the 15 s video, so it completes and the reward is granted before close is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        QShanRewardActivity player = controller.get();
        assertEquals(View.VISIBLE, player.coverImage.getVisibility());
        player.closeButton.performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        // complete comes before reward, the reward appears exactly once, and closed comes last.
        assertEquals(Arrays.asList("show RENVIVIK", "complete RENVIVIK", "reward RENVIVIK", "closed"), fromShow());
        assertNotNull(AdServer.await("/track", 5000));
    }

    @Test
    public void closingMidVideoAsksFirstAndQuittingGivesNoReward() throws Exception {
        ActivityController<QShanRewardActivity> controller = startHousePlayer();
        QShanRewardActivity player = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Pressing close mid-video pauses playback and opens a confirm dialog.
        player.closeButton.performClick();
        assertFalse(player.videoView.mediaPlayer.isPlaying());
        // tvRewardGet closes the dialog and the video plays on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRewardGet).performClick();
        assertTrue(player.videoView.mediaPlayer.isPlaying());
        player.closeButton.performClick();
        // tvRewardQuit ends the player; the expected list holds no complete or reward event.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRewardQuit).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("show RENVIVIK", "closed"), fromShow());
    }

    @Test
    public void playerRecreatedWithoutItsAdFinishesAndIsDestroyed() {
        // the ad's tag is read once and cleared, so a recreated player finds none
        AdEventDispatcher.getInstance().adJson = "";
        ActivityController<QShanRewardActivity> controller = Robolectric.buildActivity(QShanRewardActivity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void networkPlaceholderWinsOnPriceAndGrantsItsReward() throws Exception {
        load("reward_1");
        assertTrue(heard.contains("loaded GDT"));
        rewardAd.showRewardAd();
        // The winning network source shows a dialog; dismissing it ends the ad and produces the
        // remaining events.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // For this source the reward comes before complete, the reverse of the house player's
        // order.
        assertEquals(Arrays.asList("show GDT", "reward GDT", "complete GDT", "closed"),
                heard.subList(heard.indexOf("show GDT"), heard.size()));
    }

    @Test
    public void rewardSourcesDestroyedBeforeTheirAnswerIgnoreItAndOneWithoutSlotFails() throws Exception {
        AdSlotLMB slot = new AdSlotLMB.Builder().slotId("reward_1").build();
        // Index 1 of getSlotAds holds the source list used here; each adapter below is given the
        // source at a fixed position.
        List<AdRequest.AdResponse.AdResponseItem> sources = AdConfigCache.getSlotAds("reward_1").get(1).adSlotSources;
        GdtRewardVideoAd gdt = new GdtRewardVideoAd(activity, slot, sources.get(1), null);
        RewardAdAdapter house = new RewardAdAdapter(activity, slot, sources.get(0), null);
        gdt.load();
        house.load();
        // Both are destroyed right after load, before their answers arrive; the wait below shows
        // that both still reach the loaded state instead of hanging.
        gdt.destroy();
        house.destroy();
        waitFor(() -> gdt.isLoaded() && house.isLoaded());
        // A null slot makes load fail synchronously, so both flags hold without any wait.
        KsRewardAdapter noSlot = new KsRewardAdapter(activity, null, sources.get(2), null);
        noSlot.load();
        assertTrue(noSlot.isLoaded() && noSlot.isFailed());
    }

    @Test
    public void rewardThePlatformMarksInvalidIsNotGranted() throws Exception {
        AdSlotLMB slot = new AdSlotLMB.Builder().slotId("reward_1").build();
        List<AdRequest.AdResponse.AdResponseItem> sources = AdConfigCache.getSlotAds("reward_1").get(1).adSlotSources;
        CsjRewardAd csj = new CsjRewardAd(activity, slot, sources.get(4), null);
        csj.listener = listener;
        // A reward the platform marks as not valid must not reach the listener.
        csj.new RewardVideoInteractionListener().onRewardArrived(false, 0, new Bundle());
        BaiduRewardAd baidu = new BaiduRewardAd(activity, slot, sources.get(3), null);
        baidu.listener = listener;
        baidu.new RewardListener().onRewardVerify(false);
        // heard stays empty: neither invalid reward produced any callback.
        assertEquals(new ArrayList<>(), heard);
    }

    @Test
    public void slotWithoutConfigFails() throws Exception {
        load("no_such_slot");
        // A slot that is absent from the config fails with code 105, and no other event follows.
        assertEquals(Arrays.asList("failed 105 暂未分配广告"), heard);
    }

    @Test
    public void eachLosingBidderIsToldItLost() {
        List<String> notices = new ArrayList<>();
        loader(2, bidder(RewardAdController.class, "GDT", 300, notices), bidder(RewardAdController.class, "KS", 200, notices),
                bidder(RewardAdController.class, "failed", -1, notices)).chooseWinner(false);
        assertEquals(Arrays.asList("KS lost 300.0"), notices);
        assertEquals(Arrays.asList("loaded unknown"), heard);
    }

    @Test
    public void theTimeoutIsTheRequestsOnlyResult() {
        // the time runs out while the fallback loads, and then the fallback fails
        RewardAdLoader fallback = loader(5);
        // Stage 5 with a winner already chosen is treated here as a fallback that is still
        // loading.
        fallback.winner = bidder(RewardAdController.class, "house", 0, new ArrayList<>());
        fallback.startTimeoutTimer();
        // Runs past the 100 ms delay, so the timeout fires before the late failure below.
        idleFor(100);
        fallback.innerListener.onAdFailed(204, "无广告");
        // the time runs out before the failures of the bids arrive
        RewardAdLoader bidding = loader(2, bidder(RewardAdController.class, "GDT", -1, new ArrayList<>()),
                bidder(RewardAdController.class, "KS", -1, new ArrayList<>()));
        bidding.startTimeoutTimer();
        idleFor(100);
        bidding.innerListener.onAdFailed(204, "无广告");
        String timeout = "failed 107 超时返回，竞价广告失败或者都低于低价";
        // Two entries, one for each request: the late failures added nothing.
        assertEquals(Arrays.asList(timeout, timeout), heard);
    }
}
