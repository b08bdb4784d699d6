/*
 * Loads one interstitial for a slot once the shared ad config is available. It picks the slot's
 * first source group that passes targeting and splits its sources into bidding, non-bidding and
 * fallback lists. It builds a loader for each source whose channel and SDK are available, then
 * starts one tier: every bidding loader, else the first non-bidding loader, else the first
 * fallback. An InterstitialAdManager holds the request's state and hands its internal adListener
 * to each loader. show() and getPrice() read its currentAd, and destroy() releases everything.
 */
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

public class LMBInterstitialAd extends BaseAdLoader {

    /**
     * Holds all per-request state. load() refills it on each config success, and destroy() nulls
     * it, after which no method here can be called.
     */
    private InterstitialAdManager interstitialManager = new InterstitialAdManager();

    /**
     * Reports the request with type 4, where the banner loader passes 1. The manager is reset only
     * once config arrives, so until then it still holds the previous request's values. Failures:
     * 105 when config, a passing group or any buildable source is missing; 500 with the loader's
     * message when config loading fails.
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
                if (interstitialManager == null) return;
                interstitialManager.activity = act;
                interstitialManager.adSlot = adSlot;
                interstitialManager.listener = adListener;
                // Recorded after config has loaded, not when load() was entered.
                interstitialManager.startTime = System.currentTimeMillis();
                // A new request: the last one's outcome, winner and non-bid position don't carry over.
                interstitialManager.adLoaded = false;
                interstitialManager.currentAd = null;
                interstitialManager.highestBidPrice = 0.0d;
                interstitialManager.nonBidIndex = 0;

                AdRequest slotConfig = AdConfigCache.getConfig(adSlot.getSlotId());
                HashMap<Integer, AdRequest.AdResponse> adConfigGroup = AdConfigCache.getSlotAds(adSlot.getSlotId());
                // Requires both the slot-level config and a non-empty group map; otherwise the
                // else at the end reports 105.
                if (slotConfig != null && !adConfigGroup.isEmpty()) {
                    interstitialManager.floorPrice = slotConfig.bidFloor;

                    // adType comes from renderingStyle. Below, only adType 1 lets the third-party
                    // loaders be built; channel 10003 is built for any adType.
                    interstitialManager.bidMode = slotConfig.transactionMode;
                    interstitialManager.adType = slotConfig.renderingStyle;

                    /**--------------------------- 请求下发配置 --------------------------*/
                    //清理前一次的请求配置
                    // The list is the cached group's own, so it is dropped, not cleared.
                    interstitialManager.ads = null;
                    // Groups are tried in HashMap key order, and the first one that checkTargeting
                    // accepts is the only one used.
                    Set<Integer> keys = adConfigGroup.keySet();
                    for (int key : keys) {
                        AdRequest.AdResponse response = adConfigGroup.get(key);
                        if (response == null) continue;

                        //定向检查
                        if (!InterstitialAdManager.checkTargeting(key, response)) continue;
                        interstitialManager.ads = response.adSlotSources;
                        break;
                    }
                    // Covers both no group passing (null) and a group with no sources.
                    if (interstitialManager.ads == null || interstitialManager.ads.isEmpty()) {
                        Logger.e("无广告源信息");
                        adListener.onAdFailed(105, "暂未分配广告");
                        return;
                    }

                    /**--------------------------- 广告类型分配 --------------------------*/
                    if (interstitialManager.bidSources != null) interstitialManager.bidSources.clear();
                    else interstitialManager.bidSources = new ArrayList<>();
                    if (interstitialManager.nonBidSources != null) interstitialManager.nonBidSources.clear();
                    else interstitialManager.nonBidSources = new ArrayList<>();
                    if (interstitialManager.fallbackAds != null) interstitialManager.fallbackAds.clear();
                    else interstitialManager.fallbackAds = new ArrayList<>();
                    // balanceMode 2, 1 and 5 select the bid, non-bid and fallback lists. Sources
                    // with any other value fall through every case and are silently ignored.
                    for (AdRequest.AdResponse.AdResponseItem adSlotSource : interstitialManager.ads) {
                        switch (adSlotSource.balanceMode) {
                            case 2: //竞价
                                interstitialManager.bidSources.add(adSlotSource);
                                break;
                            case 1: //非竞价
                                interstitialManager.nonBidSources.add(adSlotSource);
                                break;
                            case 5: //兜底
                                interstitialManager.fallbackAds.add(adSlotSource);
                                break;
                        }
                    }

