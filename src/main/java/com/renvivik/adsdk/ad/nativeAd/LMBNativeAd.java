/*
 * Runs one native ad load per call. It reports the request, waits for the SDK config and picks the
 * slot's source group. It then sorts the sources by balance mode into bid, waterfall and fallback
 * lists, builds an adapter for each usable source, starts them and arms the auction timeout. All
 * load state lives in a NativeAdAuction that the adapters share through its auctionListener.
 * destroy() and getPrice() read the auction from the latest load() call.
 */
package com.renvivik.adsdk.ad.nativeAd;

import android.app.Activity;

import com.renvivik.adsdk.AdConfigCache;
import com.renvivik.adsdk.AdConfigManager;
import com.renvivik.adsdk.BaseAdLoader;
import com.renvivik.adsdk.AdReporter;
import com.renvivik.adsdk.AdRequest;
import com.renvivik.adsdk.ConfigCallback;
import com.renvivik.adsdk.CsjNativeAd;
import com.renvivik.adsdk.GdtNativeAd;
import com.renvivik.adsdk.KsFeedAdLoader;
import com.renvivik.adsdk.LMBNativeAdLoader;
import com.renvivik.adsdk.NativeAdAuction;
import com.renvivik.adsdk.NativeAdProvider;
import com.renvivik.adsdk.NativeExpressAdapter;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Native (feed / express) loader. Same flow as the interstitial one: bidding sources load in
 * parallel, else the non-bidding waterfall, else the fallback house ad; NativeAdAuction picks the
 * result. Third-party sources are used only when the slot is SDK-rendered (renderingStyle 1).
 */
public class LMBNativeAd extends BaseAdLoader {

    /**
     * A new auction for each load().
     */
    private NativeAdAuction nativeAdAuction = new NativeAdAuction();

    @Override
    public void load(final Activity act, final AdSlotLMB adSlot, final LMBNativeAdListener adListener) {
        //上报广告请求
        AdReporter.startRequire(5, adSlot.getSlotId());
        // The auction is made before the config arrives and stored at once, so a destroy() during
        // the config wait already targets this load.
        final NativeAdAuction auction = new NativeAdAuction();
        nativeAdAuction = auction;

        /**--------------------------- 加载配置 --------------------------*/
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                // The callback holds its own auction, so a second load() that replaces the field
                // does not redirect this callback.
                auction.activity = act;
                auction.adSlot = adSlot;
                auction.listener = adListener;
                // startTime marks when sources begin, after the config wait, not when load() was
                // called.
                auction.startTime = System.currentTimeMillis();

                AdRequest adConfig = AdConfigCache.getConfig(adSlot.getSlotId());
                HashMap<Integer, AdRequest.AdResponse> adConfigGroup = AdConfigCache.getSlotAds(adSlot.getSlotId());
                // Failures here call adListener directly with code 105; no adapter or timeout is
                // started.
                if (adConfig == null || adConfigGroup.isEmpty()) {
                    Logger.e(adSlot.getSlotId() + "对应无配置信息");
                    adListener.onAdFailed(105, "暂未分配广告");
                    return;
                }
                // Floor, transaction mode and rendering style come from the slot config.
                // templateType is checked by addSource, so it must be set before the sources are
                // built.
                auction.floorEcpm = adConfig.bidFloor;
                auction.bidMode = adConfig.transactionMode;
                auction.templateType = adConfig.renderingStyle;

                // The first group passing targeting, in HashMap key order, gives the sources.
                ArrayList<AdRequest.AdResponse.AdResponseItem> sources = null;
                for (int key : adConfigGroup.keySet()) {
                    AdRequest.AdResponse response = adConfigGroup.get(key);
                    // Each group's map key is passed with it to the targeting check.
                    if (response != null && NativeAdAuction.isTargetingPassed(key, response)) {
                        sources = response.adSlotSources;
                        break;
                    }
                }
                if (sources == null || sources.isEmpty()) {
                    Logger.e("无广告源信息");
                    adListener.onAdFailed(105, "暂未分配广告");
                    return;
                }

                /**--------------------------- 广告类型分配 --------------------------*/
                ArrayList<AdRequest.AdResponse.AdResponseItem> bidConfigs = new ArrayList<>();
                ArrayList<AdRequest.AdResponse.AdResponseItem> nonBidConfigs = new ArrayList<>();
                ArrayList<AdRequest.AdResponse.AdResponseItem> fallbackConfigs = new ArrayList<>();
                ArrayList<NativeAdProvider> bidAds = new ArrayList<>();
                ArrayList<NativeAdProvider> nonBidAds = new ArrayList<>();
                for (AdRequest.AdResponse.AdResponseItem source : sources) {
                    // Any other balanceMode is dropped. Fallback entries get no adapter here; they
                    // are used only if neither of the other lists yields an adapter.
                    switch (source.balanceMode) {
                        case 2: //竞价
                            bidConfigs.add(source);
                            addSource(bidAds, act, adSlot, source, auction, false);
                            break;
                        case 1: //非竞价
                            nonBidConfigs.add(source);
                            addSource(nonBidAds, act, adSlot, source, auction, true);
                            break;
                        case 5: //兜底
                            fallbackConfigs.add(source);
                            break;
                    }
                }
                // The full source list and each config list are kept, even for sources whose
                // adapter was skipped.
                auction.candidateSources = sources;
                auction.bidConfigs = bidConfigs;
                auction.nonBidConfigs = nonBidConfigs;
                auction.fallbackConfigs = fallbackConfigs;
                auction.bidSources = bidAds;
                auction.waterfallSources = nonBidAds;
                Logger.i("竞价广告渠道数：", bidAds.size(), "非竞价广告渠道数：", nonBidAds.size());

                /**---------------------------  广告请求 --------------------------*/
                if (!bidAds.isEmpty()) {
                    // Bidding takes precedence: when any bid adapter exists, waterfall adapters
                    // are stored but not started here. For example, under renderingStyle 1 with a
                    // channel 10002 bid source, a channel 10001 waterfall source and a 10003
                    // fallback, only the 10002 adapter loads and loadStage is 2.
                    Logger.i("竞价并行请求");
                    auction.loadStage = 2;
                    for (NativeAdProvider ad : bidAds) {
                        ad.loadAd();
                    }
                } else if (!nonBidAds.isEmpty()) {
                    Logger.i("非竞价串行请求");
                    auction.loadStage = 1;
                    // Only the adapter at waterfallIndex is started; the rest wait in
                    // waterfallSources.
                    nonBidAds.get(auction.waterfallIndex).loadAd();
                } else if (!fallbackConfigs.isEmpty() && fallbackConfigs.get(0).adChannelId == 10003) {
                    // Only the first fallback entry is used, and only as a house ad.
                    Logger.i("兜底广告单独请求");
                    auction.loadStage = 5;
                    // The house fallback becomes the winner directly, with no bidding.
                    auction.winner = new LMBNativeAdLoader(act, adSlot, fallbackConfigs.get(0), auction.auctionListener);
                    auction.winner.loadAd();
                } else {
                    Logger.e("无广告源信息");
                    // For example, renderingStyle 2 with one channel 10002 bid source builds no
                    // adapter and has no fallback, so it ends here with 105.
                    adListener.onAdFailed(105, "暂未分配广告");
                    return;
                }
                // Reached only when some load was started, since every failure branch returns
                // first.
                auction.scheduleTimeout();
            }

