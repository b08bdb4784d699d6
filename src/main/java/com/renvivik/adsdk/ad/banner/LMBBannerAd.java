/*
 * Loads one banner for a slot once the shared ad config is available. It takes the slot's first
 * source group that passes targeting and sorts that group's sources into bidding, non-bidding and
 * fallback lists. It then builds a loader for each usable source and starts exactly one tier: all
 * bidding loaders, else the first non-bidding loader, else the first fallback. All per-request
 * state is held in one BannerBiddingManager. Each loader receives the manager's innerListener
 * instead of the caller's listener. destroy() tears that manager down.
 */
package com.renvivik.adsdk.ad.banner;

import android.app.Activity;
import android.view.View;

import com.renvivik.adsdk.AdRequest;
import com.renvivik.adsdk.AdConfigCache;
import com.renvivik.adsdk.AdConfigManager;
import com.renvivik.adsdk.BaseAdLoader;
import com.renvivik.adsdk.AdReporter;
import com.renvivik.adsdk.AdSourceView;
import com.renvivik.adsdk.BannerBiddingManager;
import com.renvivik.adsdk.ConfigCallback;
import com.renvivik.adsdk.CsjBannerAd;
import com.renvivik.adsdk.GdtBannerAd;
import com.renvivik.adsdk.RenvivikBannerAd;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class LMBBannerAd extends BaseAdLoader {

    /**
     * Holds all per-request state. load() refills it on each config success rather than replacing
     * it, and destroy() sets it to null, which ends every later use of this object.
     */
    private BannerBiddingManager bannerManager = new BannerBiddingManager();

    /**
     * The request is reported at once, but the manager is only reset and filled inside the config
     * callback, so a previous request's state stays in place until config arrives. Failure codes:
     * 105 when the slot has no config, no group passes targeting, or no loader or fallback can be
     * built; 500 with the loader's message when config loading fails.
     */
    @Override
    public void load(final Activity activity, final AdSlotLMB adSlotLMB, final LMBBannerAdListener bannerAdListener) {
        super.load(activity, adSlotLMB, bannerAdListener);

        //上报广告请求
        AdReporter.startRequire(1, adSlotLMB.getSlotId());

        /**--------------------------- 加载配置 --------------------------*/
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                // destroy() came first: nothing is loaded or reported.
                if (bannerManager == null) return;
                //初始化竞价参数
                bannerManager.activity = activity;
                bannerManager.adSlot = adSlotLMB;
                bannerManager.bannerListener = bannerAdListener;
                // Taken after config has loaded, not when load() was called, so config-loading
                // time is not counted from here.
                bannerManager.requestStartTime = System.currentTimeMillis();
                // A new request: the last one's result, winner and non-bidding position don't carry over.
                bannerManager.resultDispatched = false;
                bannerManager.currentAd = null;
                bannerManager.topBidPrice = 0;
                bannerManager.nonBiddingIndex = 0;

                AdRequest slotConfig = AdConfigCache.getConfig(adSlotLMB.getSlotId());
                HashMap<Integer, AdRequest.AdResponse> adConfigGroup = AdConfigCache.getSlotAds(adSlotLMB.getSlotId());
                // Both the slot-level config and at least one source group are needed; if either
                // is missing, the final else reports 105.
                if (slotConfig != null && !adConfigGroup.isEmpty()) {
                    // callbackMode is copied from renderingStyle. Below, only the value 1 allows
                    // the third-party loaders to be built, while channel 10003 is built in any
                    // mode.
                    bannerManager.floorPrice = slotConfig.bidFloor;
                    bannerManager.competeMode = slotConfig.transactionMode;
                    bannerManager.callbackMode = slotConfig.renderingStyle;

                    /**--------------------------- 请求下发配置 --------------------------*/
                    //清理前一次的请求配置
                    // The list is the cached group's own, so it is dropped, not cleared.
                    bannerManager.adSourceList = null;
                    // HashMap key order decides which group is tried first. The loop stops at the
                    // first group that checkTargeting accepts, so later groups are not used even
                    // if they would also pass.
                    Set<Integer> keys = adConfigGroup.keySet();
                    for (int key : keys) {
                        AdRequest.AdResponse response = adConfigGroup.get(key);
                        if (response == null) continue;

                        //定向检查
                        if (!BannerBiddingManager.checkTargeting(key, response)) continue;

                        bannerManager.adSourceList = response.adSlotSources;

                        break;
                    }
                    // If no group passed, this is null; that and a group with no sources both
                    // fail with 105.
                    if (bannerManager.adSourceList == null || bannerManager.adSourceList.isEmpty()) {
                        Logger.e("无广告源信息");
                        bannerAdListener.onAdFailed(105, "暂未分配广告");
                        return;
                    }

                    /**--------------------------- 广告类型分配 --------------------------*/
                    if (bannerManager.biddingSources != null) bannerManager.biddingSources.clear();
                    else bannerManager.biddingSources = new ArrayList<>();
                    if (bannerManager.nonBiddingSources != null) bannerManager.nonBiddingSources.clear();
                    else bannerManager.nonBiddingSources = new ArrayList<>();
                    if (bannerManager.fallbackConfigs != null) bannerManager.fallbackConfigs.clear();
                    else bannerManager.fallbackConfigs = new ArrayList<>();
                    // balanceMode 1, 2 and 5 choose the list. A source with any other value
                    // matches no case and is dropped without a log.
                    for (AdRequest.AdResponse.AdResponseItem adSlotSource : bannerManager.adSourceList) {
                        switch (adSlotSource.balanceMode) {
                            case 1: //非竞价
                                bannerManager.nonBiddingSources.add(adSlotSource);
                                break;
                            case 2: //竞价
                                bannerManager.biddingSources.add(adSlotSource);
                                break;
                            case 5: //兜底
                                bannerManager.fallbackConfigs.add(adSlotSource);
                                break;
                        }
                    }

                    /**--------------------------- 竞价流程 --------------------------*/
                    if (bannerManager.biddingAds != null) bannerManager.biddingAds.clear();
                    else bannerManager.biddingAds = new ArrayList<>();
                    // Only channel 10002 (with callbackMode 1) and channel 10003 become bidding
                    // loaders; any other channel is logged and skipped. Class.forName checks that
                    // the matching third-party SDK class is on the classpath. If it is absent,
                    // only that source is skipped, with an error log, and the request continues.
                    for (AdRequest.AdResponse.AdResponseItem config : bannerManager.biddingSources) {
                        Logger.i("竞价广告源", config.adChannelId);
                        if (config.adChannelId == 10002 && bannerManager.callbackMode == 1) {
                            //优量汇
                            try {
                                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                                GdtBannerAd ma = new GdtBannerAd(activity, adSlotLMB, config, bannerManager.innerListener);
                                bannerManager.biddingAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入优量汇SDK");
                            }
                        } else if (config.adChannelId == 10003) {
                            RenvivikBannerAd defaultAd = new RenvivikBannerAd(activity, adSlotLMB, config, bannerManager.innerListener);
                            bannerManager.biddingAds.add(defaultAd);
                        }
                    }
                    Logger.i("竞价广告渠道数：", bannerManager.biddingAds.size());

                    /**---------------------------  非竞价流程 --------------------------*/
                    if (bannerManager.nonBiddingAds != null) bannerManager.nonBiddingAds.clear();
                    else bannerManager.nonBiddingAds = new ArrayList<>();
                    // Loaders are added in source order, which is the order nonBiddingIndex walks.
                    // Channels 10001 and 10002 need callbackMode 1 and their SDK class; channel
                    // 10003 needs neither.
                    for (AdRequest.AdResponse.AdResponseItem config : bannerManager.nonBiddingSources) {
                        Logger.i("非竞价广告源", config.adChannelId);
                        if (config.adChannelId == 10001 && bannerManager.callbackMode == 1) {
                            //穿山甲
                            try {
                                Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                                CsjBannerAd ma = new CsjBannerAd(activity, adSlotLMB, config, bannerManager.innerListener);
                                bannerManager.nonBiddingAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入穿山甲SDK");
                            }
                        } else if (config.adChannelId == 10002 && bannerManager.callbackMode == 1) {
                            //优量汇
                            try {
                                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                                GdtBannerAd ma = new GdtBannerAd(activity, adSlotLMB, config, bannerManager.innerListener);
                                bannerManager.nonBiddingAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入优量汇SDK");
                            }
                        } else if (config.adChannelId == 10003) {
                            RenvivikBannerAd defaultAd = new RenvivikBannerAd(activity, adSlotLMB, config, bannerManager.innerListener);
                            bannerManager.nonBiddingAds.add(defaultAd);
                        }
                    }
                    Logger.i("非竞价广告渠道数：", bannerManager.nonBiddingAds.size());

                    // Fallback is counted by its configs, not by built loaders, because its loader
                    // is only built when that tier runs. Example: a single bidding source on
                    // channel 10001 is never built, so all three lists are empty and the request
                    // fails with 105.
                    if (bannerManager.biddingAds.isEmpty() && bannerManager.nonBiddingAds.isEmpty() && bannerManager.fallbackConfigs.isEmpty()) {
                        Logger.e("无广告源信息");
                        bannerAdListener.onAdFailed(105, "暂未分配广告");
                        return;
                    }
                    /**---------------------------  广告请求 --------------------------*/
                    if (!bannerManager.biddingAds.isEmpty()) {
                        Logger.i("竞价并行请求");
                        //竞价并发请求
                        bannerManager.loadStage = 2;
                        //竞价广告源并发请求
                        for (AdSourceView ad : bannerManager.biddingAds) {
                            ad.load();
                        }
                    } else if (!bannerManager.nonBiddingAds.isEmpty()) {
                        Logger.i("非竞价串行请求");
                        //非竞价串行请求
                        bannerManager.loadStage = 1;
                        // nonBiddingIndex was reset to 0 above, so this starts the first built
                        // non-bidding loader only.
                        bannerManager.nonBiddingAds.get(bannerManager.nonBiddingIndex).load();
                    } else if (bannerManager.fallbackConfigs.get(0) != null) {
                        if (bannerManager.fallbackConfigs.get(0).adChannelId == 10003) {
                            Logger.i("兜底广告单独请求");
                            //兜底流程
                            bannerManager.loadStage = 5;
                            // Stored as currentAd immediately, whereas the bidding and non-bidding
                            // paths leave currentAd null here.
                            bannerManager.currentAd = new RenvivikBannerAd(activity, adSlotLMB, bannerManager.fallbackConfigs.get(0), bannerManager.innerListener);
                            bannerManager.currentAd.load();
                        }
                    }

                    // Started after any of the three tier branches, including the one where no
                    // loader was started.
                    bannerManager.startTimeoutTimer();
                } else {
                    Logger.e(adSlotLMB.getSlotId() + "对应无配置信息");
                    bannerAdListener.onAdFailed(105, "暂未分配广告");
                }
            }

            // Calls the listener captured from load() rather than the manager's copy, so this
            // still reaches the caller after destroy().
            @Override
            public void onFail(String message) {
                bannerAdListener.onAdFailed(500, message);
            }
        });
    }

    public View getBannerView() {
        return bannerManager.getAdView();
    }

    public void win(int ecpm) {
    }

    public void loss(int bidPrice, int type, String channelId) {
    }

    /**
     * Must be the last call. The manager reference is nulled, so any later method on this object
     * throws NullPointerException. A timeout still pending then does nothing.
     */
    public void destroy() {
        bannerManager.resultDispatched = true;
        // Only currentAd receives destroy(). Loaders still in the bidding and non-bidding lists
        // are released by dropping the lists, without a destroy() call.
        if (bannerManager.currentAd != null) {
            bannerManager.currentAd.destroy();
            bannerManager.currentAd = null;
        }
        bannerManager.bannerListener = null;
        bannerManager.innerListener = null;
        bannerManager.biddingAds = null;
        bannerManager.nonBiddingAds = null;
        bannerManager.biddingSources = null;
        bannerManager.nonBiddingSources = null;
        bannerManager.fallbackConfigs = null;
        bannerManager = null;
    }

    /**
     * Reports topBidPrice only while currentAd is set. Example: with currentAd null this returns 0
     * even if topBidPrice held 3.5.
     */
    @Override
    public double getPrice() {
        return bannerManager.currentAd != null ? bannerManager.topBidPrice : 0;
    }
}
