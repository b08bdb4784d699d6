/*
 * Runs one interstitial load as a small state machine driven by loadState: bidding sources (state
 * 2) are auctioned, then non-bid sources are tried one at a time in price order (state 1), then a
 * single fallback source is tried (state 5). Every source reports through the one shared
 * AdListenerImpl, which branches on loadState and either advances to the next step or reports to
 * the outer listener. adLoaded acts as a done flag that the success and failure paths set before
 * they report, so callbacks that arrive later are dropped. startTimeout races against this flow
 * and, when it fires first, reports whatever bid winner exists. checkTargeting and getPlatformType
 * are stateless helpers for group filtering and for naming the winning platform.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Handler;

import com.renvivik.adsdk.AdRequest.AdResponse.AdResponseItem;
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class InterstitialAdManager {
    public ArrayList<AdResponseItem> ads;
    public Activity activity;
    public AdSource currentAd;
    public AdSlotLMB adSlot;
    /**
     * Sorted in place, highest eCPM first, by processBidResults; the auction runs only once
     * isLoaded is true for every entry.
     */
    public ArrayList<AdSource> bidAds;
    public ArrayList<AdResponseItem> nonBidSources;
    /**
     * Tried one source at a time from nonBidIndex; loadNonBidAds sorts it by descending target
     * price only on the path where a bid winner exists.
     */
    public ArrayList<AdSource> nonBidAds;
    public LMBInterstitialAdListener listener;
    /**
     * Only element 0 is ever used, and only when it is non-null with adChannelId 10003, in which
     * case it is wrapped in a new RenvivikAdSource.
     */
    public ArrayList<AdResponseItem> fallbackAds;
    public ArrayList<AdResponseItem> bidSources;
    // 1 = non-bidding serial requests, 2 = bidding, 5 = fallback ad
    public int loadState;
    /**
     * Index into nonBidAds of the source currently loading; onAdFailed is the only place that
     * advances it, by one per failure.
     */
    public int nonBidIndex = 0;
    /**
     * Means a result has been decided, not only success: failure reports and the timeout also set
     * it, and each load and fail path returns early once it is true.
     */
    public boolean adLoaded = false;
    /**
     * Price the bid winner is credited with through setEcpm and the bar non-bid target prices are
     * compared against; it stays 0.0 when no bid beat the floor.
     */
    public double highestBidPrice = 0.0d;
    public double floorPrice = 0.0d;
    /**
     * 1 credits the winner with its own eCPM; any other value credits it with the runner-up's eCPM
     * when there are two or more valid bids.
     */
    public int bidMode = 0;
    /**
     * 1 reports success through onAdLoaded with the platform type only; any other value uses
     * onAdLoadedCustom and passes the ad data as well.
     */
    public int adType = 1;
    public long startTime = 0;
    /**
     * Handed to every source, including each fallback RenvivikAdSource created here, so all source
     * callbacks meet in the same loadState branches.
     */
    public AdListenerImpl adListener = new AdListenerImpl();

    public final class AdListenerImpl implements LMBInterstitialAdListener {
        @Override
        public final void onAdFailed(int errorCode, String message) {
            // With no outer listener every failure is ignored, so the flow does not advance
            // either.
            if (InterstitialAdManager.this.listener == null) {
                return;
            }
            int state = InterstitialAdManager.this.loadState;
            // State 1 is the serial non-bid chain: one failure moves to the next source or ends
            // the load.
            if (state == 1) {
                if (InterstitialAdManager.this.adLoaded) {
                    return;
                }
                if (InterstitialAdManager.this.nonBidIndex < InterstitialAdManager.this.nonBidAds.size() - 1) {
                    int nextIndex = InterstitialAdManager.this.nonBidIndex + 1;
                    InterstitialAdManager.this.nonBidIndex = nextIndex;
                    // Strict comparison: with highestBidPrice 5.0, a next target price of 5.0 is
                    // still loaded, while 4.0 ends the chain and reports the bid winner instead.
                    if (InterstitialAdManager.this.nonBidAds.get(nextIndex).getAdSlotSource().price < InterstitialAdManager.this.highestBidPrice) {
                        InterstitialAdManager.this.adLoaded = true;
                        InterstitialAdManager.this.currentAd.setEcpm(InterstitialAdManager.this.highestBidPrice);
                        if (InterstitialAdManager.this.adType == 1) {
                            InterstitialAdManager.this.listener.onAdLoaded(InterstitialAdManager.getPlatformType(InterstitialAdManager.this.currentAd));
                        } else {
                            InterstitialAdManager.this.listener.onAdLoadedCustom(InterstitialAdManager.getPlatformType(InterstitialAdManager.this.currentAd), InterstitialAdManager.this.currentAd.getAdData());
                        }
                        Logger.i("非竞价请求失败，且下一个非竞价广告目标价小于竞价最高价，结束非竞价请求，竞价胜出者：" + InterstitialAdManager.this.currentAd.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), InterstitialAdManager.this.startTime, new StringBuilder("总耗时：")));
                        return;
                    }
                    // nonBidIndex has already been advanced, so this loads the next source in the
                    // chain.
                    InterstitialAdManager.this.nonBidAds.get(InterstitialAdManager.this.nonBidIndex).load();
                    Logger.i("非竞价请求失败，下一个非竞价广告目标价大于竞价最高价，继续进行非竞价串行请求");
                    return;
                }
                // No non-bid source is left; a positive highestBidPrice means processBidResults
                // picked a winner, and that winner is reported.
                if (InterstitialAdManager.this.highestBidPrice > 0.0d) {
                    InterstitialAdManager.this.adLoaded = true;
                    InterstitialAdManager.this.currentAd.setEcpm(InterstitialAdManager.this.highestBidPrice);
                    if (InterstitialAdManager.this.adType == 1) {
                        InterstitialAdManager.this.listener.onAdLoaded(InterstitialAdManager.getPlatformType(InterstitialAdManager.this.currentAd));
                    } else {
                        InterstitialAdManager.this.listener.onAdLoadedCustom(InterstitialAdManager.getPlatformType(InterstitialAdManager.this.currentAd), InterstitialAdManager.this.currentAd.getAdData());
                    }
                    Logger.i("非竞价请求全都失败，竞价胜出者：" + InterstitialAdManager.this.currentAd.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), InterstitialAdManager.this.startTime, new StringBuilder("总耗时：")));
                    return;
                }
                // Fallback is tried only when no bid winner exists and every non-bid source
                // failed.
                if (!InterstitialAdManager.this.fallbackAds.isEmpty() && InterstitialAdManager.this.fallbackAds.get(0) != null && InterstitialAdManager.this.fallbackAds.get(0).adChannelId.longValue() == 10003) {
                    InterstitialAdManager.this.loadState = 5;
                    InterstitialAdManager.this.currentAd = new RenvivikAdSource(InterstitialAdManager.this.activity, InterstitialAdManager.this.adSlot, InterstitialAdManager.this.fallbackAds.get(0), InterstitialAdManager.this.adListener);
                    InterstitialAdManager.this.currentAd.load();
                    Logger.i("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，进行兜底广告请求");
                    return;
                }
                // The error code and message of the last failed source are passed on unchanged.
                InterstitialAdManager.this.adLoaded = true;
                InterstitialAdManager.this.listener.onAdFailed(errorCode, message);
                Logger.e("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，且无兜底广告");
                return;
            }
            if (state == 2) {
                // State 2: a failure matters only once it is known whether every bidding source
                // has failed.
                boolean allBidFailed = true;
                Iterator it2 = InterstitialAdManager.this.bidAds.iterator();
                while (it2.hasNext()) {
                    if (!((BaseAdSource) it2.next()).isFailed()) {
                        allBidFailed = false;
                        break;
                    }
                }
                if (allBidFailed && InterstitialAdManager.this.listener != null && !InterstitialAdManager.this.adLoaded) {
                    if (!InterstitialAdManager.this.nonBidAds.isEmpty()) {
                        InterstitialAdManager.this.loadState = 1;
                        // nonBidIndex has not moved yet in this path, so the chain starts at its
                        // first index.
                        InterstitialAdManager.this.nonBidAds.get(InterstitialAdManager.this.nonBidIndex).load();
                        Logger.i("竞价广告全都失败，进行非竞价串行请求");
                        return;
                    }
                    if (!InterstitialAdManager.this.fallbackAds.isEmpty() && InterstitialAdManager.this.fallbackAds.get(0) != null && InterstitialAdManager.this.fallbackAds.get(0).adChannelId.longValue() == 10003) {
                        InterstitialAdManager.this.loadState = 5;
                        InterstitialAdManager.this.currentAd = new RenvivikAdSource(InterstitialAdManager.this.activity, InterstitialAdManager.this.adSlot, InterstitialAdManager.this.fallbackAds.get(0), InterstitialAdManager.this.adListener);
                        InterstitialAdManager.this.currentAd.load();
                        Logger.i("竞价广告全都失败，且无非竞价广告，进行兜底广告请求");
                        return;
                    }
                    InterstitialAdManager.this.adLoaded = true;
                    InterstitialAdManager.this.listener.onAdFailed(107, "竞价广告全都失败，且无非竞价广告和兜底广告");
                    Logger.e("竞价广告全都失败，且无非竞价广告和兜底广告");
                    return;
                }
                // Otherwise some bids may still succeed, so the auction waits until isLoaded is
                // true for every bid source.
                if (InterstitialAdManager.this.bidAds == null || InterstitialAdManager.this.bidAds.isEmpty()) {
                    return;
                }
                Iterator it3 = InterstitialAdManager.this.bidAds.iterator();
                while (it3.hasNext()) {
                    if (!((AdSource) it3.next()).isLoaded()) {
                        return;
                    }
                }
                if (InterstitialAdManager.this.adLoaded) {
                    return;
                }
                InterstitialAdManager.this.processBidResults(false);
                return;
            }
            // State 5 is the last step, so a fallback failure ends the load with that source's
            // error.
            if (state == 5 && !InterstitialAdManager.this.adLoaded) {
                InterstitialAdManager.this.adLoaded = true;
                InterstitialAdManager.this.listener.onAdFailed(errorCode, message);
                Logger.e("所有广告加载失败");
            }
        }

        @Override
        public final void onAdLoaded(String adType) {
            // Plain loads take the same path as custom loads, with no ad data.
            onAdLoadedCustom(adType, null);
        }

        @Override
        public final void onAdClicked(String adChannel) {
            if (InterstitialAdManager.this.listener != null) {
                InterstitialAdManager.this.listener.onAdClicked(adChannel);
            }
        }

        @Override
        public final void onAdShow(String adType) {
            if (InterstitialAdManager.this.listener != null) {
                InterstitialAdManager.this.listener.onAdShow(adType);
            }
        }

        @Override
        public final void onAdClosed() {
            if (InterstitialAdManager.this.listener != null) {
                InterstitialAdManager.this.listener.onAdClosed();
            }
        }

        @Override
        public final void onAdLoadedCustom(String adChannel, AdLoadResult adSourceConfig) {
            if (InterstitialAdManager.this.listener == null) {
                return;
            }
            int state = InterstitialAdManager.this.loadState;
            if (state != 1) {
                if (state == 2) {
                    // A single success is not reported directly; processBidResults runs when the
                    // last bidding source reports loaded.
                    if (InterstitialAdManager.this.bidAds != null && !InterstitialAdManager.this.bidAds.isEmpty()) {
                        Iterator it2 = InterstitialAdManager.this.bidAds.iterator();
                        while (it2.hasNext()) {
                            if (!((AdSource) it2.next()).isLoaded()) {
                                return;
                            }
                        }
                        if (InterstitialAdManager.this.adLoaded) {
                            return;
                        }
                        InterstitialAdManager.this.processBidResults(false);
                        return;
                    }
                    return;
                }
                // Any other state, or a decided load, drops the callback.
                if (state != 5 || InterstitialAdManager.this.adLoaded) {
                    return;
                }
                InterstitialAdManager.this.adLoaded = true;
                if (InterstitialAdManager.this.adType == 1) {
                    InterstitialAdManager.this.listener.onAdLoaded(adChannel);
                } else {
                    InterstitialAdManager.this.listener.onAdLoadedCustom(adChannel, adSourceConfig);
                }
                Logger.i(InterstitialAdManager.this.currentAd.getSourceName() + "兜底广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), InterstitialAdManager.this.startTime, new StringBuilder("总耗时：")));
                return;
            }
            // Loads are serial, so the source that succeeded is the one at nonBidIndex, and it
            // becomes currentAd.
            if (InterstitialAdManager.this.adLoaded) {
                return;
            }
            InterstitialAdManager.this.adLoaded = true;
            InterstitialAdManager.this.currentAd = InterstitialAdManager.this.nonBidAds.get(InterstitialAdManager.this.nonBidIndex);
            if (InterstitialAdManager.this.adType == 1) {
                InterstitialAdManager.this.listener.onAdLoaded(adChannel);
            } else {
                InterstitialAdManager.this.listener.onAdLoadedCustom(adChannel, adSourceConfig);
            }
            Logger.i(InterstitialAdManager.this.currentAd.getSourceName() + "非竞价广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), InterstitialAdManager.this.startTime, new StringBuilder("总耗时：")));
        }
    }

    /**
     * Runs the auction over bidAds, then either continues to non-bid sources or, when timedOut,
     * reports at once; it returns immediately with nothing done when bidAds is null or empty.
     */
    public final void processBidResults(boolean timedOut) {
        if (this.bidAds == null || this.bidAds.isEmpty()) {
            return;
        }
        // Descending by eCPM, so index 0 is the top bid whether or not it failed.
        Collections.sort(this.bidAds, (adController, adController2) -> Double.compare(adController2.getECPM(), adController.getECPM()));
        ArrayList arrayList = new ArrayList();
        Iterator<AdSource> it2 = this.bidAds.iterator();
        while (it2.hasNext()) {
            BaseAdSource next = it2.next();
            Logger.i("竞价广告源：" + next.getSourceName(), "eCPM：" + next.getECPM(), "广告加载成功：" + (!next.isFailed()));
            // Keeps only successful bids strictly above floorPrice, still in descending order;
            // with a floor of 3.0 a bid of exactly 3.0 is dropped.
            if (next.getECPM() > this.floorPrice + 0.0f && !next.isFailed()) {
                arrayList.add(next);
            }
        }
        if (!arrayList.isEmpty() && this.floorPrice + 0.0f < ((AdSource) arrayList.get(0)).getECPM()) {
            // Both inner branches yield the runner-up's eCPM: valid bids 8.0 and 5.0 give 5.0 when
            // bidMode is not 1, and 8.0 when bidMode is 1 or only one valid bid exists.
            this.highestBidPrice = (arrayList.size() == 1 || this.bidMode == 1) ? ((AdSource) arrayList.get(0)).getECPM() : 0.0f + ((AdSource) arrayList.get(1)).getECPM() < ((AdSource) arrayList.get(0)).getECPM() ? ((AdSource) arrayList.get(1)).getECPM() + 0.0f : ((AdSource) arrayList.get(1)).getECPM();
            this.currentAd = (AdSource) arrayList.get(0);
        }
        if (this.currentAd != null) {
            // The two values come from the full sorted list, so a failed or below-floor bid can be
            // the second price passed here.
            if (this.bidAds.size() > 1) {
                this.currentAd.notifyBidResult(this.bidAds.get(0).getECPM(), this.bidAds.get(1).getECPM());
            }
            // Each other bidder that returned a bid is told it lost, at the top eCPM.
            Iterator<AdSource> it3 = this.bidAds.iterator();
            while (it3.hasNext()) {
                AdSource next2 = it3.next();
                if (next2 != this.currentAd && next2.isLoaded() && !next2.isFailed()) {
                    next2.notifyLoss(this.bidAds.get(0).getECPM());
                }
            }
        }
        // After a timeout the non-bid chain is skipped and the current winner, or a failure, is
        // reported.
        if (!timedOut) {
            loadNonBidAds();
        } else {
            onTimeoutResult();
        }
    }

    /**
     * Decides the step after the auction: with no winner it moves to non-bid, fallback or failure;
     * with a winner it compares against the best non-bid target price.
     */
    public final void loadNonBidAds() {
        if (this.currentAd == null) {
            if (!this.nonBidAds.isEmpty()) {
                this.loadState = 1;
                this.nonBidAds.get(this.nonBidIndex).load();
                Logger.i("竞价广告都失败或低于底价，进行非竞价串行请求");
                return;
            } else if (!this.fallbackAds.isEmpty() && this.fallbackAds.get(0) != null && this.fallbackAds.get(0).adChannelId.longValue() == 10003) {
                this.loadState = 5;
                this.currentAd = new RenvivikAdSource(this.activity, this.adSlot, this.fallbackAds.get(0), this.adListener);
                this.currentAd.load();
                Logger.i("竞价广告都失败或低于底价，且无非竞价广告，进行兜底广告请求");
                return;
            } else {
                // Without an outer listener nothing is reported and adLoaded stays false.
                if (this.listener != null) {
                    this.adLoaded = true;
                    this.listener.onAdFailed(107, "竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
                    Logger.e("竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
                    return;
                }
                return;
            }
        }
        if (this.listener == null) {
            return;
        }
        Collections.sort(this.nonBidAds, (adItem, adItem2) -> Double.compare(adItem2.getAdSlotSource().price, adItem.getAdSlotSource().price));
        // Non-strict here: a top non-bid target of 5.0 against highestBidPrice 5.0 lets the bid
        // winner win without any non-bid request.
        if (this.nonBidAds.isEmpty() || this.nonBidAds.get(0).getAdSlotSource().price <= this.highestBidPrice) {
            this.adLoaded = true;
            this.currentAd.setEcpm(this.highestBidPrice);
            if (this.adType == 1) {
                this.listener.onAdLoaded(getPlatformType(this.currentAd));
            } else {
                this.listener.onAdLoadedCustom(getPlatformType(this.currentAd), this.currentAd.getAdData());
            }
            Logger.i("竞价胜出者：" + this.currentAd.getSourceName() + "，无非竞价或高于非竞价目标价", TimeFormatter.appendElapsed(System.currentTimeMillis(), this.startTime, new StringBuilder("总耗时：")));
            return;
        }
        // A non-bid source could pay more than the winning bid, so the serial chain runs with the
        // bid winner held as currentAd for use if every non-bid fails.
        this.loadState = 1;
        this.nonBidAds.get(this.nonBidIndex).load();
        Logger.i("竞价广告最高价低于非竞价最高目标价，进行非竞价串行请求");
    }

    /**
     * Applies each targeting filter of one response group in a fixed order and returns false at
     * the first that fails, logging which filter failed under group index i; i is used only for
     * that log label.
     */
    public static boolean checkTargeting(int i, AdRequest.AdResponse directionalGroup) {
        if (!TimeUtil.compareTime(directionalGroup.beginTime, directionalGroup.endTime)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向时间不通过");
            return false;
        }
        if (!AdTargetFilter.matchesAddress(directionalGroup.allAreas)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向地址不通过");
            return false;
        }
        if (!AdTargetFilter.matchesWeek(directionalGroup.weeks)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向星期不通过");
            return false;
        }
        if (!AdTargetFilter.matchesNetwork(directionalGroup.mobileNet)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向网络不通过");
            return false;
        }
        if (!AdTargetFilter.matchesDeviceType(directionalGroup.deviceTypes)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向设备类型不通过");
            return false;
        }
        if (!AdTargetFilter.matchesBrandModel(directionalGroup.models)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向设备品牌型号不通过");
            return false;
        }
        if (!AdTargetFilter.checkTimeLimit(directionalGroup.activationType, directionalGroup.activationTime)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向开机时间不通过");
            return false;
        }
        if (!AdTargetFilter.matchesAppVersion(directionalGroup.appVer)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向App版本不通过");
            return false;
        }
        if (!AdTargetFilter.matchesOsVersion(directionalGroup.androidVer)) {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向系统版本不通过");
            return false;
        }
        // The device ID filter is checked last and is the only check whose success returns true.
        if (AdTargetFilter.matchesImei(directionalGroup.deviceIds)) {
            return true;
        }
        Logger.e(ErrorFormatter.concat(i, "分组"), "定向设备ID不通过");
        return false;
    }

    /**
     * Maps the concrete source class to its AdPlatform type string, or "unknown" when none of the
     * five classes match.
     */
    public static String getPlatformType(AdSource adController) {
        AdPlatform adPlatform;
        if (adController instanceof GdtInterstitialAd) {
            adPlatform = AdPlatform.GDT;
        } else if (adController instanceof CsjAdSource) {
            adPlatform = AdPlatform.CSJ;
        } else if (adController instanceof RenvivikAdSource) {
            adPlatform = AdPlatform.RENVIVIK;
        } else if (adController instanceof BaiduInterstitialAdapter) {
            adPlatform = AdPlatform.BQT;
        } else {
            if (!(adController instanceof KsAdSource)) {
                return "unknown";
            }
            adPlatform = AdPlatform.KS;
        }
        return adPlatform.getType();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the delay comes from the slot.
     */
    public final void startTimeout() {
        new Handler().postDelayed(() -> {
            if (this.adLoaded) {
                return;
            }
            // Set before reporting so that any source callbacks arriving afterwards are ignored.
            this.adLoaded = true;
            int state = this.loadState;
            // In non-bid or fallback state, the bid winner if any is reported without waiting
            // further.
            if (state == 1 || state == 5) {
                onTimeoutResult();
            } else if (state == 2) {
                // Runs the auction with what has arrived so far; processBidResults(true) then ends
                // in onTimeoutResult.
                processBidResults(true);
            }
        }, this.adSlot.getDelayTime());
    }

    /**
     * Callers set adLoaded beforehand. A null currentAd means no bid beat the floor, and in state 5
     * currentAd is the fallback still loading; both are reported as error 107.
     */
    public final void onTimeoutResult() {
        AdSource adController = this.currentAd;
        if (adController != null && this.loadState != 5) {
            // The winner is credited with highestBidPrice, as in the non-timeout paths.
            adController.setEcpm(this.highestBidPrice);
            if (this.adType == 1) {
                this.listener.onAdLoaded(getPlatformType(this.currentAd));
            } else {
                this.listener.onAdLoadedCustom(getPlatformType(this.currentAd), this.currentAd.getAdData());
            }
            Logger.i("超时返回，竞价胜出者：" + this.currentAd.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), this.startTime, new StringBuilder("总耗时：")));
            return;
        }
        // Also reached in state 1 when no bid winner exists, since a loading non-bid source never
        // becomes currentAd.
        Logger.e("超时返回，竞价广告失败或者都低于低价");
        this.listener.onAdFailed(107, "超时返回，竞价广告失败或者都低于低价");
    }
}