            @Override
            public void onFail(String message) {
                // Config failures use code 500 with the config loader's message.
                adListener.onAdFailed(500, message);
            }
        });
    }

    /**
     * Adds the adapter of the source's channel; a network whose SDK class is missing is skipped,
     * and CSJ takes no part in bidding.
     */
    private static void addSource(ArrayList<NativeAdProvider> ads, Activity act, AdSlotLMB adSlot,
                                  AdRequest.AdResponse.AdResponseItem config, NativeAdAuction auction, boolean waterfall) {
        long channel = config.adChannelId;
        try {
            // House ads (10003) are added whatever the rendering style; every other channel needs
            // templateType 1.
            if (channel == 10003) {
                ads.add(new LMBNativeAdLoader(act, adSlot, config, auction.auctionListener));
            } else if (auction.templateType != 1) {
                Logger.e("自渲染信息流不支持渠道", channel);
            } else if (channel == 10001 && waterfall) {
                // The lookup throws before the add, so a missing SDK leaves the list unchanged.
                Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                ads.add(new CsjNativeAd(act, adSlot, config, auction.auctionListener));
            } else if (channel == 10002) {
                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                ads.add(new GdtNativeAd(act, adSlot, config, auction.auctionListener));
            } else if (channel == 10004) {
                Class.forName("com.kwad.sdk.api.KsAdSDK");
                ads.add(new KsFeedAdLoader(act, adSlot, config, auction.auctionListener));
            } else if (channel == 10005) {
                Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                ads.add(new NativeExpressAdapter(act, adSlot, config, auction.auctionListener));
            }
        } catch (ClassNotFoundException e) {
            Logger.e("媒体未接入渠道SDK", channel);
        }
    }

    /**
     * Destroys the chosen source and drops the listener; a timeout still pending then does nothing.
     */
    public void destroy() {
        if (nativeAdAuction.winner != null) {
            nativeAdAuction.winner.destroy();
            nativeAdAuction.winner = null;
        }
        // loadFinished and the null listener stay set. A destroy() before any load works on the
        // initial empty auction.
        nativeAdAuction.loadFinished = true;
        nativeAdAuction.listener = null;
    }

    /**
     * The winning bid price once a source has been chosen, else 0.
     */
    @Override
    public double getPrice() {
        // After destroy() winner is null, so this returns 0.
        return nativeAdAuction.winner != null ? nativeAdAuction.winnerEcpm : 0;
    }
}
