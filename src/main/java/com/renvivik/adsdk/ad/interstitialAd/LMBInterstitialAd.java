package com.renvivik.adsdk.ad.interstitialAd;

import android.app.Activity;

import com.renvivik.adsdk.AdRequest;
import com.renvivik.adsdk.AdConfigCache;
import com.renvivik.adsdk.AdConfigManager;
import com.renvivik.adsdk.AdSource;
import com.renvivik.adsdk.BaseAdLoader;
import com.renvivik.adsdk.AdReporter;
import com.renvivik.adsdk.BaiduInterstitialAdapter;
import com.renvivik.adsdk.ConfigCallback;
import com.renvivik.adsdk.CsjAdSource;
import com.renvivik.adsdk.GdtInterstitialAd;
import com.renvivik.adsdk.InterstitialAdManager;
import com.renvivik.adsdk.KsAdSource;
import com.renvivik.adsdk.RenvivikAdSource;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Interstitial loader. It follows the same flow as the banner one and accepts more channels
 * (10001–10005) in both passes.
 */
public class LMBInterstitialAd extends BaseAdLoader {

    /**
     * Reused across load() calls, so its lists are cleared or recreated each time.
     */
    private InterstitialAdManager interstitialAdFactory = new InterstitialAdManager();

    /**
     * Reports with type 4, where the banner loader passes 1. Nothing is requested until config
     * loading reports back.
     */
    @Override
    public void load(final Activity act, final AdSlotLMB adSlot, final LMBInterstitialAdListener adListener) {
        super.load(act, adSlot, adListener);

        //上报广告请求
        AdReporter.startRequire(4, adSlot.getSlotId());

        /**--------------------------- 加载配置 --------------------------*/
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                // destroy() came first: nothing is loaded or reported.
                if (interstitialAdFactory == null) return;
                // Rebinding happens only on success, so the start time measures from config
                // arrival.
                interstitialAdFactory.activity = act;
                interstitialAdFactory.adSlot = adSlot;
                interstitialAdFactory.listener = adListener;
                interstitialAdFactory.startTime = System.currentTimeMillis();
                // A new request: the last one's outcome, winner and non-bid position don't carry over.
                interstitialAdFactory.adLoaded = false;
                interstitialAdFactory.currentAd = null;
                interstitialAdFactory.highestBidPrice = 0.0d;
                interstitialAdFactory.nonBidIndex = 0;

                AdRequest slotConfig = AdConfigCache.getConfig(adSlot.getSlotId());
                HashMap<Integer, AdRequest.AdResponse> adConfigGroup = AdConfigCache.getSlotAds(adSlot.getSlotId());
                // A slot needs both a config and at least one targeting group. Otherwise it fails
                // with 105.
                if (slotConfig != null && !adConfigGroup.isEmpty()) {
                    interstitialAdFactory.floorPrice = slotConfig.bidFloor;

                    interstitialAdFactory.bidMode = slotConfig.transactionMode;
                    interstitialAdFactory.adType = slotConfig.renderingStyle;

                    /**--------------------------- 请求下发配置 --------------------------*/
                    //清理前一次的请求配置
                    // The list is the cached group's own, so it is dropped, not cleared.
                    interstitialAdFactory.ads = null;
                    // The first group passing targeting in HashMap key order wins, and later
                    // groups are never checked.
                    Set<Integer> keys = adConfigGroup.keySet();
                    for (int key : keys) {
                        AdRequest.AdResponse response = adConfigGroup.get(key);
                        if (response == null) continue;

                        //定向检查
                        if (!InterstitialAdManager.checkTargeting(key, response)) continue;
                        // This is the group's own list object, not a copy.
                        interstitialAdFactory.ads = response.adSlotSources;
                        break;
                    }
                    // Covers both no group passing (null) and a group with no sources.
                    if (interstitialAdFactory.ads == null || interstitialAdFactory.ads.isEmpty()) {
                        Logger.e("无广告源信息");
                        adListener.onAdFailed(105, "暂未分配广告");
                        return;
                    }

                    /**--------------------------- 广告类型分配 --------------------------*/
                    if (interstitialAdFactory.pendingAds != null) interstitialAdFactory.pendingAds.clear();
                    else interstitialAdFactory.pendingAds = new ArrayList<>();
                    if (interstitialAdFactory.loadingAds != null) interstitialAdFactory.loadingAds.clear();
                    else interstitialAdFactory.loadingAds = new ArrayList<>();
                    if (interstitialAdFactory.fallbackAds != null) interstitialAdFactory.fallbackAds.clear();
                    else interstitialAdFactory.fallbackAds = new ArrayList<>();
                    // balanceMode 2 goes to bidding, 1 to non-bidding and 5 to fallback. Other
                    // values are dropped.
                    for (AdRequest.AdResponse.AdResponseItem adSlotSource : interstitialAdFactory.ads) {
                        switch (adSlotSource.balanceMode) {
                            case 2: //竞价
                                interstitialAdFactory.pendingAds.add(adSlotSource);
                                break;
                            case 1: //非竞价
                                interstitialAdFactory.loadingAds.add(adSlotSource);
                                break;
                            case 5: //兜底
                                interstitialAdFactory.fallbackAds.add(adSlotSource);
                                break;
                        }
                    }

                    /**--------------------------- 竞价流程 --------------------------*/
                    if (interstitialAdFactory.bidAds != null) interstitialAdFactory.bidAds.clear();
                    else interstitialAdFactory.bidAds = new ArrayList<>();
                    for (AdRequest.AdResponse.AdResponseItem config : interstitialAdFactory.pendingAds) {
                        Logger.i("竞价广告源", config.adChannelId);
                        // Every channel except 10003 requires adType == 1. An unknown channel id
                        // is skipped without a log line.
                        if (config.adChannelId == 10002 && interstitialAdFactory.adType == 1) {
                            //优量汇
                            try {
                                // The adapter is created only if this class can be loaded. A
                                // missing class skips the source and does not stop the others.
                                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                                GdtInterstitialAd ma = new GdtInterstitialAd(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.bidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入优量汇SDK");
                            }
                        } else if (config.adChannelId == 10004 && interstitialAdFactory.adType == 1) {
                            //快手
                            try {
                                Class.forName("com.kwad.sdk.api.KsAdSDK");
                                KsAdSource ma = new KsAdSource(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.bidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入快手SDK");
                            }
                        } else if (config.adChannelId == 10005 && interstitialAdFactory.adType == 1) {
                            //百度
                            try {
                                Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                                BaiduInterstitialAdapter ma = new BaiduInterstitialAdapter(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.bidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入百青藤SDK");
                            }
                        } else if (config.adChannelId == 10003) {
                            RenvivikAdSource ma = new RenvivikAdSource(act, adSlot, config, interstitialAdFactory.adListener);
                            interstitialAdFactory.bidAds.add(ma);
                        }
                    }
                    Logger.i("竞价广告渠道数：", interstitialAdFactory.bidAds.size());

                    /**---------------------------  非竞价流程 --------------------------*/
                    if (interstitialAdFactory.nonBidAds != null) interstitialAdFactory.nonBidAds.clear();
                    else interstitialAdFactory.nonBidAds = new ArrayList<>();
                    for (AdRequest.AdResponse.AdResponseItem config : interstitialAdFactory.loadingAds) {
                        Logger.i("非竞价广告源", config.adChannelId);
                        if (config.adChannelId == 10001 && interstitialAdFactory.adType == 1) {
                            //穿山甲
                            try {
                                Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                                CsjAdSource ma = new CsjAdSource(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入穿山甲SDK");
                            }
                        } else if (config.adChannelId == 10002 && interstitialAdFactory.adType == 1) {
                            //优量汇
                            try {
                                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                                GdtInterstitialAd ma = new GdtInterstitialAd(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入优量汇SDK");
                            }
                        } else if (config.adChannelId == 10005 && interstitialAdFactory.adType == 1) {
                            //百度
                            try {
                                Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                                BaiduInterstitialAdapter ma = new BaiduInterstitialAdapter(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入百青藤SDK");
                            }
                        } else if (config.adChannelId == 10004 && interstitialAdFactory.adType == 1) {
                            //快手
                            try {
                                Class.forName("com.kwad.sdk.api.KsAdSDK");
                                KsAdSource ma = new KsAdSource(act, adSlot, config, interstitialAdFactory.adListener);
                                interstitialAdFactory.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入快手SDK");
                            }
                        } else if (config.adChannelId == 10003) {
                            RenvivikAdSource ma = new RenvivikAdSource(act, adSlot, config, interstitialAdFactory.adListener);
                            interstitialAdFactory.nonBidAds.add(ma);
                        }
                    }
                    Logger.i("非竞价广告渠道数：", interstitialAdFactory.nonBidAds.size());

                    // Fails with 105 when filtering left nothing in any tier, even if the config
                    // listed sources.
                    if (interstitialAdFactory.bidAds.isEmpty() && interstitialAdFactory.nonBidAds.isEmpty() && interstitialAdFactory.fallbackAds.isEmpty()) {
                        Logger.e("无广告源信息");
                        adListener.onAdFailed(105, "暂未分配广告");
                        return;
                    }
                    /**---------------------------  广告请求 --------------------------*/
                    if (!interstitialAdFactory.bidAds.isEmpty()) {
                        // Exactly one tier starts, in the order bidding, non-bidding, fallback.
                        // loadState records it as 2, 1 or 5.
                        Logger.i("竞价并行请求");
                        //竞价并发请求
                        interstitialAdFactory.loadState = 2;
                        //竞价广告源并发请求
                        for (AdSource ad : interstitialAdFactory.bidAds) {
                            // In this loader, requests are started through AdSource.show().
                            ad.show();
                        }
                    } else if (!interstitialAdFactory.nonBidAds.isEmpty()) {
                        Logger.i("非竞价串行请求");
                        //非竞价串行请求
                        interstitialAdFactory.loadState = 1;
                        // Serial mode: only the entry at nonBidIndex is started.
                        interstitialAdFactory.nonBidAds.get(interstitialAdFactory.nonBidIndex).show();
                    } else {
                        // Both earlier tiers were empty, so the check above guarantees the
                        // fallback list is non-empty and get(0) is in range.
                        if (interstitialAdFactory.fallbackAds.get(0) != null) {
                            // Only the first fallback entry is used, and only when its channel is
                            // 10003. Otherwise nothing is requested.
                            if (interstitialAdFactory.fallbackAds.get(0).adChannelId == 10003) {
                                Logger.i("兜底广告单独请求");
                                //兜底流程
                                interstitialAdFactory.loadState = 5;
                                interstitialAdFactory.currentAd = new RenvivikAdSource(act, adSlot, interstitialAdFactory.fallbackAds.get(0), interstitialAdFactory.adListener);
                                interstitialAdFactory.currentAd.show();
                            }
                        }
                    }

                    // Runs after any tier branch, including one that started nothing.
                    interstitialAdFactory.startTimeout();
                } else {
                    Logger.e(adSlot.getSlotId() + "对应无配置信息");
                    adListener.onAdFailed(105, "暂未分配广告");

                }
            }

            @Override
            public void onFail(String message) {
                adListener.onAdFailed(500, message);
            }
        });
    }

    /**
     * Does nothing until currentAd has been set. It then calls that ad's load().
     */
    public void show() {
        if (interstitialAdFactory.currentAd != null) {
            interstitialAdFactory.currentAd.load();
        }
    }

    public void win(int ecpm) {
    }

    public void loss(int bidPrice, int type, String channelId) {
    }

    /**
     * Final call. The manager reference is nulled, so show(), getPrice() or destroy() afterwards
     * throws NullPointerException. A timeout still pending then does nothing.
     */
    public void destroy() {
        interstitialAdFactory.adLoaded = true;
        if (interstitialAdFactory.currentAd != null) {
            interstitialAdFactory.currentAd.destroy();
            interstitialAdFactory.currentAd = null;
        }
        interstitialAdFactory.listener = null;
        interstitialAdFactory.adListener = null;
        interstitialAdFactory.bidAds = null;
        interstitialAdFactory.nonBidAds = null;
        interstitialAdFactory.pendingAds = null;
        interstitialAdFactory.loadingAds = null;
        interstitialAdFactory.fallbackAds = null;
        interstitialAdFactory = null;
    }

    /**
     * Returns highestBidPrice only when currentAd exists, and 0 otherwise.
     */
    @Override
    public double getPrice() {
        return interstitialAdFactory.currentAd != null ? interstitialAdFactory.highestBidPrice : 0;
    }

}
