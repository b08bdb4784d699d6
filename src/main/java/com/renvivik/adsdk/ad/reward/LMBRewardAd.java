/*
 * Loads and shows a reward video ad for one slot. load reports the request, waits for the shared
 * ad config, then builds a fresh RewardAdLoader. It takes the sources of the first group that
 * passes targeting, sorts them by balanceMode, and turns each bidding or non-bidding source into a
 * channel adapter through createAd; every adapter reports back through the loader's innerListener.
 * Bidders then load in parallel, or deliverResult starts the next stage, and a timeout timer
 * starts in both cases. showRewardAd and getPrice read the winner held by the loader of the latest
 * load.
 */
package com.renvivik.adsdk.ad.reward;

import android.app.Activity;

import com.renvivik.adsdk.AdConfigCache;
import com.renvivik.adsdk.AdConfigManager;
import com.renvivik.adsdk.BaseAdLoader;
import com.renvivik.adsdk.AdReporter;
import com.renvivik.adsdk.AdRequest;
import com.renvivik.adsdk.BaiduRewardAd;
import com.renvivik.adsdk.ConfigCallback;
import com.renvivik.adsdk.CsjRewardAd;
import com.renvivik.adsdk.GdtRewardVideoAd;
import com.renvivik.adsdk.KsRewardAdapter;
import com.renvivik.adsdk.RewardAdAdapter;
import com.renvivik.adsdk.RewardAdController;
import com.renvivik.adsdk.RewardAdLoader;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 激励视频广告. load() fills a new RewardAdLoader from the slot's config and starts its first
 * stage: the bidders in parallel, else the non-bidding chain, else the fallback house ad.
 * showRewardAd() then plays the winner.
 */
public class LMBRewardAd extends BaseAdLoader {

    /**
     * Never null, so showRewardAd and getPrice can be called before any load; each config success
     * replaces it, so they always read the latest load's loader.
     */
    private RewardAdLoader rewardLoader = new RewardAdLoader();

    @Override
    public void load(final Activity activity, final AdSlotLMB adSlot, final LMBRewardAdListener listener) {
        super.load(activity, adSlot, listener);
        //上报广告请求
        AdReporter.startRequire(2, adSlot.getSlotId());
        // The slot's groups and sources come from AdConfigCache, so they are read only after the
        // config load reports success; a config failure reaches the listener as 500 with its
        // message.
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                // A new loader for each load: the field now points at this one, so a winner held
                // by an earlier load's loader is no longer reachable from showRewardAd.
                RewardAdLoader loader = rewardLoader = new RewardAdLoader();
                loader.activity = activity;
                loader.slot = adSlot;
                loader.rewardListener = listener;
                loader.startTime = System.currentTimeMillis();
                // Both the slot config and at least one group are needed; if either is missing,
                // the load fails with 105 before any network is asked.
                AdRequest slotConfig = AdConfigCache.getConfig(adSlot.getSlotId());
                HashMap<Integer, AdRequest.AdResponse> groups = AdConfigCache.getSlotAds(adSlot.getSlotId());
                if (slotConfig == null || groups.isEmpty()) {
                    Logger.e(adSlot.getSlotId() + "对应无配置信息");
                    listener.onAdFailed(105, "暂未分配广告");
                    return;
                }
                loader.floorPrice = slotConfig.bidFloor;
                loader.biddingMode = slotConfig.transactionMode;
                // 取第一个通过定向的分组的广告源（HashMap 键序）
                for (Integer key : groups.keySet()) {
                    AdRequest.AdResponse group = groups.get(key);
                    if (group != null && RewardAdLoader.checkTargeting(key, group)) {
                        loader.slotSources = group.adSlotSources;
                        break;
                    }
                }
                // Also reached when no group passed targeting, since slotSources is then still
                // unset.
                if (loader.slotSources == null || loader.slotSources.isEmpty()) {
                    Logger.e("无广告源信息");
                    listener.onAdFailed(105, "暂未分配广告");
                    return;
                }
                // 按类型分组：2竞价 1非竞价 5兜底；未接入对应SDK的跳过
                loader.biddingSources = new ArrayList<>();
                loader.nonBiddingSources = new ArrayList<>();
                loader.fallbackSources = new ArrayList<>();
                loader.biddingAds = new ArrayList<>();
                loader.nonBiddingAds = new ArrayList<>();
                // Sources of any other balanceMode are dropped. Only the adapters createAd returns
                // are kept, so 3 bidding sources with one network's SDK not bundled give 3
                // biddingSources but 2 biddingAds.
                for (AdRequest.AdResponse.AdResponseItem source : (ArrayList<AdRequest.AdResponse.AdResponseItem>) loader.slotSources) {
                    if (source.balanceMode == 2) {
                        loader.biddingSources.add(source);
                        RewardAdController ad = createAd(loader, source, true);
                        if (ad != null) loader.biddingAds.add(ad);
                    } else if (source.balanceMode == 1) {
                        loader.nonBiddingSources.add(source);
                        RewardAdController ad = createAd(loader, source, false);
                        if (ad != null) loader.nonBiddingAds.add(ad);
                    } else if (source.balanceMode == 5) {
                        loader.fallbackSources.add(source);
                    }
                }
                Logger.i("竞价广告渠道数：", loader.biddingAds.size(), "非竞价广告渠道数：", loader.nonBiddingAds.size());
                // Fallback sources need no adapter here, so a slot with only type-5 sources still
                // goes on to deliverResult instead of failing.
                if (loader.biddingAds.isEmpty() && loader.nonBiddingAds.isEmpty() && loader.fallbackSources.isEmpty()) {
                    Logger.e("无广告源信息");
                    listener.onAdFailed(105, "暂未分配广告");
                    return;
                }
                if (!loader.biddingAds.isEmpty()) {
                    Logger.i("竞价并行请求");
                    // The state is set before any bidder starts loading, so a callback from a
                    // bidder already sees the bidding stage.
                    loader.state = 2;
                    for (Object ad : loader.biddingAds) {
                        ((RewardAdController) ad).load();
                    }
                } else {
                    // With no winner yet this starts the non-bidding chain, else the fallback, else
                    // fails with 107.
                    loader.deliverResult();
                }
                // The timer runs for every load that got this far, including one where
                // deliverResult has already moved past the bidders.
                loader.startTimeoutTimer();
            }