                    /**--------------------------- 竞价流程 --------------------------*/
                    if (interstitialManager.bidAds != null) interstitialManager.bidAds.clear();
                    else interstitialManager.bidAds = new ArrayList<>();
                    // The bid tier accepts channels 10002, 10004 and 10005 only when adType is 1
                    // and the matching SDK class loads; channel 10003 is always built. Any other
                    // channel is only logged. A ClassNotFoundException skips just that source, so
                    // one missing SDK does not fail the request.
                    for (AdRequest.AdResponse.AdResponseItem config : interstitialManager.bidSources) {
                        Logger.i("竞价广告源", config.adChannelId);
                        if (config.adChannelId == 10002 && interstitialManager.adType == 1) {
                            //优量汇
                            try {
                                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                                GdtInterstitialAd ma = new GdtInterstitialAd(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.bidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入优量汇SDK");
                            }
                        } else if (config.adChannelId == 10004 && interstitialManager.adType == 1) {
                            //快手
                            try {
                                Class.forName("com.kwad.sdk.api.KsAdSDK");
                                KsAdSource ma = new KsAdSource(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.bidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入快手SDK");
                            }
                        } else if (config.adChannelId == 10005 && interstitialManager.adType == 1) {
                            //百度
                            try {
                                Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                                BaiduInterstitialAdapter ma = new BaiduInterstitialAdapter(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.bidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入百青藤SDK");
                            }
                        } else if (config.adChannelId == 10003) {
                            RenvivikAdSource ma = new RenvivikAdSource(act, adSlot, config, interstitialManager.adListener);
                            interstitialManager.bidAds.add(ma);
                        }
                    }
                    Logger.i("竞价广告渠道数：", interstitialManager.bidAds.size());

                    /**---------------------------  非竞价流程 --------------------------*/
                    if (interstitialManager.nonBidAds != null) interstitialManager.nonBidAds.clear();
                    else interstitialManager.nonBidAds = new ArrayList<>();
                    // The non-bid tier adds channel 10001 on top of the bid tier's third-party
                    // channels, under the same adType and class-probe rules. Loaders are added in
                    // source order, so nonBidIndex follows the configured order, not the order of
                    // these branches.
                    for (AdRequest.AdResponse.AdResponseItem config : interstitialManager.nonBidSources) {
                        Logger.i("非竞价广告源", config.adChannelId);
                        if (config.adChannelId == 10001 && interstitialManager.adType == 1) {
                            //穿山甲
                            try {
                                Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                                CsjAdSource ma = new CsjAdSource(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入穿山甲SDK");
                            }
                        } else if (config.adChannelId == 10002 && interstitialManager.adType == 1) {
                            //优量汇
                            try {
                                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                                GdtInterstitialAd ma = new GdtInterstitialAd(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入优量汇SDK");
                            }
                        } else if (config.adChannelId == 10005 && interstitialManager.adType == 1) {
                            //百度
                            try {
                                Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                                BaiduInterstitialAdapter ma = new BaiduInterstitialAdapter(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入百青藤SDK");
                            }
                        } else if (config.adChannelId == 10004 && interstitialManager.adType == 1) {
                            //快手
                            try {
                                Class.forName("com.kwad.sdk.api.KsAdSDK");
                                KsAdSource ma = new KsAdSource(act, adSlot, config, interstitialManager.adListener);
                                interstitialManager.nonBidAds.add(ma);
                            } catch (ClassNotFoundException e) {
                                Logger.e("媒体未接入快手SDK");
                            }
                        } else if (config.adChannelId == 10003) {
                            RenvivikAdSource ma = new RenvivikAdSource(act, adSlot, config, interstitialManager.adListener);
                            interstitialManager.nonBidAds.add(ma);
                        }
                    }
                    Logger.i("非竞价广告渠道数：", interstitialManager.nonBidAds.size());

                    // fallbackAds holds raw configs, not built loaders, so a slot whose only
                    // sources are fallbacks passes this check. Example: two bid sources on channel
                    // 10001, with nothing else configured, leave all three lists empty and the
                    // request fails with 105.
                    if (interstitialManager.bidAds.isEmpty() && interstitialManager.nonBidAds.isEmpty() && interstitialManager.fallbackAds.isEmpty()) {
                        Logger.e("无广告源信息");
                        adListener.onAdFailed(105, "暂未分配广告");
                        return;
                    }
                    /**---------------------------  广告请求 --------------------------*/
                    if (!interstitialManager.bidAds.isEmpty()) {
                        Logger.i("竞价并行请求");
                        //竞价并发请求
                        interstitialManager.loadState = 2;
                        //竞价广告源并发请求
                        for (AdSource ad : interstitialManager.bidAds) {
                            ad.load();
                        }
                    } else if (!interstitialManager.nonBidAds.isEmpty()) {
                        Logger.i("非竞价串行请求");
                        //非竞价串行请求
                        interstitialManager.loadState = 1;
                        // nonBidIndex was reset to 0 above, so only the first built non-bid loader
                        // starts here.
                        interstitialManager.nonBidAds.get(interstitialManager.nonBidIndex).load();
                    } else {
                        // Only reached when fallbackAds is non-empty, as the check above returns
                        // when all three lists are empty, so get(0) always has an element here.
                        // Only a first fallback on channel 10003 is loaded; for other channels
                        // nothing starts.
                        if (interstitialManager.fallbackAds.get(0) != null) {
                            if (interstitialManager.fallbackAds.get(0).adChannelId == 10003) {
                                Logger.i("兜底广告单独请求");
                                //兜底流程
                                interstitialManager.loadState = 5;
                                // Assigned to currentAd immediately, so show() can reach this
                                // loader, while the other tiers leave currentAd null here.
                                interstitialManager.currentAd = new RenvivikAdSource(act, adSlot, interstitialManager.fallbackAds.get(0), interstitialManager.adListener);
                                interstitialManager.currentAd.load();
                            }
                        }
                    }

                    // Runs after whichever tier branch was taken, including when the fallback
                    // channel did not match and nothing was started.
                    interstitialManager.startTimeout();
                } else {
                    Logger.e(adSlot.getSlotId() + "对应无配置信息");
                    adListener.onAdFailed(105, "暂未分配广告");

                }
            }

            // Uses the listener captured by load() directly, so it does not depend on the manager
            // and still reaches the caller after destroy().
            @Override
            public void onFail(String message) {
                adListener.onAdFailed(500, message);
            }
        });
    }

    /**
     * Does nothing until currentAd has been set. It then calls that ad's show().
     */
    public void show() {
        if (interstitialManager.currentAd != null) {
            interstitialManager.currentAd.show();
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
        interstitialManager.adLoaded = true;
        // Only currentAd is destroyed. Loaders still held in the bid and non-bid lists are
        // released by dropping the lists, without a destroy() call.
        if (interstitialManager.currentAd != null) {
            interstitialManager.currentAd.destroy();
            interstitialManager.currentAd = null;
        }
        interstitialManager.listener = null;
        interstitialManager.adListener = null;
        interstitialManager.bidAds = null;
        interstitialManager.nonBidAds = null;
        interstitialManager.bidSources = null;
        interstitialManager.nonBidSources = null;
        interstitialManager.fallbackAds = null;
        interstitialManager = null;
    }

    /**
     * Gives highestBidPrice only while currentAd is set; otherwise 0. Example: after the fallback
     * tier sets currentAd, this returns highestBidPrice, which load() reset to 0.0.
     */
    @Override
    public double getPrice() {
        return interstitialManager.currentAd != null ? interstitialManager.highestBidPrice : 0;
    }

}
