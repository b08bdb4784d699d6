/*
 * Runs a reward-ad auction for one slot and reports one outcome to rewardListener. While state is
 * 2, bidding ads report back. Once each has returned, or the slot's delay timer fires,
 * chooseWinner ranks them by eCPM above floorPrice and sets winner and winningPrice. deliverResult
 * then either reports that winner or, when a non-bidding source is priced higher or no bid
 * qualified, requests non-bidding ads one at a time (state 1), and as a last resort loads a single
 * fallback adapter (state 5). InnerAdListener turns adapter callbacks into moves through this
 * state machine, and adLoaded is set as a result is settled so later callbacks and the timer stand
 * down.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Handler;

import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class RewardAdLoader {
    public Activity activity;
    public AdSlotLMB slot;

    /**
     * 奖励广告回调接口
     */
    public LMBRewardAdListener rewardListener;

    public ArrayList slotSources;
    public ArrayList biddingSources;
    public ArrayList nonBiddingSources;
    /**
     * Holds AdRequest.AdResponse.AdResponseItem entries; only the first is read, and only when its
     * adChannelId is 10003 is it turned into a RewardAdAdapter for state 5.
     */
    public ArrayList fallbackSources;

    /**
     * 当前广告加载状态：1 非竞价串行请求，2 竞价请求，5 兜底广告请求
     */
    public int state;

    /**
     * RewardAdController instances; deliverResult may sort them by slot source price, highest
     * first, and nonBidIndex walks through them one request at a time.
     */
    public ArrayList nonBiddingAds;
    /**
     * RewardAdController instances; after chooseWinner sorts them by eCPM, highest first, index 0
     * and 1 hold the top two bids.
     */
    public ArrayList biddingAds;
    /**
     * Set by chooseWinner, by a non-bidding success in state 1, or to the fallback adapter in
     * state 5.
     */
    public RewardAdController winner;


    /**
     * 非竞价广告当前请求序列号
     */
    public int nonBidIndex = 0;
    /**
     * Becomes true when a final result is settled or the timer fires; callbacks, chooseWinner
     * triggers and the timer check it first.
     */
    public boolean adLoaded = false;
    /**
     * Price pushed to the winner through setEcpm; stays 0 unless chooseWinner assigns it.
     */
    public double winningPrice = 0;
    /**
     * A bid must be strictly above this value to win.
     */
    public double floorPrice = 0;
    /**
     * With 1 the winner is charged its own eCPM; with any other value it is charged the
     * runner-up's eCPM when two bids qualify.
     */
    public int biddingMode = 0;
    public long startTime = 0;
    /**
     * Handed to the fallback RewardAdAdapter so its callbacks reach the state handling below.
     */
    public InnerAdListener innerListener = new InnerAdListener();

    /**
     * Posts a one-shot check after slot.getDelayTime() milliseconds through a Handler bound to the
     * calling thread's Looper, so the caller must run on a thread that has one.
     */
    public final void startTimeoutTimer() {
        new Handler().postDelayed(() -> {
            // adLoaded is set before reporting, so adapter callbacks that arrive later find the
            // result settled and do nothing.
            if (!RewardAdLoader.this.adLoaded) {
                RewardAdLoader.this.adLoaded = true;
                // Any state other than 1, 2 or 5 leaves adLoaded set and reports nothing.
                switch (RewardAdLoader.this.state) {
                    case 1:
                    case 5: {
                        RewardAdLoader.this.onTimeout();
                        break;
                    }
                    case 2: {
                        // Settles the auction with whichever bids arrived so far, then reports
                        // through onTimeout; with an empty biddingAds chooseWinner returns first,
                        // so nothing is reported.
                        RewardAdLoader.this.chooseWinner(true);
                        break;
                    }
                }
            }
        }, slot.getDelayTime());
    }

    /**
     * Reports the current winner at winningPrice, or fails with code 107 if there is none. In
     * state 5 winner is the fallback adapter still loading, which is none.
     */
    public final void onTimeout() {
        if (winner != null && state != 5) {
            winner.setEcpm(winningPrice);
            rewardListener.onAdLoaded(getPlatformType(winner));

            Logger.i("超时返回，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
        } else {
            final String errMsg = "超时返回，竞价广告失败或者都低于低价";
            Logger.e(errMsg);
            rewardListener.onAdFailed(107, errMsg);
        }
    }

    /**
     * Ranks bids, sets winner and winningPrice when one qualifies, notifies bidders, then
     * continues in deliverResult, or in onTimeout when timeoutFlag is true.
     */
    public final void chooseWinner(final boolean timeoutFlag) {
        if (this.biddingAds == null || this.biddingAds.isEmpty()) {
            return;
        }
        // Comparing the second ad to the first sorts descending, putting the highest eCPM at index
        // 0.
        Collections.sort(this.biddingAds, (rewardAd, rewardAd2) -> Double.compare(((RewardAdController) rewardAd2).getECPM(), ((RewardAdController) rewardAd).getECPM()));
        ArrayList<RewardAdController> winners = new ArrayList<RewardAdController>();
        Iterator<RewardAdController> iterator = this.biddingAds.iterator();
        while (iterator.hasNext()) {
            final RewardAdController winnerItem = iterator.next();
            Logger.i("竞价广告源：" + winnerItem.getSourceName(), "eCPM：" + winnerItem.getECPM(), "广告加载成功：" + !winnerItem.isFailed());
            // Failed bids and bids not above floorPrice drop out; the sorted order is kept, so
            // winners.get(0) is the best valid bid.
            if (winnerItem.getECPM() > this.floorPrice && !winnerItem.isFailed()) {
                winners.add(winnerItem);
            }
        }
        if (!winners.isEmpty() && this.floorPrice + 0 < winners.get(0).getECPM()) {
            // Example with floorPrice 10 and valid bids 30 and 20: biddingMode 1 gives
            // winningPrice 30, any other mode gives 20; a single valid bid of 30 gives 30 in
            // either mode.
            this.winningPrice = ((winners.size() == 1 || this.biddingMode == 1) ?  winners.get(0).getECPM() : (winners.get(1).getECPM() + (winners.get(1).getECPM() + 0 < winners.get(0).getECPM() ? 0 : 0)));
            this.winner = winners.get(0);
        }
        if (this.winner != null) {
            if (this.biddingAds.size() > 1) {
                // Passes the top two entries of the full sorted list, which may include failed or
                // below-floor bids, and is skipped when there is only one bidder.
                this.winner.notifyBidResult(((RewardAdController) this.biddingAds.get(0)).getECPM(), ((RewardAdController) this.biddingAds.get(1)).getECPM());
            }
            // Each other bidder that returned a bid is told it lost, at the top eCPM.
            for (RewardAdController biddingAd: (ArrayList<RewardAdController>) this.biddingAds) {
                if (biddingAd != this.winner && biddingAd.isLoaded() && !biddingAd.isFailed()) {
                    biddingAd.notifyLoss(((RewardAdController) this.biddingAds.get(0)).getECPM());

                }
            }
        }
        if (!timeoutFlag) {
            deliverResult();
        } else {
            onTimeout();
        }
    }

    /**
     * Chooses the step after bidding: report the winner, start serial non-bidding requests, load
     * the fallback, or fail with 107.
     */
    public final void deliverResult() {
        if (this.winner != null) {
            if (this.rewardListener == null) {
                return;
            }
            // Sorting by slot source price, highest first, makes serial requests start from the
            // highest-priced source.
            Collections.sort(this.nonBiddingAds, (rewardAd, rewardAd2) -> Double.compare(((RewardAdController) rewardAd2).getAdSlotSource().price, ((RewardAdController) rewardAd).getAdSlotSource().price));
            // Example: winningPrice 20 and non-bidding prices 25 and 15 sort to 25, 15; since 25 >
            // 20, state 1 begins by loading the ad at nonBidIndex, and onAdFailed decides whether
            // 15 is tried.
            if (!this.nonBiddingAds.isEmpty() && ((RewardAdController)this.nonBiddingAds.get(0)).getAdSlotSource().price > this.winningPrice) {
                this.state = 1;
                ((RewardAdController)this.nonBiddingAds.get(this.nonBidIndex)).load();
                Logger.i("竞价广告最高价低于非竞价最高目标价，进行非竞价串行请求");
            }
            else {
                // Set before the callback, so the timer, which acts only while adLoaded is false,
                // cannot report a second result.
                this.adLoaded = true;
                this.winner.setEcpm(this.winningPrice);
                this.rewardListener.onAdLoaded(getPlatformType(this.winner));
                Logger.i("竞价胜出者：" + this.winner.getSourceName() + "，无非竞价或高于非竞价目标价", TimeFormatter.appendElapsed(System.currentTimeMillis(), this.startTime, new StringBuilder("总耗时：")));
            }
        }
        else if (!this.nonBiddingAds.isEmpty()) {
            // No bid qualified; non-bidding ads are requested in their current order, since this
            // path does not sort them.
            this.state = 1;
            ((RewardAdController)this.nonBiddingAds.get(this.nonBidIndex)).load();
            Logger.i("竞价广告都失败或低于底价，进行非竞价串行请求");
        }
        else if (!this.fallbackSources.isEmpty() && this.fallbackSources.get(0) != null && ((AdRequest.AdResponse.AdResponseItem) this.fallbackSources.get(0)).adChannelId.longValue() == 10003) {
            this.state = 5;
            (this.winner = new RewardAdAdapter(this.activity, this.slot, (AdRequest.AdResponse.AdResponseItem) this.fallbackSources.get(0), this.innerListener)).load();
            Logger.i("竞价广告都失败或低于底价，且无非竞价广告，进行兜底广告请求");
        }
        else if (this.rewardListener != null) {
            // With no qualifying bid, non-bidding ad or usable fallback, the request fails with
            // 107; with no rewardListener nothing happens.
            this.adLoaded = true;
            this.rewardListener.onAdFailed(107, "竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
            Logger.e("竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
        }
    }


    /*
     * 定向检查
     */
    public static boolean checkTargeting(final int index, final AdRequest.AdResponse response) {
        if (!TimeUtil.compareTime(response.beginTime, response.endTime)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向时间不通过");
            return false;
        }

        if (!AdTargetFilter.matchesAddress(response.allAreas)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向地址不通过");
            return false;
        }

        if (!AdTargetFilter.matchesWeek(response.weeks)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向星期不通过");
            return false;
        }


        if (!AdTargetFilter.matchesNetwork(response.mobileNet)){
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向网络不通过");
            return false;

        }

        if (!AdTargetFilter.matchesDeviceType(response.deviceTypes)){
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备类型不通过");
            return false;
        }


        if (!AdTargetFilter.matchesBrandModel(response.models)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备品牌型号不通过");
            return false;
        }

        if (!AdTargetFilter.checkTimeLimit(response.activationType, response.activationTime)){
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向开机时间不通过");
            return false;
        }

        if (!AdTargetFilter.matchesAppVersion(response.appVer)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向App版本不通过");
            return false;
        }

        if (!AdTargetFilter.matchesOsVersion(response.androidVer)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向系统版本不通过");
            return false;
        }


        if (!AdTargetFilter.matchesImei(response.deviceIds)){
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备ID不通过");
            return false;
        }


        return true;
    }

    /**
     * Receives adapter callbacks: display events are passed to rewardListener unchanged, and each
     * is dropped when rewardListener is null, while load success and failure advance the loader
     * according to state.
     */
    public final class InnerAdListener implements LMBRewardAdListener {


        /**
         * 奖励广告被点击获得点击回调
         */
        @Override
        public final void onAdClicked(final String channelId) {
            if (rewardListener != null) {
                rewardListener.onAdClicked(channelId);
            }
        }



        @Override
        public final void onAdShow(final String channelId) {
            if (rewardListener != null) {

                rewardListener.onAdShow(channelId);
            }
        }

        @Override
        public final void onVideoCached(String channelId) {
            if (rewardListener != null) {
                rewardListener.onVideoCached(channelId);
            }
        }

        @Override
        public final void onVideoComplete(String channelId) {
            if (rewardListener != null) {
                rewardListener.onVideoComplete(channelId);
            }
        }

        @Override
        public final void onAdRewardVerify(String channelId) {
            if (rewardListener != null) {
                rewardListener.onAdRewardVerify(channelId);
            }
        }

        /**
         * 奖励广告被关闭回调
         */
        @Override
        public final void onAdClosed() {
            if (rewardListener != null) {
                rewardListener.onAdClosed();
            }
        }

        /**
         * 广告请求失败回调
         */
        @Override
        public final void onAdFailed(final int errorCode, final String errorMsg) {
            // Failures with no rewardListener are dropped without changing state.
            if (rewardListener == null) {
                return;
            }
            // State tells what failed: the current non-bidding ad (1), one bidder (2), or the
            // fallback (5).
            switch (state) {
                case 1:
                    if (adLoaded) {
                        break;
                    }
                    // Example: winningPrice 20 and prices 25, 22, 15: a failure at 25 loads 22; a
                    // failure at 22 finds 15 below 20 and reports the bidding winner at 20.
                    if (nonBidIndex < nonBiddingAds.size() - 1) {
                        ++nonBidIndex;
                        if (((RewardAdController) nonBiddingAds.get(nonBidIndex)).getAdSlotSource().price >= winningPrice) {
                            ((RewardAdController) nonBiddingAds.get(nonBidIndex)).load();
                            Logger.i("非竞价请求失败，下一个非竞价广告目标价大于竞价最高价，继续进行非竞价串行请求");
                            break;
                        }
                        adLoaded = true;
                        winner.setEcpm(winningPrice);
                        rewardListener.onAdLoaded(getPlatformType(winner));
                        Logger.i("非竞价请求失败，且下一个非竞价广告目标价小于竞价最高价，结束非竞价请求，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                        break;
                    }
                    else if (winningPrice > 0) {
                        adLoaded = true;
                        winner.setEcpm(winningPrice);
                        rewardListener.onAdLoaded(getPlatformType(winner));
                        Logger.i("非竞价请求全都失败，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                        break;
                    }
                    else {
                        // With no bidding winner, the fallback is tried under the same 10003 rule
                        // as deliverResult; otherwise the adapter's own code and message are
                        // passed on.
                        if (!fallbackSources.isEmpty() && fallbackSources.get(0) != null && ((AdRequest.AdResponse.AdResponseItem) fallbackSources.get(0)).adChannelId.longValue() == 10003) {
                            state = 5;
                            (winner = new RewardAdAdapter(activity, slot, (AdRequest.AdResponse.AdResponseItem) fallbackSources.get(0), innerListener)).load();
                            Logger.i("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，进行兜底广告请求");
                            break;
                        }
                        adLoaded = true;
                        rewardListener.onAdFailed(errorCode, errorMsg);
                        Logger.e("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，且无兜底广告");
                        break;
                    }
                case 2: {
                    boolean allBiddingFailed = true;
                    for (final Object biddingAd: biddingAds) {
                        if (!((BaseAdSource) biddingAd).isFailed()) {
                            allBiddingFailed = false;
                            break;
                        }
                    }
                    // Only when every bidder failed and nothing is settled does it skip the
                    // auction and move to non-bidding ads, then the fallback, then error 107.
                    if (allBiddingFailed && rewardListener != null && !adLoaded) {
                        if (!nonBiddingAds.isEmpty()) {
                            state = 1;
                            ((RewardAdController) nonBiddingAds.get(nonBidIndex)).load();
                            Logger.i("竞价广告全都失败，进行非竞价串行请求");
                            break;
                        }
                        if (!fallbackSources.isEmpty() && fallbackSources.get(0) != null && ((AdRequest.AdResponse.AdResponseItem) fallbackSources.get(0)).adChannelId.longValue() == 10003) {
                            state = 5;
                            (winner = new RewardAdAdapter(activity, slot, (AdRequest.AdResponse.AdResponseItem) fallbackSources.get(0), innerListener)).load();
                            Logger.i("竞价广告全都失败，且无非竞价广告，进行兜底广告请求");
                            break;
                        }
                        adLoaded = true;
                        rewardListener.onAdFailed(107, "竞价广告全都失败，且无非竞价广告和兜底广告");
                        Logger.e("竞价广告全都失败，且无非竞价广告和兜底广告");
                        break;
                    }
                    // Otherwise this failure may be the last bidder to return, so the auction is
                    // settled once every bidder reports isLoaded.
                    if (biddingAds != null && !biddingAds.isEmpty()) {
                        // 所有竞价广告都返回后再选出胜出者
                        boolean allBiddingDone = true;
                        for (final Object biddingAd2: biddingAds) {
                            if (!((RewardAdController) biddingAd2).isLoaded()) {
                                allBiddingDone = false;
                                break;
                            }
                        }
                        if (allBiddingDone && !adLoaded) {
                            chooseWinner(false);
                        }
                    }
                    break;
                }
                case 5:
                    if (adLoaded) {
                        break;
                    }
                    // The fallback was the last option, so its failure ends the request with its
                    // own code and message.
                    adLoaded = true;
                    if (rewardListener != null) {
                        rewardListener.onAdFailed(errorCode, errorMsg);
                        Logger.e("所有广告加载失败");
                    }
                    break;
            }
        }

        /**
         * 广告请求成功回调
         */
        @Override
        public final void onAdLoaded(final String channelId) {
            // Successes with no rewardListener are dropped without changing state.
            if (rewardListener == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (adLoaded) {
                        break;
                    }
                    // The first non-bidding success wins: winner becomes the ad at nonBidIndex,
                    // and rewardListener gets the adapter's channelId with no setEcpm call.
                    adLoaded = true;
                    winner = (RewardAdController) nonBiddingAds.get(nonBidIndex);
                    rewardListener.onAdLoaded(channelId);
                    Logger.i(winner.getSourceName() + "非竞价广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                    break;
                case 2: {
                    // A single bidder's success counts only once all bidders have returned;
                    // chooseWinner then settles the auction.
                    if (biddingAds == null || biddingAds.isEmpty()) {
                        break;
                    }
                    // 所有竞价广告都返回后再选出胜出者
                    boolean allBiddingDone = true;
                    for (final Object biddingAd: biddingAds) {
                        if (!((RewardAdController) biddingAd).isLoaded()) {
                            allBiddingDone = false;
                            break;
                        }
                    }
                    if (allBiddingDone && !adLoaded) {
                        chooseWinner(false);
                    }
                    break;
                }
                case 5: {
                    // A fallback success after the timer fired is ignored; otherwise it is
                    // reported with the adapter's channelId.
                    if (adLoaded) {
                        break;
                    }
                    adLoaded = true;
                    rewardListener.onAdLoaded(channelId);
                    Logger.i(winner.getSourceName() + "兜底广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                    break;
                }
            }
        }
    }


    /**
     * Maps the controller's concrete class to an AdPlatform type string, checked in the order
     * shown; any other class, or null, gives "unknown".
     */
    public static String getPlatformType(final RewardAdController adController) {
        AdPlatform type = null;
        if (adController instanceof GdtRewardVideoAd) {
            type = AdPlatform.GDT;
        }
        else if (adController instanceof CsjRewardAd) {
            type = AdPlatform.CSJ;
        }
        else if (adController instanceof RewardAdAdapter) {
            type = AdPlatform.RENVIVIK;
        }
        else if (adController instanceof BaiduRewardAd) {
            type = AdPlatform.BQT;
        }
        else if (adController instanceof KsRewardAdapter) {
            type = AdPlatform.KS;
        }
        return (type == null) ? "unknown" : type.getType();
    }
}