            @Override
            public void onFail(String message) {
                listener.onAdFailed(500, message);
            }
        });
    }

    /**
     * The adapter for a source's channel, or null when that network's SDK is not bundled or the
     * channel has none. CSJ runs only in the non-bidding chain: it reports no eCPM to bid with.
     */
    private static RewardAdController createAd(RewardAdLoader loader, AdRequest.AdResponse.AdResponseItem source, boolean bidding) {
        long channel = source.adChannelId;
        // Class.forName only checks that the network's SDK is on the classpath; a missing class
        // lands in the catch and yields null instead of failing later inside the adapter.
        try {
            // Channel 10001 asked for as a bidding source matches no branch and returns null, so
            // it never enters biddingAds.
            if (channel == 10001 && !bidding) {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                return new CsjRewardAd(loader.activity, loader.slot, source, loader.innerListener);
            } else if (channel == 10002) {
                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                return new GdtRewardVideoAd(loader.activity, loader.slot, source, loader.innerListener);
            } else if (channel == 10004) {
                Class.forName("com.kwad.sdk.api.KsAdSDK");
                return new KsRewardAdapter(loader.activity, loader.slot, source, loader.innerListener);
            } else if (channel == 10005) {
                Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                return new BaiduRewardAd(loader.activity, loader.slot, source, loader.innerListener);
            } else if (channel == 10003) {
                // Channel 10003 is built without any SDK class check.
                return new RewardAdAdapter(loader.activity, loader.slot, source, loader.innerListener);
            }
        } catch (ClassNotFoundException e) {
            Logger.e("媒体未接入" + channel + "对应SDK");
        }
        return null;
    }

    /**
     * 展示激励视频：plays the winner; does nothing while there is none.
     */
    public void showRewardAd() {
        if (rewardLoader.winner != null) {
            rewardLoader.winner.show();
        }
    }

    /**
     * The winning price once a winner exists, else 0.
     */
    @Override
    public double getPrice() {
        return rewardLoader.winner != null ? rewardLoader.winningPrice : 0;
    }
}
