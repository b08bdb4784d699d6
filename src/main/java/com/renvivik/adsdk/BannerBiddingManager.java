/*
 * Runs one banner ad request as a waterfall: bidding sources first, then non-bidding sources tried
 * one at a time against the bid price, then a single fallback source, with one outcome reported to
 * the host's LMBBannerAdListener. Every source shown reports to the shared BannerLoadListener,
 * which branches on loadStage (2 bidding, 1 non-bidding serial, 5 fallback) to choose the next
 * step. resolveBidding picks the winner and its price, and dispatchResult decides whether to
 * return it or move on. The resultDispatched flag is shared with the timer from startTimeoutTimer,
 * which reports whatever is held when the delay runs out. The caller fills the fields; the ad
 * lists and fallbackConfigs are read without null checks once callbacks arrive.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class BannerBiddingManager {
    public ArrayList<AdRequest.AdResponse.AdResponseItem> adSourceList;
    public ArrayList<AdSourceView> biddingAds;
    public LMBBannerAdListener bannerListener;
    /**
     * A value of 1 reports success through onAdLoaded with the source type string; any other value
     * uses onAdLoadedCustom, which also passes the container or load result.
     */
    public int callbackMode;
    /**
     * The ad that is or will be reported: the bidding winner, the non-bidding ad that loaded, or
     * the fallback ad while it loads; getAdView reads its view.
     */
    public AdSourceView currentAd;
    public ArrayList<AdRequest.AdResponse.AdResponseItem> fallbackConfigs;
    public BannerLoadListener innerListener;
    /**
     * 2 while bidding sources load, 1 while non-bidding sources are tried one by one, 5 while the
     * fallback loads; the listener and the timer branch on it and ignore any other value.
     */
    public int loadStage;
    public ArrayList<AdSourceView> nonBiddingAds;
    /**
     * Position in nonBiddingAds of the source now loading; it only grows, by one for each failure
     * in stage 1.
     */
    public int nonBiddingIndex;
    /**
     * Set once a success or failure goes to the host, or when the timer fires; later load
     * callbacks check it and stop.
     */
    public boolean resultDispatched;
    public long requestStartTime;
    /**
     * 1 settles the winner at its own eCPM; any other value settles at the second-highest
     * successful bid when there are several.
     */
    public int competeMode = 0;
    public Activity activity;
    public ArrayList<AdRequest.AdResponse.AdResponseItem> biddingSources;
    public ArrayList<AdRequest.AdResponse.AdResponseItem> nonBiddingSources;
    public AdSlotLMB adSlot;
    /**
     * Settlement price of the bidding winner; it stays 0 until resolveBidding picks one, and the
     * non-bidding chain compares target prices against it.
     */
    public double topBidPrice = 0;
    /**
     * A bid counts only if its eCPM is strictly above this value.
     */
    public double floorPrice = 0;

    public BannerBiddingManager() {
        this.nonBiddingIndex = 0;
        this.callbackMode = 1;
        this.resultDispatched = false;
        this.requestStartTime = 0;
        // The one listener handed to the sources of this request; as an inner class it reads and
        // changes this manager's fields.
        this.innerListener = new BannerLoadListener();
    }


    /**
     * Picks the bidding winner and its price, tells bidders the outcome, then reports normally or
     * through the timeout path depending on timedOut. With no bidding ads it returns without any
     * callback.
     */
    public final void resolveBidding(final boolean timedOut) {
        if (this.biddingAds == null || this.biddingAds.isEmpty()) {
            return;
        }
        // Sorting by eCPM from high to low puts the best bid first; successList and the win and
        // loss notices below rely on this order.
        Collections.sort(this.biddingAds, (AdSourceView a, AdSourceView b) ->
                Double.compare(b.getECPM(), a.getECPM()));

        final ArrayList<AdSourceView> successList = new ArrayList<>();
        for (final AdSourceView bannerAd : this.biddingAds) {
            Logger.i("竞价广告源：" + bannerAd.getSourceName(), "eCPM：" + bannerAd.getECPM(), "广告加载成功：" + !bannerAd.isFailed());
            // Example: with floor 1.0 and bids 5.0, 0.8 and a failed 3.0, only the 5.0 bid is
            // kept.
            if (bannerAd.getECPM() > floorPrice && !bannerAd.isFailed()) {
                successList.add(bannerAd);
            }
        }
        if (!successList.isEmpty()) {
            // The filter above keeps only bids above floorPrice, so this holds whenever
            // successList is not empty.
            if (floorPrice + 0 < successList.get(0).getECPM()) {
                // Example: successful bids 5.0 and 3.0 give topBidPrice 3.0 under competeMode 0
                // and 5.0 under competeMode 1; a lone bid of 5.0 gives 5.0.
                if (successList.size() == 1 || competeMode == 1) {
                    topBidPrice = successList.get(0).getECPM();
                } else {
                    // 多个竞价广告时按第二高价结算
                    topBidPrice = ((successList.get(1).getECPM() + 0) < successList.get(0).getECPM() ? (successList.get(1).getECPM() + 0) : (successList.get(1).getECPM()));
                }
                // The highest successful bid wins, whatever price it settles at.
                currentAd = successList.get(0);
            }
        }
        // 竞胜广告通知胜出、失败
        if (currentAd != null) {
            if (this.biddingAds.size() > 1) {
                // These are the first two eCPMs of the full sorted list, which can include failed
                // or below-floor sources, not only the successful ones.
                currentAd.notifyBidResult(this.biddingAds.get(0).getECPM(), this.biddingAds.get(1).getECPM());
            }
            // Each other bidder that returned a bid is told it lost, at the top eCPM.
            for (AdSourceView bannerAd : this.biddingAds) {
                if (bannerAd != currentAd && bannerAd.isLoaded() && !bannerAd.isFailed()) {
                    bannerAd.notifyLoss(this.biddingAds.get(0).getECPM());
                }
            }
        }
        // With timedOut true the timer has already set resultDispatched, so the winner or failure
        // is reported at once without trying non-bidding sources.
        if (!timedOut) {
            this.dispatchResult();
        } else {
            this.onTimeoutResult();
        }
    }

    /**
     * Decides the step after bidding ends: return the winner, start the non-bidding chain, load
     * the fallback, or fail with code 107.
     */
    public final void dispatchResult() {
        if (currentAd != null) {
            if (this.bannerListener != null) {
                // 选择竞胜的广告，并与非竞价广告的目标价比较，如果竞胜广告价格低于非竞价最高目标价，则进行非竞价串行请求
                Collections.sort(nonBiddingAds, (AdSourceView a, AdSourceView b) ->
                        Double.compare(b.getAdSlotSource().price, a.getAdSlotSource().price));
                // Example: with topBidPrice 3.0 and targets 4.0 and 2.0 the 4.0 source is loaded
                // first; with targets 3.0 and 2.0 the winner is returned at once, since 3.0 is not
                // above 3.0.
                if (!nonBiddingAds.isEmpty() && nonBiddingAds.get(0).getAdSlotSource().price > topBidPrice) {
                    loadStage = 1;
                    // resultDispatched stays false, so the listener or the timer ends the request
                    // later.
                    this.nonBiddingAds.get(this.nonBiddingIndex).load();
                    Logger.i("竞价广告最高价低于非竞价最高目标价，进行非竞价串行请求");
                    return;
                }
            } else {
                return;
            }
            this.resultDispatched = true;
            // The winner is given its settlement price before the host hears of it.
            currentAd.setEcpm(topBidPrice);
            if (this.callbackMode == 1) {
                this.bannerListener.onAdLoaded(getAdSourceType(currentAd));
            } else {
                this.bannerListener.onAdLoadedCustom(getAdSourceType(currentAd), currentAd.getContainer());
            }
            Logger.i("竞价胜出者：" + currentAd.getSourceName() + "，无非竞价或高于非竞价目标价", TimeFormatter.appendElapsed(System.currentTimeMillis(), this.requestStartTime, new StringBuilder("总耗时：")));

        } else if (!nonBiddingAds.isEmpty()) {
            // 所有竞价广告都失败或者都低于底价
            loadStage = 1;
            // Unlike the branch above, the list is not sorted here, so non-bidding sources are
            // tried in their stored order.
            this.nonBiddingAds.get(this.nonBiddingIndex).load();
            Logger.i("竞价广告都失败或低于底价，进行非竞价串行请求");

        } else if (!fallbackConfigs.isEmpty() && fallbackConfigs.get(0) != null && fallbackConfigs.get(0).adChannelId == 10003) {
            loadStage = 5;
            // Built with innerListener, so its result arrives while loadStage is 5.
            currentAd = new RenvivikBannerAd(activity, adSlot, fallbackConfigs.get(0), innerListener);
            currentAd.load();
            Logger.i("竞价广告都失败或低于底价，且无非竞价广告，进行兜底广告请求");

        } else {
            if (this.bannerListener != null) {
                this.resultDispatched = true;
                this.bannerListener.onAdFailed(107, "竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
                Logger.e("竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
            }
        }
    }

    /**
     * Reports what the request holds when time runs out, the current winner at topBidPrice or
     * error 107; the timer sets resultDispatched before calling it.
     */
    public final void onTimeoutResult() {
        // bannerListener must be set here; unlike dispatchResult, this path does not check it for
        // null. In the fallback stage currentAd is the fallback still loading, which is no winner.
        if (currentAd != null && loadStage != 5) {
            // 超时时有竞胜的广告
            currentAd.setEcpm(topBidPrice);
            // In stage 1 this can be the bidding winner while a non-bidding source is still
            // loading.
            if (this.callbackMode == 1) {
                this.bannerListener.onAdLoaded(getAdSourceType(currentAd));
            } else {
                this.bannerListener.onAdLoadedCustom(getAdSourceType(currentAd), currentAd.getContainer());
            }
            Logger.i("超时返回，竞价胜出者：" + currentAd.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), this.requestStartTime, new StringBuilder("总耗时：")));

        } else {
            Logger.e("超时返回，竞价广告失败或者都低于低价");
            // Reached in stage 1 when bidding gave no winner, since currentAd is then null.
            this.bannerListener.onAdFailed(107, "超时返回，竞价广告失败或者都低于低价");
        }
    }

    /**
     * Tests a response group against each targeting rule in turn: time window, area, weekday,
     * network, device type, brand and model, activation time, app version, OS version and device
     * id. The first rule that fails logs its reason with the group index and returns false, so
     * later rules are not evaluated; it reads no manager state.
     */
    public static boolean checkTargeting(int index, AdRequest.AdResponse adResponse) {
        if (!TimeUtil.compareTime(adResponse.beginTime, adResponse.endTime)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向时间不通过");
            return false;
        } else if (!AdTargetFilter.matchesAddress(adResponse.allAreas)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向地址不通过");
            return false;
        } else if (!AdTargetFilter.matchesWeek(adResponse.weeks)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向星期不通过");
            return false;
        } else if (!AdTargetFilter.matchesNetwork(adResponse.mobileNet)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向网络不通过");
            return false;
        } else if (!AdTargetFilter.matchesDeviceType(adResponse.deviceTypes)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备类型不通过");
            return false;
        } else if (!AdTargetFilter.matchesBrandModel(adResponse.models)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备品牌型号不通过");
            return false;
        } else if (!AdTargetFilter.checkTimeLimit(adResponse.activationType, adResponse.activationTime)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向开机时间不通过");
            return false;
        } else if (!AdTargetFilter.matchesAppVersion(adResponse.appVer)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向App版本不通过");
            return false;
        } else if (!AdTargetFilter.matchesOsVersion(adResponse.androidVer)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向系统版本不通过");
            return false;
        } else if (!AdTargetFilter.matchesImei(adResponse.deviceIds)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备ID不通过");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps the ad's concrete class to its AdPlatform type string, or "unknown" for any other
     * class. The Object casts let the last two checks compile whatever those classes' relation to
     * AdSourceView.
     */
    public static String getAdSourceType(AdSourceView bannerAd) {
        AdPlatform platform;
        if (bannerAd instanceof GdtBannerAd) {
            platform = AdPlatform.GDT;
        } else if (bannerAd instanceof CsjBannerAd) {
            platform = AdPlatform.CSJ;
        } else if (bannerAd instanceof RenvivikBannerAd) {
            platform = AdPlatform.RENVIVIK;
        } else if ((Object) bannerAd instanceof BaiduSplashAd) {
            platform = AdPlatform.BQT;
        } else if ((Object) bannerAd instanceof KsSplashAdapter) {
            platform = AdPlatform.KS;
        } else {
            return "unknown";
        }
        return platform.getType();
    }

    /**
     * Posts one delayed check after adSlot.getDelayTime() milliseconds. new Handler() binds to the
     * calling thread's Looper, so this must run on a thread that has one. The post is not
     * cancelled here and acts only if no result has been sent.
     */
    public final void startTimeoutTimer() {
        new android.os.Handler().postDelayed(() -> {
            if (!this.resultDispatched) {
                // Setting the flag before branching makes every later load callback stop, so the
                // timeout outcome is the one the host gets.
                this.resultDispatched = true;
                switch (loadStage) {
                    // Stage 2 first settles the bids seen so far through resolveBidding(true),
                    // which returns without a callback if there are no bidding ads.
                    case 1 /*非竞价*/, 5 -> /*兜底广告*/ this.onTimeoutResult();

                    case 2 -> /*竞价广告*/
                            this.resolveBidding(true);

                    // For any other stage nothing is reported, though resultDispatched is now
                    // true.
                    default -> {
                    }
                }
            }
        }, adSlot.getDelayTime());
    }

    public final View getAdView() {
        // Throws NullPointerException if no ad has been chosen yet, so call it only after a load
        // success.
        return Objects.requireNonNull(this.currentAd).getView();
    }

    /**
     * Receives every source's callbacks and moves the request on according to loadStage.
     */
    public final class BannerLoadListener implements LMBBannerAdListener {

        // 处理兜底广告加载失败、加载每一个竞价广告源加载失败和每一个非竞价广告源加载失败
        @Override
        public final void onAdFailed(final int errorCode, final String errorMsg) {
            // Without a host listener, failures change nothing.
            if (bannerListener == null) return;
            switch (loadStage) {
                case 1 -> {
                    // 非竞胜对比竞胜的抄底价，如果非竞胜比抄底价高则广告请求，如果比抄底价低的话则直接返回竞胜的广告
                    if (!resultDispatched) {
                        // Example: topBidPrice 3.0 and sorted targets 4.0, 3.0, 2.0. The 4.0
                        // source fails, the 3.0 source loads because this test includes equality,
                        // and when it fails, 2.0 is below 3.0, so the bidding winner is returned.
                        if (nonBiddingIndex < nonBiddingAds.size() - 1) {
                            nonBiddingIndex++;
                            if (nonBiddingAds.get(nonBiddingIndex).getAdSlotSource().price >= topBidPrice) {
                                nonBiddingAds.get(nonBiddingIndex).load();
                                Logger.i("非竞价请求失败，下一个非竞价广告目标价大于竞价最高价，继续进行非竞价串行请求");
                            } else {
                                resultDispatched = true;
                                // 处理出价结果回传
                                currentAd.setEcpm(topBidPrice);
                                if (callbackMode == 1) {
                                    bannerListener.onAdLoaded(getAdSourceType(currentAd));
                                } else {
                                    bannerListener.onAdLoadedCustom(getAdSourceType(currentAd), currentAd.getContainer());
                                }

                                Logger.i("非竞价请求失败，且下一个非竞价广告目标价小于竞价最高价，结束非竞价请求，竞价胜出者：" + currentAd.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), requestStartTime, new StringBuilder("总耗时：")));
                            }
                        } else {
                            // topBidPrice changes only when resolveBidding picks a winner, so a
                            // positive value means currentAd holds that winner.
                            if (topBidPrice > 0) {
                                resultDispatched = true;
                                currentAd.setEcpm(topBidPrice);
                                if (callbackMode == 1) {
                                    bannerListener.onAdLoaded(getAdSourceType(currentAd));
                                } else {
                                    bannerListener.onAdLoadedCustom(getAdSourceType(currentAd), currentAd.getContainer());
                                }
                                Logger.i("非竞价请求全都失败，竞价胜出者：" + currentAd.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), requestStartTime, new StringBuilder("总耗时：")));
                            } else {
                                if (!fallbackConfigs.isEmpty() && fallbackConfigs.get(0) != null && fallbackConfigs.get(0).adChannelId == 10003) {
                                    loadStage = 5;
                                    currentAd = new RenvivikBannerAd(activity, adSlot, fallbackConfigs.get(0), innerListener);
                                    currentAd.load();
                                    Logger.i("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，进行兜底广告请求");

                                } else {
                                    resultDispatched = true;
                                    // The host gets the last source's own error code and message,
                                    // not 107.
                                    bannerListener.onAdFailed(errorCode, errorMsg);
                                    Logger.e("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，且无兜底广告");
                                }
                            }
                        }
                    }
                }
                case 2 -> { // 判断全部竞价广告失败
                    // Bidding ends early here only when every bidding ad has failed.
                    boolean allFailed = true;
                    for (AdSourceView bannerAd : biddingAds) {
                        if (!bannerAd.isFailed()) {
                            allFailed = false;
                            break;
                        }
                    }
                    // 竞价广告全部加载完毕，都加载失败
                    if (allFailed && bannerListener != null && !resultDispatched) {
                        if (!nonBiddingAds.isEmpty()) {
                            loadStage = 1;
                            // As in dispatchResult, this path does not sort the non-bidding list
                            // first.
                            nonBiddingAds.get(nonBiddingIndex).load();
                            Logger.i("竞价广告全都失败，进行非竞价串行请求");

                        } else {
                            if (!fallbackConfigs.isEmpty() && fallbackConfigs.get(0) != null && fallbackConfigs.get(0).adChannelId == 10003) {
                                loadStage = 5;
                                currentAd = new RenvivikBannerAd(activity, adSlot, fallbackConfigs.get(0), innerListener);
                                currentAd.load();
                                Logger.i("竞价广告全都失败，且无非竞价广告，进行兜底广告请求");
                            } else {
                                resultDispatched = true;
                                bannerListener.onAdFailed(107, "竞价广告全都失败，且无非竞价广告和兜底广告");
                                Logger.e("竞价广告全都失败，且无非竞价广告和兜底广告");
                            }
                        }
                    } else {
                        // 所有竞价广告都有结果后结束竞价
                        if (biddingAds != null && !biddingAds.isEmpty()) {
                            // Otherwise bidding ends only once every bidding ad reports isLoaded;
                            // resolveBidding then drops the failed ones itself.
                            boolean isAllLoaded = true;
                            for (AdSourceView bannerAd : biddingAds) {
                                if (!bannerAd.isLoaded()) {
                                    isAllLoaded = false;
                                    break;
                                }
                            }
                            if (isAllLoaded) {
                                if (!resultDispatched) {
                                    resolveBidding(false);
                                }
                            }
                        }
                    }
                }
                case 5 -> {
                    // A fallback failure after the timer fired is ignored.
                    if (resultDispatched) return;
                    resultDispatched = true;
                    bannerListener.onAdFailed(errorCode, errorMsg);
                    Logger.e("所有广告加载失败");
                }
                default -> {
                }
            }
        }

        // 处理兜底广告加载成功、每一个竞价广告源加载成功和每一个非竞价广告源加载成功
        @Override
        public final void onAdLoadedCustom(String adResult, AdLoadResult loadResult) {
            if (bannerListener == null) {
                return;
            }

            switch (loadStage) {
                case 1 -> {
                    // 当前广告胜出广告，返回广告，总耗时，当前广告返回广告消耗时间
                    if (!resultDispatched) {
                        resultDispatched = true;
                        // The source at the current index is the one that just loaded; it replaces
                        // any bidding winner, and its own adResult is passed on without setEcpm.
                        currentAd = nonBiddingAds.get(nonBiddingIndex);

                        if (callbackMode == 1) {
                            bannerListener.onAdLoaded(adResult);
                        } else {
                            bannerListener.onAdLoadedCustom(adResult, loadResult);
                        }
                        Logger.i(currentAd.getSourceName() + "非竞价广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), requestStartTime, new StringBuilder("总耗时：")));
                    }
                }
                case 2 -> { // 竞价广告类型
                    // 所有竞价广告都有结果后结束竞价
                    if (biddingAds != null && !biddingAds.isEmpty()) {
                        // Same check as in onAdFailed, so whichever callback completes the set of
                        // bidding results triggers resolveBidding.
                        boolean isAllLoaded = true;
                        for (AdSourceView bannerAd : biddingAds) {
                            if (!bannerAd.isLoaded()) {
                                isAllLoaded = false;
                                break;
                            }
                        }
                        if (isAllLoaded) {
                            if (!resultDispatched) {
                                resolveBidding(false);
                            }
                        }
                    }
                }
                case 5 -> {
                    if (!resultDispatched) {
                        // The fallback's result is reported with its own adResult, not a settled
                        // price.
                        resultDispatched = true;

                        if (callbackMode == 1) {
                            bannerListener.onAdLoaded(adResult);
                        } else {
                            bannerListener.onAdLoadedCustom(adResult, loadResult);
                        }
                        Logger.i(currentAd.getSourceName() + "兜底广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), requestStartTime, new StringBuilder("总耗时：")));
                    }
                }
                default -> {
                }
            }
        }

        // 第三方广告源（优量汇、穿山甲）只回调 onAdLoaded，按同一流程处理
        @Override
        public final void onAdLoaded(String adResult) {
            // With callbackMode other than 1 the host receives null as the AdLoadResult for these
            // sources.
            onAdLoadedCustom(adResult, null);
        }

        @Override
        public final void onAdClicked(String adResult) {
            // Click, close and show events go to the host whatever the stage and whether or not a
            // result was sent.
            if (bannerListener != null) {
                bannerListener.onAdClicked(adResult);
            }
        }

        @Override
        public final void onAdClosed() {
            if (bannerListener != null) {
                bannerListener.onAdClosed();
            }
        }

        @Override
        public final void onAdShow(String adResult) {
            if (bannerListener != null) {
                bannerListener.onAdShow(adResult);
            }
        }
    }
}
